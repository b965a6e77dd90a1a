// Stand-in for the maker's TYDomain Callback.
package com.bfw.tydomain.provider.callback;

public interface Callback<T> {
    void onCallback(T t);
}
