package com.meltetor.sports.common.widget.xpopup.core;

/** A popup's settings, as the popups read them: d = dismiss after a choice, e = no shadow background of its own. */
public class PopupInfo {
    /** Dismiss the popup once an item is chosen. */
    public boolean d = true;
    /** The popup draws its own background (true) or takes the popup background (false). */
    public boolean e = false;
}
