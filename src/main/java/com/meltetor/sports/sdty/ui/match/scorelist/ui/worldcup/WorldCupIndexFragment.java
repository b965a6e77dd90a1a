/*
 * Shows the five score tabs for one league of any of four sports. All its data comes from the
 * serialized bean. The bean's sport type picks the fragment classes, and its league id filters
 * every tab, the attention-count event and the followed-list query. loadAttentionCount queries the
 * followed list off the main thread and posts the count back on the main thread.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.worldcup;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.AllBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.CollectionBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.GoingBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.OtherBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.AllBasketballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.CollectionBasketballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.GoingBasketballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.OtherBasketballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.AllFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.CollectionFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.GoingFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.OtherFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.AllTennisFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.CollectionTennisFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.GoingTennisFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.OtherTennisFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Index screen for a single league. The bean comes from the arguments newInstance sets and is read
 * in getIntentData, before any tab, title, count or match-type call, because each of them
 * dereferences it.
 */
public class WorldCupIndexFragment extends BaseIndexFragment {
    /**
     * This is null until getIntentData runs, and every sport-type and league lookup reads it.
     */
    private WorldCupBean bean;

    public static WorldCupIndexFragment newInstance(WorldCupBean bean) {
        WorldCupIndexFragment fragment = new WorldCupIndexFragment();
        Bundle bundle = new Bundle();
        // The key "bean" must match the one read in getIntentData.
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        bean = (WorldCupBean) getArguments().getSerializable("bean");
    }

    @Override
    public void onAttentionCountChanged(AttentionCountEvent event) {
        // Events for other sports or other leagues are ignored. Two leagues of the same sport each
        // keep their own count.
        if (event.matchType == getMatchType() && event.leagueId == bean.getLeagueId())
            setAttentionCount(event.count);
    }

    @Override
    protected boolean isHelpVisible() {
        return false;
    }

    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        List<BaseScoreListFragment> list = new ArrayList<>();
        // Every sport gets the same five slots: all, going, schedule, results and collection, with
        // indexes 0 to 4. A sport type not listed here gives an empty list.
        if (getMatchType() == 1) {
            list.add(AllFootballFragment.newInstanceWithLeague(0, bean.getLeagueId()));
            list.add(GoingFootballFragment.newInstanceWithLeague(1, bean.getLeagueId()));
            list.add(OtherFootballFragment.newInstanceWithLeague(2, bean.getLeagueId()));
            // Index 3 uses the same class as index 2 and is told apart only by its index.
            list.add(OtherFootballFragment.newInstanceWithLeague(3, bean.getLeagueId()));
            list.add(CollectionFootballFragment.newInstanceWithLeague(4, bean.getLeagueId()));
        } else if (getMatchType() == 2) {

            list.add(AllBasketballFragment.newInstanceWithLeague(0, bean.getLeagueId()));
            list.add(GoingBasketballFragment.newInstanceWithLeague(1, bean.getLeagueId()));
            list.add(OtherBasketballFragment.newInstanceWithLeague(2, bean.getLeagueId()));
            list.add(OtherBasketballFragment.newInstanceWithLeague(3, bean.getLeagueId()));
            list.add(CollectionBasketballFragment.newInstanceWithLeague(4, bean.getLeagueId()));

        } else if (getMatchType() == 5) {
            list.add(AllTennisFragment.newInstanceWithLeague(0, bean.getLeagueId()));
            list.add(GoingTennisFragment.newInstanceWithLeague(1, bean.getLeagueId()));
            list.add(OtherTennisFragment.newInstanceWithLeague(2, bean.getLeagueId()));
            list.add(OtherTennisFragment.newInstanceWithLeague(3, bean.getLeagueId()));
            list.add(CollectionTennisFragment.newInstanceWithLeague(4, bean.getLeagueId()));

        } else if (getMatchType() == 3) {
            list.add(AllBaseballFragment.newInstanceWithLeague(0, bean.getLeagueId()));
            // Baseball's factory methods have other names but take the same index and league id
            // arguments.
            list.add(GoingBaseballFragment.createWithIndexAndLeague(1, bean.getLeagueId()));
            list.add(OtherBaseballFragment.createWithIndexAndLeague(2, bean.getLeagueId()));
            list.add(OtherBaseballFragment.createWithIndexAndLeague(3, bean.getLeagueId()));
            list.add(CollectionBaseballFragment.createWithIndexAndLeague(4, bean.getLeagueId()));
        }

        return list;
    }

    @Override
    protected int getMatchType() {
        // This reads the bean directly, so it must not run before getIntentData.
        return bean.getSportType();
    }

    @Override
    protected List<String> createTabTitles() {
        ArrayList<String> strings = new ArrayList<>();
        // These five titles are fixed and follow the slot order used in createTabFragments.
        strings.add("完整");
        strings.add("进行中");
        strings.add("赛程");
        strings.add("赛果");
        strings.add("收藏");
        return strings;
    }

    @Override
    protected int getLayoutId() {
        return com.meltetor.sports.sdty.R.layout.fragment_score_index;
    }


    @Override
    @SuppressLint("CheckResult")
    protected void loadAttentionCount() {
        // The work runs on a new thread because the followed-list lookup sits inside map. The
        // result is posted to the main thread, where setAttentionCount is called.
        attentionDisposable = Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .map(s -> {
                    // Only one of uid and deviceId gets filled. A logged-in user queries by user
                    // id and a guest by device id. The other stays an empty string.
                    String uid = "";
                    String deviceId = "";
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        uid = BaseHttpApi.loadUserId();
                    } else {
                        deviceId = BaseHttpApi.getDeviceId();
                    }
                    // The query is limited to this screen's sport type and league, so the count
                    // covers only this league.
                    return FollowedRepository.getFollowedList(uid, deviceId, getMatchType(), bean.getLeagueId());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followedMatches -> {
                    // A null list counts as 0. An error also sets 0 instead of keeping an old
                    // count.
                    setAttentionCount(followedMatches == null ? 0 : followedMatches.size());
                }, throwable -> setAttentionCount(0));
    }
}
