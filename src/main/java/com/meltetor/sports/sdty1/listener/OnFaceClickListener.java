/*
 * Listener that receives the position of a tapped item.
 */
package com.meltetor.sports.sdty1.listener;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface OnFaceClickListener {
    void onFaceClick(int position);
}
