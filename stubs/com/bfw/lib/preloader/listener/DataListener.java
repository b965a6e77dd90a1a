// Stand-in for the maker's preloader DataListener: receives the preloaded data on the main thread.
package com.bfw.lib.preloader.listener;

public interface DataListener<T> {
    void onDataArrived(T data);
}
