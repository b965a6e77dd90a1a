/*
 * Callbacks from PagerLayoutManager: first page ready, a page detached, and a page settled as
 * current.
 */
package com.meltetor.sports.micro_video.widget;

import android.view.View;

/**
 * Page events of {@link PagerLayoutManager}.
 */
public interface OnViewPagerListener {

    void onPageInit(View itemView);

    void onPageRelease(boolean isNext, int position, View itemView);

    void onPageSelected(int position, boolean isBottom, View itemView);
}
