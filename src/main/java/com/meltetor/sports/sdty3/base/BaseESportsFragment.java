/*
 * Base fragment with lazy loading on by default and a guarded, fixed setup sequence. initViewData
 * marks the fragment active, then runs intent parsing, view model, view, data, observers,
 * post-data work, listeners and lazy loading in that order, and finally registers a screen-status
 * receiver. Loading indicators are hidden when the view is torn down.
 */
package com.meltetor.sports.sdty3.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.base.BaseRefreshFragment;

public abstract class BaseESportsFragment extends BaseRefreshFragment {

    /**
     * Set in onAttach only when the host is a BaseActivity; otherwise it stays null.
     */
    private BaseActivity attachedActivity;

    protected BaseActivity getBaseActivity() {
        return attachedActivity;
    }

    protected void initAfterData() {
    }

    protected void showNoMatchData() {
        // Shows the empty page with the text "no match data yet".
        showPageEmpty("暂无比赛数据");
    }

    protected abstract void bindListeners();

    @Override
    protected void bindEvent() {
        bindListeners();
    }

    /**
     * 是否启用懒加载模式
     */
    protected boolean isLazyEnabled() {
        return true;
    }

    @Override
    public final boolean enableLazyData() {
        return isLazyEnabled();
    }

    @Override
    public final void initViewData() {
        // An exception skips all remaining steps. It is logged, and rethrown only in non-release
        // builds, so a release build keeps running with a partly set-up page.
        try {
            active = true;
            // 初始化传递过来的Intent数据
            getIntentData();
            // 初始化ViewModel
            initVM();
            // 初始化视图
            initView();
            // 初始化数据
            initData();
            // 观察者订阅数据
            observeEvent();
            // 初始化视图之后
            initAfterData();
            // 绑定事件
            bindEvent();
            // 懒加载初始化数据
            onLazyLoadAfter();
            // 添加屏幕监听器
            addScreenStatusReceiver();
        } catch (Exception ex) {
            Logan.e(ex.toString());
            if (!DebugUtils.isRelease()) {
                throw ex;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.attachedActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Loaders are hidden before the view goes away so they are not left showing.
        hidePageLoading();
        hideDialogLoading();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
}
