/*
 * Backs a table whose rows are companies. The first cell is the book name, the next three are
 * current values coloured by their change from the opening value, and the fifth is blank. update
 * swaps in a new list and redraws, and cancelAllTimers only clears each row's three flashing
 * flags. The head row's text comes from titles(), which YPanAdapter overrides, so both share
 * getView.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.List;

/** European odds (home, draw, away) of each company. */
public class EuropeanIndexAdpater extends IndexSubAdapter {

    private final Context context;
    private final int type;
    /**
     * Stays null until the first non-null update, and getCount reports 0 until then.
     */
    private List<MatchIndex> list;
    private boolean isHalf;

    public EuropeanIndexAdpater(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public List<MatchIndex> getData() {
        return list;
    }

    @Override
    public void cancelAllTimers() {
        if (list != null) {
            for (MatchIndex index : list) {
                // All three flags are cleared on every row; nothing else about the row changes.
                index.flashing1 = false;
                index.flashing2 = false;
                index.flashing3 = false;
            }
        }
    }

    @Override
    public void update(List<MatchIndex> newData, boolean isWave, boolean isHalf) {
        // isHalf is recorded even when newData is null and nothing else changes.
        this.isHalf = isHalf;
        if (newData == null) {
            // A null list keeps the previous rows on screen.
            return;
        }
        // The list is kept by reference, so changes the caller makes to it show at the next
        // redraw.
        list = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns null; otherwise the position must be within the list's range.
        return list == null ? null : list.get(position);
    }

    /** The head row's column titles. */
    protected String[] titles() {
        return new String[]{"Company", "Home", "Draw", "Away"};
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sdty_item_cells, parent, false);
        String[] titles = titles();
        // There are five cells and four base titles, so the fifth cell gets empty text. Any title
        // beyond the fifth would be dropped.
        for (int i = 0; i < CELLS.length; i++) {
            ((TextView) view.findViewById(CELLS[i])).setText(i < titles.length ? titles[i] : "");
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sdty_item_cells, parent, false);
        // This assumes list is non-null, which holds because getCount is 0 until update has stored
        // a list.
        MatchIndex index = list.get(position);
        TextView company = view.findViewById(R.id.sdty_cell0);
        company.setText(index.getBookName());
        // Type1, X and 2 fill the Home, Draw and Away columns in the order the titles give.
        setCell(view, R.id.sdty_cell1, index.value0ForType1, index.valueForType1);
        setCell(view, R.id.sdty_cell2, index.value0ForTypeX, index.valueForTypeX);
        setCell(view, R.id.sdty_cell3, index.value0ForType2, index.valueForType2);
        ((TextView) view.findViewById(R.id.sdty_cell4)).setText("");
        return view;
    }

    /** A value shown with the colour of its change against the opening one. */
    private void setCell(View row, int id, String open, String now) {
        TextView tv = row.findViewById(id);
        // A null current value shows as empty, but it still goes to getColor for the colour.
        tv.setText(now == null ? "" : now);
        tv.setTextColor(ZhShLeftAdapter.getColor(open, now));
    }

    /**
     * The array order maps title index i to cell i.
     */
    private static final int[] CELLS = {R.id.sdty_cell0, R.id.sdty_cell1, R.id.sdty_cell2, R.id.sdty_cell3, R.id.sdty_cell4};
}
