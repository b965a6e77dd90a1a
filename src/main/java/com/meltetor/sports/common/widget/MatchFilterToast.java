package com.meltetor.sports.common.widget;

public class MatchFilterToast {
    public void show(android.app.Activity p0, java.lang.String p1) {
    }
}
