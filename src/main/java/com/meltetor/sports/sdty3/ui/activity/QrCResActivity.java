/*
 * Shows one esports tournament: a header with logo, name, date range, prize pool, city and a
 * follow button, above a tab pager of fragments for the same league. Intent extras supply
 * leagueId, sportId, the starting follow flag and the followed list. initData asks MatchDataVM for
 * the tournament, and the observer stores it, derives matchLib and binds the header. A follow tap
 * edits matchLibs off the UI thread and hands it to MatchLibVM.saveLibOrder, whose stringResult
 * comes back to onFollowResult to flip the flag, redraw the button and announce the change.
 * initData needs initVM and initView to have run first.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.HotScheduleManager;
import com.meltetor.sports.baselib.api.MatchLibVM;
import com.meltetor.sports.baselib.data.MatchDataItem;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.DefaultV;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;
import com.meltetor.sports.sdty3.ui.fragment.CompetitionTeamFragment;
import com.meltetor.sports.sdty3.ui.fragment.DataRankingFragment;
import com.meltetor.sports.sdty3.ui.fragment.MatchIntegralFragment;
import com.meltetor.sports.sdty3.ui.fragment.TournamentMatchListFragment;
import com.meltetor.sports.sdty3.vm.MatchDataVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/E_LIVE/QrCResActivity")
public class QrCResActivity extends BaseESportsActivity {

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView nameText;
    private ImageView logoView;
    private TextView timeText;
    private TextView cityText;
    private TextView prizeText;
    private ImageView gameIcon;


    private LinearLayout followButton;
    private ImageView followIcon;
    private TextView followText;

    /**
     * Read from the intent, 0 when absent, and passed to every tab fragment, as a string to the
     * first two.
     */
    private long leagueId;
    private int sportId;
    /**
     * Starting follow state from the intent; it overrides isFollow on every item the load
     * delivers.
     */
    private boolean followed;
    private MatchDataItem matchItem;
    /**
     * Followed tournaments, edited in place by toggleFollow; null when the intent lacks the extra,
     * and toggleFollow then starts from an empty list.
     */
    private List<MatchLib> matchLibs;
    /**
     * Built from matchItem when data arrives; this is the entry added to matchLibs on a follow.
     */
    private MatchLib matchLib;

    private MatchDataVM matchDataVm;
    private  MatchLibVM matchLibVm;



    /**
     * Does nothing until match data has loaded. It does not flip isFollow itself: it only edits
     * matchLibs by tournament id and saves it, and the flag changes in onFollowResult once the
     * save reports success. Example: the list holds tournaments 5 and 7 and the item id is "7"
     * with isFollow 1, so 7 is removed and [5] is saved.
     */
    private void toggleFollow() {
        if (null == matchItem)
            return;
        VibratorManager.instance.vibrate();
        if (null == matchLibs) {
            matchLibs = new ArrayList<>();
        }
        // The loading dialog is closed in onFollowResult, on both success and failure.
        showDialogLoading();
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, String>("") {
            @Override
            public String doInThread(String s) {
                if (matchItem.isFollow == 1) {
                    MatchLib tmpMatch = null;
                    // Only the first entry with the same tournament id is removed.
                    for (MatchLib current : matchLibs) {
                        if (current.getTournamentId() == StringParser.toLong(matchItem.id)) {
                            tmpMatch = current;
                            break;
                        }
                    }
                    if (tmpMatch != null) {
                        matchLibs.remove(tmpMatch);
                    }
                } else {
                    boolean present = false;
                    for (MatchLib current : matchLibs) {
                        if (current.getTournamentId() == StringParser.toLong(matchItem.id)) {
                            present = true;
                            break;
                        }
                    }
                    // The presence check keeps a second copy of the same tournament out of the
                    // list.
                    if (!present) {
                        matchLibs.add(matchLib);
                    }
                }
                return "";
            }

            @Override
            public void doInUIThread(String s) {
                // Runs on the UI thread after the list edit finishes; the outcome arrives through
                // stringResult.
                matchLibVm.saveLibOrder(matchLibs);
            }
        });
    }

    /**
     * Builds fragments and titles in matching order. KOG gets three tabs, MatchIntegralFragment,
     * TournamentMatchListFragment and DataRankingFragment; every other sport gets four, with
     * CompetitionTeamFragment third.
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList();
        String[] tabTitles;
        fragments.add(MatchIntegralFragment.newInstance(sportId, "" + leagueId, false));
        fragments.add(TournamentMatchListFragment.newInstance(sportId, "" + leagueId));
        if (sportId == MatchEnum.KOG.code) {
            tabTitles = new String[]{"赛况", "比赛", "数据榜"};
        } else {
            tabTitles = new String[]{"赛况", "比赛", "战队", "数据榜"};
            // Added before the ranking fragment so that it sits under the third title.
            fragments.add(CompetitionTeamFragment.newInstance(leagueId, sportId));

        }
        fragments.add(DataRankingFragment.newInstance(leagueId, sportId));
        viewPager.setAdapter(new CommonVpStateAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the tab count, so every fragment stays created once the pager
        // is set up.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, tabTitles);
        viewPager.setScroll(true);
        tabLayout.setSnapOnTabClick(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change gives a short vibration, as the follow tap does.
                VibratorManager.instance.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onFollowResult(LiveDataResult result) {
        hideDialogLoading();
        if (result.isSuccess()) {
            // 1 - isFollow is 1 for 0 and 0 for 1, so the flag flips; for example, 0 becomes 1 and
            // the toast reports a follow.
            matchItem.isFollow = Math.abs(1 - matchItem.isFollow);
            ToastUtils.showToast(matchItem.isFollow == 1 ? "关注成功" : "取消关注成功");
            refreshFollowState();
            // Other screens learn of the change through the hot schedule update and a
            // SCORE_HOT_SCHEDULE_CHANGE event carrying the tournament id as a long.
            HotScheduleManager.updateHotSchedule(matchLibs);
            LiveEventBus.get("SCORE_HOT_SCHEDULE_CHANGE", Long.class)
                    .post(StringParser.toLong(matchItem.id));
        } else {
            showToastMsgLong("操作失败");
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFollowClick(View v) {
        toggleFollow();
    }


    private void refreshFollowState() {
        // isFollow 0 means not followed, so the add icon shows with white text. Otherwise the icon
        // hides and the text turns half-transparent white (alpha 0x80).
        followButton.setBackgroundResource(matchItem.isFollow == 0 ? R.drawable.ojc : R.drawable.o2v);
        followIcon.setVisibility(matchItem.isFollow == 0 ? View.VISIBLE : View.GONE);
        followText.setText(matchItem.isFollow == 0 ? "添加" : "已添加");
        followText.setTextColor(Color.parseColor(matchItem.isFollow == 0 ? "#ffffff" : "#80ffffff"));
    }

    private void bindMatchInfo() {
        ImgLoadUtil.loadImage(this, matchItem.logoUrl, logoView);
        nameText.setText(matchItem.cnName);
        // An empty end time, after orEmpty, shows as "?", so the range reads like "start - ?".
        timeText.setText(matchItem.startTime + " - " + (TextUtils.isEmpty(DefaultV.orEmpty(matchItem.endTime))? "?":matchItem.endTime));
        prizeText.setText(matchItem.pricePool);
        cityText.setText(matchItem.cityName);
        refreshFollowState();
    }

    @Override
    protected void observeEvent() {
        initObserver();
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: ids 0, not followed and no list.
        if (intent == null) return;
        leagueId = intent.getLongExtra("leagueId", 0);
        sportId = intent.getIntExtra("sportId", 0);
        followed = intent.getBooleanExtra("isFollow", false);
        matchLibs = intent.getParcelableArrayListExtra("matchLibs");
    }

    @Override
    public int getLayoutId() {
        return R.layout.oj3;
    }

    @Override
    protected void initData() {
        // Only these four sports set an icon; any other id leaves the layout's image.
        if (sportId == MatchEnum.DOTA.code) {
            gameIcon.setImageResource(R.drawable.oky);
        } else if (sportId == MatchEnum.CS.code) {
            gameIcon.setImageResource(R.drawable.o5c);
        } else if (sportId == MatchEnum.LOL.code) {
            gameIcon.setImageResource(R.drawable.okm);
        } else if (sportId == MatchEnum.KOG.code) {
            gameIcon.setImageResource(R.drawable.okb);
        }
        matchDataVm.loadMatchData(leagueId, sportId);
    }

    @Override
    protected void initImmersionBar() {
        // Both bars are transparent with dark icons, and fitsSystemWindows(false) lets the header
        // draw under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void initVM() {
        matchDataVm = getViewModel(MatchDataVM.class);
        matchLibVm = getViewModel(MatchLibVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.hP9);
        tabLayout = findViewById(R.id.hPp);
        logoView = findViewById(R.id.h9p);
        nameText = findViewById(R.id.h99);
        timeText = findViewById(R.id.h9t);
        prizeText = findViewById(R.id.h98);
        cityText = findViewById(R.id.h9x);
        gameIcon = findViewById(R.id.h9u);
        followButton = findViewById(R.id.h9g);
        followIcon = findViewById(R.id.lQo);
        followText = findViewById(R.id.yO);
        initTabs();
    }

    private void initObserver() {
        matchDataVm.matchData.observe(this, new LiveDataObserver<MatchDataItem>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(MatchDataItem item) {
                // A null item is ignored, so the header stays unbound and follow taps stay inert.
                if (item != null) {
                    matchItem = item;
                    // The intent flag wins over any follow state the loaded item carried.
                    matchItem.isFollow = followed ? 1 : 0;
                    matchLib = MatchLib.getMatchLib(matchItem);
                    bindMatchInfo();
                }
            }
        });
        // Every follow save result is routed to onFollowResult.
        matchLibVm.stringResult.observe(this, this::onFollowResult);
    }

    @Override
    protected void bindEventListeners() {
        findView(R.id.gM).setOnClickListener(this::onBackClick);
        followButton.setOnClickListener(this::onFollowClick);
    }

}
