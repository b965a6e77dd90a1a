package com.meltetor.sports.user.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.util.function.BooleanSupplier;

/**
 * Test help for the user part: points the cached domain at a local server and waits for answers
 * while running the main looper.
 */
public final class UserTestNet {

    private UserTestNet() {
    }

    /** The cached domain names the server (see TestDomain). */
    public static void pointAt(LocalServer server) {
        TestDomain.pointAt(server.host());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Waits.until(done);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
