/*
 * Shows matches found for a search and lets the user follow or unfollow each one. The sticky
 * KEY_MATCH_SEARCH_EVENT subscription passes each searched name to MatchHotVM.searchMatches; the
 * returned HotMatchScoreBean list replaces the shared items list and the adapter is redrawn, with
 * sticky date headers and 4 dp transparent gaps. Follow taps go to FollowedVM, or to login when no
 * user is signed in, and each follow or cancel result is broadcast as a MatchCollectEvent. The
 * same fragment listens for those events, finds matching rows on an io thread and updates their
 * focus state on the main thread.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.widget.sticky.PowerfulStickyDecoration;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch.ScoreHotMatchAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HotSearchResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private HomePlaceholderView placeholderView;
    private RecyclerView recyclerView;
    protected FollowedVM followedVM;
    private ScoreHotMatchAdapter adapter;
    /**
     * Static, so it holds the last tapped match across every instance of this fragment until the
     * next tap.
     */
    static HotMatchScoreBean clickedBean;
    private MatchHotVM viewModel;
    /**
     * The adapter is built on this same list object, so results are written here and then
     * announced with notifyDataSetChanged.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds the subscriptions from collect-event scans so onDestroy can dispose them.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected int getLayoutId() {
        return R.layout.oat;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        recyclerView = findView(R.id.x0);
        setupList();
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchHotVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Ignores events without a name; otherwise shows loading and starts a search whose result
     * arrives through hotMatchScores.
     */
    private void onSearchEvent(HotSearch item) {
        if (item == null || TextUtils.isEmpty(item.getName())) return;
        showPageLoading();
        viewModel.searchMatches(item.getName());
    }

    private void setupList() {
        adapter = new ScoreHotMatchAdapter(getContext(), items);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.addItemDecoration(buildStickyDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        // setHasFixedSize tells RecyclerView that content changes won't change its own size,
        // letting it skip relayout on item updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = buildDividerDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

    }

    private void refreshList() {
        if (null != adapter) adapter.notifyDataSetChanged();
    }


    /**
     * Headers group consecutive rows by getMatchDate(); a row that isn't a HotMatchScoreBean, or a
     * lookup that throws, gets the empty group name.
     */
    private PowerfulStickyDecoration buildStickyDecoration() {
        return PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {

                    @Override
                    public String getGroupName(int position) {
                        String groupName = "";
                        try {
                            if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                                HotMatchScoreBean bean;
                                bean = (HotMatchScoreBean) adapter.getData().get(position);
                                groupName = bean.getMatchDate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return groupName;
                    }

                    @Override
                    public View getGroupView(int position) {
                        // The inflated layout's root is cast to TextView and given the row's date;
                        // if the cast or lookup fails, the view is returned unchanged.
                        View view = getLayoutInflater().inflate(R.layout.oep, null, false);

                        try {
                            if (adapter.getData().get(position) instanceof HotMatchScoreBean) {
                                HotMatchScoreBean bean;
                                bean = (HotMatchScoreBean) adapter.getData().get(position);
                                String date = bean.getMatchDate();
                                TextView tv = (TextView) view;
                                tv.setText(date);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return view;
                    }
                })
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20))
                .setGroupBackground(Color.TRANSPARENT).setCacheEnable(false).build();
    }

    private RecyclerView.ItemDecoration buildDividerDecoration() {
        // Transparent 4 dp dividers, also drawn before the first item, after the last and after
        // the header, act as spacing.
        return new DividerItemDecoration(AppUtils.getColorById(R.color.transparent),
                DisplayUtil.dp2px(4f), 0, 0, 0).setShowFirstDivider(true).setShowLastDivider(true).setShowHeaderDivider(true);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity bean = (MultiItemEntity) adapter.getItem(position);
        if (bean instanceof HotMatchScoreBean) {
            HotMatchScoreBean scoreBean = (HotMatchScoreBean) bean;
            clickedBean = scoreBean;
            // Only taps on the two follow views act; the bean is remembered in clickedBean either
            // way.
            if (view.getId() == R.id.zWo || view.getId() == R.id.sb_focus) {
                if (LoginManager.getUserInfo() == null) {
                    int followType = scoreBean.getMatch().focus;
                    // Without a logged-in user, login opens for a result with request code 3003
                    // when the match isn't followed (focus 0) and 3004 when it is.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), followType == 0 ? 3003 : 3004);
                } else {
                    showDialogLoading();
                    // focus 0 means not yet followed, so it is added with match, sport and league
                    // ids; any other value cancels. The result returns through followResult or
                    // cancelResult, which hide the dialog loading shown above.
                    if (scoreBean.getMatch().focus == 0) {
                        //赛事关注
                        followedVM.addFollowed(clickedBean.getMatch().getMatchId(), clickedBean.getMatch().sportType, String.valueOf(clickedBean.getMatch().leagueId));
                    } else {
                        followedVM.cancelFollowed(clickedBean.getMatch().getMatchId(), clickedBean.getMatch().sportType);
                    }
                }
            }
        }
    }

    /**
     * Receives follow-state changes from the bus and writes the new focus value into every row
     * showing that match.
     */
    Observer<MatchCollectEvent> collectObserver = new Observer<MatchCollectEvent>() {
        private void updateFocus(MatchCollectEvent event, Integer matchPosition) throws Exception {
            // The trailing -1 that ends each scan is skipped here.
            if (matchPosition >= 0) {
                MultiItemEntity entity = adapter.getItem(matchPosition);
                if (entity != null && entity instanceof HotMatchScoreBean) {
                    HotMatchScoreBean bean = (HotMatchScoreBean) entity;
                    // Rechecks the id on the live adapter item because the index came from a copy
                    // that may be out of date by now.
                    if (bean.getMatch().getMatchId() == event.getMatchId()) {
                        bean.getMatch().focus = event.getFocus();
                        try {
                            adapter.notifyItemChanged(matchPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onChanged(MatchCollectEvent matchCollectEvent) {
            // The scan runs on the io scheduler and each found index is handled on the main
            // thread, where the adapter may be touched; the subscription is kept in disposables.
            disposables.add(findMatchPositions(matchCollectEvent.getMatchId())
                    .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(matchPosition -> updateFocus(matchCollectEvent, matchPosition)));
        }
    };

    private Observable<Integer> findMatchPositions(long matchId) {
        // A copy of the list is taken now, so the later scan on the io thread does not see
        // changes made on the main thread.
        List<? extends MultiItemEntity> list = new ArrayList<>(adapter.getData());
        return Observable.create(e -> emitMatchPositions(list, matchId, e));
    }

    /**
     * Emits the index of every row whose match id equals matchId, in list order, then -1, then
     * completes; for ids found at 2 and 5 it emits 2, 5, -1.
     */
    private static void emitMatchPositions(List<? extends MultiItemEntity> list, long matchId, ObservableEmitter<Integer> e) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity entity = list.get(i);
            if (entity instanceof HotMatchScoreBean) {
                HotMatchScoreBean bean = (HotMatchScoreBean) entity;
                if (bean.getMatch().matchId == matchId) {
                    e.onNext(i);
                }
            }
        }
        e.onNext(-1);
        e.onComplete();
    }

    @Override
    public void onDestroy() {
        // Disposes pending scans so no callback touches the adapter after destruction.
        disposables.clear();
        super.onDestroy();
    }


    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, collectObserver);
        viewModel.hotMatchScores.observe(this, new LiveDataObserver<List<HotMatchScoreBean>>() {
            @Override
            public void onError(int errorCode, String message) {
                hidePageLoading();
                showPageEmpty(message);
            }

            @Override
            public void onSuccess(List<HotMatchScoreBean> result) {
                hidePageLoading();
                // A null or empty result shows the empty page and leaves items as they were.
                if (result == null || result.size() == 0) {
                    showPageEmpty("未搜索到相关内容");
                    return;
                }
                items.clear();
                items.addAll(result);
                HotSearchResultFragment.this.refreshList();
            }
        });

        // Sticky, so a search posted before this fragment started observing is still delivered and
        // searched.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observeSticky(this, this::onSearchEvent);


        followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int errorCode, @Nullable String message) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }

            @Override
            public void onSuccess(FollowedResultBean result) {
                // After the toast, a MatchCollectEvent with focus 1 is posted for the followed
                // match, and collectObserver in this fragment then marks matching rows followed.
                hideDialogLoading();
                showToastMsgShort("收藏成功");
                //通知收藏赛事页面更新
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(result.matchId, 1, result.sportType));
            }
        });
        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int errorCode, @Nullable String message) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer result) {
                hideDialogLoading();
                showToastMsgShort("取消成功");
                //通知收藏赛事页面更新
                int sportType = (Integer) getExtra();
                // The sport type comes from this fragment's extra, cast to Integer; result is used
                // as the match id and focus 0 marks it unfollowed.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(result, 0, sportType));
            }
        });
    }


    public static HotSearchResultFragment newInstance() {
        return new HotSearchResultFragment();
    }
}
