package com.meltetor.sports.widget.pushView;

public class NoticeManager {
    public static java.lang.Object getInstance() {
        return null;
    }
}
