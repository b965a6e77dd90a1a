package com.meltetor.sports1.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Makes the route tables of arouter-compiler known to ARouter where there is no dex to scan (the JVM host).
 * ARouter reads its table list from its own cache (SP_AROUTER_CACHE) when the app version is unchanged,
 * so before ARouter.init this writes the tables found on the class path there, with the current version.
 * On a device no class-path tables are found and ARouter scans the dex as usual.
 */
public final class RouteTables {

    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    private RouteTables() {
    }

    public static void register(Context context) {
        Set<String> tables = new HashSet<>();
        // The app's tables sit beside the app's classes, arouter-api's own beside ARouter.
        findIn(RouteTables.class, tables);
        findIn(ARouter.class, tables);
        if (tables.isEmpty()) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void findIn(Class<?> beside, Set<String> tables) {
        String self = beside.getName().replace('.', '/') + ".class";
        URL url = beside.getClassLoader().getResource(self);
        if (url == null) {
            return;
        }
        try {
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        add(entries.nextElement().getName(), tables);
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                String path = new File(url.toURI()).getPath();
                File dir = new File(path.substring(0, path.length() - self.length()), ROUTES);
                String[] names = dir.list();
                if (names != null) {
                    for (String name : names) {
                        add(ROUTES + name, tables);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void add(String entry, Set<String> tables) {
        if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
            tables.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
