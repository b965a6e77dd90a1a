package com.meltetor.sports.common.widget.textview;

public class StatusType {
}
