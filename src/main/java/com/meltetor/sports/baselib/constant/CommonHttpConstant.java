package com.meltetor.sports.baselib.constant;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;

/**
 * Relative API paths of the shared match detail requests (survey, statistics, odds, vote, chart,
 * match info) and the purchase request: StringChartEncrypt's prefix followed by the route, with
 * no host; callers put BaseHttpApi.getBaseUrl() in front.
 */
public class CommonHttpConstant {

    private static final String SCORE = StringChartEncrypt.chartString128 + "-esport-score";

    public static final String MATCH_SURVEY = SCORE + "/data/api/v1/match/survey";
    public static final String STATISTICS = SCORE + "/data/api/v1/match/statistics";
    public static final String STATISTICS_REFRESH = SCORE + "/data/api/v1/match/statistics/refresh";
    public static final String GAME_INDEX = SCORE + "/data/api/v1/match/index";
    public static final String VOTE = SCORE + "/data/api/v1/match/vote";
    public static final String ODDS = SCORE + "/data/api/v1/match/odds";
    public static final String CHART = SCORE + "/data/api/v1/match/chart";
    public static final String CHART_REFRESH = SCORE + "/data/api/v1/match/chart/refresh";
    public static final String MATCH_INFO = SCORE + "/data/api/v1/match/info";
    public static final String PURCHASE = StringChartEncrypt.chartString091 + "-usercenter/purchase";

    private CommonHttpConstant() {
    }

    /** The full URL of a score-service route such as "/data/api/v1/match/follows". */
    public static String buildScoreUrl(String path) {
        return BaseHttpApi.getBaseUrl() + SCORE + path;
    }
}
