package com.meltetor.sports.common.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the tab views of a TabSelector from its items and shows which one is selected.
 */
public abstract class TabAdapter<T> {
    private final List<T> data = new ArrayList<>();
    private final List<Runnable> observers = new ArrayList<>();

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    /** Tells the views made from this adapter (the TabSelector) to remake the tabs from the data. */
    public void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    void registerObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void setSelected(View view, boolean selected, int position);
}
