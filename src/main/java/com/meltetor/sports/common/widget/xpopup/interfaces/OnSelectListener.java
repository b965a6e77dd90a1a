package com.meltetor.sports.common.widget.xpopup.interfaces;

/** Hears the item chosen in a popup list: its position and text. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
