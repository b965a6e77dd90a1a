/*
 * Shows a list of items as ViewPager pages built by holders, turns them on a main-thread timer and
 * keeps a row of indicator dots in step with the current page. setPages copies the data, installs
 * an adapter that makes and binds a new holder for each page, and rebuilds one dot per item. The
 * page-change listener restyles the dots whenever the page changes. start posts the turn task,
 * which moves to the next page and reposts itself until pause clears running. Touches and
 * detaching from the window also pause it.
 */
package com.meltetor.sports.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.common.widget.banner.holder.MZHolderCreator;
import com.meltetor.sports.common.widget.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner carousel: pages made by holders from a creator, turned every delayedTime ms when it may loop,
 * with a row of indicator dots (normal and selected drawables) placed left, centre or right.
 */
public class MZBannerView extends RelativeLayout {
    public MZBannerView(Context context) {
        this(context, null);
    }

    /**
     * Field initializers such as handler and indicators run before this body, so the listener set
     * here can already use them.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // With clipping off on the pager and on this layout, the side padding from setPagePadding
        // leaves the neighbouring pages visible at the edges.
        viewPager.setClipToPadding(false);
        setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorContainer, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (running && data.size() > 1) {
                // The next index wraps back to the first page: with 3 pages, page 2 goes to (2 +
                // 1) % 3 = 0. The task reposts itself with the current delayedTime, so a changed
                // delay applies from the next turn.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };
    private List<Object> data = new ArrayList<>();
    /**
     * start schedules turning only while this is true, and it also controls whether a touch pauses
     * and resumes turning.
     */
    private boolean canLoop = true;
    private int delayedTime = 3000;
    private boolean indicatorVisible = true;
    private boolean running;
    /**
     * A value of 0 is skipped when dots are styled, so the dots stay blank until setIndicatorRes
     * gives both drawables.
     */
    private int indicatorNormalRes;
    private int indicatorSelectedRes;

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorRes(int normalRes, int selectedRes) {
        this.indicatorNormalRes = normalRes;
        this.indicatorSelectedRes = selectedRes;
        updateIndicators();
    }

    public void setIndicatorAlign(IndicatorAlign align, int margin) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        // Clearing all three rules and both margins first keeps a new alignment from combining
        // with an earlier one. The margin applies only to LEFT and RIGHT.
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.leftMargin = 0;
        params.rightMargin = 0;
        if (align == IndicatorAlign.LEFT) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.leftMargin = margin;
        } else if (align == IndicatorAlign.RIGHT) {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.rightMargin = margin;
        } else {
            params.addRule(CENTER_HORIZONTAL);
        }
        indicatorContainer.setLayoutParams(params);
    }
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorContainer.setPadding(left, top, right, bottom);
    }
    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        indicatorContainer.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }
    public void setPagePadding(int left, int right) {
        viewPager.setPadding(left, 0, right, 0);
    }

    public void setViewPagerTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPages(List data, MZHolderCreator creator) {
        // The adapter and dots follow the list as copied here, and a null list gives no pages and
        // no dots. Changed data shows only after setPages is called again.
        this.data = data == null ? new ArrayList<>() : new ArrayList<Object>(data);
        final List<Object> pages = this.data;
        viewPager.setAdapter(new ViewListPagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            protected View createPage(ViewGroup container, int position) {
                // The creator is asked for a holder each time a page instance is made, so each
                // page gets its own holder.
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext(), position);
                holder.onBind(container.getContext(), position, pages.get(position), view);
                return view;
            }
        });
        buildIndicators();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // Each dot gets half of a 4dp gap on both sides, which leaves 4dp between neighbouring
        // dots.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap / 2, 0, gap / 2, 0);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == current ? indicatorSelectedRes : indicatorNormalRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    public void start() {
        // Pausing first removes any pending turn, so repeated calls to start never queue more than
        // one task.
        pause();
        // With one page or none there is nothing to turn, so running stays false.
        if (canLoop && data.size() > 1) {
            running = true;
            handler.postDelayed(turnTask, delayedTime);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down stops turning, and lifting or cancelling restarts the full delay, so the
        // page does not move under the finger. The event is always passed on to the pager.
        if (canLoop) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pause();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task stops the handler from turning pages of a view that is no
        // longer in a window.
        pause();
        super.onDetachedFromWindow();
    }
}
