package com.meltetor.sports.routerApi;

public interface IAnchorDetailProvider {
}
