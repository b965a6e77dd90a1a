/*
 * Grabs one frame from a local or http video on an AsyncTask, saves it as a JPEG in a
 * Pictures/image folder, and passes the file, or null on failure, to a listener on the main
 * thread. createMediaFile names files by the current second and records the last one in the static
 * outputFile.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaUtils {

    public static File outputFile;

    /**
     * Each call starts a new task; the result arrives through listener.onImageLoaded.
     */
    public static void loadVideoFrame(String path,OnLoadVideoImageListener listener){
        LoadVideoImageTask rask = new LoadVideoImageTask(listener);
        rask.execute(path);
    }


    /**
     * Type 1 gives IMG_<timestamp>.jpg and type 2 gives VID_<timestamp>.mp4; any other type, or a
     * folder that cannot be created, gives null.
     */
    private static File createMediaFile(int type) {
        // 创建存储目录
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 创建媒体文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names have one-second resolution, so two files made in the same second share a name.
        File mediaFile;
        if (type == 1) { // 图片
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) { // 视频
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        outputFile = mediaFile;
        return mediaFile;
    }

    public interface OnLoadVideoImageListener{
        void onImageLoaded(File image);
    }

    public static class LoadVideoImageTask extends AsyncTask<String,Integer,File>{
        private OnLoadVideoImageListener listener;

        public  LoadVideoImageTask(OnLoadVideoImageListener listener){
            this.listener = listener;
        }

        @Override
        protected File doInBackground(String... strings) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try{
                String wxp = strings[0];
                // URLs starting with "http" use the overload that takes request headers, here an
                // empty map; anything else is read as a local path.
                if(wxp.startsWith("http")) {
                    media.setDataSource(wxp, new HashMap<String, String>());
                }else{
                    media.setDataSource(wxp);
                }
                Bitmap bitmap = media.getFrameAtTime();

                File outfile = createMediaFile(1);
                if(outfile != null){
                    // An existing file of the same name is deleted so the new frame replaces it.
                    if(outfile.exists()){
                        outfile.delete();
                    }
                }

                // A write IOException is printed and the file is still returned; other exceptions,
                // such as a null bitmap, reach the outer catch, which releases the retriever and
                // returns null.
                try {
                    FileOutputStream out = new FileOutputStream(outfile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                media.release();
                return outfile;
            }catch (Exception e){
                try {
                    media.release();
                } catch (IOException ignored) {
                }
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread; the listener receives null when extraction failed.
            super.onPostExecute(file);
            if(listener != null){
                listener.onImageLoaded(file);
            }
        }
    }
}
