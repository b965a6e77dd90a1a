package com.meltetor.sports1.app.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.function.BooleanSupplier;

/**
 * Waits for work that a background thread hands to the main looper.
 */
public final class Waits {

    private Waits() {
    }

    /** Runs the main looper until the condition holds, for up to 20 s (the answer comes on other threads, which a loaded machine runs late). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The first value the live data gets, or null after 20 s. */
    public static <T> T forValue(LiveData<T> data) throws InterruptedException {
        until(() -> data.getValue() != null);
        return data.getValue();
    }

    /** Runs the main looper until the app has no request out on three looks running (up to 40 s): late answers are in. */
    public static boolean settled() throws InterruptedException {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getStaticField(rxhttp.RxHttp.class, "client")).dispatcher();
        int[] quiet = {0};
        BooleanSupplier settled = () -> (quiet[0] = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet[0] + 1 : 0) >= 3;
        return until(settled) || until(settled);
    }
}
