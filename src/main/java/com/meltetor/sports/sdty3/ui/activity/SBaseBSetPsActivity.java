/*
 * Dota 2 match detail screen built on MatchDetailESportsActivity. start and startWithBattle launch
 * it with matchId and battleId extras. loadTabs appends a title and a fragment together for each
 * tab whose MatchESportConfig flag is on, so both lists keep the same order. Animation and live
 * support also follow config flags.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.config.match.MatchESportConfig;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaDataESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaOutsESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaPlayerESportsFragment;

/**
 * Dota2赛事，直接启动这里就行
 */
@Route(path = "/E_LIVE/SBaseBSetPsActivity")
public class SBaseBSetPsActivity extends MatchDetailESportsActivity {

    /**
     * Opens the screen with an empty battle id.
     */
    public static void start(Context context, String matchId) {
        startWithBattle(context, matchId, "");
    }

    public static void startWithBattle(Context context, String matchId, String battleIds) {
        // A null context launches nothing.
        if (null == context) return;
        Intent intent = new Intent(context, SBaseBSetPsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleIds);
        context.startActivity(intent);
    }

    @Override
    protected void loadTabs() {
        MatchInfo matchInfo = ensureMatchInfo();
        // Fragments are rebuilt on every call, and the tab order is fixed by the order of these
        // checks.
        pageFragments.clear();
        //赛况
        if (MatchESportConfig.isESportFlag41()) {
            tabTitles.add("赛况");
            // The same fragment class serves the overview and lineup tabs. The DOTA_OUTS or
            // DOTA_BATTLE mode string tells them apart, and both receive the battle id.
            pageFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_OUTS",
                    getBattleId()));
        }

        //聊天室
        if (MatchESportConfig.isESportFlag36()) {
            tabTitles.add("聊天");
            // The chat fragment is created through ARouter and cast. The match id serves as both
            // room id and live id, and the inherited liveRoomParams are passed along.
            pageFragments.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveRoomParams).navigation());
        }
        //直播间
        if (MatchESportConfig.isESportFlag39()) {
            tabTitles.add("直播");
            // The live fragment gets the same ids plus LIVE_MATCH_IS_ESPORT set to 1.
            pageFragments.add((Fragment) ARouter.getInstance().build(
                    "/SCORE/AnchorThisFragment").withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        //阵容
        if (MatchESportConfig.isESportFlag1()) {
            tabTitles.add("阵容");
            pageFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_BATTLE",
                    getBattleId()));
        }
        //选手
        if (MatchESportConfig.isESportFlag42()) {
            tabTitles.add("选手");
            pageFragments.add(DotaPlayerESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isESportFlag40()) {
            // This tab's title is a constant from StringChartEncrypt, and its fragment comes from
            // RouterIntent.
            tabTitles.add(StringChartEncrypt.chartString020);
            pageFragments.add(RouterIntent.getMatchInfoFragment(matchInfo));
        }
        //数据
        if (MatchESportConfig.isESportFlag37()) {
            tabTitles.add("数据");
            pageFragments.add(DotaDataESportsFragment.newInstance(matchInfo));
        }
        //联赛
        if (MatchESportConfig.isESportFlag38()) {
            tabTitles.add("联赛");
            // The league fragment also comes from RouterIntent and is always the last tab when
            // enabled.
            pageFragments.add(RouterIntent.getLeagueFragment(matchInfo));
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return MatchESportConfig.isESportFlag35();
    }

    /**
     * 显示的赛事项目
     */
    @Override
    protected MatchEnum getMatchType() {
        return MatchEnum.DOTA;
    }

    @Override
    public boolean isLiveEnabled() {
        return MatchESportConfig.isESportFlag43();
    }


    @Override
    public int getPlayerType() {
        return 6;
    }
}
