/*
 * Shows and hides a filter header and its hint view on a timer, driven by a main-thread Handler.
 * The header shows only when a header view exists and the filter config has a non-empty name; its
 * text comes from a format string with that name. Showing either view starts a 3000 ms message
 * that hides it again, and a new show first removes the pending message, so the timer restarts.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.R;

public class FilterHandlerHelper {

    private BaseScoreListFragment fragment;
    private FilterHeaderView headerView;
    private MatchFilterConfig filterConfig;

    /**
     * Message 1 hides the header, 41 hides the hint and 2 shows the header. Nothing happens once
     * the fragment's activity is gone or finishing.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            if (1 == msg.what) {//3s 后隐藏头部
                showFilterHeader(false);
            } else if (41 == msg.what) {
                showFilterHintView(false);
            } else if (2 == msg.what) {
                showFilterHeader(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each call to show cancels the pending hide and queues a new one, so calling it again within
     * 3 s keeps the header up for another 3 s. Without a usable config name, the header is only
     * hidden.
     */
    public void showFilterHeader(boolean show) {
        // 筛选
        if (headerView != null && filterConfig != null && !TextUtils.isEmpty(filterConfig.getName())) {
            if (show) {
                messageHandler.removeMessages(1);
                headerView.setFilterText(AppUtils.getFormattedString(R.string.bd, filterConfig.getName()));
                if (headerView.getVisibility() != View.VISIBLE) {
                    headerView.setVisibility(View.VISIBLE);
                }
                messageHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                messageHandler.removeMessages(2);
                if (headerView.getVisibility() != View.GONE) {
                    headerView.setVisibility(View.GONE);
                }
            }
        } else if (headerView != null && headerView.getVisibility() != View.GONE) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as showFilterHeader, but for the hint view, timed with message 41; it also sets
     * the header's filter text when showing.
     */
    public void showFilterHintView(boolean show) {
        if (headerView != null && filterConfig != null && !TextUtils.isEmpty(filterConfig.getName())) {
            if (show) {
                messageHandler.removeMessages(41);
                headerView.setFilterText(AppUtils.getFormattedString(R.string.bd, filterConfig.getName()));
                if (headerView.getFilterHintView().getVisibility() != View.VISIBLE) {
                    headerView.getFilterHintView().setVisibility(View.VISIBLE);
                }
                messageHandler.sendEmptyMessageDelayed(41, 3000);
            } else {
                messageHandler.removeMessages(2);
                if (headerView.getFilterHintView().getVisibility() != View.GONE) {
                    headerView.getFilterHintView().setVisibility(View.GONE);
                }
            }
        } else if (headerView != null && headerView.getFilterHintView().getVisibility() != View.GONE) {
            headerView.getFilterHintView().setVisibility(View.GONE);
        }
        if (headerView != null && headerView.getVisibility() == View.GONE) {
            headerView.getFilterHintView().setVisibility(View.VISIBLE);
        }
    }
}
