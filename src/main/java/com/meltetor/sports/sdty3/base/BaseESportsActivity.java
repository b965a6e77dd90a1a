/*
 * Base activity that adds three things: system-bar colours chosen by night mode, soft-keyboard
 * hiding on touch, pause and destroy, and a fixed setup sequence. doBeforeSetcontentView runs the
 * pre-content hook. initViewData records a start time, then builds views, extra views, data,
 * listeners and observers in that order. onDestroy releases the keyboard helper and hides any
 * loading indicators before the framework teardown.
 */
package com.meltetor.sports.sdty3.base;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.utils.KeyboardUtil;
import com.meltetor.sports.utils.SoftInputUtils;

public abstract class BaseESportsActivity extends SystemBarActivity {
    protected long startTime;
    protected boolean initialized = false;

    protected abstract void bindEventListeners();

    @Override
    protected final void bindEvent() {
        // 绑定事件
        bindEventListeners();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden before normal dispatch, and only for ACTION_DOWN events that
        // SoftInputUtils.shouldHideSoftInput approves.
        if (isTouchHideSoftInput() && ev.getAction() == MotionEvent.ACTION_DOWN && SoftInputUtils.shouldHideSoftInput(ev)) {
            SoftInputUtils.hideSoftInput(this);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void doAfterSetcontentView() {
        super.doAfterSetcontentView();
    }

    @Override
    protected final void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        init();
        // 内容填充之前
        onPreContentInit();
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status-bar text on the dark colour, and day mode uses dark text on
        // white.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.color_181920).navigationBarColor(R.color.color_181920).navigationBarDarkIcon(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Recorded before any view is built, so elapsed times measured from it include setup.
        startTime = System.currentTimeMillis();
        initView();
        initExtraViews();
        initData();
        bindEventListeners();
        observeEvent();
    }

    @Override
    protected void onDestroy() {
        // The keyboard release is guarded so that a failure still lets the loaders be hidden and
        // super.onDestroy run.
        try {
            KeyboardUtil.release(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hidePageLoading();
        hideDialogLoading();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches that no view consumed, which hide the keyboard.
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showPageError(String msg) {
        // Does nothing when the subclass provides no placeholder view.
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(msg);
        }
    }

    @Override
    protected void getIntentData() {

    }

    private void init() {
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return true;
    }

    /**
     * 内容填充之前需要做的事情
     */
    protected void onPreContentInit() {

    }

    protected BaseESportsActivity getSelfActivity() {
        return this;
    }

    /**
     * 初始化视图
     */
    protected void initExtraViews() {

    }

    /**
     * Redeclared abstract so that every subclass must supply its observers.
     */
    @Override
    protected abstract void observeEvent();
}
