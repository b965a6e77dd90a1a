/*
 * Shows hot-match content from one HTTP request as a two-column grid, with pull-to-refresh and
 * page states for loading, empty and error. onLazyLoad, initData, the retry listener and the
 * refresh listener all end in requestData, whose callback passes the response to renderMatches.
 * renderMatches flattens the response into HotMatchDataItem rows and swaps them into dataItems,
 * the list handed to the adapter in initView. The rows are a recommendation row, then for each
 * non-empty sport section a header row and one row per match. Each row supplies its own grid span,
 * and item clicks open either a live room or a match detail.
 */
package com.meltetor.sports.main.home.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.meltetor.sports.baselib.data.live.data.entity.HotMatchEntity;
import com.meltetor.sports.baselib.data.live.data.entity.MatchLiveEntity;
import com.meltetor.sports.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.meltetor.sports.baselib.data.live.data.itemdata.JumpLinkItem;
import com.meltetor.sports.baselib.data.live.data.response.HotMatchResponse;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.HotMatchItemQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotMatchFragment extends BaseLiveFragment {

    private LiveHttpApi httpApi = new LiveHttpApi();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HotMatchItemQuickAdapter adapter;
    /**
     * Only cleared and refilled in renderMatches and never reassigned, so it stays the same object
     * the adapter and the span lookup were given.
     */
    private List<HotMatchDataItem> dataItems = new ArrayList<>();

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The full-page loader is shown here and on retry; a pull-to-refresh fetch relies on the
        // refresh header instead.
        showPageLoading();
        requestData();
    }

    /**
     * A null response empties the adapter's list and returns, which blanks the grid without
     * changing the page state. Otherwise rows are built in a local list and swapped in only at the
     * end.
     */
    public void renderMatches(HotMatchResponse hotMatchResponse) {
        if (hotMatchResponse == null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }

        List<HotMatchDataItem> arrayList = new ArrayList<>();
        // The recommendation row is added only when the list has entries; when present it sits at
        // index 0.
        if(hotMatchResponse.recommendInfoList != null && hotMatchResponse.recommendInfoList.size() > 0){
            arrayList.add(new HotMatchDataItem(1, 2, hotMatchResponse.recommendInfoList));
        }

        //添加热门赛事模块
        if(hotMatchResponse.matchLiveList != null && hotMatchResponse.matchLiveList.size() > 0){
            // Each section header carries a MyOnClickListener whose type, 1 to 5 in the order
            // live, football, basketball, tennis, baseball, is posted on the event bus when its
            // jump link is tapped.
            arrayList.add(new HotMatchDataItem(2, 2, JumpLinkItem.createMatchLiveJump(new MyOnClickListener(1))));
            // parentIndex is the list size right after the header is added, one past the header's
            // own index: with the recommendation row at 0 and this header at 1, every live row
            // gets parentIndex 2.
            int parentIndex = arrayList.size();
            for (MatchLiveEntity item: hotMatchResponse.matchLiveList) {
                arrayList.add(new HotMatchDataItem(parentIndex, 3, 1, item));
            }
        }

        //添加足球模块
        if(hotMatchResponse.footballMatch != null && hotMatchResponse.footballMatch.size() > 0){
            arrayList.add(new HotMatchDataItem(2, 2, JumpLinkItem.createFootballMatchJump(new MyOnClickListener(2))));
            int parentIndex = arrayList.size();
            for (HotMatchEntity item: hotMatchResponse.footballMatch) {
                arrayList.add(new HotMatchDataItem(parentIndex, 4, 1, item));
            }
        }

        //添加篮球模块
        if(hotMatchResponse.basketballMatch != null && hotMatchResponse.basketballMatch.size() > 0){
            arrayList.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBasketballMatchJump(new MyOnClickListener(3))));
            int parentIndex = arrayList.size();
            for (HotMatchEntity item: hotMatchResponse.basketballMatch) {
                arrayList.add(new HotMatchDataItem(parentIndex, 4, 1, item));
            }
        }

        //添加网球模块
        if(hotMatchResponse.tennisMatch != null && hotMatchResponse.tennisMatch.size() > 0){
            arrayList.add(new HotMatchDataItem(2, 2, JumpLinkItem.createTennisMatchJump(new MyOnClickListener(4))));
            int parentIndex = arrayList.size();
            for (HotMatchEntity item: hotMatchResponse.tennisMatch) {
                arrayList.add(new HotMatchDataItem(parentIndex, 4, 1, item));
            }
        }

        //添加棒球模块
        if(hotMatchResponse.baseballMatch != null && hotMatchResponse.baseballMatch.size() > 0){
            arrayList.add(new HotMatchDataItem(2, 2, JumpLinkItem.createBaseballMatchJump(new MyOnClickListener(5))));
            int parentIndex = arrayList.size();
            for (HotMatchEntity item: hotMatchResponse.baseballMatch) {
                arrayList.add(new HotMatchDataItem(parentIndex, 4, 1, item));
            }
        }


        // Clearing and refilling keeps the list the adapter was built with, and the grid is
        // refreshed in one notifyDataSetChanged call.
        dataItems.clear();
        dataItems.addAll(arrayList);
        //更新页面数据
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // Refresh reloads without the page loader; finishRefresh in requestData's callbacks stops
        // the header. Load-more is off because the whole grid comes from one request.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            requestData();
        });
        refreshLayout.setEnableLoadMore(false);

        // Retry goes through initData, so the page loader shows again before fetching.
        pageStateView.setPageErrorRetryListener((View v) -> {
            initData();
        });
    }

    /**
     * Both callbacks first call refreshLayout.finishRefresh() and hide the page loader, so neither indicator
     * is left running whatever the outcome.
     */
    public void requestData() {
        addRequest(httpApi.getHotMatches(new LifecycleCallback<HotMatchResponse>(getActivity()) {

            @Override
            public void onSuccess(HotMatchResponse data) {
                refreshLayout.finishRefresh();
                hidePageLoading();
                // A null payload shows the empty state but leaves the rows from the last
                // successful render in place.
                if (data != null) {
                    renderMatches(data);
                    pageStateView.showContent();
                } else {
                    showPageEmpty("");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshLayout.finishRefresh();
                hidePageLoading();
                // Rows are cleared before the page state is chosen, so stale matches never sit
                // behind an error or empty view.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // A failure carrying code 200 is shown as an empty page rather than as an error
                // with msg.
                if (code == 200) {
                    showPageEmpty("");
                } else {
                    showPageError(msg);
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.oxi;
    }

    @Override
    protected void initData() {
        super.initData();
        showPageLoading();
        requestData();
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout = findView(R.id.hS);
        recyclerView = findView(R.id.x0);

        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        adapter = new HotMatchItemQuickAdapter(getContext(), dataItems);

        // Two spans per row: an item whose span size is 2 fills a row, and one with 1 takes half.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Reads dataItems by adapter position, so dataItems must stay in step with the
                // adapter's positions.
                return dataItems.get(i).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position 0 is skipped, and only clicks whose view id is hW are handled; rows
                // whose data is neither a MatchLiveEntity nor a HotMatchEntity do nothing.
                if(i > 0 && view.getId() == R.id.hW){
                    HotMatchDataItem item = (HotMatchDataItem)baseQuickAdapter.getItem(i);
                    if(item != null){
                        if(item.getData() instanceof MatchLiveEntity){
                            MatchLiveEntity matchLiveEntity = (MatchLiveEntity)item.getData();
                            LiveParams liveParams = new LiveParams(matchLiveEntity.getAnchorId());
                            LiveLauncher.startLive(getActivity(), liveParams);
                        }else if(item.getData() instanceof HotMatchEntity){
                            HotMatchEntity hotMatchEntity = (HotMatchEntity)item.getData();
                            // The sport id arrives as a string and must be a decimal integer for
                            // Integer.parseInt.
                            openMatchDetail(hotMatchEntity.getMatchId(), Integer.parseInt(hotMatchEntity.getSportId()));
                        }
                    }
                }
            }
        });
    }
    /**
     * On every tap, posts its fixed type to the "KEY_LiveMainEvent" bus channel; renderMatches
     * picks the type per section.
     */
    class MyOnClickListener implements View.OnClickListener {
        //自定义点击事件
        private int type;
        public MyOnClickListener(int type) {
            this.type = type;
        }
        @Override
        public void onClick(View view) {
            LiveEventBus.get("KEY_LiveMainEvent").post(type);
        }
    }
    /**
     * Pages come from two parallel lists matched by index; instantiateItem adds the stored view
     * and returns that same view as the page key, which isViewFromObject checks by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<String> titles;
        private List<View> views;

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object o) {
            viewGroup.removeView(views.get(i));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            viewGroup.addView(views.get(i));
            return views.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }
}
