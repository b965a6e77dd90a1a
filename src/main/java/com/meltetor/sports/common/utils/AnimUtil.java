package com.meltetor.sports.common.utils;

public class AnimUtil {
    public static void collapse(com.meltetor.sports.sdty3.widget.MatchTypeTab p0, int p1, int p2) {
    }
    public static void expand(com.meltetor.sports.sdty3.widget.MatchTypeTab p0, int p1) {
    }
    public static void hideWithAnim(com.meltetor.sports.sdty.ui.match.widget.MatchBasketFootBallTab p0, int p1) {
    }
    public static void showWithAnim(com.meltetor.sports.sdty.ui.match.widget.MatchFloatTab p0, int p1) {
    }
    public static void showWithAnim(com.meltetor.sports.sdty.ui.match.widget.MatchBasketFootBallTab p0, int p1, int p2) {
    }
}
