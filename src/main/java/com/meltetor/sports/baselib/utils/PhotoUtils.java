/*
 * Builds system intents for picking from the gallery, capturing with the camera and cropping, and
 * starts each one from an activity or fragment for a result under the caller's request code.
 * Several public methods are aliases that delegate to the same intent builders. The camera writes
 * to a uri the caller supplies. Crop output goes to a new file in the getPhotoDir directory, and
 * cropImage returns its path so the caller can read it once the result comes back. getPathFromUri
 * turns a result uri back into a file path, chosen by its scheme.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.baseapp.AppContext;

import java.io.File;

/**
 * Picking a picture from the album, taking one with the camera and cropping it (square, 300 px),
 * through the system's own apps; the results come back in onActivityResult with the request code.
 */
public class PhotoUtils {

    public static final PhotoUtils INSTANCE = new PhotoUtils();
    /**
     * The same object as INSTANCE under a second name.
     */
    public static final PhotoUtils instance = INSTANCE;

    private static final int CROP_SIZE = 300;

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Granting write and read lets the camera app save into a content uri, such as one from
     * FileProvider7.
     */
    private static Intent cameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public void openPic(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    public void takePhoto(Activity activity, Uri output, int requestCode) {
        activity.startActivityForResult(cameraIntent(output), requestCode);
    }

    public void openCamera(Activity activity, Uri output, int requestCode) {
        takePhoto(activity, output, requestCode);
    }

    public void takePicture(Activity activity, Uri output, int requestCode) {
        takePhoto(activity, output, requestCode);
    }

    /**
     * Started from the fragment, so the result reaches the fragment's onActivityResult.
     */
    public void takePictureFromFragment(Fragment fragment, Activity activity, Uri output, int requestCode) {
        fragment.startActivityForResult(cameraIntent(output), requestCode);
    }

    public boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean hasSdcard() {
        return isSdCardAvailable();
    }

    /** The app's picture directory (created when missing). */
    public String getPhotoDir() {
        Context context = AppContext.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getImageDir() {
        return getPhotoDir();
    }

    /** The file path behind a file or media content uri; null when it has none. */
    public String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // The media DATA column holds a file path; null is returned when the cursor is empty,
            // the column is missing or the query throws.
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return null;
        }
        // Any other scheme falls back to the uri's path part.
        return uri.getPath();
    }

    public String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    private Intent cropIntent(Context context, String path, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source goes through FileProvider7 with a read grant, while the output below is a
        // plain file uri.
        intent.setDataAndType(FileProvider7.INSTANCE.getUriForFile(context, new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // The cropped image goes to EXTRA_OUTPUT rather than coming back as bitmap data in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    private File cropOutput() {
        // The millisecond timestamp gives each crop its own file name.
        return new File(getPhotoDir(), "crop_" + System.currentTimeMillis() + ".jpg");
    }

    /** Starts the system crop of the picture at path; returns the path the cropped picture is written to. */
    public String cropImage(Activity activity, String path, int requestCode) {
        File output = cropOutput();
        activity.startActivityForResult(cropIntent(activity, path, output), requestCode);
        return output.getAbsolutePath();
    }

    public String cropImage(Fragment fragment, Activity activity, String path, int requestCode) {
        File output = cropOutput();
        fragment.startActivityForResult(cropIntent(activity, path, output), requestCode);
        return output.getAbsolutePath();
    }
}
