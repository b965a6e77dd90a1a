/*
 * Parses caret-separated lines into per-match period scores and statistics keyed by match id. Each
 * line has a comma list of period and score slots before the caret and a pipe-separated stats
 * record after it. parseResponse sends item slots to parseItem, score slots to parseScore and the
 * stats part to parseStats. Each of these writes a positive match id into the shared
 * MatchPeriodAndStatsBean, and that id then becomes the map key. parse() returns null if any
 * exception escapes the batch.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchPeriodAndStatsBean;

import java.util.HashMap;
import java.util.List;

public class PeriodAndStatsStringStreamParser {

    private List<String> rawLines;

    public PeriodAndStatsStringStreamParser(List<String> rawLines) {
        this.rawLines = rawLines;
    }

    /**
     * Reads "matchId|team1|team2|typeCode|typeId". An empty slot, or the text "null" in any letter
     * case, gives null. Missing trailing fields keep the item's defaults. Only a positive matchId
     * updates the match bean, so a slot with id 0 cannot clear an id already found.
     */
    private MatchScheduleTodayPeriodItemBean parseItem(String rawPeriod, MatchPeriodAndStatsBean matchBean) {

        if (TextUtils.isEmpty(rawPeriod) || "null".equalsIgnoreCase(rawPeriod)) {
            return null;
        }

        String[] temp = ParserUtil.split(rawPeriod, "\\|");
        if (temp == null) {
            return null;
        }


        MatchScheduleTodayPeriodItemBean bean = new MatchScheduleTodayPeriodItemBean();

        int matchId = 0;
        if (temp.length > 0) {
            matchId = ParserUtil.parseInt(temp[0]);
            bean.matchId = matchId;
        }

        if (temp.length > 1) {
            bean.team1 = ParserUtil.parseInt(temp[1]);
        }

        if (temp.length > 2) {
            bean.team2 = ParserUtil.parseInt(temp[2]);
        }

        if (temp.length > 3) {
            bean.typeCode = temp[3];
        }

        if (temp.length > 4) {
            bean.typeId = ParserUtil.parseInt(temp[4]);
        }

        if (matchId > 0) {
            matchBean.matchId = matchId;
        }

        return bean;
    }

    /**
     * Reads "matchId|team1|team2". The matchId goes only to the match bean, not to the score bean.
     * Unlike parseItem, this method does not filter the text "null"; that text becomes a score
     * bean with its team values left at their defaults.
     */
    private MatchScheduleTodayPeriodItemScoreBean parseScore(String rawScore, MatchPeriodAndStatsBean matchBean) {

        if (TextUtils.isEmpty(rawScore)) {
            return null;
        }

        String temp[] = ParserUtil.split(rawScore, "\\|");
        MatchScheduleTodayPeriodItemScoreBean bean = new MatchScheduleTodayPeriodItemScoreBean();

        int matchId = 0;

        if (temp.length > 0) {
            matchId = ParserUtil.parseInt(temp[0]);
        }

        if (temp.length > 1) {
            bean.team1 = ParserUtil.parseInt(temp[1]);
        }

        if (temp.length > 2) {
            bean.team2 = ParserUtil.parseInt(temp[2]);
        }

        if (matchId > 0) {
            matchBean.matchId = matchId;
        }

        return bean;
    }

    /**
     * Expects "matchId|team1|team2" followed by four more counts, seven fields in all. A shorter
     * non-empty record throws ArrayIndexOutOfBoundsException, which escapes to parse() and loses
     * the whole batch. An empty record gives a bean of all zeros rather than null.
     */
    private MatchScheduleTodayStatsResponseItemBean parseStats(String rawStats, MatchPeriodAndStatsBean matchBean) {
        int matchId = 0;
        int team1 = 0;
        int team2 = 0;
        int _10 = 0;
        int _11 = 0;
        int _12 = 0;
        int _13 = 0;

        if (!TextUtils.isEmpty(rawStats)) {
            String temp[] = ParserUtil.split(rawStats, "\\|");
            if (temp != null && temp.length > 0) {
                matchId = ParserUtil.parseInt(temp[0]);
                team1 = ParserUtil.parseInt(temp[1]);
                team2 = ParserUtil.parseInt(temp[2]);
                _10 = ParserUtil.parseInt(temp[3]);
                _11 = ParserUtil.parseInt(temp[4]);
                _12 = ParserUtil.parseInt(temp[5]);
                _13 = ParserUtil.parseInt(temp[6]);
            }
        }

        if (matchId > 0) {
            matchBean.matchId = matchId;
        }

        return new MatchScheduleTodayStatsResponseItemBean(matchId, _10, _11, _12, _13, team1, team2);
    }

    private MatchListPeriodAndStatsResponse parseResponse(List<String> lines) {

        HashMap<Integer, MatchPeriodAndStatsBean> dataList = new HashMap<>();

        // Blank lines are skipped. A line whose slots give no positive id is stored under the
        // bean's default matchId. A later line with the same id replaces the earlier one.
        for (String line : lines) {
            MatchPeriodAndStatsBean bean = new MatchPeriodAndStatsBean();

            String[] temp = ParserUtil.split(line, "\\^");

            if (temp == null) {
                continue;
            }

            if (temp.length > 0) {
                MatchScheduleTodayPeriodBean matchPeriod = new MatchScheduleTodayPeriodBean();

                String rawPeroidSub = temp[0];

                if (!TextUtils.isEmpty(rawPeroidSub)) {
                    // Slot positions are fixed. Slots 0 to 3 fill period4 down to period1; 4 to 6
                    // fill normal time, overtime and current; 7 to 12 fill period5 to period10; 13
                    // to 17 fill aggregated, extra1, penalties, ot and pt. Item slots go through
                    // parseItem and score slots through parseScore. When trailing slots are
                    // absent, their setters are not called.
                    String[] tempSub = ParserUtil.split(rawPeroidSub, ",");
                    if (tempSub != null) {
                        // Example: for "55|2|1|Q1|1,,,,55|2|1", the first slot sets period4 with
                        // teams 2 and 1. Slots 1 to 3 are empty and give null, and slot 4 sets
                        // normaltime. matchId 55 becomes the key.
                        if (tempSub.length > 0) {
                            matchPeriod.setPeriod4(parseItem(tempSub[0], bean));
                        }

                        if (tempSub.length > 1) {
                            matchPeriod.setPeriod3(parseItem(tempSub[1], bean));
                        }

                        if (tempSub.length > 2) {
                            matchPeriod.setPeriod2(parseItem(tempSub[2], bean));
                        }

                        if (tempSub.length > 3) {
                            matchPeriod.setPeriod1(parseItem(tempSub[3], bean));
                        }

                        if (tempSub.length > 4) {
                            matchPeriod.setNormaltime(parseScore(tempSub[4], bean));
                        }

                        if (tempSub.length > 5) {
                            matchPeriod.setOvertime(parseScore(tempSub[5], bean));
                        }

                        if (tempSub.length > 6) {
                            matchPeriod.setCurrent(parseScore(tempSub[6], bean));
                        }

                        if (tempSub.length > 7) {
                            matchPeriod.setPeriod5(parseItem(tempSub[7], bean));
                        }

                        if (tempSub.length > 8) {
                            matchPeriod.setPeriod6(parseItem(tempSub[8], bean));
                        }

                        if (tempSub.length > 9) {
                            matchPeriod.setPeriod7(parseItem(tempSub[9], bean));
                        }

                        if (tempSub.length > 10) {
                            matchPeriod.setPeriod8(parseItem(tempSub[10], bean));
                        }

                        if (tempSub.length > 11) {
                            matchPeriod.setPeriod9(parseItem(tempSub[11], bean));
                        }

                        if (tempSub.length > 12) {
                            matchPeriod.setPeriod10(parseItem(tempSub[12], bean));
                        }

                        if (tempSub.length > 13) {
                            matchPeriod.setAggregated(parseScore(tempSub[13], bean));
                        }

                        if (tempSub.length > 14) {
                            matchPeriod.setExtra1(parseScore(tempSub[14], bean));
                        }

                        if (tempSub.length > 15) {
                            matchPeriod.setPenalties(parseScore(tempSub[15], bean));
                        }

                        if (tempSub.length > 16) {
                            matchPeriod.setOt(parseScore(tempSub[16], bean));
                        }

                        if (tempSub.length > 17) {
                            matchPeriod.setPt(parseScore(tempSub[17], bean));
                        }

                        // period is set only when the part before the caret is non-empty, so a
                        // line that starts with '^' leaves period at the bean default.
                        bean.period = matchPeriod;
                    }
                }
            }

            if (temp.length > 1) {
                // The stats record is stored in the penalty field. On a line with no caret,
                // penalty stays at its default.
                bean.penalty = parseStats(temp[1], bean);
            }

            dataList.put(bean.matchId, bean);
        }

        return new MatchListPeriodAndStatsResponse(dataList);
    }

    public MatchListPeriodAndStatsResponse parse() {

        MatchListPeriodAndStatsResponse response = null;
        try {
            response = parseResponse(rawLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
