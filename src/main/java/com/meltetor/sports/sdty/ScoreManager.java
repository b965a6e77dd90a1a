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

    /** Makes helper the one the score pages use (the football list's animation helper). */
    public static void addAnimationHelper(IScoreHelper helper) {
        setHelper(helper);
    }
}
