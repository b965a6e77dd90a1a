package com.meltetor.sports.common.widget.xpopup;

public class XPopup {
}
