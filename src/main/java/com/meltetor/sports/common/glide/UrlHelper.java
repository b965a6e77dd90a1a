package com.meltetor.sports.common.glide;

import android.text.TextUtils;

/**
 * Network image URLs (http/https) are loaded as a LoaderUrl, through the app's own OkHttp client that
 * OkHttpAppGlideModule registers for it; other models go to Glide as they are.
 */
public class UrlHelper {
    public static boolean isSpecialUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static LoaderUrl toLoaderUrl(String url) {
        return new LoaderUrl(url == null ? null : url.trim());
    }
}
