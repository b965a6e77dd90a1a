/*
 * Wraps an activity result, with its request code, result code and returned Intent, into one
 * object that can be passed on and read back through getters.
 */
package com.meltetor.sports.baselib.data.event;

import java.io.Serializable;
import java.util.List;
import android.content.Intent;

public class OnActivityResultEvent implements Serializable {
    private int requestCode;
    private int resultCode;
    /**
     * transient: Java serialization skips the Intent, so a deserialized copy has null data while
     * both codes survive.
     */
    private transient Intent data;

    public OnActivityResultEvent() {
    }

    /** An activity result passed on to fragments that started the request. */
    public OnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }


    public int getRequestCode() {
        return requestCode;
    }
}
