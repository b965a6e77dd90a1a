/*
 * Shows a CS match detail screen on top of MatchDetailESportsActivity. The static starters launch
 * it with matchId and battleId extras. loadTabs adds tab titles and page fragments to the parent's
 * lists in pairs, and each pair depends on a MatchESportConfig flag. The other overrides report
 * the CS match type, config-driven animation and live flags, and a fixed player type.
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
import com.meltetor.sports.sdty3.ui.fragment.cs.CsLogESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.cs.CsMapESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.cs.CsPlayerESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaDataESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaOutsESportsFragment;

/**
 * CS 电竞赛事详情页面
 */
@Route(path = "/E_LIVE/SysMLiActivity")
public class SysMLiActivity extends MatchDetailESportsActivity {

    public static void start(Context context, String matchId) {
        
        // Plain start passes an empty battleId.
        startWithBattle(context, matchId, "");
        
    }

    public static void startWithBattle(Context context, String matchId, String battleId) {
        
        // A null context means nothing is launched.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, SysMLiActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
        
    }

    @Override
    protected void loadTabs() {

        // All tabs share one MatchInfo.
        MatchInfo matchInfo = ensureMatchInfo();

        // 按配置添加各个Tab
        if (MatchESportConfig.isOutsTabEnabled()) {
            tabTitles.add("赛况");
            // This reuses the Dota outs fragment, passing the key "CS_OUTS" and the current battle
            // id.
            pageFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "CS_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isChatTabEnabled()) {
            tabTitles.add("聊天");
            // The chat fragment is built by ARouter path. The match id is used as both the room id
            // and the live id, and the league name is the title.
            pageFragments.add(
                    (Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withSerializable("params", liveRoomParams)
                            .navigation()
            );
        }

        if (MatchESportConfig.isAnchorTabEnabled()) {
            tabTitles.add("直播");
            // This is the same routing pattern as chat, with LIVE_MATCH_IS_ESPORT set to 1 and no
            // params object.
            pageFragments.add(
                    (Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withInt("LIVE_MATCH_IS_ESPORT", 1)
                            .navigation()
            );
        }

        if (MatchESportConfig.isLogTabEnabled()) {
            tabTitles.add("日志");
            pageFragments.add(CsLogESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isMapTabEnabled()) {
            tabTitles.add("地图");
            pageFragments.add(CsMapESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isPlayerTabEnabled()) {
            tabTitles.add("选手");
            pageFragments.add(CsPlayerESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isOddsTabEnabled()) {
            // This tab's title comes from a shared string constant, not a literal.
            tabTitles.add(StringChartEncrypt.chartString020);
            pageFragments.add(RouterIntent.getEmatchOdsFragment(matchInfo));
        }

        if (MatchESportConfig.isDataTabEnabled()) {
            tabTitles.add("数据");
            pageFragments.add(DotaDataESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isLeagueTabEnabled()) {
            tabTitles.add("联赛");
            // This league tab comes from RouterIntent, like the odds tab above.
            pageFragments.add(RouterIntent.getCsgoLeagueFragment(matchInfo));
        }

    }

    @Override
    public boolean isAnimationEnabled() {
        // Animation and live support follow the shared e-sports config, not per-screen values.
        return MatchESportConfig.isAnimationEnabled();
    }

    @Override
    protected MatchEnum getMatchType() {
        return MatchEnum.CS;
    }

    @Override
    public boolean isLiveEnabled() {
        return MatchESportConfig.isLiveEnabled();
    }

    @Override
    public int getPlayerType() {
        return 8;
    }
}
