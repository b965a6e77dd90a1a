/*
 * Lists remittance records page by page with pull-to-refresh and load-more, below two amount
 * labels filled from the extras passed by start(). pageIndex is shared by every request: onRefresh
 * resets it to 1, loadNextPage raises it before loading, and a failed or empty load-more reply
 * lowers it again. A refresh reply that has records clears the list and fetches invite info to
 * update the already amount, which is also posted on the event bus.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.InviteBean;
import com.meltetor.sports.user.data.RemittanceRecord;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.adapter.WdRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class RemittanceRecordActivity extends BaseRefreshActivity {
    private SmartRefreshLayout refreshLayout;
    private HomePlaceholderView placeholderView;
    private CommonTitleBar titleBar;
    private TextView totalText, alreadyText; // 总共、已经
    private WdRecordAdapter recordAdapter;
    private RecyclerView recordList;
    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Pages count from 1 and are fetched 10 records at a time.
     */
    private int pageIndex = 1, pageSize = 10;
    private boolean hasLoadedRecords;
    boolean loadingMore;

    /**
     * Both amounts are shown divided by 100 with integer division, so 12345 shows as 123; the
     * screen is started for a result with request code 1100.
     */
    public static void start(Activity activity, int totalComission, int alreadyMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, RemittanceRecordActivity.class);
        intent.putExtra("totalCommiss", totalComission);
        intent.putExtra("alreadyMoney", alreadyMoney);
        activity.startActivityForResult(intent, 1100);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reset before the request so the refreshed list starts from the first page.
        pageIndex = 1;
        refreshRecords();
    }

    private void refreshRecords() {
        loadingMore = false;
        loadRecords(false);
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * loadMore decides whether pageIndex is rolled back on a failed or empty reply, and whether
     * the list is kept (true) or cleared with the invite info reloaded (false).
     */
    public void loadRecords(boolean loadMore) {
        userApi.getRemittanceRecords(pageSize, pageIndex, new LifecycleCallback<RemittanceRecord>(RemittanceRecordActivity.this) {
            @Override
            public void onSuccess(RemittanceRecord data) {

                if (null == data) {
                    if (loadMore) {
                        // Undoes the increment from loadNextPage so the next load-more asks for
                        // the same page again.
                        pageIndex--;
                    }
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadMore();
                    return;
                }
                hidePageLoading();
                getRefreshLayout().finishRefresh();
                List<RemittanceRecord.RecordsBean> records = data.getRecords();

                if (pageIndex == 1) {
                    // An empty first page shows the empty placeholder and returns before the
                    // load-more footer is finished.
                    if (null == records || records.size() == 0) {
                        showPageEmpty("没有数据");
                        return;
                    } else {
                        getRefreshLayout().setEnableLoadMore(true);
                    }
                } else {
                    getRefreshLayout().setEnableLoadMore(true);
                }

                // getPages() is a string parsed as the total page count; with "3", page 3 ends
                // with no-more-data, while pages 1 and 2 leave load-more open.
                if (pageIndex >= Integer.parseInt(data.getPages())) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getRefreshLayout().finishLoadMore();
                }
                if (!loadMore) {
                    // The list is cleared only here, after a reply that has records, so a failed
                    // refresh leaves the old list visible.
                    recordAdapter.getData().clear();
                    userApi.getInviteInfo(new LifecycleCallback<InviteBean>(RemittanceRecordActivity.this) {
                        @Override
                        public void onFailed(int error, String msg) {
                        }

                        @Override
                        public void onSuccess(InviteBean inviteBean) {
                            if (null != inviteBean) {
                                try {
                                    // Integer division drops the remainder, so 250 shows as 2; the
                                    // amount posted on KEY_WD_ALREADYMONEY is the raw, undivided
                                    // value.
                                    alreadyText.setText("" + inviteBean.getAlreadyMoney() / 100);
                                    LiveEventBus.get("KEY_WD_ALREADYMONEY", Integer.class).post(inviteBean.getAlreadyMoney());
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
                // A null record list adds nothing and leaves hasLoadedRecords as it was.
                if (null != records) {
                    recordAdapter.addData(records);
                    hasLoadedRecords = true;
                }

            }


            @Override
            public void onFailed(int error, String msg) {
                if (loadMore) {
                    pageIndex--;
                }
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadMore();
            }
        });
    }

    public void loadNextPage() {
        pageIndex++;
        loadingMore = true;
        loadRecords(true);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View titleBar, int action, String extra) {
                switch (action) {
                    case 2:
                    case 1: {
                        finish();
                    }
                    break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.luu;
    }

    @Override
    protected void initData() {
        int totalComission = getIntent().getIntExtra("totalCommiss", 0);
        int alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        totalText.setText("" + totalComission / 100);
        alreadyText.setText("" + alreadyMoney / 100);
        // The first load takes the load-more path with pageIndex 1, so the list is not cleared and
        // invite info is not fetched; the labels keep the extras' values until a refresh.
        loadRecords(true);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        // The title bar's left image button gets a fixed dark colour filter.
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));

        totalText = findViewById(R.id.xTi);
        alreadyText = findViewById(R.id.x8y);

        placeholderView = findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        recordList = findViewById(R.id.q5);

        List<RemittanceRecord.RecordsBean> recordsBeans = new ArrayList<>();
        recordAdapter = new WdRecordAdapter(recordsBeans);
        recordList.setAdapter(recordAdapter);

        setupRefresh();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts enabled; onSuccess enables it again for each page that has data.
        getRefreshLayout().setEnableLoadMore(true);

        // The title and the already label both use the shared StringChartEncrypt constant, so
        // changing it renames both.
        titleBar.setCenterTitle(StringChartEncrypt.chartString058 + "记录");
        TextView tvAlreadyText = findViewById(R.id.xT5);
        tvAlreadyText.setText("已" + StringChartEncrypt.chartString058);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public void initVM() {
    }
}
