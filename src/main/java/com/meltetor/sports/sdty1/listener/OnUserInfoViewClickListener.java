/*
 * One-method listener that receives the tapped View.
 */
package com.meltetor.sports.sdty1.listener;

import android.view.View;

/**
 * Same shape as OnFunctionClickListener, but a distinct type.
 */
public interface OnUserInfoViewClickListener {
    void onClick(View view);
}
