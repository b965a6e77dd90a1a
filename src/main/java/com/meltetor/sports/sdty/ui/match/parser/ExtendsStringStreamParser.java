/*
 * Turns caret-separated text lines into per-match extension records keyed by match id. parse()
 * hands the stored lines to parseResponse, which splits each line on '^', copies the fields by
 * position into a MatchExtendsEntity and puts it in a HashMap under its matchId. Any exception
 * during the pass makes parse() return null instead of a partial map.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;

import java.util.HashMap;
import java.util.List;

public class ExtendsStringStreamParser {

    private List<String> rawLines;

    public ExtendsStringStreamParser(List<String> rawLines) {
        this.rawLines = rawLines;
    }

    /**
     * Blank lines are skipped because split returns null for them. Fields past the end of a short
     * line keep the entity's defaults, so "12^1" fills only matchId and hasAnchor. Numeric fields
     * that fail to parse become 0. A later line with the same matchId replaces the earlier one in
     * the map.
     */
    private MatchListExtendsResponse parseResponse(List<String> lines) {

        HashMap<Integer, MatchExtendsEntity> dataList = new HashMap<>();

        for (String line : lines) {
            MatchExtendsEntity bean = new MatchExtendsEntity();

            String[] temp = ParserUtil.split(line, "\\^");

            if (temp == null) {
                continue;
            }

            if (temp.length > 0) {
                bean.matchId = ParserUtil.parseInt(temp[0]);
            }

            if (temp.length > 1) {
                bean.hasAnchor = ParserUtil.parseInt(temp[1]);
            }

            if (temp.length > 2) {
                bean.anchorId = temp[2];
            }

            if (temp.length > 3) {
                bean.anchorImg = temp[3];
            }

            if (temp.length > 4) {
                bean.hasNews = ParserUtil.parseInt(temp[4]);
            }

            if (temp.length > 5) {
                bean.hasTips = ParserUtil.parseInt(temp[5]);
            }

            if (temp.length > 6) {
                bean.hasHot = ParserUtil.parseInt(temp[6]);
            }

            if (temp.length > 7) {
                bean.hasLive = ParserUtil.parseInt(temp[7]);
            }

            if (temp.length > 8) {
                bean.hasVid = ParserUtil.parseInt(temp[8]);
            }

            if (temp.length > 9) {
                bean.jcRound = temp[9];
            }

            if (temp.length > 10) {
                bean.hotValue = ParserUtil.parseInt(temp[10]);
            }

            dataList.put(bean.matchId, bean);
        }

        return new MatchListExtendsResponse(dataList);
    }

    public MatchListExtendsResponse parse() {

        MatchListExtendsResponse response = null;
        try {
            response = parseResponse(rawLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
