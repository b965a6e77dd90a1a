/*
 * A pass-through mapping step that writes each value into ACache under key for saveTime and then
 * returns it unchanged. A value that is not Serializable fails the cast with ClassCastException.
 */
package com.meltetor.sports.common.baserx;

import android.content.Context;

import com.meltetor.sports.common.utils.ACache;

import io.reactivex.functions.Function;

import java.io.Serializable;

class RxCache$2 implements Function<Object, Object> {
    Context context;
    String key;
    int saveTime;

    @Override
    public Object apply(Object ret) throws Exception {
        ACache mAcache = ACache.get(context);
        mAcache.put(key, (Serializable) ret, saveTime);
        return ret;
    }
}
