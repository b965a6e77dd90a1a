/*
 * Receives a non-null result on the Android main thread once background work from runAsync
 * finishes.
 */
package com.meltetor.sports.common.baserx;

import androidx.annotation.NonNull;

public interface OnRxMainListener<T> {

    public void onMainThread(@NonNull T t);
}
