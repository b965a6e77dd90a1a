/*
 * Holds one picked picture for an authentication form, both as a file path and as a Uri. Either
 * may be null, and the no-argument constructor leaves both null.
 */
package com.meltetor.sports.sdty1.ui.auth.data;

import android.net.Uri;
import java.io.Serializable;

public class AuthImgBean implements Serializable {
    private String path;
    private Uri uri;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
    public AuthImgBean() {
    }

    public AuthImgBean(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
