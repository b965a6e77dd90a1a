package com.meltetor.sports.wrap;

public interface AlbumVideoCall {
}
