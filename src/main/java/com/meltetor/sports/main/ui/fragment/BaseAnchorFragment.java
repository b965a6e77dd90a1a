/*
 * Abstract base for anchor-list screens. It binds a placeholder, a pull-to-refresh layout and two
 * two-column grid lists, and it opens live rooms, match pages and news pages. Each live-room
 * launch records the time and uses request code 10003, and onActivityResult compares that time
 * with the current time to set needRefresh for subclasses to read. bindEvent listens on an
 * event-bus key built from this instance's hashCode, so a sender must build the same key to scroll
 * the list to the top and start a refresh.
 */
package com.meltetor.sports.main.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnchorFragment extends BaseRefreshFragment {

    protected Handler lifecycleHandler = new LifecycleHandler(this);

    protected HomePlaceholderView placeholderView;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Set to true in onActivityResult when a live room stayed open for more than three minutes;
     * this class only ever sets it to true.
     */
    protected boolean needRefresh;
    /**
     * Wall-clock milliseconds of the latest launchLive call, used by onActivityResult to measure
     * how long the live room was open.
     */
    protected long lastLaunchTime;
    protected boolean firstLoad = true;

    protected RecyclerView gridRecyclerView;

    protected HomePlaceholderView secondPlaceholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.ox0;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        recyclerView = findView(R.id.x0);
        gridRecyclerView = findView(R.id.l59);
        secondPlaceholderView = findView(R.id.l5t);
        refreshLayout = findView(R.id.hS);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        // Only pull-down refresh is offered; the footer is set but load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Each list gets its own GridLayoutManager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
        gridRecyclerView.setLayoutManager(layoutManager2);

        setupRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends a GET to the live-info path with matchId as the only parameter. Both callbacks are
     * empty, so the response is not used.
     */
    protected void requestLiveInfo(String matchId) {
        BaseHttpApi httpApi = new LiveHttpApi();
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        httpApi.getRequest(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.LIVE_INFO_PATH, params, String.class, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * REORDER_TO_FRONT brings an already running live activity forward instead of stacking a new
     * one. Request code 10003 is the value onActivityResult checks, and the timestamp is taken
     * after the launch call.
     */
    protected void launchLive(AnchorInfo anchorInfo) {
        LiveParams params = new LiveParams();
        params.setAnchorId(anchorInfo.getAnchorId());
        params.setMatchType(anchorInfo.getLiveType());
        params.setIsGreenLive(anchorInfo.getIsGreenLive());
        params.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        params.setRequestCode(10003);
        LiveLauncher.launch(BaseAnchorFragment.this, params);
        lastLaunchTime = System.currentTimeMillis();
    }

    /**
     * Same launch built from raw values. Both overloads have to keep request code 10003 and set
     * lastLaunchTime, or the refresh check in onActivityResult stops working.
     */
    protected void launchLive(String anchorId, String matchType, int greenLive) {
        LiveParams params = new LiveParams();
        params.setAnchorId(anchorId);
        params.setMatchType(matchType);
        params.setIsGreenLive(greenLive);
        params.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        params.setRequestCode(10003);
        LiveLauncher.launch(BaseAnchorFragment.this, params);
        lastLaunchTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 * 60 * 1000L is 180000 ms. Returning 200000 ms after a launch sets needRefresh, while
        // returning after 120000 ms leaves it as it was. Results with any other request code are
        // ignored here.
        if (requestCode == 10003) {
            // Returning from a live room after more than three minutes marks the list for refresh
            if (System.currentTimeMillis() - lastLaunchTime > 3 * 60 * 1000L) {
                needRefresh = true;
            }
        }
    }

    /**
     * Routes through ARouter to the given path with the news id and fixed extras.
     * navigation(activity, 0) starts it for a result with request code 0, which onActivityResult
     * here does not handle.
     */
    protected void openNewsDetail(String path, String newsId) {
        ARouter.getInstance().build(path)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(getActivity(), 0);
}
    /**
     * Both ids must be decimal integer strings. Integer.valueOf throws NumberFormatException on
     * null or non-numeric text, and the catch swallows it, so then the match page is not opened
     * and live info is not requested.
     */
    protected void enterMatch(String matchId, String matchType) {
        try {
            RouterIntent.startMatchActivity(getContext(), Integer.valueOf(matchId),Integer.valueOf(matchType));
            requestLiveInfo(matchId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // The hashCode suffix gives each fragment instance its own channel, so a tab-reselect post
        // reaches only the instance whose key it built. The Boolean payload is ignored.
        String key = "KEY_MAIN_ANCHOR_TAB_SELECTED____" + this.hashCode();
        LiveEventBus.get(key, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (recyclerView != null) {
                    // The scroll is guarded on its own so that a failure there does not stop the
                    // refresh below.
                    try {
                        recyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (refreshLayout != null) {
                    // autoRefresh starts the refresh programmatically, as if the user had pulled
                    // down.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }
}
