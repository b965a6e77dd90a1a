package com.meltetor.sports.baselib.utils;

import java.io.File;
import java.util.Locale;

/** Sizes and deletion of files and directories (for the cache screen). */
public class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    /** The size in bytes of a file, or of all files under a directory; 0 for null or missing. */
    public long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public long getPathSize(String path) {
        return path == null ? 0L : getFileSize(new File(path));
    }

    /** Deletes a file, or a directory with everything in it. */
    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public boolean deletePath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** A byte count for people: "0B", "512B", "1.50KB", "3.50MB", "1.00GB". */
    public String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }
}
