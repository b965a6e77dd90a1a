package com.meltetor.sports.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of Serializable values in the app's cache directory ("ACache"), one file per key. A value
 * put with a save time (seconds, > 0) is gone once that time has passed; 0 or less keeps it.
 */
public class ACache {
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key == null ? 0 : key.hashCode()));
    }

    /** The value stored under key, or null when there is none or it has expired. */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expiresAt = in.readLong();
            String storedKey = (String) in.readObject();
            if (storedKey == null ? key != null : !storedKey.equals(key)) {
                return null;
            }
            if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void put(String key, Serializable value, int saveTimeSeconds) {
        long expiresAt = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expiresAt);
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            fileOf(key).delete();
        }
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }
}
