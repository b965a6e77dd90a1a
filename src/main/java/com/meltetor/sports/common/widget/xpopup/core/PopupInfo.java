package com.meltetor.sports.common.widget.xpopup.core;

/** A popup's settings, as the popups read them: autoDismiss, drawsOwnBackground. */
public class PopupInfo {
    /** Dismiss the popup once an item is chosen. */
    public boolean autoDismiss = true;
    /** The popup draws its own background (true) or takes the popup background (false). */
    public boolean drawsOwnBackground = false;
}
