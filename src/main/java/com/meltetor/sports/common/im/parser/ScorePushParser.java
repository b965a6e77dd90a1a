package com.meltetor.sports.common.im.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsScoreBasketball;
import com.meltetor.sports.common.im.entity.PsScoreTennis;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.im.entity.TennisMatchScore;
import com.meltetor.sports.common.im.entity.TennisballScore;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;

/**
 * Reads a push on one sport's score topic: the JSON of the entity its screens wait for, whose dataType
 * tells a "status" (PsStatus) from a "score" and, in football, an "event" (EventBean, the list's card
 * alert). The score is a PsScore in football (the detail and the list's goal alert), a PsScoreBasketball
 * in basketball (the list's pop-up; its pushScore to the detail), a PsScoreTennis in baseball (the list's
 * pop-up) and in tennis a TennisballScore with the sets of a TennisMatchScore (the detail's header, and
 * the sets page of the match the detail follows).
 */
public class ScorePushParser implements PushParsers.Parser {
    private static final Gson GSON = new Gson();

    private final int sportType;

    private ScorePushParser(int sportType) {
        this.sportType = sportType;
    }

    /** Registers a parser on the score topic of each sport whose screens wait for pushes. */
    public static void registerAll() {
        for (int sportType : new int[]{1, 2, 3, 5}) {
            PushParsers.getInstance().register(PsUtils.getInstance().getTopic(sportType), new ScorePushParser(sportType));
        }
    }

    @Override
    public void parse(String content) {
        JsonObject push = JsonParser.parseString(content).getAsJsonObject();
        String dataType = push.has("dataType") ? push.get("dataType").getAsString() : "";
        FootballDataManager football = FootballDataManager.getInstance();
        if ("status".equals(dataType)) {
            PsStatus status = GSON.fromJson(push, PsStatus.class);
            if (sportType == 1) {
                LiveEventBus.get("status_football_single", PsStatus.class).post(status);
            } else if (sportType == 2) {
                LiveEventBus.get("status_basketball", PsStatus.class).post(status);
                LiveEventBus.get("status_basketball_single", PsStatus.class).post(status);
            } else if (sportType == 5) {
                LiveEventBus.get("status_tennisball_single", PsStatus.class).post(status);
            }
        } else if ("event".equals(dataType) && sportType == 1 && football.isRunning()) {
            football.getAnimationHelper().onEventReceived(GSON.fromJson(push, EventBean.class), true);
        } else if ("score".equals(dataType) && sportType == 1) {
            PsScore score = GSON.fromJson(push, PsScore.class);
            LiveEventBus.get("score_football_single", PsScore.class).post(score);
            if (football.isRunning()) {
                football.getAnimationHelper().onScoreReceived(score, score.isHostScore(), true);
            }
        } else if ("score".equals(dataType) && sportType == 2) {
            PsScoreBasketball score = GSON.fromJson(push, PsScoreBasketball.class);
            LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASKETBALL", PsScoreBasketball.class).post(score);
            LiveEventBus.get("score_basketball_single", PsScore.class).post(score.pushScore);
        } else if ("score".equals(dataType) && sportType == 3) {
            LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASE", PsScoreTennis.class).post(GSON.fromJson(push, PsScoreTennis.class));
        } else if ("score".equals(dataType) && sportType == 5) {
            TennisballScore score = GSON.fromJson(push, TennisballScore.class);
            LiveEventBus.get("score_tennisball_single", TennisballScore.class).post(score);
            // The sets carry no match: they go to the sets page only for the match it subscribed.
            if (score.getMatchId() == ImPsParser.getEndCode()) {
                LiveEventBus.get("matchScoreTennis", TennisMatchScore.class).post(GSON.fromJson(push, TennisMatchScore.class));
            }
        }
    }
}
