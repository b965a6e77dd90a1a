/*
 * Holds a list of ImageInfo built from the constructor input and decides what a tap on an image
 * does. The grid reads getImageInfo to build its views and calls onImageItemClick with the tapped
 * index. With a listener set, only the listener receives the index. Otherwise the image viewer
 * activity is started with every image's full-size URL and the tapped index.
 */
package com.meltetor.sports.common.widget.multiview;

import android.content.Context;
import android.content.Intent;

import com.meltetor.sports.common.ui.activity.ImageViewPagerActivity;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a nine-grid. A tap goes to the listener when one is set, else opens the image viewer
 * at the tapped image.
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> images = new ArrayList<>();
    private OnFaceClickListener listener;

    /** images are ImageInfos or plain URL strings. */
    public NineGridViewClickAdapter(Context context, List<?> images) {
        this.context = context;
        // Null input gives an empty list, and null entries are dropped. Any other entry that is
        // not an ImageInfo becomes a thumbnail through its string form, so a URL string is used as
        // is.
        if (images != null) {
            for (Object image : images) {
                if (image instanceof ImageInfo) {
                    this.images.add((ImageInfo) image);
                } else if (image != null) {
                    ImageInfo info = new ImageInfo();
                    info.thumbnailUrl = String.valueOf(image);
                    this.images.add(info);
                }
            }
        }
    }

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    public List<ImageInfo> getImageInfo() {
        return images;
    }

    public Context getContext() {
        return context;
    }

    public void onImageItemClick(int position) {
        if (listener != null) {
            listener.onFaceClick(position);
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (ImageInfo info : images) {
            // getBigImageUrl falls back to the thumbnail, so an entry that was only a URL opens
            // that same URL.
            urls.add(info.getBigImageUrl());
        }
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("IMAGE_URLS", urls);
        intent.putExtra("POSITION", position);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
