package com.meltetor.sports.common.widget.swiperecyclerview;

public class SwipeMenuBridge {
}
