/*
 * Row of text tabs built from a string array, with one current tab drawn selected and blue.
 * setItems and refreshTabs rebuild the tab views, setCurrentItem moves the highlight, and
 * tabDrawable is kept so rebuilt tabs get the same background. A click compares the tapped
 * position with currentItem before changing it, which lets the listener tell a repeat tap from a
 * switch.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sport tabs of the material home (football, basketball, followed...). A tap reports the tab
 * and whether it was already the current one; a tap on another tab also reports the new selection.
 */
public class MaterialHomeTab extends LinearLayout {
    /**
     * Never null, because setItems turns null into an empty array.
     */
    private String[] items = new String[0];
    private int currentItem;
    private OnTabClickListener tabClickListener;

    public MaterialHomeTab(Context context) {
        this(context, null);
    }

    public MaterialHomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        refreshTabs();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Not range-checked. A position with no tab leaves every tab unselected until refreshTabs
     * clamps it.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentItem);
            tab.setTextColor(Color.parseColor(i == currentItem ? "#1565C0" : "#666666"));
        }
    }

    /**
     * 0 means no background has been set, and refreshTabs then leaves the default one.
     */
    private int tabDrawable;

    /** Background of the tabs (a selector: the current tab is drawn selected). */
    public void setTabDrawable(int drawableRes) {
        this.tabDrawable = drawableRes;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(drawableRes);
        }
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /** Rebuilds the tab views from the items. */
    public void refreshTabs() {
        removeAllViews();
        // 12 dp sideways and half that above and below, so at density 3.0 a tab gets 36 px and 18
        // px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setText(items[i]);
            if (tabDrawable != 0) {
                tab.setBackgroundResource(tabDrawable);
            }
            tab.setOnClickListener(v -> {
                // This must be read before setCurrentItem, which would otherwise make it always
                // true.
                boolean again = position == currentItem;
                setCurrentItem(position);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position, again);
                    if (!again) {
                        tabClickListener.onTabSelected(position);
                    }
                }
            });
            addView(tab);
        }
        // Keeps the current tab in range after a rebuild. With 2 items and currentItem 3, min(3,
        // max(1, 0)) gives 1. With no items, the max keeps the index from dropping to -1.
        setCurrentItem(Math.min(currentItem, Math.max(items.length - 1, 0)));
    }

    public interface OnTabClickListener {
        void onTabClick(int position, boolean again);

        void onTabSelected(int currentPosition);
    }
}
