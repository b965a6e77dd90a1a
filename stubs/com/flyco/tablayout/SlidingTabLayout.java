// Stand-in for the forked FlycoTabLayout SlidingTabLayout: a scrollable row of title tabs tied to a ViewPager, with an indicator and message dots.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private int currentTab;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private int indicatorColor = 0xFFFFFFFF;
    private Drawable indicatorDrawable;
    private float tabWidth;
    private int textBold;
    private boolean snapOnTabClick;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    private OnScrollListener scrollListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The library's own colour attributes (declared in the app's attrs_libs.xml); the setters below still win.
        TypedArray a = context.obtainStyledAttributes(attrs, com.meltetor.sports1.R.styleable.SlidingTabLayout);
        textSelectColor = a.getColor(com.meltetor.sports1.R.styleable.SlidingTabLayout_tl_textSelectColor, textSelectColor);
        textUnselectColor = a.getColor(com.meltetor.sports1.R.styleable.SlidingTabLayout_tl_textUnselectColor, textUnselectColor);
        indicatorColor = a.getColor(com.meltetor.sports1.R.styleable.SlidingTabLayout_tl_indicator_color, indicatorColor);
        a.recycle();
    }

    /** Ties the tabs to the pager, one tab per title. */
    public void setViewPager(ViewPager pager, String[] tabTitles) {
        setViewPager(pager, tabTitles == null ? null : Arrays.asList(tabTitles));
    }

    /** Ties the tabs to the pager, one tab per title. */
    public void setViewPager(ViewPager pager, List<String> tabTitles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        titles.clear();
        if (tabTitles != null) {
            titles.addAll(tabTitles);
        } else if (pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                CharSequence t = pager.getAdapter().getPageTitle(i);
                titles.add(t == null ? "" : t.toString());
            }
        }
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        currentTab = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Replaces the titles (same count of tabs or new tabs). */
    public void setTitles(String[] tabTitles) {
        setTitles(Arrays.asList(tabTitles));
    }

    public void setTitles(List<String> tabTitles) {
        titles.clear();
        titles.addAll(tabTitles);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            int pad = dp(10);
            title.setPadding(pad, 0, pad, 0);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            ImageView dot = new ImageView(getContext());
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END));
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams lp = tabWidth > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidth), LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (currentTab == position) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position, !snapOnTabClick);
        } else {
            select(position);
        }
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void select(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            boolean selected = i == currentTab;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTypeface(null, textBold == 2 || (textBold == 1 && selected) ? Typeface.BOLD : Typeface.NORMAL);
            title.setSelected(selected);
        }
    }

    /** The title view of the tab. */
    public TextView getTitleView(int position) {
        FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(position);
        return (TextView) tab.getChildAt(0);
    }

    private ImageView dot(int position) {
        FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(position);
        return tab == null ? null : (ImageView) tab.getChildAt(1);
    }

    /** Shows the message dot on the tab. */
    public void showDot(int position) {
        ImageView dot = dot(position);
        if (dot != null) {
            dot.setImageDrawable(null);
            dot.setBackgroundColor(0xFFFF3B30);
            dot.setVisibility(VISIBLE);
        }
    }

    /** Hides the message dot of the tab. */
    public void hideMsg(int position) {
        ImageView dot = dot(position);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    /** Shows or hides an icon (drawable resource) as the tab's badge. */
    public void setBadgeIcon(int position, boolean show, int drawableRes) {
        ImageView dot = dot(position);
        if (dot != null) {
            dot.setBackground(null);
            dot.setImageResource(drawableRes);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dot.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            dot.setLayoutParams(lp);
            dot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Moves the tab's message dot or badge by these dp from the top right corner. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        ImageView dot = dot(position);
        if (dot != null) {
            dot.setTranslationX(-dp(leftPadding));
            dot.setTranslationY(-dp(bottomPadding));
        }
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnSelectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    /** 0 none, 1 the selected tab, 2 all tabs. */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    /** Tab width in dp (0: as wide as the title). */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** A drawable resource drawn as the indicator under the selected tab. */
    public void setGradientIndicatorDrawable(int drawableRes) {
        indicatorDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setTabLayoutGravity(int gravity) {
        tabsContainer.setGravity(gravity);
        if (gravity != Gravity.NO_GRAVITY) {
            LayoutParams lp = (LayoutParams) tabsContainer.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.gravity = gravity;
            tabsContainer.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int width = dp(16);
        int height = dp(3);
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int bottom = getHeight() - dp(2);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(left, bottom - height, left + width, bottom);
            indicatorDrawable.draw(canvas);
        } else if (indicatorColor != 0) {
            indicatorPaint.setColor(indicatorColor);
            canvas.drawRect(left, bottom - height, left + width, bottom, indicatorPaint);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l);
            if (!canScrollHorizontally(-1)) {
                scrollListener.onScrollToStart(this, -1);
            } else if (!canScrollHorizontally(1)) {
                scrollListener.onScrollToEnd(this, 1);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told about the tab row scrolling: onScrollChanged() any scroll, onScrollToStart() reaching the start, onScrollToEnd() reaching the end. */
    public interface OnScrollListener {
        void onScrollChanged(View view, int scrollX);

        void onScrollToStart(View view, int direction);

        void onScrollToEnd(View view, int direction);
    }
}
