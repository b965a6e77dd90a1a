/*
 * Filter panel with three single-choice rows: order, pay type and play type, each chip tagged with
 * the code it stands for. getCurrentSelect reads the selected tag of each row, uses a default
 * where nothing is selected, and adds the sport code. setBasket swaps the play-type chips between
 * the football and basketball sets, and the other two rows keep their chips.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty2.model.entity.SelectorFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort, pay and play filter of the material list; gives the choice as a SelectorFilter.
 */
public class CommonFilterView extends BaseFilterView {
    /**
     * Each option is {code, label}. The code becomes the chip tag and is what getCurrentSelect
     * returns, and the empty pay code means no restriction.
     */
    private static final String[][] ORDERS = {{"0", "综合"}, {"1", "最新"}, {"2", "命中率"}};
    private static final String[][] PAYS = {{"", "全部"}, {"0", "免费"}, {"1", "付费"}};
    private final List<TextView> orderViews = new ArrayList<>();
    private final List<TextView> payViews = new ArrayList<>();
    private final List<TextView> playViews = new ArrayList<>();
    private final LinearLayout playRow;
    /**
     * Starts false, so the constructor builds the football play types.
     */
    private boolean basket;

    public CommonFilterView(Context context) {
        this(context, null);
    }

    public CommonFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content.addView(row(context, ORDERS, orderViews));
        content.addView(row(context, PAYS, payViews));
        playRow = row(context, playTypes(), playViews);
        content.addView(playRow);
    }

    private String[][] playTypes() {
        return basket ? new String[][]{{"1", "胜负"}, {"2", "让分"}, {"3", "总分"}}
                : new String[][]{{"1", "胜平负"}, {"2", "让球"}, {"3", "大小球"}};
    }

    /**
     * Clears views and refills it with the new chips. Each chip's listener holds this same list,
     * which is why setBasket can rebuild into playViews.
     */
    private LinearLayout row(Context context, String[][] options, List<TextView> views) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        views.clear();
        for (String[] option : options) {
            TextView view = chip(context, option[1]);
            view.setTag(option[0]);
            // Replaces the toggle from chip. A tap selects this chip and deselects the rest, and a
            // tap on the selected chip leaves none selected.
            view.setOnClickListener(v -> {
                boolean on = !v.isSelected();
                for (TextView other : views) other.setSelected(other == v && on);
            });
            views.add(view);
            row.addView(view);
        }
        return row;
    }

    /** Basketball and football have different play types. */
    public void setBasket(boolean basket) {
        // For the same sport nothing is rebuilt and the play selection is kept.
        if (this.basket == basket) {
            return;
        }
        this.basket = basket;
        playRow.removeAllViews();
        // playRow stays attached to content, so the new chips are built in a throwaway row and
        // moved over one at a time. A view can have only one parent, so each chip is removed
        // before it is added. Any play selection is lost.
        LinearLayout fresh = row(getContext(), playTypes(), playViews);
        while (fresh.getChildCount() > 0) {
            TextView child = (TextView) fresh.getChildAt(0);
            fresh.removeView(child);
            playRow.addView(child);
        }
    }

    /**
     * Returns the tag of the first selected chip, or def when none is selected. With single choice
     * the first selected chip is the only one.
     */
    private static String selected(List<TextView> views, String def) {
        for (TextView view : views) {
            if (view.isSelected()) return String.valueOf(view.getTag());
        }
        return def;
    }

    public SelectorFilter getCurrentSelect() {
        SelectorFilter filter = new SelectorFilter();
        try {
            // Order codes are digits, and the catch falls back to 0 if a tag does not parse.
            filter.setOrderBy(Integer.parseInt(selected(orderViews, "0")));
        } catch (NumberFormatException e) {
            filter.setOrderBy(0);
        }
        filter.setPayType(selected(payViews, ""));
        filter.setPlayType(selected(playViews, ""));
        // Sport code "2" for basketball, "1" for football.
        filter.setSportType(basket ? "2" : "1");
        return filter;
    }

    @Override
    public void reset() {
        for (TextView view : orderViews) view.setSelected(false);
        for (TextView view : payViews) view.setSelected(false);
        for (TextView view : playViews) view.setSelected(false);
    }
}
