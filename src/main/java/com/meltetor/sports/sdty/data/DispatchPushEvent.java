package com.meltetor.sports.sdty.data;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;

/**
 * Forwards a refreshed list match to the detail screen that shows it (the match its sport's
 * manager holds), as a DispatchMatchBean on "KEY_DISPATCH_MATCH_PUSH_EVENT".
 */
public class DispatchPushEvent {

    public static boolean isMatches(int sportType, int matchId) {
        return matchId != 0 && ScoreDataManager.getInstance(sportType).matchId == matchId;
    }

    public static void proxyDispatchPushEvent(MatchScheduleListItemBean match) {
        if (match == null) {
            return;
        }
        DispatchMatchBean bean = new DispatchMatchBean();
        bean.setMatchId(match.matchId);
        bean.setSportId(match.getSportType());
        bean.setMatchStatus(match.getStatus());
        bean.setMatchStatusDesc(match.statusLable);
        bean.setHostTeamScore(match.hostTeamScore);
        bean.setGuestTeamScore(match.guestTeamScore);
        bean.setUpdateTimestamp(System.currentTimeMillis());
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).post(bean);
    }
}
