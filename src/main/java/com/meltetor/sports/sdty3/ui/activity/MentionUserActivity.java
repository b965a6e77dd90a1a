/*
 * Builds the tabs of a KOG match detail screen on top of MatchDetailESportsActivity, adding each
 * tab only when its MatchESportConfig flag is on. Animation and live support are also switched by
 * config flags. The static starters pass the match id and a battle id, empty by default, as
 * extras.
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
import com.meltetor.sports.sdty3.ui.fragment.dota.DotaOutsESportsFragment;

/**
 * 电竞比赛详情【KOG】
 */
@Route(path = "/E_LIVE/MentionUserActivity")
public class MentionUserActivity extends MatchDetailESportsActivity {
    @Override
    protected void loadTabs() {
        // Each enabled flag appends a title and its fragment together, so tabTitles and
        // pageFragments stay index-aligned. The order of the checks is the tab order.
        MatchInfo matchInfo = ensureMatchInfo();
        if (MatchESportConfig.isESportFlag8()) {
            tabTitles.add("赛况");
            pageFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "KOG_OUTS", getBattleId()));
        }
        if (MatchESportConfig.isESportFlag3()) {
            tabTitles.add("聊天");
            // The chat and live fragments are built through ARouter by path. Both use the match id
            // as room id and live id and the league name as title, and only chat also receives
            // liveRoomParams.
            pageFragments.add((Fragment) ARouter.getInstance()
                    .build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveRoomParams)
                    .navigation());
        }
        if (MatchESportConfig.isESportFlag6()) {
            tabTitles.add("直播");
            pageFragments.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        if (MatchESportConfig.isESportFlag7()) {
            // This tab's title comes from StringChartEncrypt rather than a literal.
            tabTitles.add(StringChartEncrypt.chartString020);
            pageFragments.add(RouterIntent.getEmatchOdsFragment(matchInfo));
        }
        if (MatchESportConfig.isESportFlag4()) {
            tabTitles.add("数据");
            pageFragments.add(RouterIntent.getKogDataFragment(matchInfo));
        }
        if (MatchESportConfig.isESportFlag5()) {
            tabTitles.add("联赛");
            pageFragments.add(RouterIntent.getKogLeagueFragment(matchInfo));
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return MatchESportConfig.isESportFlag2();
    }

    @Override
    protected MatchEnum getMatchType() {
        return MatchEnum.KOG;
    }

    @Override
    public boolean isLiveEnabled() {
        return MatchESportConfig.isESportFlag9();
    }

    @Override
    public int getPlayerType() {
        return 9;
    }

    /**
     * Starts without a specific battle by passing an empty battle id.
     */
    public static void start(Context context, String matchId) {
        startWithBattle(context, matchId, "");
    }

    public static void startWithBattle(Context context, String matchId, String battleId) {
        // A null context is ignored; the extras use the keys matchId and battleId.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MentionUserActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

}
