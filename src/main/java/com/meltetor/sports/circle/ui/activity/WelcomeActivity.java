/*
 * Shows a list of circles for the user to pick one, and returns the chosen circle to the activity
 * that started it. initVM gets the CircleSelectVM, initView builds the list and its adapter,
 * bindEvent observes circleList, and initData shows the loading page and asks for the list. A
 * successful response may be filtered, then shown as the empty page or handed to the adapter. A
 * failed response shows the error page. Retry and refresh request the same list again. Tapping a
 * circle ends the activity with RESULT_OK and the circle's id, name and icon as extras.
 */
package com.meltetor.sports.circle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.circle.model.presenter.CircleSelectVM;
import com.meltetor.sports.circle.ui.adapter.CircleSelectAdapter;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.sdty1.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WelcomeActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    private List<CircleHotItemBean> hotCircles = new ArrayList<>();
    private CircleSelectAdapter adapter;
    private CircleSelectVM viewModel;

    /**
     * Uses startActivityForResult, so the caller's onActivityResult gets the request code and the
     * circleId, circleName and circleLogo extras. Closing from the title bar sets no result, so
     * the caller then gets the default RESULT_CANCELED.
     */
    public static void start(Activity activity,int code){
        Intent intent = new Intent(activity,WelcomeActivity.class);
        activity.startActivityForResult(intent,code);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.oss;
    }

    /**
     * viewModel must already be set by initVM, or this call throws NullPointerException.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.getCircleSelectList();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CircleSelectVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        placeholderView = findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        RecyclerView rcvSelect = findViewById(R.id.z2f);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);
        setupRetryListener();
        placeholderView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        // The adapter starts on the empty hotCircles list. Later, setNewData gives it the list
        // from the response instead.
        adapter = new CircleSelectAdapter(this.hotCircles);
        rcvSelect.setAdapter(adapter);
    }

    private void setupRetryListener() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(this::onTitleBarAction);
        adapter.setOnItemClickListener(this::onCircleSelected);
        viewModel.circleList.observe(this,new LiveDataObserver<List<CircleHotItemBean>>(){
            @Override
            public void onSuccess(List<CircleHotItemBean> data) {
                // Every response path first calls finishRefresh, so the refresh indicator stops
                // before the page state changes.
                refreshLayout.finishRefresh();
                if (data == null || data.isEmpty()) {
                    showPageEmpty(WelcomeActivity.this.getString(R.string.gy));
                    return;
                }
                hidePageLoading();
                // Removal goes through the iterator so the list can change while it is walked. Any
                // exception, such as from a list that does not support removal, is printed, and
                // the items still left are shown.
                if (!IndexCommunityConfig.isCommunityFlag2()) {
                    // Remove circles whose name contains the encrypted keyword
                    try{
                    Iterator<CircleHotItemBean> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        CircleHotItemBean item = iterator.next();
                        // Null items and items with an empty name are kept. Only items whose name
                        // contains the keyword are removed.
                        if (item == null || TextUtils.isEmpty(item.circleName)
                                || !item.circleName.contains(StringChartEncrypt.getChartString112())) {
                            continue;
                        }
                        iterator.remove();
                    }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // If the filter removes every item, the empty page is shown as for an empty response.
                if (data.isEmpty()) {
                    showPageEmpty(WelcomeActivity.this.getString(R.string.gy));
                    return;
                }
                adapter.setNewData(data);
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishRefresh();
                showPageError(message);
            }
        });
    }

    private void onTitleBarAction(View view,int id,String actionName) {
        // Only action id 2 is handled, and it closes the screen. Other ids do nothing.
        switch(id){
            case 2:
                finish();
                break;
        }
    }

    private void onCircleSelected(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Position i indexes the adapter's current data, which is the filtered list, so the extras
        // match the row that was tapped.
        CircleHotItemBean bean = adapter.getData().get(i);
        Intent intent = new Intent();
        intent.putExtra("circleId",bean.id);
        intent.putExtra("circleName",bean.circleName);
        intent.putExtra("circleLogo",bean.icon);
        this.setResult(RESULT_OK,intent);
        finish();
    }

    private void onRetry(View view) {
        // Unlike onRefresh, a retry shows the full loading page again before it asks for the list.
        showPageLoading();
        viewModel.getCircleSelectList();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onRefresh() {
        viewModel.getCircleSelectList();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
