package com.meltetor.sports.common.widget.swiperecyclerview;

public interface SwipeMenuCreator {
}
