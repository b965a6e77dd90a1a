package com.meltetor.sports.utils;

public class LoadingAnimalHelper {
    public void start() {
    }
    public void stop() {
    }
}
