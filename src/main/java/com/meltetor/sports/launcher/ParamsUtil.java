package com.meltetor.sports.launcher;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Reads the launch parameters a screen was opened with: they travel as a Serializable under "params".
 */
public class ParamsUtil {
    public static final String KEY_PARAMS = "params";

    /** The params in a fragment's arguments, or null when absent or of another type. */
    public static <T> T getParams(Bundle bundle, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        Serializable value = bundle.getSerializable(KEY_PARAMS);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The params an activity was started with, or null when absent or of another type. */
    public static <T> T parseParams(Intent intent, Class<T> type) {
        if (intent == null) {
            return null;
        }
        return getParams(intent.getExtras(), type);
    }
}
