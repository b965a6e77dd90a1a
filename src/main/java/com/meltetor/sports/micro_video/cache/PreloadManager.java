/*
 * Warms video urls by reading up to 512 KiB of each on one background thread and discarding the
 * bytes. Callers get the shared instance, queue urls with preload and clear the record of fetched
 * urls with release.
 */
package com.meltetor.sports.micro_video.cache;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频预加载: fetches the first bytes of the next videos in the background so they start faster.
 */
public class PreloadManager {

    private static final int PRELOAD_BYTES = 512 * 1024;

    private static PreloadManager instance;

    /**
     * One worker thread, so fetches run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> preloaded = new HashSet<>();

    private PreloadManager(Context context) {
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Each url is fetched once; empty urls are skipped.
     */
    public synchronized void preload(String url) {
        // Set.add returns false for a url already recorded, so a repeat call returns here; the url
        // is recorded before its fetch, so one that fails is not queued again until release.
        if (url == null || url.isEmpty() || !preloaded.add(url)) {
            return;
        }
        executor.execute(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int total = 0;
                    int n;
                    // The loop stops once 512 KiB or more has been read or the stream ends; with
                    // full 8192-byte reads that is 64 reads.
                    while (total < PRELOAD_BYTES && (n = in.read(buf)) != -1) {
                        total += n;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void release() {
        preloaded.clear();
    }
}
