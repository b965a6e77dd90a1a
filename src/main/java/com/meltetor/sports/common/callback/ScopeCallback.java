package com.meltetor.sports.common.callback;

import com.rxjava.rxlife.Scope;

/**
 * Ties a callback to an rxlife Scope; tag is free caller data not read here.
 */
public abstract class ScopeCallback<T> implements ApiCallback<T> {
    protected Scope owner;
    protected Object tag;

    public ScopeCallback() {
    }

    public ScopeCallback(Scope owner) {
        this.owner = owner;
    }

    public Scope getOwner() {
        return owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
