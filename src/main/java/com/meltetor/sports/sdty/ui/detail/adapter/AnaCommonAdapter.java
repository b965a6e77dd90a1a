/*
 * Base for an analysis table whose rows all hold one data type T under a single head row. A
 * subclass supplies the two layouts and the bind methods. This class inflates a view only when
 * none is recycled and hands each row its element from dataList. updateData replaces the list and
 * refreshes the table, so the rows always follow the last list passed in.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltetor.sports.common.widget.BaseTableAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A table of analysis rows of one type, under a head row. */
public abstract class AnaCommonAdapter<T> extends BaseTableAdapter {

    /**
     * Held as passed, not copied; null means no rows, and getCount and getItem treat it as empty.
     */
    protected List<T> dataList;

    protected abstract int getItemLayout();

    protected abstract int getHeadLayout();

    protected abstract void bindHead(View view, ViewGroup parent);

    protected abstract void bindItem(int position, View item, ViewGroup parent, T data);

    public void updateData(List<T> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated only when the table has no view to reuse; bindHead runs on every call, so a
            // reused head gets its values again.
            view = LayoutInflater.from(parent.getContext()).inflate(getHeadLayout(), parent, false);
        }
        bindHead(view, parent);
        return view;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
        }
        // Assumes position lies inside dataList; getCount keeps the table from asking for more
        // rows than the list has.
        bindItem(position, view, parent, dataList.get(position));
        return view;
    }

    /** A match time as "yy-MM-dd": given in milliseconds, or shown as sent. */
    protected static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            // The trimmed text is read as milliseconds and formatted in the default locale and
            // time zone; text that is not a whole number falls back to the untrimmed input.
            return new SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
