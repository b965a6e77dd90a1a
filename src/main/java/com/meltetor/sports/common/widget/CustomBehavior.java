/*
 * Gives the app bar AppBarLayout's default scrolling behaviour, unchanged.
 */
package com.meltetor.sports.common.widget;

public class CustomBehavior extends com.google.android.material.appbar.AppBarLayout.Behavior {

}
