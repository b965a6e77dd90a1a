/*
 * Pools views inflated from one layout resource. get first lets fillPool append at most one newly
 * inflated view, then takes the head of the cached list. recycle puts a view back only if it is
 * non-null, not already cached and the list holds fewer than maxSize views, and it records the
 * release time. Inflations are counted up to maxSize; after that, a new view is inflated only when
 * nothing has been recycled within expireMillis.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class AnimatorViewPool implements ViewPool {

    private final int initialSize = 8;

    private final int timeoutMillis = 4 * 1000;

    private final int maxRetries = 2;

    //cache 的最大容量
    private int maxSize = 8;

    //缓存列表
    private LinkedList<View> cachedViews = new LinkedList<>();
    /**
     * Time in milliseconds since the last recycle after which fillPool may inflate beyond the
     * counted limit.
     */
    private long expireMillis = 4 * 1000L;

    private int retryCount = 0;
    private long lastReleaseTime = 0;
    /**
     * Counts only the views inflated while under maxSize; nothing here decrements it.
     */
    private int inflatedCount;
    private LayoutInflater inflater;
    private int layoutRes = 0;

    public AnimatorViewPool(LayoutInflater inflater, int res) {
        this.inflater = inflater;
        this.layoutRes = res;
    }

    /**
     * 判断是否可以回收
     */
    private boolean canRecycle(View view) {
        //当view不为空,view栈还有空间,view没在栈里时才允许回收.
        return view != null && cachedViews.size() < this.getMaxSize() && !cachedViews.contains(view);
    }

    /**
     * 计算已inflate的view个数
     */
    private void adjustInflatedCount(boolean add) {
        inflatedCount += add ? 1 : -1;
    }

    /**
     * inflate View
     */
    private View inflateView() {
        View inflate = null;
        try {
            // Inflated without a parent. If inflation throws, null is returned and then appended
            // to the cache, and get deals with it through its retries.
            inflate = inflater.inflate(layoutRes, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    /**
     * 填充缓存池
     */
    private void fillPool() {
        // Example: with 8 views already counted, an empty cache and the last recycle 2 s ago,
        // neither branch runs and the cache stays empty.
        if (this.inflatedCount < this.getMaxSize()) {
            cachedViews.add(this.inflateView());
            this.adjustInflatedCount(true);
        } else if (System.currentTimeMillis() - this.lastReleaseTime > this.getExpireMillis() && this.getCachedSize() < this.getMaxSize()) {
            //当inflate的数量超过getMaxSize并且已经经过了getExpireMillis没有recycle时,也inflate.但是不统计到inflatedCount.
            cachedViews.add(this.inflateView());
        }
    }

    /**
     * 重置view
     */
    private void resetView(View reusableView) {

    }

    /**
     * 释放一个view.判断是否可以被回收,再决定是加入缓存池还是交给GC.并且在成功加入缓存池后给view重置.
     */
    @Override
    public void recycle(View reusableView) {
        if (this.canRecycle(reusableView)) {
            this.resetView(reusableView);
            cachedViews.add(reusableView);
            this.lastReleaseTime = System.currentTimeMillis();
        } else {
            new WeakReference<>(reusableView);
        }

    }

    /**
     * @return 目前已缓存的view数
     */
    public int getCachedSize() {
        return cachedViews.size();
    }

    /**
     * 获取一个view. 先按需向缓存池补充一个新inflate的view, 再从池头取出.
     * 取到空view时重新获取, 最多重试2次.
     */
    @Override
    public View get() {
        // Runs before polling, so an empty cache can be refilled by one view.
        this.fillPool();

        View view = this.cachedViews.poll();
        // After two retries the polled value is returned as is, which may be null. In the example
        // above, get recurses twice and then returns null. retryCount is reset before every
        // return, so separate calls start from zero.
        if (this.retryCount >= 2) {
            this.retryCount = 0;
            return view;
        } else {
            if (view == null) {
                ++this.retryCount;
                return this.get();
            }
            this.retryCount = 0;
            return view;
        }
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public long getExpireMillis() {
        return this.expireMillis;
    }

}
