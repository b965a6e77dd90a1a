/*
 * A portrait-only screen with a static launcher that shows a fixed header and five preset text
 * labels. On setup it pushes a top group down by the header and status bar height, binds a back
 * control that finishes the screen, and fills the labels from StringChartEncrypt constants. Only
 * doBeforeSetcontentView and initView do work; the other base-class hooks are left empty.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtil;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.sdty1.R;

public class LiveRManLiActivity extends SystemBarActivity {
    // 设置屏幕为竖直方向
    @Override
    protected void doBeforeSetcontentView() {
        // The super call comes first so the base class's own pre-layout work still runs before the
        // orientation is locked.
        super.doBeforeSetcontentView();
        // If locking the orientation throws, the error is only printed and the screen still opens.
        try {
            // 设置竖屏方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 返回上一界面
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Starts this screen from either a Fragment or an Activity owner. A null owner, or any other
     * LifecycleOwner type, starts nothing. For a Fragment, the Intent is built on
     * fragment.getActivity() and started through the fragment.
     */
    public static void launch(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) return;

        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            fragment.startActivity(new Intent(fragment.getActivity(), LiveRManLiActivity.class));
        } else if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            activity.startActivity(new Intent(activity, LiveRManLiActivity.class));
        }
    }

     @Override
    protected void bindEvent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.owy;
    }

    @Override
    protected void initView() {

        // 设置 标题栏 上边距
        try {
            // The top margin is 44dp in pixels plus the status bar height. For example, at density
            // 3 with a 72px status bar this gives 132 + 72 = 204px.
            int actionBarHeight = ScreenUtils.dpToPixels(this.getContext(), 44.0F);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

            View llTopGroup = findView(R.id.eY);
            // The cast needs the view's parent to be a FrameLayout. Any other params type throws
            // here, the catch prints it, and the view keeps its laid-out margin.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llTopGroup.getLayoutParams();
            lp.topMargin = (actionBarHeight + statusBarHeight);
            llTopGroup.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 标题栏 返回事件
        findViewById(R.id.eU7).setOnClickListener((view1) -> onBackClick(view1));

        // 标题栏 标题
        ((TextView) findView(R.id.eUu)).setText(StringChartEncrypt.chartString141);

        ((TextView) findView(R.id.eY0)).setText(StringChartEncrypt.chartString144);

        ((TextView) findView(R.id.eYi)).setText(StringChartEncrypt.chartString145);

        ((TextView) findView(R.id.eY5)).setText(StringChartEncrypt.chartString146);

        ((TextView) findView(R.id.eUy)).setText(StringChartEncrypt.chartString147);
    }

    @Override
    protected void initData() {

    }

    /**
     * Back taps are handled by the lambda set in initView, not by this hook.
     */
    @Override
    protected void processClick(View v) {

    }
}
