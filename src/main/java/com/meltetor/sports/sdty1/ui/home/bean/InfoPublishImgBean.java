/*
 * Holds an image reference twice, as an android Uri and as a path string, set independently with
 * no check that the two match.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import android.net.Uri;
import java.io.Serializable;

public class InfoPublishImgBean implements Serializable {
    private Uri uri;
    private String path;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
