/*
 * Reloads the fragment's data every five minutes after its view data is set up, by posting a
 * delayed task that calls initData and then posts itself again.
 */
package com.meltetor.sports.common.base;

public abstract class BaseRefreshIntervalFragment extends BaseRefreshFragment {

    int refreshIntervalMillis = 300000; //5分钟
    LifecycleHandler handler;

    private void scheduleRefresh() {
        if (handler == null) {
            handler = new LifecycleHandler(this);
        }
        handler.postDelayed(this::refreshPeriodically, refreshIntervalMillis);
    }

    private void refreshPeriodically() {
        initData();
        scheduleRefresh();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        scheduleRefresh();
    }
}
