/*
 * Supplies the views of a tab strip on TabAdapter: getView builds a fresh centred TextView for
 * each position and styles it with bind, and setSelected restyles an existing view the same way.
 * Selection lives in each TabBean's flag, which selectPosition rewrites before refreshing the
 * strip.
 */
package com.meltetor.sports.baselib.api;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.common.widget.TabAdapter;

/** A row of text tabs; the selected one is bold and blue, the others grey. Single selection. */
public class BasketRankingTabAdapter extends TabAdapter<BasketRankingTabAdapter.TabBean> {

    /**
     * Only records the last index given to selectPosition; bind reads the bean flags, not this
     * field.
     */
    public int selectedPosition = 0;

    /** Keeps exactly one tab selected; position must be a valid index. */
    public void selectPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = false;
        }
        // An index outside the list throws here, after the loop has already cleared every flag.
        getData().get(position).selected = true;
        notifyDataSetChanged();
    }

    private void bind(TextView tab, int position) {
        TabBean bean = getItem(position);
        tab.setText(bean.title == null ? "" : bean.title);
        tab.setSelected(bean.selected);
        tab.setTextColor(bean.selected ? 0xFF196EDF : 0xFF666666);
        tab.setTypeface(null, bean.selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tab = new TextView(parent.getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12 dp in pixels: at density 2.0 that is 24 px left and right and 12 px top and bottom.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        bind(tab, position);
        return tab;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        if (view instanceof TextView) {
            bind((TextView) view, position);
        }
    }

    public static class TabBean {
        public String title;
        public boolean selected;

        public TabBean(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }
}
