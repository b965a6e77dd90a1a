/*
 * Drives a single-item screen. initView looks up the title bar, refresh layout, placeholder and
 * containers, inflates an optional header, and wires the placeholder's error retry to reloadData.
 * initData and reloadData both show the loading state and ask the view model to load. bindEvent
 * observes the view model's live data and hands each result to onLoadSuccess or onLoadFailed,
 * which subclasses implement. placeholderView is assigned only in initView, so initData and
 * reloadData depend on initView having run first.
 */
package com.meltetor.sports.common.base.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.DataResultExt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.CommonTitleBar;

/**
 * Base screen that loads one Bean through getTemplateVM() and shows a loading, error or content
 * state. Subclasses supply the view model, the header layout and the success/failure handlers.
 */
public abstract class ItemTemplateActivity<Bean extends TemplateBean> extends TitleBarActivity {

    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout contentContainer;
    protected CommonTitleBar titleBar;
    protected LinearLayout headerContainer;

    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
    /*
     * 重新加载数据
     */
    protected void reloadData() {
        // Same steps as initData; reached from the placeholder's error-retry button.
        placeholderView.showLoading();
        if (getTemplateVM() != null) {
            getTemplateVM().loadData();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        if (getTemplateVM() != null) {
            // The activity is passed as owner. Errors arrive as the code and message the view
            // model posted, and successes as the DataResultExt that wraps the bean.
            getTemplateVM().getLiveData().observe(this, new LiveDataObserver<DataResultExt<Bean>>() {
                @Override
                public void onError(int code, String message) {
                    onLoadFailed(code, message);
                }

                @Override
                public void onSuccess(DataResultExt<Bean> resultExt) {
                    onLoadSuccess(resultExt);
                }
            });
        }

    }

    public abstract void onLoadSuccess(DataResultExt<Bean> data);

    public abstract void onLoadFailed(int code, String message);

    //头部布局
    public abstract int getHeaderLayoutId();

    public abstract ItemTemplateVM getTemplateVM();


    @Override
    public int getLayoutId() {
        return R.layout.activity_item_template;
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        if (getTemplateVM() != null) {
            getTemplateVM().loadData();
        }
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        // initTitleBar reads the bar from getCommonTitleBar(), which the subclass supplies, not
        // from the titleBar field set just above.
        initTitleBar();
        contentContainer = findViewById(R.id.content_container);
        refreshLayout = findViewById(R.id.refresh_layout);
        placeholderView = findViewById(R.id.placeholder_view);
        setupRefresh();

        // The placeholder's error page retries through reloadData, which shows loading again
        // before starting a new request.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        // Auto load-more is switched on and pull-to-refresh is switched off for this single-item
        // screen.
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);

        //适配头部
        headerContainer = findViewById(R.id.header_container);
        // The header is optional. A layout without header_container, or a getHeaderLayoutId() of
        // 0, skips it. An inflation failure is printed, so the screen still opens without a
        // header.
        if (headerContainer != null) {
            if (getHeaderLayoutId() != 0) {
                try {
                    LayoutInflater.from(this).inflate(getHeaderLayoutId(), headerContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
