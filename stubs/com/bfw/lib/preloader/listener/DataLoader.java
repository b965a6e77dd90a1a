// Stand-in for the maker's preloader DataLoader: loads the data, off the main thread.
package com.bfw.lib.preloader.listener;

public interface DataLoader<T> {
    T loadData();
}
