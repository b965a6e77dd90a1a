package com.meltetor.sports.common.support;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the folders of its paths resource, per authority, in a static cache the first time it is asked.
 * Each Robolectric test has folders of its own (files, cache, storage) while the cache lives on in the JVM; a test that
 * hands files out through the provider forgets the folders of the tests before it first.
 */
public final class FileProviderRoots {

    private FileProviderRoots() {
    }

    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        synchronized (roots) {
            roots.clear();
        }
    }
}
