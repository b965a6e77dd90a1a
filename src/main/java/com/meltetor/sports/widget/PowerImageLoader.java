/*
 * Supplies PowerTextView with drawables through Glide. Each load hands over the placeholder at
 * once, then either the fetched image or, on failure, the placeholder again, so one call can reach
 * the callback twice.
 */
package com.meltetor.sports.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A PowerTextView image loader through Glide; the placeholder shows while loading and when the URL fails. */
public class PowerImageLoader implements PowerTextView.ImageLoader {
    /**
     * Drawable resource id, where 0 means no placeholder and the callback then gets null.
     */
    private int placeholder;

    public void setPlaceholder(int placeholderRes) {
        this.placeholder = placeholderRes;
    }

    @Override
    public void load(Context context, String url, PowerTextView.Callback callback) {
        Drawable holder = placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
        // A null or empty URL skips Glide, so the placeholder is the only answer.
        if (TextUtils.isEmpty(url)) {
            callback.onDrawable(holder);
            return;
        }
        callback.onDrawable(holder);
        // A bare CustomTarget is not tied to a view, so Glide loads the image at its original
        // size.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed fetch falls back to the same placeholder drawable shown before the
                // request.
                callback.onDrawable(holder);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }
        });
    }
}
