package com.meltetor.sports.common.widget.xpopup.interfaces;

public class OnSelectListener {
}
