/*
 * Shows a paged list of visitor records, with two header values taken from the intent. pageIndex
 * and loadingMore are shared by refresh, load-more and the records observer. Refresh resets to
 * page 1 and replaces the list, and load-more moves to the next page and appends to it. The
 * observer uses both fields to roll back a page that returned no data, to show the empty state,
 * and to tell the refresh layout whether more pages remain.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.VisitorRecord;
import com.meltetor.sports.user.ui.account.activity.vm.InviteRecordVM;
import com.meltetor.sports.user.ui.account.adapter.VisitorRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriMesActivity extends BaseRefreshActivity {
    private TextView visitCountView;
    private TextView awardView;
    private RecyclerView recyclerView;
    private VisitorRecordAdapter adapter;
    private HomePlaceholderView placeholderView;

    private CommonTitleBar titleBar;
    private InviteRecordVM inviteRecordVM;

    /**
     * Starts at 1. It goes up before a load-more request and back down when that request returns
     * no data.
     */
    private int pageIndex = 1;

    private SmartRefreshLayout refreshLayout;

    private boolean hasRecords;

    /**
     * Clearing loadingMore makes the observer empty the adapter before it adds page 1.
     */
    private void loadFirstPage() {
        loadingMore = false;
        inviteRecordVM.loadRecords(pageIndex, false);
    }

    public static void start(Context context, String uid, String visit, String award) {
        Intent intent = new Intent();
        intent.setClass(context, PriMesActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("visit", visit);
        intent.putExtra("award", award);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        loadFirstPage();
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * True while a page is being appended. loadNextPage sets it and loadFirstPage clears it. The
     * first load in initData leaves it at its default false, so page 1 replaces the adapter's
     * contents.
     */
    boolean loadingMore;

    public void loadNextPage() {
        // The page number moves forward before the request. If page 3 comes back with no data, the
        // observer moves it back to 2, so the next load-more asks for page 3 again.
        pageIndex++;
        loadingMore = true;
        inviteRecordVM.loadRecords(pageIndex, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.orr;
    }

    @Override
    protected void initData() {
        String visit = getIntent().getStringExtra("visit");
        String award = getIntent().getStringExtra("award");
        visitCountView.setText(visit);
        // award has to be a numeric string, since parseInt throws otherwise; integer division by
        // 100 turns "250" into "2".
        awardView.setText("" + (Integer.parseInt(award) / 100));
        // The first request goes out before the observer is registered. LiveData hands its current
        // value to an observer once it becomes active, so a result set earlier still arrives.
        inviteRecordVM.loadRecords(pageIndex, true);
        inviteRecordVM.records.observe(this, new Observer<LiveDataResult<VisitorRecord>>() {
            @Override
            public void onChanged(LiveDataResult<VisitorRecord> visitorRecordLiveDataResult) {
                // With no data, the page number is rolled back only during a load-more beyond page
                // 1. Both refresh indicators stop, and the list and placeholder are left as they
                // are.
                if (visitorRecordLiveDataResult.getData() == null) {
                    if (loadingMore && pageIndex > 1) {
                        pageIndex--;
                    }
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadMore();
                    return;
                }
                hidePageLoading();
                getRefreshLayout().finishRefresh();
                List<VisitorRecord.RecordsBean> records = visitorRecordLiveDataResult.getData().getRecords();

                // On page 1 with no records, the empty page is shown and the method returns before
                // the adapter is touched.
                if (pageIndex == 1) {
                    if (records == null || records.size() == 0) {
                        showPageEmpty(AppUtils.getStringById(R.string.pb));
                        return;
                    }
                    getRefreshLayout().setEnableLoadMore(true);
                } else {
                    getRefreshLayout().setEnableLoadMore(true);
                }
                // pages must be numeric. With pages "3", loading page 3 takes the first branch and
                // page 2 takes the else one.
                if (pageIndex >= Integer.parseInt(visitorRecordLiveDataResult.getData().getPages())) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getRefreshLayout().finishLoadMore();
                }
                // A refresh or first load replaces the list; later pages are appended to it.
                if (!loadingMore) {
                    adapter.getData().clear();
                }
                if (records != null) {
                    adapter.addData(records);
                    hasRecords = true;
                }

            }
        });

    }

    @Override
    public void initVM() {
        inviteRecordVM = getViewModel(InviteRecordVM.class);

    }

    @Override
    protected void initView() {
        // refreshLayout is assigned here because getRefreshLayout returns it, and setupRefresh and
        // the load-more setting below both go through that getter.
        placeholderView = (HomePlaceholderView) findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        titleBar = (CommonTitleBar) findViewById(R.id.hF);
        TextView centerTextView = titleBar.getCenterTextView();
        centerTextView.setText(AppUtils.getStringById(R.string.pd));
        int color = Color.parseColor("#555555");
        centerTextView.setTextColor(color);
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));

        visitCountView = findViewById(R.id.q58);
        awardView = findViewById(R.id.q5x);
        recyclerView = findViewById(R.id.q5);
        adapter = new VisitorRecordAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        setupRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getRefreshLayout().setEnableLoadMore(true);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View tarBar, int where, String action) {
                // Title bar positions 1 and 2 both close the screen.
                if (where == 2 || where == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }


}
