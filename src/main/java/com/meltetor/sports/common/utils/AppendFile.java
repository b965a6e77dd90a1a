package com.meltetor.sports.common.utils;

import com.meltetor.sports.common.baseapp.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The debug log files: while enabled, each call appends a line to a text file in the app's files/logs
 * folder (the default file, or the one named).
 */
public class AppendFile {
    /** Whether the logs are written (off in release use). */
    public static boolean enabled;
    private static final String DEFAULT_FILE = "app_log";

    public static void append(java.lang.String content) {
        write(DEFAULT_FILE, content);
    }
    public static void append(java.lang.String fileName, java.lang.String content) {
        write(fileName, content);
    }
    public static void appendLog(java.lang.String topic, java.lang.String content) {
        write(DEFAULT_FILE, topic + ": " + content);
    }

    private static synchronized void write(String fileName, String content) {
        if (!enabled || AppContext.getAppContext() == null) return;
        File dir = new File(AppContext.getAppContext().getFilesDir(), "logs");
        if (!dir.exists() && !dir.mkdirs()) return;
        try (FileWriter writer = new FileWriter(new File(dir, fileName + ".txt"), true)) {
            writer.write(System.currentTimeMillis() + " " + content + "\n");
        } catch (IOException ignored) {
        }
    }
}
