package com.meltetor.sports.sdty1.ui.detail;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.sdty1.R;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A comment (or post reply) with the replies under it, one row each.
 */
public abstract class ReplyListActivity extends SystemBarActivity implements Scope {
    public static final int PAGE_SIZE = 50;

    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected TextView titleView;
    protected LinearLayout rows;

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_activity_replies;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.sdty1_title);
        rows = findViewById(R.id.sdty1_rows);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.sdty1_placeholder);
    }

    protected void addRow(String name, String content) {
        TextView row = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.parseColor("#333333"));
        row.setText((name == null ? "" : name + "：") + (content == null ? "" : content));
        rows.addView(row);
    }

    @Override
    public void onScopeStart(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onScopeEnd() {
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
