package com.meltetor.sports.widget;

public class AppBarLayoutBehavior extends com.google.android.material.appbar.AppBarLayout.Behavior {
    public java.lang.Object stopScroll() {
        return null;
    }
}
