package com.meltetor.sports.common.widget.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.widget.xpopup.core.BasePopupView;

/** A drop-down popup: its content hangs from the top, the rest of the screen is shaded. */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP;
    }
}
