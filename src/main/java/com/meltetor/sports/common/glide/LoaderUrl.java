/*
 * GlideUrl model that adds a position index and a tag, fetched through the OkHttp loader that
 * OkHttpAppGlideModule registers for this class.
 */
package com.meltetor.sports.common.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 带 index 和 tag 的图片地址，空地址使用占位值
 */

public class LoaderUrl extends GlideUrl {

    /**
     * Stays -1 when the single-argument constructor is used.
     */
    private int index = -1;
    private String tag;

    public LoaderUrl(String url) {
        super(TextUtils.isEmpty(url) ? "papa" : url);
    }

    public LoaderUrl(String url, int index, String tag) {
        super(TextUtils.isEmpty(url) ? "papa" : url);
        this.index = index;
        this.tag = tag;
    }

    @Override
    public String getCacheKey() {

        // Cache key comes from the URL alone, so two LoaderUrl objects with the same URL but
        // different index or tag share cache entries.
        return super.getCacheKey();
    }

    public int getIndex() {
        return index;
    }
}
