/*
 * Lifecycle-bound callback that adds an onProgress hook, which receives transfer progress as an
 * rxhttp Progress.
 */
package com.meltetor.sports.common.callback;

import androidx.lifecycle.LifecycleOwner;

import rxhttp.wrapper.entity.Progress;

public abstract class LifecycleDownloadCallback<T> extends LifecycleCallback<T> {
    public LifecycleDownloadCallback(LifecycleOwner owner) {
        super(owner);
    }

    public abstract void onProgress(Progress progress);
}
