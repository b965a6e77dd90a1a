/*
 * ViewPager of chart pages, one per data item, each built as lines of text by createPage. setData
 * copies the list, stores the dimension used when pages are built, and tells the adapter to
 * refresh. switchSelection keeps the items and changes only the dimension and the page. An item
 * may be a MaterialLineChatViewData, drawn as date and percent lines, or a List whose BarInfo
 * entries become lines. Any other item gives an empty page.
 */
package com.meltetor.sports.sdty2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.widget.banner.ViewListPagerAdapter;
import com.meltetor.sports.sdty2.entity.BarInfo;
import com.meltetor.sports.sdty2.entity.MaterialLineChatViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable charts of the expert analysis, one page per data item: the trend (a
 * MaterialLineChatViewData) or a list of bars. Dimension 0 shows the hit side, 1 the return side.
 */
public class MaterialGraphView<T> extends FrameLayout {
    private final ViewPager pager;
    /**
     * The adapter reads this list. Callers' lists are copied into it and never kept.
     */
    private final List<T> data = new ArrayList<>();
    private int dimension;

    public MaterialGraphView(Context context) {
        this(context, null);
    }

    public MaterialGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Views need an id for their state, such as the pager's current page, to be saved.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new ViewListPagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            protected View createPage(ViewGroup container, int position) {
                return MaterialGraphView.this.createPage(data.get(position));
            }
        });
    }

    public void setData(List<T> list, int dimension, int currentPage) {
        this.dimension = dimension;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // The adapter is set in the constructor, so it is not null here.
        pager.getAdapter().notifyDataSetChanged();
        // A page outside the new range leaves the pager where it is.
        if (currentPage >= 0 && currentPage < data.size()) {
            pager.setCurrentItem(currentPage, false);
        }
    }

    public void switchSelection(int dimension, int currentPage) {
        // A copy is passed because setData clears data before adding the list. Passing data itself
        // would empty it.
        setData(new ArrayList<>(data), dimension, currentPage);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private View createPage(Object item) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_VERTICAL);
        if (item instanceof MaterialLineChatViewData) {
            MaterialLineChatViewData chart = (MaterialLineChatViewData) item;
            // Dimension 1 takes the return values, and any other dimension takes the hit values.
            List<String> values = dimension == 1 ? chart.getResponseList() : chart.getWinList();
            List<String> dates = chart.getDateList();
            // One line per date, and a missing value shows "0". For example, two dates with only
            // "60" in values give "60%" on the first line and "0%" on the second.
            for (int i = 0; dates != null && i < dates.size(); i++) {
                addLine(page, dates.get(i) + "  " + (values != null && i < values.size() ? values.get(i) : "0") + "%", 0);
            }
        } else if (item instanceof List) {
            for (Object bar : (List) item) {
                if (bar instanceof BarInfo) {
                    BarInfo info = (BarInfo) bar;
                    info.setType(dimension);
                    addLine(page, info.getName() + "  " + info.getContent() + "  " + info.getPercentName() + "%", info.getContentColor());
                }
            }
        }
        return page;
    }

    private void addLine(LinearLayout page, String text, int color) {
        TextView line = new TextView(getContext());
        line.setText(text);
        // A color of 0 or white falls back to dark grey text.
        line.setTextColor(color == 0 || color == Color.WHITE ? Color.parseColor("#333333") : color);
        page.addView(line);
    }
}
