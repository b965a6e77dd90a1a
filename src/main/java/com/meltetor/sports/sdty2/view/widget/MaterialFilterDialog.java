/*
 * Puts a MaterialZoneFilterView into a dialog placed at the bottom of the screen.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom dialog around a filter view.
 */
public class MaterialFilterDialog extends Dialog {
    public MaterialFilterDialog(Context context, MaterialZoneFilterView filterView) {
        super(context);
        // A view can have only one parent, so it is detached first. Otherwise setContentView would
        // throw.
        if (filterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) filterView.getParent()).removeView(filterView);
        }
        setContentView(filterView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
