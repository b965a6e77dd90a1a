package com.meltetor.sports.common.glide.strategy;

import android.content.Context;
import android.view.View;

import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.glide.progress.OnImageSaveListener;

/**
 * How images are displayed and saved (BFImage holds the one in use).
 */
public interface ImageStrategy {

    ImageOptions.Builder getOptionsBuilder();

    void loadImage(String url, View view, OnImageListener listener, ImageOptions options);

    void saveImage(Context context, String url, String savePath, OnImageSaveListener listener);
}
