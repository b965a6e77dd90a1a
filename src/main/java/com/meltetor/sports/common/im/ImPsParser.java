/*
 * Holds static push-parsing state and routes incoming push messages. parseAndDispatch always
 * appends the message to the score log asynchronously first. Only when PsUtils reports the parser
 * enabled does it log the content and hand it to PushParsers for dispatch, and it returns whether
 * that dispatch happened. startCode and endCode are volatile so that a write on one thread is seen
 * by readers on others. setSportType and subscribeMatch both write them through setCodeRange.
 */
package com.meltetor.sports.common.im;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.im.entity.SingleMatch;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.im.parser.PushParsers;
import com.meltetor.sports.sdty.log.ScoreLogUtils;

import java.util.ArrayList;

public final class ImPsParser {
    private static int parserMode = 1;

    private static volatile int startCode = -1;
    private static volatile int endCode = -1;

    private static ArrayList<SingleMatch> pendingMatches = new ArrayList<>();

    public static int primaryType = 18;

    public static int secondaryType = 19;

    private static boolean initialized;



    public static int getEndCode() {
        return endCode;
    }

    public static boolean parseAndDispatch(String pushPath, String content) {
        ScoreLogUtils.appendRecordAsync(pushPath, content);
        PsUtils in = PsUtils.getInstance();
        if (in.isParserEnabled()) {
            Logan.log("PARSER", content);
            PushParsers.getInstance().dispatch(pushPath, content);
            return true;
        }
        return false;
    }

    public static void setParserMode(int parserMode) {
        ImPsParser.parserMode = parserMode;
    }

    @Deprecated()
    public static void setCodeRange(int startCode, int endCode) {
        ImPsParser.startCode = startCode;
        ImPsParser.endCode = endCode;
    }

    /** Pushes of this sport's list are wanted; no single match is followed. */
    public static void setSportType(int sportType) {
        // An endCode of -1 marks the list case, which matches the initial value. getEndCode()
        // therefore returns -1 until a match is subscribed.
        setCodeRange(sportType, -1);
    }

    /** Pushes of one match of this sport are wanted. */
    public static void subscribeMatch(int sportType, int matchId) {
        // The match id is stored in endCode, so getEndCode() then returns matchId and
        // getStartCode() returns sportType.
        setCodeRange(sportType, matchId);
    }

    public static int getStartCode() {
        return startCode;
    }
}
