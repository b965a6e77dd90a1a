/*
 * Shows odds-index detail rows for one match in a list, one book at a time, with tabs for the odds
 * type and a selector for the book. The IndexParams in the "params" intent extra drive everything:
 * initVM reads them, initView builds the strategy, adapter and book selector, and bindEvent wires
 * the tabs, selector, retry, view-model observer, periodic refresh and locate button. Book entries
 * come from the static indexCache. loadData sends the selected entry's ids to IndexDetailVM, and
 * the observer renders the result only if its book id still matches the selection.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.SmoothScrollLayoutManager;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.MatchIndexUtil;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexDetailAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.IndexDetailVM;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.score.adapter.BBIndexDetailStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.FBIndexDetailStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexDetailStrategy;
import com.meltetor.sports.sdty.ui.match.score.adapter.TBIndexDetailStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TeSerActivity extends BaseRefreshActivity {

    /**
     * Static map shared by every instance, keyed by a type id padded to three characters. This
     * class only reads it; a missing key gives an empty list through getIndexList.
     */
    public static Map<String, List<MatchIndex>> indexCache = new HashMap<>();

    /**
     * Runs the delayed empty-page post in loadData.
     */
    LifecycleHandler handler = new LifecycleHandler(this);

    private IndexDetailVM viewModel;

    boolean stateSaved;

    private IndexParams params;
    private SmartRefreshLayout refreshLayout;
    private IndexDetailAdapter adapter;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private Selector bookSelector;
    private IndexDetailStrategy strategy;
    private MultTextView<StyleString> headTitleView;
    SmoothScrollLayoutManager layoutManager;
    ImageView locateButton;
    /**
     * Position of the first row whose type id needs an icon, or -1 when there is none, which keeps
     * the locate button hidden.
     */
    int targetPosition = -1;

    /**
     * Returns null for a negative or out-of-range position, for example when the cache list is
     * empty, so loadData takes its empty branch.
     */
    private MatchIndex getMatchIndex(int position) {
        if (getIndexList() == null || position < 0 || getIndexList().size() <= position) {
            return null;
        }
        return getIndexList().get(position);
    }


    /**
     * Match type 2 selects the BB strategy, 3 or 5 selects TB, and any other value selects FB, all
     * built with the odds type from params. The field is assigned as well as returned.
     */
    private IndexDetailStrategy createStrategy() {
        if (params.getMatchType() == 2) {
            strategy = new BBIndexDetailStrategy(this, params.getOdsType(), false, params.getMatchTime());
        } else if (params.getMatchType() == 5 || params.getMatchType() == 3) {
            strategy = new TBIndexDetailStrategy(this, params.getOdsType(), false, params.getMatchTime());
        } else {
            strategy = new FBIndexDetailStrategy(this, params.getOdsType(), false, params.getMatchTime());
        }
        return strategy;
    }

    /**
     * Uses the same choice as createStrategy but with the given odds type. It then pushes the new
     * strategy to the adapter and header, so both must already exist from initView.
     */
    private IndexDetailStrategy switchStrategy(String odsType) {
        if (params.getMatchType() == 2) {
            strategy = new BBIndexDetailStrategy(this, odsType, false, params.getMatchTime());
        } else if (params.getMatchType() == 5 || params.getMatchType() == 3) {
            strategy = new TBIndexDetailStrategy(this, odsType, false, params.getMatchTime());
        } else {
            strategy = new FBIndexDetailStrategy(this, odsType, false, params.getMatchTime());
        }
        adapter.setStrategy(strategy);
        headTitleView.setTexts(strategy.getHeadTitle());
        return strategy;
    }

    /**
     * Clears every tab in the row, then selects only the clicked one.
     */
    private void onTabClick(LinearLayout tabView, TextView cTab, View view) {

        VibratorManager.instance.vibrate();

        for (int i1 = 0; i1 < tabView.getChildCount(); i1++) {
            TextView cTab1 = (TextView) tabView.getChildAt(i1);
            cTab1.setSelected(false);
        }
        cTab.setSelected(true);

        // Tags 0 to 3 map to odds codes 1, 2, 3 and 9. Params store the code built with true and
        // the strategy gets the one built with false. Any other numeric tag changes neither but
        // still reloads, and a non-numeric tag makes parseInt throw.
        int index = Integer.parseInt(cTab.getTag().toString());
        if (index == 0) {
            params.setOdsType(MatchIndexUtil.buildOdsType(1, params.isHalf(), true));
            switchStrategy(MatchIndexUtil.buildOdsType(1, params.isHalf(), false));
        } else if (index == 1) {
            params.setOdsType(MatchIndexUtil.buildOdsType(2, params.isHalf(), true));
            switchStrategy(MatchIndexUtil.buildOdsType(2, params.isHalf(), false));
        } else if (index == 2) {
            params.setOdsType(MatchIndexUtil.buildOdsType(3, params.isHalf(), true));
            switchStrategy(MatchIndexUtil.buildOdsType(3, params.isHalf(), false));
        } else if (index == 3) {
            params.setOdsType(MatchIndexUtil.buildOdsType(9, params.isHalf(), true));
            switchStrategy(MatchIndexUtil.buildOdsType(9, params.isHalf(), false));
        }
        // Rebuilds the selector before loadData so the selected position reflects the rebuilt
        // list.
        refreshBookSelector(false);

        showDialogLoading();
        loadData();
    }


    /**
     * Smooth-scrolls so the target row snaps to the top. Any exception, such as one from an
     * invalid position, is caught and printed.
     */
    private void scrollToTarget(View view) {
        try {
            LinearSmoothScroller endSmooth = new LinearSmoothScroller(mContext) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            endSmooth.setTargetPosition(targetPosition);
            layoutManager.startSmoothScroll(endSmooth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 显示空页面
     */
    private void showEmptyPage() {
        hideDialogLoading();
        showPageEmpty("暂无数据");
    }

    /**
     * Needs bookSelector, viewModel and adapter to be set. With no matching entry it clears the
     * list at once and shows the empty page one second later through the lifecycle handler.
     */
    private void loadData() {
        MatchIndex matchIndex = getMatchIndex(bookSelector.getCurrentSelected());
        if (matchIndex != null) {
            viewModel.loadIndex(matchIndex.getMatchId(), matchIndex.getBookId(), matchIndex.getTypeId4Query(params.isHalf()));
        } else {
            adapter.setNewData(new LinkedList<>());
            handler.postDelayed(()->{
                showEmptyPage();
            }, 1000);
        }

    }

    /**
     * Only the params go into the intent. Setting the refresh time to 0 after startActivity resets
     * the football data manager's refresh timer.
     */
    public static void start(Activity activity, IndexParams indexParams, List<MatchIndex> matchIndexList) {
        Intent intent = new Intent(activity, TeSerActivity.class);
        intent.putExtra("params", indexParams);
        activity.startActivity(intent);
        FootballDataManager.getInstance().setRefreshTime(0L);
    }

    /**
     * Pull-to-refresh reloads the currently selected book.
     */
    @Override
    protected void onRefresh() {
        loadData();
    }

    /**
     * Left-pads the formatted id with zeros to three characters, so "7" becomes "007" and "12"
     * becomes "012". Ids already three or more characters long stay unchanged.
     */
    List<MatchIndex> getIndexList() {
        String typeId = MatchIndexUtil.formatTypeId(params.getTypeId_ori());
        while (typeId.length() < 3) {
            typeId = "0" + typeId;
        }
        List<MatchIndex> indexList = indexCache.get(typeId);
        return indexList == null ? new ArrayList<>() : indexList;
    }

    /**
     * Preselects the last entry whose book name equals params' book name, or position 0 if none
     * matches. With an empty cache the selector is just cleared. isIntent chooses setSelectItem on
     * first setup and setSelectItem2 after a tab change.
     */
    void refreshBookSelector(boolean isIntent) {
        bookSelector.removeAllViews();

        if (!getIndexList().isEmpty()) {
            List<String> bookList = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < getIndexList().size(); i++) {
                MatchIndex index = getIndexList().get(i);
                if (index != null) {
                    String bookName = index.getBookName();
                    if (params != null && params.getBookName() != null) {
                        if (params.getBookName().equals(bookName)) {
                            position = i;
                        }
                    }
                    bookList.add(bookName);
                }
            }
            bookSelector.setItems(bookList);
            if (isIntent) {
                bookSelector.setSelectItem(position);
            } else {
                bookSelector.setSelectItem2(position);
            }
        }
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return findView(R.id.hF);
    }

    @Override
    protected void bindEvent() {
        LinearLayout tabView = (LinearLayout) findView(R.id.g72);

        // Labels are chosen by match type: type 1 uses ts, 2 uses ts_basketball, 5 uses ts_tennis
        // and any other uses ts_basketball_tennis. The fourth tab is hidden for every type except
        // 1.
        String[] ts = new String[]{StringChartEncrypt.i, StringChartEncrypt.q, StringChartEncrypt.s, "角球"};
        String[] ts_basketball = new String[]{StringChartEncrypt.r, "胜负", "总分", ""};
        String[] ts_tennis = new String[]{StringChartEncrypt.r, "胜负", "总分", ""};
        String[] ts_basketball_tennis = new String[]{StringChartEncrypt.r, "胜负", "总分", ""};

        for (int i = 0; i < tabView.getChildCount(); i++) {
            TextView cTab = (TextView) tabView.getChildAt(i);
            cTab.setSelected(false);

            // Tab i stands for odds code i + 1, except the fourth tab, which stands for 9,
            // matching onTabClick. A tab starts selected when hasType finds that code in params.
            int odsType = i + 1;
            if (i == 3) {
                odsType = 9;
            }
            if (MatchIndexUtil.hasType(params.getOdsType(), odsType)) {
                cTab.setSelected(true);
            }
            if (params.getMatchType() == 1) {
                cTab.setText(ts[i]);
            } else if (params.getMatchType() == 2) {
                cTab.setText(ts_basketball[i]);
                if (i == 3) {
                    cTab.setVisibility(View.GONE);
                }
            } else if (params.getMatchType() == 5) {
                cTab.setText(ts_tennis[i]);
                if (i == 3) {
                    cTab.setVisibility(View.GONE);
                }
            } else {
                cTab.setText(ts_basketball_tennis[i]);
                if (i == 3) {
                    cTab.setVisibility(View.GONE);
                }
            }
            cTab.setOnClickListener(view -> onTabClick(tabView, cTab, view));
        }

        findView(R.id.oNq).setOnClickListener(view -> finish());

        bookSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showDialogLoading();
                loadData();
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogLoading();
                loadData();
            }
        });
        // The loaders and refresh spinner stop before the result is checked, even if the result is
        // then dropped. A result is rendered only if its data is a String book id equal to the
        // selected entry's id, so a late response for a previous book is ignored.
        viewModel.indexData.observe(this, new Observer<LiveDataResult<List<MatchIndex>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchIndex>> liveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();
                Object tag = liveDataResult.getData();
                if (tag != null && tag instanceof String){
                    String bookId = (String) tag;
                    MatchIndex matchIndex = getMatchIndex(bookSelector.getCurrentSelected());
                    if (matchIndex!=null && matchIndex.getBookId().equals(bookId)){
                        if (liveDataResult.isSuccess()) {
                            List<MatchIndex> list = liveDataResult.getList();
                            if (list == null || list.isEmpty() || list.size() <= 0) {
                                showPageEmpty(AppUtils.getStringById(R.string.ye));
                            } else {
                                // Flags only the first row that needs an icon, marks the row
                                // before it, and records its position. For example, if rows 0 to 3
                                // do not need an icon and row 4 does, row 4 gets the icon, row 3
                                // gets the flag and targetPosition becomes 4.
                                targetPosition = -1;
                                for (int i = 0; i < list.size(); i++) {
                                    // A non-numeric type id makes parseInt throw here.
                                    int typeId = Integer.parseInt(list.get(i).getTypeId());
                                    if (MatchIndexUtil.needsIcon(typeId)) {
                                        list.get(i).setShowIcon(true);
                                        if (i > 0) {
                                            list.get(i - 1).setFisertJS(true);
                                        }
                                        targetPosition = i;
                                        break;
                                    }

                                }
                                hidePageLoading();
                                adapter.setNewData(list);
                            }
                        } else {
                            showPageEmpty(liveDataResult.getMessage());
                        }
                    }
                }
            }
        });

        // Each event on this key reloads the current book, and a null event is ignored.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent event) {
                        if (event == null) {
                            return;
                        }
                        loadData();
                    }
                });

        locateButton.setOnClickListener(view-> scrollToTarget(view));
        VibratorManager.instance.hookViews(locateButton);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button is hidden when there is no target or the target lies above the last
                // visible row. It shows when the target is at or below it: with last = 10 and
                // target = 15 it is visible. Cast or lookup exceptions are swallowed.
                if(targetPosition==-1){
                    locateButton.setVisibility(View.GONE);
                }else{
                    try {
                        int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if(targetPosition< last){
                            locateButton.setVisibility(View.GONE);
                        }else{
                            locateButton.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){

                    }

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.o5w;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Loads the book preselected by refreshBookSelector(true) in initView.
     */
    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Falls back to an empty IndexParams when the extra is missing or of another type, so later
     * code never reads null params.
     */
    @Override
    public void initVM() {
        viewModel = getViewModel(IndexDetailVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable paramsSer = intent.getSerializableExtra("params");
            if (paramsSer != null) {
                if (paramsSer instanceof IndexParams) {
                    params = (IndexParams) paramsSer;
                }
            }
        }
        if (params == null) {
            params = new IndexParams();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * initView reads params, so initVM must run first.
     */
    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        TextView hostName = findViewById(R.id.g75);
        hostName.setText(params.getHostName());
        TextView guestName = findViewById(R.id.gVy);
        guestName.setText(params.getGuestName());

        ((TextView) findViewById(R.id.g7)).setText(StringChartEncrypt.i);
        ((TextView) findViewById(R.id.g7q)).setText(StringChartEncrypt.h);
        ((TextView) findViewById(R.id.g70)).setText(StringChartEncrypt.s);

        locateButton = findView(R.id.gV4);

        bookSelector = findViewById(R.id.gV7);
        recyclerView = findViewById(R.id.x0);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        setupRefresh();
        // The layout manager is kept in a field because scrollToTarget starts its smooth scroll
        // through it.
        layoutManager = new SmoothScrollLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter takes the strategy, so the strategy must exist first, and the header reads
        // its title from it.
        strategy = createStrategy();
        adapter = new IndexDetailAdapter(strategy);
        recyclerView.setAdapter(adapter);

        headTitleView = findViewById(R.id.gVu);
        headTitleView.setTexts(strategy.getHeadTitle());

        // Selector setup runs last and preselects the book named in params.
        refreshBookSelector(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records that instance state has been saved.
        stateSaved = true;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
