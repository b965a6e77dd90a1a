/*
 * Implements ImageStrategy with Glide. loadImage checks the view type and routes Glide's result to
 * the optional OnImageListener. saveImage runs on a new thread: Glide downloads the URL to a file,
 * the file is copied into savePath under a timestamp name, and the copy is then inserted into
 * MediaStore. The listener hears the outcome on the main thread. copy is the shared stream helper
 * and closes both streams it is given.
 */
package com.meltetor.sports.common.glide.strategy;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.glide.progress.OnImageSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ImageStrategy on Glide: shows an image in an ImageView, and saves a downloaded image into the save
 * directory and the gallery.
 */
public class GlideImageStrategy implements ImageStrategy {

    @Override
    public ImageOptions.Builder getOptionsBuilder() {
        // Returns a new builder on every call, with progress off until it is set.
        return new ImageOptions.Builder();
    }

    @Override
    public void loadImage(String url, View view, OnImageListener listener, ImageOptions options) {
        // This also covers a null view, since instanceof is false for null; the listener may be
        // null throughout.
        if (!(view instanceof ImageView)) {
            if (listener != null) {
                listener.onFail("not an ImageView");
            }
            return;
        }
        ImageView imageView = (ImageView) view;
        // A view target keeps its request on the view, so Glide clears a pending load when the view
        // is given another URL, and the view lets go of a cleared image (Glide may reuse it); the
        // image is still loaded at its original size.
        Glide.with(imageView).load(url).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The target does not set the image by itself, so the drawable is put on the view
                // here before the listener is told.
                imageView.setImageDrawable(resource);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onFail("load failed");
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public void saveImage(Context context, String url, String savePath, OnImageSaveListener listener) {
        // A Handler on the main looper makes the listener callbacks run on the UI thread, whatever
        // thread called saveImage.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // submit().get() blocks this worker thread until the download finishes, so this
                // line must stay off the main thread. The application context keeps the request
                // independent of an activity.
                File source = Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
                File dir = new File(savePath);
                if (!dir.exists()) {
                    // If the directory cannot be made, opening the output file below throws, and
                    // the catch reports the failure.
                    dir.mkdirs();
                }
                // Named after the current epoch milliseconds with a .jpg suffix, whatever format
                // was downloaded.
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                copy(new FileInputStream(source), new FileOutputStream(target));
                // Runs after the file copy, so a gallery failure reports the whole save as failed
                // even though the file was written.
                insertIntoGallery(context, target);
                main.post(() -> {
                    if (listener != null) {
                        listener.onSaveSuccess(target.getAbsolutePath());
                    }
                });
            } catch (Exception e) {
                // Every exception ends here, including the ExecutionException from get();
                // e.getMessage() may be null.
                main.post(() -> {
                    if (listener != null) {
                        listener.onSaveFail(e.getMessage());
                    }
                });
            }
        }).start();
    }

    private static void insertIntoGallery(Context context, File file) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns null when no row can be made; nothing is then written and no error is
        // raised.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out != null) {
                copy(new FileInputStream(file), out);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buf = new byte[8192];
            int n;
            // Loops while read returns a positive count and stops at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // The finally block closes both streams even when a read or write fails; if in.close
            // throws, out.close is not reached.
            in.close();
            out.close();
        }
    }
}
