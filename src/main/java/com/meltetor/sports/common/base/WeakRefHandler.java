/*
 * Handler base whose subclasses set ref. handleMessage drops a message when ref is unset or its
 * target has been collected; otherwise it passes the message and the live target to
 * handleRefMessage, which does nothing unless overridden.
 */
package com.meltetor.sports.common.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {
    protected WeakReference<T> ref;

    @Override
    public void handleMessage(Message msg) {
        if (ref == null) {
            return;
        }
        T activity = ref.get();
        if (activity == null) {
            return;
        }
        handleRefMessage(msg, activity);
    }

    protected void handleRefMessage(Message msg, T ref) {
    }
}
