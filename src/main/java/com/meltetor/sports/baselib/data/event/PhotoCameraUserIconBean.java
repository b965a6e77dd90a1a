package com.meltetor.sports.baselib.data.event;

import android.net.Uri;

import java.io.Serializable;

/** A picked or taken photo: photo_or_camera 1 album, 2 camera, 3 crop done; the picked uri and its file path. */
public class PhotoCameraUserIconBean implements Serializable {
    public int photo_or_camera;
    public transient Uri uri;
    public String pathStr;

    public PhotoCameraUserIconBean() {
    }

    public PhotoCameraUserIconBean(int photoOrCamera, Uri uri, String pathStr) {
        this.photo_or_camera = photoOrCamera;
        this.uri = uri;
        this.pathStr = pathStr;
    }
}
