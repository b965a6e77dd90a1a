package com.meltetor.sports.common.widget.sticky.listener;

public interface PowerGroupListener {
}
