package com.meltetor.sports.sdty1.listener;

import android.view.View;

/**
 * One-method listener that receives the tapped View.
 */
public interface OnFunctionClickListener {
    void onClick(View view);
}
