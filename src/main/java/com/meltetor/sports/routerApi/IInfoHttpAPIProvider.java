package com.meltetor.sports.routerApi;

public interface IInfoHttpAPIProvider {
}
