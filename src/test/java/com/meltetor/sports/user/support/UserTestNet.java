package com.meltetor.sports.user.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.baseapp.EnvModel;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.StartWork;

import java.util.function.BooleanSupplier;

/**
 * Test help for the user part: points the cached domain at a local server and waits for answers
 * while running the main looper.
 */
public final class UserTestNet {

    private UserTestNet() {
    }

    /**
     * The cached domain ends with "/", so the hidden (empty) path prefixes still give valid URLs.
     */
    public static void pointAt(LocalServer server) {
        StartWork.finish();
        DebugUtils.setDebugOverride(true);
        DebugUtils.setEnvModel(EnvModel.DEV.getValue());
        DomainCacheManager.getInstance().saveDomain(new DomainBean(server.host() + "/", "", "", "local"));
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
