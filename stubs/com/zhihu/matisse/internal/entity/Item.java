// Stand-in for Matisse's Item: one picked media file (uri, path, mime type).
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final String mimeType;
    public final Uri uri;
    public final String path;

    public Item(String mimeType, Uri uri, String path) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.path = path;
    }

    public Uri getContentUri() {
        return uri;
    }

    /** Whether it is a video. */
    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
