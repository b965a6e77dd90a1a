package com.meltetor.sports.wrap;

public class AlbumVideoWrap {
    public static java.lang.Object open(android.app.Activity p0, int p1, com.meltetor.sports.wrap.AlbumVideoCall p2) {
        return null;
    }
}
