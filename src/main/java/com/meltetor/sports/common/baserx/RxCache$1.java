/*
 * Reads the object stored in ACache under key and emits it as one item, or just completes when
 * nothing is found. context and key must be set before anything subscribes.
 */
package com.meltetor.sports.common.baserx;

import android.content.Context;

import com.meltetor.sports.common.utils.ACache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RxCache$1 implements ObservableOnSubscribe<Object> {
    Context context;
    String key;

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        Object cache = ACache.get(context).getAsObject(key);
        // On a miss the stream completes at once; on a hit the value is emitted and onComplete is
        // not called here.
        if (cache != null) {
            e.onNext(cache);
        } else {
            e.onComplete();
        }
    }
}
