package com.meltetor.sports.common.widget.swiperecyclerview;

public class SwipeMenu {
    public void addMenuItem(com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuItem p0) {
    }
}
