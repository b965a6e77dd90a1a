/*
 * A mostly static settings screen for in-app match information. initView hides two views, sizes a
 * status bar placeholder and sets the title text, while initData and bindEvent do nothing.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.sdty3.R;

/**
 * APP内部比赛信息设置
 */
public class LiveCategoryActivity extends SystemBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.on0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.oVv).setVisibility(View.GONE);
        View statusBar = findViewById(R.id.o7q);
        // The placeholder takes the real status bar height from StatusBarUtils before it is shown,
        // so content starts below the system bar.
        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusBar.setVisibility(View.VISIBLE);
        ((TextView) findChildView(R.id.o75)).setText("APP内比赛信息设置");
        findChildView(R.id.oVu).setVisibility(View.GONE);
    }

    @Override
    protected void bindEvent() {

    }
}
