// Stand-in for SmartRefreshLayout 1.x: holds one content view; pull down refreshes, pull up or reaching the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, PULLING = 1, RELEASE = 2, WORKING = 3, DONE = 4;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    /** The view that scrolls: the content, or the one RecyclerView it wraps (the library looks inside the content too). */
    private View scrollable;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean overScrollBounce = true;
    private boolean overScrollDrag = false;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private int offset;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            }
        }
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            setContent(child);
        }
    }

    private void setContent(View child) {
        content = child;
        View inner = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1 ? ((ViewGroup) child).getChildAt(0) : null;
        scrollable = inner instanceof RecyclerView ? inner : child;
        if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).addOnScrollListener(endWatcher);
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.setVisibility(offset > 0 ? VISIBLE : INVISIBLE); // as the library's, out of sight until a pull
                child.layout(0, offset - h, width, offset);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height + offset, width, height + offset + h);
            } else {
                child.layout(0, offset, width, offset + (child == content ? height : h));
            }
        }
    }

    // Children get margin layout params, as the library's own LayoutParams extends MarginLayoutParams.
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : (int) (50 * getResources().getDisplayMetrics().density);
    }

    // ---- touch ----

    private boolean canPullDown() {
        View bar = headerAbove();
        return enableRefresh && !refreshing && !loading && !contentScrolls(-1) && (bar == null || bar.getTop() >= 0);
    }

    /** As the library's ScrollBoundaryUtil: whether the content, or the view in it under the finger, can still scroll that way. */
    private boolean contentScrolls(int direction) {
        return content != null && canScroll(content, downX - content.getLeft(), downY - content.getTop(), direction);
    }

    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
        for (int i = group == null ? -1 : group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                return canScroll(child, cx, cy, direction);
            }
        }
        return false;
    }

    /**
     * The AppBarLayout of the CoordinatorLayout this layout wraps, or null: the library watches that header's offset and
     * leaves a pull down to it while it is scrolled (partly) away, so a drag brings the header back before any refresh, and
     * a pull up until it is wholly collapsed, so a drag folds the header away before any load-more.
     */
    private com.google.android.material.appbar.AppBarLayout headerAbove() {
        ViewGroup parent = content instanceof androidx.coordinatorlayout.widget.CoordinatorLayout ? (ViewGroup) content : null;
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof com.google.android.material.appbar.AppBarLayout) {
                return (com.google.android.material.appbar.AppBarLayout) parent.getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPullUp() {
        com.google.android.material.appbar.AppBarLayout bar = headerAbove();
        return enableLoadMore && !refreshing && !loading && !noMoreData && !contentScrolls(1)
                && (bar == null || bar.getTop() + bar.getTotalScrollRange() <= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) ((ev.getY() - downY) / 2);
                if (dy > 0 && canPullDown()) {
                    moveTo(dy);
                    stateHeader(dy >= headerHeight() ? RELEASE : PULLING);
                } else if (dy < 0 && canPullUp()) {
                    moveTo(dy);
                    stateFooter(-dy >= footerHeight() ? RELEASE : PULLING);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight() && canPullDown()) {
                    startRefresh();
                } else if (-offset >= footerHeight() && canPullUp()) {
                    startLoadMore();
                } else if (!refreshing && !loading) {
                    moveTo(0);
                    stateHeader(IDLE);
                    stateFooter(IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void stateHeader(int state) {
        if (header != null) {
            header.onStateChanged(state);
        }
    }

    private void stateFooter(int state) {
        if (footer != null) {
            footer.onStateChanged(state);
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        moveTo(headerHeight());
        stateHeader(WORKING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            postDelayed(this::finishRefresh, 3000); // as the library's finishRefresh(3000) when no one listens
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || loading || refreshing || noMoreData) {
            return;
        }
        if (!loadMoreWhenContentNotFull && scrollable != null && !scrollable.canScrollVertically(-1)) {
            return;
        }
        loading = true;
        moveTo(-footerHeight());
        stateFooter(WORKING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- RefreshLayout ----

    /** Ends the refresh; as the library's finishRefresh(), a refresh that ends clears the nothing-more mark. */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            stateHeader(DONE);
            moveTo(0);
            stateHeader(IDLE);
            resetNoMoreData();
        }
        return this;
    }

    /** Ends the load-more. */
    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            stateFooter(DONE);
            moveTo(0);
            stateFooter(IDLE);
        }
        return this;
    }

    /** Ends the load-more and marks that nothing more is to come. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        if (footer != null) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    /** Clears the nothing-more mark. */
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        return this;
    }

    /** Scrolls the header in and starts a refresh. */
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Allows pull-down refresh or not. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Allows load-more or not. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Allows load-more while the content does not fill the layout. */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Over-scroll bounce on or off. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        overScrollBounce = enabled;
        return this;
    }

    /** Over-scroll drag on or off. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }
}
