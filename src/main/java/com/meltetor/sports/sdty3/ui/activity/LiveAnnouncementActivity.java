/*
 * The match detail screen for one game type. It extends MatchDetailESportsActivity and fills the
 * inherited tabTitles and pageFragments lists in loadTabs. Each tab is added only if its
 * MatchESportConfig flag is on, and every fragment is built from the same MatchInfo. The match
 * type, animation and live switches, and player type are supplied through overrides.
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
import com.meltetor.sports.sdty3.ui.fragment.MatchOdsESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaDataESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaOutsESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.lol.LolPlayerESportsFragment;

/**
 * 英雄联盟赛事详情
 */
@Route(path = "/E_LIVE/LiveAnnouncementActivity")
public class LiveAnnouncementActivity extends MatchDetailESportsActivity {

    /**
     * Delegates with an empty battle id, so callers without a battle get the same screen.
     */
    public static void launch(Context context, String matchId) {
        launchWithBattle(context, matchId, "");
    }

    /**
     * A null context is ignored; otherwise matchId and battleId are passed as intent extras under
     * those exact keys.
     */
    public static void launchWithBattle(Context context, String matchId, String battleId) {
        if (context == null) return;
        Intent intent = new Intent(context, LiveAnnouncementActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    @Override
    protected void loadTabs() {
        // Every tab below reads from this single MatchInfo instance.
        MatchInfo info = ensureMatchInfo();
        // The order of these checks sets the tab order, and each branch adds one title and one
        // fragment together so both lists stay the same length.
        if (MatchESportConfig.isLolOutsTabEnabled()) {
            tabTitles.add("赛况");
            // The outs fragment class is reused here with the "LOL_OUTS" mode and the current
            // battle id.
            pageFragments.add(DotaOutsESportsFragment.newInstance(info, "LOL_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isLolChatTabEnabled()) {
            tabTitles.add("聊天");
            // The chat fragment comes from ARouter and is cast to Fragment; the match id serves as
            // both room id and live id, the league name as title, and the inherited liveRoomParams
            // are passed along.
            pageFragments.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", info.getMatchId())
                    .withString("LIVE_ID", info.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", info.getLeagueName())
                    .withSerializable("params", liveRoomParams)
                    .navigation()
            );
        }

        if (MatchESportConfig.isLolAnchorTabEnabled()) {
            tabTitles.add("直播");
            // The anchor fragment receives the same ids and title plus LIVE_MATCH_IS_ESPORT set to
            // 1.
            pageFragments.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", info.getMatchId())
                    .withString("LIVE_ID", info.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", info.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        if (MatchESportConfig.isLolLineupTabEnabled()) {
            tabTitles.add("阵容");
            // The same fragment class as the first tab, switched to "LOL_BATTLE" mode.
            pageFragments.add(DotaOutsESportsFragment.newInstance(info, "LOL_BATTLE", getBattleId()));
        }
        if (MatchESportConfig.isLolPlayerTabEnabled()) {
            tabTitles.add("选手");
            pageFragments.add(LolPlayerESportsFragment.newInstance(info));
        }
        if (MatchESportConfig.isLolOddsTabEnabled()) {
            // This tab's title is read from a StringChartEncrypt constant rather than written as a
            // literal.
            tabTitles.add(StringChartEncrypt.chartString020);
            pageFragments.add(MatchOdsESportsFragment.newInstance(info));
        }
        if (MatchESportConfig.isLolDataTabEnabled()) {
            tabTitles.add("数据");
            pageFragments.add(DotaDataESportsFragment.newInstance(info));
        }


        if (MatchESportConfig.isLolLeagueTabEnabled()) {
            tabTitles.add("联赛");
            // The league tab fragment is created by RouterIntent from the match info.
            pageFragments.add(RouterIntent.createLeagueFragment(info));
        }

    }

    @Override
    protected MatchEnum getMatchType() {
        return MatchEnum.LOL;
    }

    @Override
    public boolean isAnimationEnabled() {
        // Animation and live support come from game-specific config flags, so they can be switched
        // independently of the tab flags.
        return MatchESportConfig.isLolAnimationEnabled();
    }

    @Override
    public boolean isLiveEnabled() {
        return MatchESportConfig.isLolLiveEnabled();
    }

    @Override
    public int getPlayerType() {
        // Returns the fixed value 7 to the base class.
        return 7;
    }


}
