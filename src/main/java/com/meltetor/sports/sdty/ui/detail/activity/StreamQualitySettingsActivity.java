/*
 * Shows a paged history list for one match, one bookmaker company and one index type, with a
 * summary header above the list. initVM reads the IndexParams from the Intent and the company list
 * from the static map that start() fills, then picks an IndexHistoryStrategy that supplies the
 * title, title view, header labels and list adapter. initView reads params, strategy and
 * selectedCompany, so it depends on initVM having run first. Every load passes the match id, the
 * selected book id, the index type and the toggle state to the view model, then calls refresh or
 * loadMore. The refreshData and loadMoreData observers fill the adapter and the header.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.CompanyWheel;
import com.meltetor.sports.sdty.data.IndexHistoryData;
import com.meltetor.sports.sdty.data.IndexHistoryItem;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.ui.detail.vm.IndexHistoryDetailVM;
import com.meltetor.sports.sdty.ui.detail.widget.IndexHistoryHeadView;
import com.meltetor.sports.sdty.ui.match.dialog.IndexCompanySelectDialog;
import com.meltetor.sports.sdty.ui.match.score.adapter.DXIndexHistoryStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.EURIndexHistoryStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexHistoryStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.JQIndexHistoryStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.RQIndexHistoryStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamQualitySettingsActivity extends BaseRefreshActivity {

    /**
     * Holds company lists handed to start(), keyed by IndexParams.getKey(). Entries are added only
     * for a non-empty key and removed in onDestroy once the screen finishes. A key that is empty or
     * missing from the map gives an empty company list in initVM.
     */
    private static Map<String, List<CompanyWheel>> companyWheelCache = new HashMap<>();
    /**
     * Never null after initVM, which falls back to a default IndexParams when the Intent has none.
     */
    private IndexParams params;
    private IndexHistoryDetailVM viewModel;
    /**
     * Chosen once in initVM, then used for the title, the header labels and the adapter.
     */
    private IndexHistoryStrategy strategy;
    private CommonTitleBar titleBar;
    private HomePlaceholderView placeholderView;
    private RecyclerView recyclerView;
    /**
     * Its selected state is the same-history flag sent with every request.
     */
    private View sameHistoryToggle;
    private IndexHistoryHeadView headView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Never null after initVM, though it can be empty when the key had no cached list.
     */
    private List<CompanyWheel> companies;
    private FrameLayout titleViewContainer;
    /**
     * Starts from the book name and id in params, and is then replaced by whatever the dialog
     * returns.
     */
    private CompanyWheel selectedCompany;
    private BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> adapter;


    // Picks the history strategy from the numeric index type codes.
    private IndexHistoryStrategy createStrategy() {
        // For example, type 128 gives the EUR strategy and 9 gives the JQ one, while any code not
        // listed here, such as 1, falls through to RQ.
        int indexType = params.getIndexType();
        switch (indexType) {
            case 2:
            case 128:
            case 12:
            case 133:
                return new EURIndexHistoryStrategy();
            case 9:
            case 130:
            case 26:
            case 135:
                return new JQIndexHistoryStrategy();
            case 3:
            case 122:
            case 14:
            case 134:
                return new DXIndexHistoryStrategy();
        }
        return new RQIndexHistoryStrategy();
    }

    private void onCompanySelected(CompanyWheel company) {
        // A null pick is ignored. Otherwise the header name is updated before the reload so it
        // matches the new request.
        if (company != null) {
            selectedCompany = company;
            headView.setCompanyName(company.getBookName());
            showDialogLoading();
            loadIndexHistory();
        }
    }

    private void loadIndexHistory() {
        // The toggle is read on each call, so a flip takes effect on the next request without any
        // other state.
        viewModel.requestIndexHistory(params.getMatchId(), selectedCompany.getBookId(), params.getIndexType(), sameHistoryToggle.isSelected());
        viewModel.refresh();
    }

    private void showCompanyDialog(List<CompanyWheel> companies) {
        // With no companies, for example when the key was missing from the map, tapping the
        // company name does nothing.
        if (companies == null || companies.isEmpty()) {
            return;
        }
        IndexCompanySelectDialog dialog = new IndexCompanySelectDialog()
                .setCompanies(companies)
                .setListener(this::onCompanySelected);
        // Preselects the current company so the dialog opens on it.
        if (selectedCompany != null) {
            dialog.setSelectedCompany(selectedCompany);
        }
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The company list goes into the static map rather than the Intent. Two screens opened with
     * the same key share one entry: a later start() overwrites it, and the first to finish removes
     * it for both.
     */
    public static void start(Context context, IndexParams params, List<CompanyWheel> companyWheels, String allHalfTitle) {
        // A null params or empty key stores nothing, so the opened screen gets an empty company
        // list.
        if (params != null && !TextUtils.isEmpty(params.getKey())) {
            companyWheelCache.put(params.getKey(), companyWheels);
        }
        Intent intent = new Intent(context, StreamQualitySettingsActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("allHalfTitle", allHalfTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Uses the same query as loadIndexHistory, so later pages follow the current company and
        // toggle.
        viewModel.requestIndexHistory(params.getMatchId(), selectedCompany.getBookId(), params.getIndexType(), sameHistoryToggle.isSelected());
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadIndexHistory();
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the first load with the full-page loading state.
                initData();
            }
        });
        sameHistoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the request, so loadIndexHistory sends the new value.
                v.setSelected(!v.isSelected());
                showDialogLoading();
                loadIndexHistory();
            }
        });
        headView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyDialog(companies);
            }
        });

        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                // Every loading indicator is cleared before the null check, so even a null result
                // stops the spinners.
                hidePageLoading();
                hideDialogLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                // A new first page clears any no-more-data footer left by an earlier load more.
                getRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                IndexHistoryData indexHistoryData = null;
                if (result.isSuccess()) {
                    List<IndexHistoryItem> indexHistoryItems = DefaultV.orEmptyList(result.getData());
                    if (!indexHistoryItems.isEmpty()) {
                        // Only the first item's history feeds the header statistics.
                        IndexHistoryItem indexHistoryItem = indexHistoryItems.get(0);
                        if (indexHistoryItem != null) {
                            indexHistoryData = indexHistoryItem.getIndexHistory();
                        }
                    } else {
                        // An empty success still sets the empty list below and disables load more.
                        showPageEmpty(AppUtils.getStringById(R.string.ye));
                    }
                    adapter.setNewData(indexHistoryItems);
                    getRefreshLayout().setEnableLoadMore(!indexHistoryItems.isEmpty());
                } else {
                    // A failed first page empties the list and turns load more off.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(AppUtils.getStringById(R.string.ye));
                }
                if (indexHistoryData == null) {
                    // With no data, the header is filled from a default IndexHistoryData rather
                    // than keeping the last values.
                    indexHistoryData = new IndexHistoryData();
                }
                // Three entries are read, so the strategy's array must have at least three.
                String[] multTV03 = strategy.getMultTV03(indexHistoryData);
                headView.setMultTv03Texts(multTV03[0], multTV03[1], multTV03[2]);
                headView.setRates(indexHistoryData.getWRate(), indexHistoryData.getDrawRate(), indexHistoryData.getLoseRate());
                headView.setValues(indexHistoryData.getValue0(), indexHistoryData.getValuex(), indexHistoryData.getValue1());
            }
        });
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                hidePageLoading();
                hideDialogLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // With no backing list yet, the page becomes the data. Otherwise it is
                    // appended in place, and the whole list is notified.
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(DefaultV.orEmptyList(result.getData()));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only a failure whose code is Integer.MAX_VALUE reaches finishLoadMoreWithNoMoreData(). Other load-more
                    // failures just end the loading indicators.
                    if (result.getCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Must contain the views looked up in initView.
        return R.layout.o5m;
    }

    /**
     * Clicks are handled by the listeners set in bindEvent.
     */
    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The first load uses the full-page loading state, while later reloads use the dialog
        // loading.
        showPageLoading();
        loadIndexHistory();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(IndexHistoryDetailVM.class);

        Intent intent = getIntent();
        if (intent != null) {
            // An extra that is missing or of another type leaves params null, and the default
            // below is used.
            Serializable params = intent.getSerializableExtra("params");
            if (params != null && params instanceof IndexParams) {
                this.params = (IndexParams) params;
            }
        }
        if (this.params == null) {
            this.params = new IndexParams();
        }
        // The list is looked up by key, so the screen gets the list that start() stored under the
        // same key.
        this.companies = DefaultV.orEmptyList(companyWheelCache.get(this.params.getKey()));
        // Built from params directly, so a preselected company need not appear in the cached list.
        this.selectedCompany = new CompanyWheel(this.params.getBookName(), this.params.getBookId());
        this.strategy = createStrategy();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String s) {
                // Action 2 closes the screen; all other actions are ignored.
                switch (action) {
                    case 2:
                        finish();
                        break;
                }
            }
        });
        TextView title = findView(R.id.gVn);
        if (title != null) {
            title.setText(StringChartEncrypt.chartString052);
        }
        // The title bar's right custom view acts as the toggle, starting from
        // params.isSameHistory().
        sameHistoryToggle = titleBar.getRightCustomView();
        sameHistoryToggle.setSelected(params.isSameHistory());
        titleBar.setCenterTitle(strategy.getTitle() + "-" + getIntent().getStringExtra("allHalfTitle"));

        placeholderView = findViewById(R.id.hM);
        titleViewContainer = findViewById(R.id.gV8);
        // The strategy builds the title view for the match type inside this container.
        titleViewContainer.addView(strategy.getTitleView(this, titleViewContainer, params.getMatchType()));

        headView = findViewById(R.id.gVt);

        // The strategy name may be null, and orEmpty keeps it out of the joined text.
        headView.setTypeName(DefaultV.orEmpty(strategy.getName()) + StringChartEncrypt.chartString049);
        headView.setCompanyName(selectedCompany.getBookName());

        refreshLayout = findViewById(R.id.hS);
        setupRefresh();
        // Pull-to-refresh is off and auto load more is on. The first page comes only from
        // initData, the retry, the toggle and the company dialog.
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);
        setFooterEmptyText(AppUtils.getStringById(R.string.kj));
        recyclerView = findViewById(R.id.x0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter comes from the strategy for the match type, and the observers replace its
        // data later.
        adapter = strategy.getAdapter(params.getMatchType());

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the entry shared by every open screen with this key, not only this one. A
        // screen recreated by a configuration change reads it again, so it stays until finishing.
        if (isFinishing() && this.params != null && !TextUtils.isEmpty(params.getKey())) {
            companyWheelCache.remove(this.params.getKey());
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // Returns null until initView assigns it.
        return refreshLayout;
    }
}
