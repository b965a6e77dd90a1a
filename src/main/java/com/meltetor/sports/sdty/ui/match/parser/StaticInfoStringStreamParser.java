/*
 * Parses caret-separated lines of fixed match metadata (league, season, team names, logos and
 * ranks) into MatchStaticInfoEntity objects keyed by match id. parse() runs parseResponse over the
 * stored lines and returns null if any exception escapes the pass.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import java.util.HashMap;
import java.util.List;

public class StaticInfoStringStreamParser {

    private List<String> rawLines;

    public StaticInfoStringStreamParser(List<String> rawLines) {
        this.rawLines = rawLines;
    }

    /**
     * Each field is read by position only, so inserting or removing a field in the input shifts
     * every later one. Indexes 0, 1, 7 to 10 and 12 are parsed as ints, and blank or malformed
     * text there becomes 0. All other fields, including the two team ranks, are kept as raw
     * strings.
     */
    private MatchListStaticInfoResponse parseResponse(List<String> lines) {

        HashMap<Integer, MatchStaticInfoEntity> dataList = new HashMap<>();

        for (String line : lines) {
            MatchStaticInfoEntity bean = new MatchStaticInfoEntity();

            // Blank lines give null and are skipped. Trailing empty fields are kept, so "9^^"
            // yields three entries: matchId 9, countryId 0 from the empty text, and enLeagueName
            // "".
            String[] temp = ParserUtil.split(line, "\\^");

            if (temp == null) {
                continue;
            }

            if (temp.length > 0) {
                bean.matchId = ParserUtil.parseInt(temp[0]);
            }

            if (temp.length > 1) {
                bean.countryId = ParserUtil.parseInt(temp[1]);
            }

            if (temp.length > 2) {
                bean.enLeagueName = temp[2];
            }

            if (temp.length > 3) {
                bean.leagueName = temp[3];
            }

            if (temp.length > 4) {
                bean.tcLeagueName = temp[4];
            }

            if (temp.length > 5) {
                bean.leagueLevelColor = temp[5];
            }

            if (temp.length > 6) {
                bean.leagueLogo = temp[6];
            }

            if (temp.length > 7) {
                bean.level = ParserUtil.parseInt(temp[7]);
            }

            if (temp.length > 8) {
                bean.seasonId = ParserUtil.parseInt(temp[8]);
            }

            if (temp.length > 9) {
                bean.groupId = ParserUtil.parseInt(temp[9]);
            }

            if (temp.length > 10) {
                bean.tennisType = ParserUtil.parseInt(temp[10]);
            }

            if (temp.length > 11) {
                bean.fontColor = temp[11];
            }

            if (temp.length > 12) {
                bean.hasHot = ParserUtil.parseInt(temp[12]);
            }

            if (temp.length > 13) {
                bean.enHostTeamName = temp[13];
            }

            if (temp.length > 14) {
                bean.tcHostTeamName = temp[14];
            }

            if (temp.length > 15) {
                bean.hostTeamLogo = temp[15];
            }

            if (temp.length > 16) {
                bean.enGuestTeamName = temp[16];
            }

            if (temp.length > 17) {
                bean.tcGuestTeamName = temp[17];
            }

            if (temp.length > 18) {
                bean.guestTeamLogo = temp[18];
            }

            if (temp.length > 19) {
                bean.hostTeamRank = temp[19];
            }

            if (temp.length > 20) {
                bean.guestTeamRank = temp[20];
            }

            if (temp.length > 21) {
                bean.aniUrl = temp[21];
            }

            // On a short line, for example one that ends after index 3, every later field stays at
            // the entity default. A duplicate matchId replaces the earlier entity.
            dataList.put(bean.matchId, bean);
        }

        return new MatchListStaticInfoResponse(dataList);
    }

    public MatchListStaticInfoResponse parse() {

        MatchListStaticInfoResponse response = null;
        try {
            response = parseResponse(rawLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
