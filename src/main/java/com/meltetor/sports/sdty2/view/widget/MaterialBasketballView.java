/*
 * Basketball version of the league and play-type filter. Everything is inherited except the
 * play-type chips, which come from this playTypes when the parent constructor runs.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * League and play-type filter of basketball material.
 */
public class MaterialBasketballView extends MaterialAllView {
    public MaterialBasketballView(Context context) {
        this(context, null);
    }

    public MaterialBasketballView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[][] playTypes() {
        return new String[][]{{"1", "胜负"}, {"2", "让分"}, {"3", "总分"}};
    }
}
