package com.meltetor.sports.common.glide.gif;

import java.io.IOException;

/**
 * An animated GIF played by android-gif-drawable, which Glide hands out for GIF images.
 */
public class GifDrawable2 extends pl.droidsonroids.gif.GifDrawable {

    public GifDrawable2(byte[] bytes) throws IOException {
        super(bytes);
    }
}
