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

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<T> getData() {
        return data;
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
