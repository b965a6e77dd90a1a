/*
 * Builds the match list header in code and keeps its date bar in step with a held list of
 * MatchDateBean objects. The constructor calls init, which adds the hint line and then the
 * scrolling date bar, so the hint line sits above the dates. setDateList (or setDates) replaces
 * the held beans, can mark one as selected by its date text, and rebuilds one TextView per bean
 * through initDates. Taps and selectDate both go through select, which rewrites every bean's
 * selected flag and recolours the items with refreshSkin. Only a tap reaches the
 * OnDateItemClickListener.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The match list's header: a line with the filter hint and the calendar button, and a bar of dates
 * (one selected) whose taps go to the OnDateItemClickListener.
 */
public class FilterHeaderView extends android.widget.LinearLayout {
    public FilterHeaderView(Context context) {
        this(context, null);
    }

    public FilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init();
    }

    /** One day of the date bar. */
    public static class MatchDateBean implements java.io.Serializable {
        private final Date date;
        private boolean selected;

        public MatchDateBean(Date date, boolean selected) {
            this.date = date;
            this.selected = selected;
        }

        public MatchDateBean(long time, boolean selected) {
            this(new Date(time), selected);
        }

        public Date getDate() {
            return date;
        }

        /** The day as epoch milliseconds. */
        public long getTime() {
            return date.getTime();
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public interface OnDateItemClickListener {
        void onDateItemClick(FilterHeaderView.MatchDateBean data, int position);
    }

    private static final int COLOR_TEXT = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFE53935;

    private TextView filterHintView;
    private TextView selectDateView;
    private LinearLayout dateBar;
    /**
     * Holds the caller's bean objects themselves, not copies, so select and setDateList change the
     * selected flag on the beans the caller passed in.
     */
    private final List<MatchDateBean> dates = new ArrayList<>();
    private OnDateItemClickListener onDateItemClickListener;
    private OnClickListener selectDateListener;

    public android.view.View getFilterHintView() {
        return filterHintView;
    }

    /** Builds the hint line and the date bar once. */
    public void init() {
        // Returns early once the hint view exists, so the repeat calls from setFilterText and
        // initDates add no second set of views.
        if (filterHintView != null) return;
        initView();
        initDateBar();
    }

    public void initView() {
        // Each builder checks its own view, so calling it directly after init adds nothing.
        if (filterHintView != null) return;
        LinearLayout hintLine = new LinearLayout(getContext());
        hintLine.setOrientation(HORIZONTAL);
        hintLine.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        // Vertical padding is half the horizontal: dp(8) at density 2 gives 16 px at the sides and
        // 8 px at top and bottom.
        hintLine.setPadding(padding, padding / 2, padding, padding / 2);
        filterHintView = new TextView(getContext());
        filterHintView.setTextColor(COLOR_TEXT);
        // Width 0 with weight 1 lets the hint take all the room the Date button leaves.
        hintLine.addView(filterHintView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        selectDateView = new TextView(getContext());
        selectDateView.setText("Date");
        selectDateView.setPadding(padding, 0, 0, 0);
        // Reads selectDateListener at tap time, so a listener set after the views exist still
        // receives the click.
        selectDateView.setOnClickListener(v -> {
            if (selectDateListener != null) selectDateListener.onClick(v);
        });
        hintLine.addView(selectDateView);
        addView(hintLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDateBar() {
        if (dateBar != null) return;
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        dateBar = new LinearLayout(getContext());
        dateBar.setOrientation(HORIZONTAL);
        scroll.addView(dateBar);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Remakes the date items from the dates held. */
    public void initDates() {
        init();
        // Clears the old items first; without this each call would append a second row of dates.
        dateBar.removeAllViews();
        // Each day shows as month-day, so the fifth of March reads 03-05; a bean with a null date
        // shows empty text.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        for (int i = 0; i < dates.size(); i++) {
            // The index is copied into a final local so each item's lambda keeps its own position.
            final int position = i;
            MatchDateBean bean = dates.get(i);
            TextView item = new TextView(getContext());
            item.setText(bean.getDate() == null ? "" : format.format(bean.getDate()));
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setOnClickListener(v -> onDateClick(position));
            dateBar.addView(item);
        }
        // Colours the new items from the beans' current selected flags.
        refreshSkin();
    }

    private void onDateClick(int position) {
        select(position);
        if (onDateItemClickListener != null) {
            onDateItemClickListener.onDateItemClick(dates.get(position), position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < dates.size(); i++) {
            // Exactly one bean ends up selected, or none when the position is outside the list,
            // such as -1.
            dates.get(i).setSelected(i == position);
        }
        refreshSkin();
    }

    /** Colours the dates: the selected one stands out. */
    public void refreshSkin() {
        if (dateBar == null) return;
        // Bounded by both the child count and the bean count, so neither list is read past its
        // end.
        for (int i = 0; i < dateBar.getChildCount() && i < dates.size(); i++) {
            View child = dateBar.getChildAt(i);
            boolean selected = dates.get(i).isSelected();
            child.setSelected(selected);
            ((TextView) child).setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
        }
    }

    /** Selects the item of that day (none when the day is not in the bar); no click is reported. */
    public void selectDate(Date date) {
        // A null date leaves day null, so nothing matches and select(-1) clears every selection.
        String day = date == null ? null : TimeUtils.formatDate(date);
        int found = -1;
        for (int i = 0; i < dates.size(); i++) {
            Date d = dates.get(i).getDate();
            // Dates match when their TimeUtils.formatDate text is equal; the first matching bean
            // wins.
            if (day != null && d != null && day.equals(TimeUtils.formatDate(d))) {
                found = i;
                break;
            }
        }
        select(found);
    }

    /** The dates of the bar; selectedDate (yyyy-MM-dd) picks the selected one when given. */
    public void setDateList(List<MatchDateBean> list, String selectedDate) {
        dates.clear();
        if (list != null) dates.addAll(list);
        // With a null or empty selectedDate the beans keep the flags they arrived with; otherwise
        // every bean is rewritten, true only for the matching day.
        if (selectedDate != null && !selectedDate.isEmpty()) {
            for (MatchDateBean bean : dates) {
                bean.setSelected(bean.getDate() != null && selectedDate.equals(TimeUtils.formatDate(bean.getDate())));
            }
        }
        initDates();
    }

    public void setDates(List<MatchDateBean> list, String selectedDate) {
        setDateList(list, selectedDate);
    }

    public void setFilterText(String text) {
        init();
        filterHintView.setText(text);
    }

    public void setOnDateItemClickListener(OnDateItemClickListener onDateItemClickListener) {
        this.onDateItemClickListener = onDateItemClickListener;
    }

    public FilterHeaderView setSelectDateListener(OnClickListener listener) {
        this.selectDateListener = listener;
        return this;
    }

    /**
     * Converts dp to px by truncation: 8 dp at density 2.75 gives 22 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
