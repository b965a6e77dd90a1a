/*
 * Holds rows as string arrays and draws each row, and the fixed head, into the shared five-cell
 * layout through RowCells. update swaps the whole list and refreshes the table. Subclasses give
 * only the head titles, and the caller builds the rows.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.common.widget.BaseTableAdapter;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;
import java.util.List;

/** A basketball analysis table: a head row over rows of up to five cells (RowCells). */
public class RowCellsTableAdapter extends BaseTableAdapter {

    private final String[] head;
    /**
     * Never null: it starts empty, and update replaces null with an empty list, so getCount and
     * getItem need no null check. A list passed to update is held, not copied.
     */
    private List<String[]> rows = new ArrayList<>();

    public RowCellsTableAdapter(String[] head) {
        this.head = head;
    }

    /** Rows of cells; null shows an empty table. */
    public void update(List<String[]> newData) {
        rows = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.sdty_item_cells, parent, false);
        for (int i = 0; i < RowCells.IDS.length; i++) {
            ((TextView) view.findViewById(RowCells.IDS[i])).setText(i < head.length ? head[i] : "");
        }
        return view;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // Inflated anew on each call; convertView is not reused here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sdty_item_empty, parent, false);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.sdty_item_cells, parent, false);
        RowCells.bind(view, rows.get(position));
        return view;
    }
}
