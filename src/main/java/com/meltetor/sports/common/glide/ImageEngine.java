/*
 * Static facade that loads and saves images through the strategy held by BFImage. display takes
 * BFImage's shared options builder when one is set and otherwise the strategy's own builder, turns
 * on progress reporting, builds the options and passes URL, view and listener to the strategy;
 * save forwards its arguments unchanged. Both calls throw NullPointerException when no strategy
 * has been set.
 */
package com.meltetor.sports.common.glide;

import android.content.Context;
import android.view.View;

import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.glide.progress.OnImageSaveListener;
import com.meltetor.sports.common.glide.strategy.ImageOptions;
import com.meltetor.sports.common.glide.strategy.ImageStrategy;

import org.jetbrains.annotations.Nullable;

public final class ImageEngine {

    private static final ImageOptions.Builder getDefaultOptions() {
        ImageOptions.Builder builder = BFImage.instance.getBuilder();
        if (builder == null) {
            // Reached only when BFImage has no shared builder; it still needs a strategy.
            return getStrategy().getOptionsBuilder();
        }
        return builder;
    }

    private static final ImageStrategy getStrategy() {
        return BFImage.instance.getStrategy();
    }


    /**
     * 图片加载
     */
    public static final void display(@Nullable String url, @Nullable View view, @Nullable OnImageListener listener) {
        // Progress reporting is enabled for every display call before the options are built.
        getStrategy().loadImage(url, view, listener, getDefaultOptions().setProgressEnabled(true).build());
    }

    /**
     * 图片下载
     */
    public static final void save(@Nullable Context context, @Nullable String url, @Nullable String savePath, @Nullable OnImageSaveListener listener) {
        getStrategy().saveImage(context, url, savePath, listener);
    }
}
