/*
 * Partial ApiCallback that keeps the LifecycleOwner passed at construction, plus a free-form tag.
 * Subclasses still implement onSuccess and onFailed.
 */
package com.meltetor.sports.common.callback;

import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleCallback<T> implements ApiCallback<T> {
    protected LifecycleOwner owner;
    protected Object tag;

    public LifecycleCallback(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
