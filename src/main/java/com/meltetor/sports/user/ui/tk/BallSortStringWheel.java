/*
 * A wheel item whose display text is whatever showText holds.
 */
package com.meltetor.sports.user.ui.tk;

import jsc.kit.wheel.base.IWheel;

public class BallSortStringWheel implements IWheel {

    private String showText;

    @Override
    public String getShowText() {
        return showText;
    }
}
