/*
 * Builds one equal-width TextView tab per page of a ViewPager and keeps currentTab in step with
 * that pager. setViewPager detaches the shared page listener from any old pager, rebuilds the tabs
 * from the adapter at that moment and attaches the listener to the new one. Page changes call
 * onPageSelected; a tap calls setCurrentItem, and the pager's page change then comes back through
 * that listener. updateTabs gives each tab its selected flag and its own copy of the selected or
 * unselected drawable.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal tabs made from a ViewPager's page titles; the selected tab has the gradient background,
 * the others the unselected one. A tap turns the pager; a page change selects its tab.
 */
public class ScoreInfoTabLayout extends android.widget.LinearLayout {
    public ScoreInfoTabLayout(Context context) {
        this(context, null);
    }

    public ScoreInfoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int currentTab;
    private ViewPager viewPager;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ScoreInfoTabLayout.this.onPageSelected(position);
        }
    };

    public int getCurrentTab() {
        return currentTab;
    }

    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Removes the listener first so an old pager's page changes no longer move these tabs.
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        removeAllViews();
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter no tabs are made; the tabs follow a later change in the adapter's count
        // only when setViewPager is called again.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts from the pager's current page rather than 0.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setGradientIndicatorDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
        updateTabs();
    }

    public void setUnSelectIndicatorDrawable(Drawable drawable) {
        this.unselectedDrawable = drawable;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            getChildAt(i).setSelected(selected);
            // A null drawable clears the tab's background.
            getChildAt(i).setBackground(copy(selected ? selectedDrawable : unselectedDrawable));
        }
    }

    private static Drawable copy(Drawable drawable) {
        if (drawable == null) return null;
        Drawable.ConstantState state = drawable.getConstantState();
        // A new mutated drawable per tab keeps state and bounds apart between tabs; without a
        // constant state the one instance is shared.
        return state == null ? drawable : state.newDrawable().mutate();
    }
}
