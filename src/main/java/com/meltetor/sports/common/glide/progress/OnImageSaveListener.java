package com.meltetor.sports.common.glide.progress;

/**
 * Result of saving an image: the saved file path, or the failure message.
 */
public interface OnImageSaveListener {
    void onSaveSuccess(String path);

    void onSaveFail(String msg);
}
