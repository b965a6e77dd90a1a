package com.meltetor.sports.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a TableList, with an optional head row above them and a view shown when there are none.
 */
public abstract class BaseTableAdapter extends BaseAdapter {

    public boolean hasHeadView() {
        return false;
    }

    public View getHeadView(View convertView, ViewGroup parent) {
        return null;
    }

    /** The view shown in place of the rows when there are none; null shows nothing. */
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }
}
