/*
 * Shows one league's matches in a window pinned to the bottom of the screen at full width. The
 * league name, logo and ids arrive as Intent extras, while the match rows are parsed from the JSON
 * string in TempDataHolder and drawn by a sport-specific score adapter in dialog mode. Tapping a
 * row's follow control either opens login or asks FollowedVM to follow or unfollow. Each result is
 * posted on LiveEventBus and written to the sport's ScoreDataManager; the matching rows are then
 * found on a computation thread and rebound on the main thread. Match event data from
 * MatchDetailVM rebinds the visible rows, and on destroy the list, with any follow changes, is
 * posted back out as JSON.
 */
package com.meltetor.sports.sdty.ui.match.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.launcher.ActivityLauncher;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.detail.vm.MatchDetailVM;
import com.meltetor.sports.sdty.ui.match.manager.BaseballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.manager.TennisDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.ScoreBasketballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.ScoreFootballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.ScoreTennisballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity {

    /**
     * 赛事详情
     */
    private MatchDetailVM matchDetailVM;
    /**
     * Runs the delayed close after a dialog event; onDestroy drops its pending callbacks and then
     * nulls it.
     */
    protected LifecycleHandler lifecycleHandler = new LifecycleHandler(this);

    private BaseMultiItemQuickAdapter adapter;
    protected FollowedVM followedVM;

    /**
     * 联赛ID
     */
    private String leagueId;

    private String leagueLogo;

    private String leagueName;

    private int seasonId;

    private int sportType;

    /**
     * Static, so it is shared by every instance of this activity; it is set on each child click
     * and read by the follow-failure handler to know which match to report as unfollowed.
     */
    static MatchScheduleScoreBean selectedMatch;

    /**
     * Backing list shared with the adapter; every entry must be a MatchScheduleScoreBean because
     * findMatchPositions casts each one.
     */
    private List<MultiItemEntity> matchList = new ArrayList<>();
    /**
     * Holds the position lookups started by onMatchCollected so that onDestroy can dispose any
     * that are still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private TextView nameView;
    private ImageView logoView;
    private TextView detailButton;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.our;
    }

    @Override
    protected void initVM() {
        matchDetailVM = getViewModel(MatchDetailVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    public void initView() {

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Pins the window to the bottom edge and stretches it to the full screen width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);


        /**
         * 数据初始化
         */
        Intent intent = getIntent();

        leagueId = intent.getStringExtra("leagueId");
        leagueLogo = intent.getStringExtra("leagueLogo");
        leagueName = intent.getStringExtra("leagueName");
        // Missing extras default to 0.
        seasonId = intent.getIntExtra("seasonId", 0);
        sportType = intent.getIntExtra("sportType", 0);

        // The rows arrive through TempDataHolder as JSON rather than in the Intent; every parsed
        // entry is added to matchList, which the adapter below works on directly.
        String str = TempDataHolder.getData();
        List<MatchScheduleScoreBean> list = JsonUtil.parseList(str, MatchScheduleScoreBean.class);
        matchList.addAll(list);

        nameView = findViewById(R.id.sJ);
        logoView = findViewById(R.id.sX);

        nameView.setText(leagueName);
        ImgLoadUtil.loadWithMipmapPlaceholder(this, leagueLogo, logoView);

        RecyclerView recyclerView = findViewById(R.id.x0);

        detailButton = findViewById(R.id.sN);

        layoutManager = new LinearLayoutManager(getContext());
        // recyclerView固定尺寸
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(layoutManager);

        // Sport codes 1, 2, 5 and 3 pick the football, basketball, tennis and baseball adapters,
        // each switched into dialog mode.
        if (sportType == 1) { // 足球
            adapter = new ScoreFootballAdapter(0, matchList, getContext());
            ((ScoreFootballAdapter) adapter).setDialogMode(true);
        } else if (sportType == 2) { // 篮球
            adapter = new ScoreBasketballAdapter(0, matchList);
            ((ScoreBasketballAdapter) adapter).setDialogMode(true);
        } else if (sportType == 5) { // 网球
            adapter = new ScoreTennisballAdapter(0, matchList);
            ((ScoreTennisballAdapter) adapter).setDialogMode(true);
        } else if (sportType == 3) { // 棒球
            adapter = new ScoreBaseballAdapter(0, matchList);
            ((ScoreBaseballAdapter) adapter).setDialogMode(true);
        }

        // Any dialog event from a row closes this activity and then the top activity 500 ms later,
        // via lifecycleHandler; the event's data and type are ignored.
        adapter.setCustomDialogInterface(new DialogInterface() {
            @Override
            public void onDialogEvent(Object data, int type) {
                lifecycleHandler.postDelayed(this::finishAll, 500);
            }

            private void finishAll() {
                finish();
                ActivityHelper.finishTopActivity();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * 刷新可见条目
     */
    private void refreshVisibleItems() {
        // Rebinds visible rows with the "preload" payload. Example: first 2 and last 6 notify
        // positions 2 to 6, a count of 5. A single visible row, a last position of 0, an empty
        // list (both positions -1) or no layout manager all fall back to notifyDataSetChanged.
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem != lastVisibleItem && lastVisibleItem != 0) {
                adapter.notifyItemRangeChanged(
                        firstVisibleItem,
                        lastVisibleItem - firstVisibleItem + 1,
                        "preload"
                );
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void bindEvent() {
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Codes above 2 hide the detail button and view s1; INVISIBLE keeps their space in the
        // layout.
        if (sportType > 2) {
            detailButton.setVisibility(View.INVISIBLE);
            findView(R.id.s1).setVisibility(View.INVISIBLE);
        } else {
            detailButton.setOnClickListener(view -> {
                // Opens the league detail for this league and season at tab index 1, sets that
                // sport's stored last refresh time to 0, then closes this window.
                MatchLibDetailParams params = new MatchLibDetailParams(
                        sportType,
                        leagueId,
                        String.valueOf(seasonId)
                );
                params.setTabIndex(1);

                ActivityLauncher.launch(this, params);

                if (sportType == 1) {
                    FootballDataManager.getInstance().setLastRefreshTime(0);
                } else if (sportType == 2) {
                    BasketballDataManager.getInstance().setLastRefreshTime(0);
                } else if (sportType == 5) {
                    TennisDataManager.getInstance().setLastRefreshTime(0);
                } else if (sportType == 3) {
                    BaseballDataManager.getInstance().setLastRefreshTime(0);
                }

                finish();
            });
        }

        // On failure, the tapped match taken from the static selectedMatch is reported as
        // unfollowed, so its row returns to focus 0; on success, the match id in the result is
        // reported as followed.
        followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {

            @Override
            public void onFailure(int code, @Nullable String msg) {
                showToastMsgShort("收藏失败");
                onMatchCollected(new MatchCollectEvent(selectedMatch.getMatch().matchId, UNFOLLOWED, sportType));
            }

            @Override
            public void onSuccess(FollowedResultBean data) {
                showToastMsgShort("收藏成功");
                onMatchCollected(new MatchCollectEvent(data.matchId, FOLLOWED, sportType));
            }
        });

        // Both outcomes hide the loading dialog; on success the returned Integer is used as the
        // match id for the unfollowed event.
        followedVM.cancelFollowResult.observe(this, new LiveDataObserver<Integer>() {

            @Override
            public void onFailure(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer data) {
                hideDialogLoading();
                showToastMsgShort("取消成功");

                // 请求刷新
                onMatchCollected(new MatchCollectEvent(data, UNFOLLOWED, sportType));
            }
        });
        // 局部刷新
        matchDetailVM.matchEventData.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(MatchEventListResponse data) {
                // Skipped while the list is empty, so an event response with nothing on screen
                // triggers no rebind.
                if (adapter != null && adapter.getData().size() > 0) {
                    refreshVisibleItems();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the list as JSON before it is cleared and nulled below, so the receiver sees the
        // follow states changed here; reversing the order would post an emptied list.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(matchList));
        matchList.clear();
        matchList = null;
        // Dropping pending callbacks keeps the delayed finishAll from running against a destroyed
        // activity.
        lifecycleHandler.removeCallbacksAndMessages(null);
        lifecycleHandler = null;
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Values of a match's focus field: 1 means followed and 0 means not followed.
     */
    private static final int FOLLOWED = 1;
    private static final int UNFOLLOWED = 0;

    /**
     * Spreads one follow change three ways: a global bus event, the sport's ScoreDataManager, and
     * the matching rows here. The position search runs on a computation thread, but
     * updateMatchFocus is observed on the main thread because it touches the adapter.
     */
    private void onMatchCollected(MatchCollectEvent event) {
        LiveEventBus.get("KEY_MatchCollectEvent").post(event);
        ScoreDataManager.getManager(sportType).updateFocus(event.getMatchId(), event.getFocus());

        disposables.add(findMatchPositions(event.getMatchId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> updateMatchFocus(event, position)));
    }

    /**
     * 发现比赛的位置
     */
    private Observable<Integer> findMatchPositions(int matchId) {
        // Copies the list on the calling thread, so the background loop reads a fixed snapshot
        // instead of matchList, which can change or be nulled in onDestroy.
        List<MultiItemEntity> snapshot = new ArrayList<>(matchList);
        return Observable.create(emitter -> {
            for (int i = 0; i < snapshot.size(); i++) {
                // Emits every index whose match id equals matchId, so duplicate rows are each
                // rebound; after the loop a final -1 is emitted as well.
                if (((MatchScheduleScoreBean) snapshot.get(i)).getMatch().matchId == matchId) {
                    emitter.onNext(i);
                }
            }
            emitter.onNext(-1);
        });
    }

    /**
     * 更新比赛收藏状态
     */
    private void updateMatchFocus(MatchCollectEvent event, Integer position) throws Exception {
        // Reads the row again and compares ids, because the adapter list can differ from the
        // snapshot used to find the position; only a non-null row with the same match id gets the
        // new focus and a rebind.
        MatchScheduleScoreBean adapterBean = (MatchScheduleScoreBean) adapter.getItem(position);
        if (adapterBean != null && adapterBean.getMatch().getMatchId() == event.getMatchId()) {
            adapterBean.getMatch().focus = event.getFocus();
            adapter.notifyItemChanged(position);
        }
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Stored before the view id check, so any child click replaces selectedMatch.
        selectedMatch = (MatchScheduleScoreBean) baseQuickAdapter.getItem(position);
        if (view.getId() == R.id.zWo) {
            // Logged-out users go to login with request code 3003 if the match is not followed and
            // 3004 if it is; logged-in users follow or unfollow directly, and the follow call also
            // sends the league id as a string.
            if(LoginManager.getUserInfo() == null) {
                ARouter.getInstance()
                        .build("/USER/LoginRegisterActivity")
                .navigation(this, selectedMatch.getMatch().focus == UNFOLLOWED ? 3003 : 3004);
            } else {
                if (selectedMatch.getMatch().focus == UNFOLLOWED) {
                    followedVM.addFollowed(selectedMatch.getMatch().matchId, sportType, String.valueOf(selectedMatch.getMatch().leagueId));
                } else {
                    followedVM.cancelFollowed(selectedMatch.getMatch().matchId, sportType);
                }
            }
        }
    }

    /**
     * 分割线
     */
    private RecyclerView.ItemDecoration createItemDecoration() {

        // Transparent 4 dp dividers before the first row, between rows and after the last row act
        // only as spacing.
        return new DividerItemDecoration(
                AppUtils.getColorById(R.color.transparent),
                DisplayUtil.dp2px(4.0F),
                0,
                0,
                0)
                .showFirstDivider(true).showMiddleDivider(true).showLastDivider(true);
    }
}
