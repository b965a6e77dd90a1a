/*
 * Callback that receives two typed values and an int layout type when data is updated.
 */
package com.meltetor.sports.common.api;

public interface UpdateDataCallback<T1, T2> {
    void onDataUpdated(T1 param1, T2 param2, int layoutType);
}
