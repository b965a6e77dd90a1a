/*
 * Parses lines of comma-separated odds sub-markets, one line per match, into MatchOdsBean objects
 * keyed by match id. parse() calls parseMatch for each line. parseMatch calls parseItem for each
 * sub-market and stores the result in the bean field that matches its typeId. parseItem also
 * writes the matchId into the shared MatchOdsBean, so the match key comes from the sub-markets.
 * Unlike the other parsers here, parse() always returns a response object.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.match.MatchOdsItemBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;

import java.util.HashMap;
import java.util.List;

public class OdsStringStreamParser {

    private List<String> rawLines;

    public OdsStringStreamParser(List<String> rawLines) {
        this.rawLines = rawLines;
    }

    /**
     * An empty line yields a bean with no sub-markets and its default matchId. Only typeIds 1, 2,
     * 3, 9, 121, 122, 128 and 130 are kept. Other ids, and sub-markets for which parseItem returns
     * null, are dropped. A repeated typeId overwrites the earlier one.
     */
    private MatchOdsBean parseMatch(String rawMatchOds) {

        MatchOdsBean matchBean = new MatchOdsBean();

        if (TextUtils.isEmpty(rawMatchOds)) {
            return matchBean;
        }

        String[] subMarketArray = ParserUtil.split(rawMatchOds, ",");
        if (subMarketArray == null || subMarketArray.length <= 0) {
            return matchBean;
        }

        for (String subMarket : subMarketArray) {
            MatchOdsItemBean subMarketBean = parseItem(subMarket, matchBean);

            if (subMarketBean != null) {
                if (subMarketBean.typeId == 1) {
                    matchBean._1 = subMarketBean;
                } else if (subMarketBean.typeId == 2) {
                    matchBean._2 = subMarketBean;
                } else if (subMarketBean.typeId == 3) {
                    matchBean._3 = subMarketBean;
                } else if (subMarketBean.typeId == 121) {
                    matchBean._121 = subMarketBean;
                } else if (subMarketBean.typeId == 128) {
                    matchBean._128 = subMarketBean;
                } else if (subMarketBean.typeId == 122) {
                    matchBean._122 = subMarketBean;
                } else if (subMarketBean.typeId == 9) {
                    matchBean._9 = subMarketBean;
                } else if (subMarketBean.typeId == 130) {
                    matchBean._130 = subMarketBean;
                }
            }
        }

        return matchBean;
    }

    /**
     * Fields are '|'-separated. Index 0 is "typeId:matchId", indexes 1 to 12 are required, and 13
     * (oddsD) and 14 (timestamp text) are optional. A sub-market with fewer than 13 fields, an
     * empty first field, or no ':' in its first field throws inside the try. The exception is
     * caught here and the method yields null.
     */
    private MatchOdsItemBean parseItem(String rawSubmarketBean, MatchOdsBean matchBean) {

        if (!TextUtils.isEmpty(rawSubmarketBean)) {
            String temp[] = ParserUtil.split(rawSubmarketBean, "\\|");
            if (temp == null) {
                return null;
            }

            try {
                if (temp.length > 0) {

                    // first field is "marketId:matchId"
                    String[] idParts = ParserUtil.split(temp[0], ":");
                    int typeId = ParserUtil.parseInt(idParts[0]);
                    int matchId = ParserUtil.parseInt(idParts[1]);
                    String goalLineA = temp[1];
                    String goalLineB = temp[2];
                    float goalLine = ParserUtil.parseFloat(temp[3]);
                    float goalHostLine = ParserUtil.parseFloat(temp[4]);
                    int pred = ParserUtil.parseInt(temp[5]);
                    String oddsA = temp[6];
                    String oddsB = temp[7];
                    String oddsC = temp[8];
                    String goalLineHostA = temp[9];
                    String goalLineGuestA = temp[10];
                    String goalLineHostB = temp[11];
                    String goalLineGuestB = temp[12];
                    String oddsD = null;
                    if (temp.length > 13) {
                        oddsD = temp[13];
                    }

                    String tsStr = "";
                    if (temp.length > 14) {
                        tsStr = temp[14];
                    }

                    // The arguments are passed in the constructor's order, not in field order, so
                    // edit them against the MatchOdsItemBean constructor signature.
                    MatchOdsItemBean bean = new MatchOdsItemBean(goalLineA, goalLineB, oddsC, oddsA, goalLineHostA, oddsB, goalHostLine, pred, goalLine, goalLineGuestB, oddsD, goalLineGuestA, goalLineHostB, tsStr);

                    bean.typeId = typeId;
                    // Each parsed sub-market overwrites the match id, so the last valid sub-market
                    // on the line sets the map key.
                    matchBean.matchId = matchId;

                    return bean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public MatchListOdsResponse parse() {

        MatchListOdsResponse response = new MatchListOdsResponse();

        HashMap<Integer, MatchOdsBean> dataList = new HashMap<>();

        // If an exception escapes the loop, dataList is never assigned and the response keeps
        // whatever dataList its constructor set. Lines are keyed by matchId, so a later line with
        // the same id replaces the earlier one.
        try {
            for (String oneline : rawLines) {
                MatchOdsBean bean1 = parseMatch(oneline);
                dataList.put(bean1.matchId, bean1);
            }
            response.dataList = dataList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
