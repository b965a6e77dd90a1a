package com.meltetor.sports.sdty;

/**
 * Holds one global IScoreHelper. getHelper may return null, so callers must check it.
 */
public class ScoreManager {

    private static IScoreHelper helper;

    public static IScoreHelper getHelper() {
        return helper;
    }

    public static void setHelper(IScoreHelper helper) {
        ScoreManager.helper = helper;
    }
}
