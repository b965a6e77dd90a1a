// Stand-in for lib_zxing's CameraManager: there is no camera here, so there is never an open manager.
package com.uuzuche.lib_zxing.camera;

import android.graphics.Rect;

public final class CameraManager {

    private static CameraManager instance;

    private Rect framingRect;

    private CameraManager() {
    }

    /** The open camera manager, or null while no camera is open (always, here). */
    public static CameraManager get() {
        return instance;
    }

    /** The area of the preview scanned for codes. */
    public Rect getFramingRect() {
        return framingRect;
    }
}
