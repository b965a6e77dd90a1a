package com.meltetor.sports.common.glide.progress;

/**
 * Result of displaying an image.
 */
public interface OnImageListener {
    void onSuccess();

    void onFail(String msg);
}
