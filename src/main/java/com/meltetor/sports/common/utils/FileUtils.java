package com.meltetor.sports.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for saving images: the picture directory, a path's extension and copying a file.
 */
public class FileUtils {

    /** Copies src to dst; failures are printed and leave dst incomplete. */
    public static void copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The public pictures directory (sub directory `dir` inside it when given), created if missing. */
    public static String getPictureDir(String dir) {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = dir == null || dir.isEmpty() ? root : new File(root, dir);
        if (!target.exists()) {
            target.mkdirs();
        }
        return target.getAbsolutePath();
    }

    /** The extension of a path with its dot (".jpg"), or ".jpg" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return ".jpg";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash && dot >= 0 ? path.substring(dot) : ".jpg";
    }
}
