package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player page's filter bar: "all tournaments" and then the tournaments the team played. A tap
 * hands the listener false (the page's tournament pick; true is its page pick), the index (-1 for
 * all) and the name; the listener answers whether the choice is taken.
 */
public class PlayerExtHeaderLayout extends LinearLayout {
    private final TextView allView;
    private final LinearLayout listView;
    private final List<String> names = new ArrayList<>();
    private OnSelectListener listener;

    public interface OnSelectListener {
        boolean onSelect(boolean isTournament, int index, String value);
    }

    public PlayerExtHeaderLayout(Context context) {
        this(context, null);
    }

    public PlayerExtHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        allView = new TextView(context);
        allView.setText("全部赛事");
        allView.setPadding(24, 16, 24, 16);
        allView.setOnClickListener(v -> select(-1, "全部赛事"));
        addView(allView);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(listView);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<String> list) {
        names.clear();
        listView.removeAllViews();
        if (list == null) {
            return;
        }
        names.addAll(list);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(names.get(i));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(24, 16, 24, 16);
            tv.setOnClickListener(v -> select(index, names.get(index)));
            listView.addView(tv);
        }
    }

    private void select(int index, String value) {
        if (listener != null && listener.onSelect(false, index, value)) {
            allView.setText(value);
        }
    }
}
