/*
 * Feeds hand-written '^'-separated lines to the extension, static-info, odds and event parsers and
 * checks the entries they build, keyed by the match id in the first field. The tests pin which
 * position fills which field. They also cover empty lines, short lines, repeated ids, an
 * unreadable id, and a null line list, which gives a null response.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The score list's '^'-separated extension and static-info lines become one entry per
 * match, field by position.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListStreamParsersTest {

    @Test
    public void extensionLinesFillEntriesByPosition() {
        // There are four lines: a full one for 1001, an empty one, a short one for 1002 with two
        // empty fields, and a second, shorter line for 1001.
        MatchListExtendsResponse response = new ExtendsStringStreamParser(Arrays.asList(
                "1001^1^a9^img.png^0^1^0^1^1^R3^88",
                "",
                "1002^0^^",
                "1001^0^b7")).parse();

        assertEquals("an empty line adds no entry", 2, response.dataList.size());
        MatchExtendsEntity later = response.dataList.get(1001);
        assertEquals("a later line of the same match replaces the earlier", "b7", later.anchorId);
        assertEquals(0, later.hasAnchor);
        assertEquals("fields a short line lacks keep their defaults", 0, later.hotValue);

        MatchExtendsEntity shortLine = response.dataList.get(1002);
        assertEquals("", shortLine.anchorId);
        assertEquals("", shortLine.anchorImg);
        // Positions past the end of the line leave text fields null, while empty positions inside
        // the line give empty text.
        assertNull(shortLine.jcRound);
    }

    @Test
    public void fullExtensionLineKeepsEveryField() {
        // Counting from the id at 0, the ten fields map in turn to hasAnchor, anchorId, anchorImg,
        // hasNews, hasTips, hasHot, hasLive, hasVid, jcRound and hotValue, so 88 at position 10
        // becomes hotValue.
        MatchExtendsEntity e = new ExtendsStringStreamParser(Arrays.asList(
                "77^1^a9^img.png^1^1^0^1^1^R3^88")).parse().dataList.get(77);
        assertEquals(1, e.hasAnchor);
        assertEquals("img.png", e.anchorImg);
        assertEquals(1, e.hasNews);
        assertEquals(1, e.hasTips);
        assertEquals(0, e.hasHot);
        assertEquals(1, e.hasLive);
        assertEquals(1, e.hasVid);
        assertEquals("R3", e.jcRound);
        assertEquals(88, e.hotValue);
    }

    @Test
    public void staticInfoLineNamesLeagueAndTeams() {
        // Counted from 0, countryId is at 1, leagueName at 3, seasonId at 8, the English team
        // names at 13 and 16, the ranks at 19 and 20 and aniUrl at 21; ranks stay text, so the
        // empty field 20 gives an empty string.
        MatchListStaticInfoResponse response = new StaticInfoStringStreamParser(Arrays.asList(
                "501^3^EPL^League^TcLeague^#ff0000^logo^2^2024^7^0^#fff^1^Home^TcHome^hl^Away^TcAway^al^4^^ani")).parse();

        MatchStaticInfoEntity info = response.dataList.get(501);
        assertEquals(3, info.countryId);
        assertEquals("League", info.leagueName);
        assertEquals(2024, info.seasonId);
        assertEquals("Home", info.enHostTeamName);
        assertEquals("Away", info.enGuestTeamName);
        assertEquals("4", info.hostTeamRank);
        assertEquals("an empty rank stays empty text", "", info.guestTeamRank);
        assertEquals("ani", info.aniUrl);
    }

    @Test
    public void unreadableIdGoesUnderZeroAndNoLinesGiveNoResponse() {
        // The id x12 does not parse as a number, so its entry is stored under key 0 and the rest
        // of the line is still read.
        MatchListStaticInfoResponse response = new StaticInfoStringStreamParser(Arrays.asList("x12^3")).parse();
        assertEquals(3, response.dataList.get(0).countryId);

        assertNull(new ExtendsStringStreamParser(null).parse());
        assertNull(new StaticInfoStringStreamParser(null).parse());
    }

    @Test
    public void oddsLineKeepsEachMarketInItsTypeSlot() {
        // Markets are split on commas and the number before the colon picks the slot, 1 to _1 and
        // 2 to _2; both carry match 501, so they fill one bean, and each goal line is the fourth
        // '|' field, 0.5 and 2.5, not 0.25.
        MatchOdsBean odds = new OdsStringStreamParser(Arrays.asList(
                "1:501|a|b|0.5|0.25|1|0.9|1.0|0.95|ha|ga|hb|gb,2:501|a|b|2.5|2.5|0|0.8|1.1|0.85|ha|ga|hb|gb")).parse().dataList.get(501);
        // Every market was dropped: its type id was read and thrown away.
        assertNotNull(odds._1);
        assertEquals(0.5f, odds._1.getGoalLine(), 0f);
        assertEquals(2.5f, odds._2.getGoalLine(), 0f);
    }

    @Test
    public void eventBatchKeepsItsMatchesPastAnEmptyLineAndAShortEvent() {
        // The batch was lost whole (null) on either line.
        MatchEventBean events = new MatchEventsStringStreamParser(Arrays.asList(
                "701^1|1|23,2|3|40", "", "702^1|2")).parse().dataList.get(701);
        // Of the two events of 701, 1|1|23 lands in hostEvents and 2|3|40 in guestEvents, and each
        // keeps its third field as its time.
        assertEquals(23, events.hostEvents.get(0).time);
        assertEquals(40, events.guestEvents.get(0).time);
    }
}
