/*
 * Holds the app's text constants as public static final strings, which other classes read directly
 * or through the three static getters. The class has no instance state and no logic beyond
 * returning values. getChartString112 returns the field of that name, while
 * getBlockedCircleKeyword and getFilterKeyword each return a literal of their own that no field
 * shares.
 */
package com.meltetor.sports.common.api.encrypt;

/**
 * Hidden text constants of the app (hosts, path roots, labels). The values stay hidden: each one is empty.
 */
public class StringChartEncrypt {

    /**
     * Every field is a constant variable, so a class that reads one gets its value copied in when
     * that class is built. After a value changes, each class that uses it must be built again, or
     * it keeps the old value. The fields sit in character order of their names, with upper-case
     * names before lower-case ones.
     */
    public static final String AI_TAB_NAME = "";
    /**
     * API_PREFIX and apiPrefix are two separate constants with no link between them, so changing
     * one leaves the other as it was.
     */
    public static final String API_PREFIX = "";
    public static final String API_ROOT = "";
    public static final String CONTINUOUS_RED_SUFFIX = "";
    public static final String DISCLAIMER_WORD = "";
    public static final String DOMAIN = "";
    /**
     * DRAW_LABEL and drawLabel are independent constants, like DRAW_SUFFIX. Code that shows one
     * does not see a change made to another.
     */
    public static final String DRAW_LABEL = "";
    public static final String DRAW_SUFFIX = "";
    /**
     * HIGHLIGHT_KEYWORD and HIGHLIGHT_KEYWORD_ALT are two separate values, and nothing in this
     * class chooses between them.
     */
    public static final String HIGHLIGHT_KEYWORD = "";
    public static final String HIGHLIGHT_KEYWORD_ALT = "";
    public static final String INDEX_NAME_DEFAULT = "";
    public static final String INDEX_SUFFIX = "";
    /**
     * INDEX_TAB_TITLE and indexTabTitle are independent constants, so each must be edited on its
     * own.
     */
    public static final String INDEX_TAB_TITLE = "";
    public static final String INDEX_TITLE = "";
    public static final String INNER_SEGMENT = "";
    public static final String LIST_SEGMENT = "";
    public static final String LOST_SUFFIX = "";
    public static final String M0 = "";
    public static final String MIDDLE_SEGMENT = "";
    public static final String OPTIONAL_KEY = "";
    public static final String PATH_AND_KEY = "";
    public static final String PATH_PREFIX = "";
    public static final String PT_TAB_TITLE = "";
    public static final String QR_LINK_NAME = "";
    public static final String ROOM_SERVICE_PREFIX = "";
    public static final String S1 = "";
    public static final String SERVICE_PREFIX = "";
    public static final String STREAK_SUFFIX = "";
    public static final String TAIL_SEGMENT = "";
    /**
     * The seven TIME_PREFIX constants sit in name order (FIFTH, FIRST, FOURTH, ...), not in the
     * order of their suffixes, so code that wants them in sequence must pick each one by name.
     */
    public static final String TIME_PREFIX_FIFTH = "";
    public static final String TIME_PREFIX_FIRST = "";
    public static final String TIME_PREFIX_FOURTH = "";
    public static final String TIME_PREFIX_SECOND = "";
    public static final String TIME_PREFIX_SEVENTH = "";
    public static final String TIME_PREFIX_SIXTH = "";
    public static final String TIME_PREFIX_THIRD = "";
    public static final String WIN_SUFFIX = "";
    public static final String actionWord = "";
    public static final String apiPrefix = "";
    /**
     * Only the numbers declared here exist, and they have gaps, so a reference to an undeclared
     * one such as chartString006 does not build.
     */
    public static final String chartString001 = "";
    public static final String chartString002 = "";
    public static final String chartString003 = "";
    public static final String chartString004 = "";
    public static final String chartString005 = "";
    public static final String chartString007 = "";
    public static final String chartString009 = "";
    public static final String chartString011 = "";
    public static final String chartString017 = "";
    public static final String chartString018 = "";
    public static final String chartString019 = "";
    public static final String chartString020 = "";
    public static final String chartString022 = "";
    public static final String chartString023 = "";
    public static final String chartString024 = "";
    public static final String chartString026 = "";
    public static final String chartString027 = "";
    public static final String chartString042 = "";
    public static final String chartString043 = "";
    public static final String chartString045 = "";
    public static final String chartString049 = "";
    public static final String chartString052 = "";
    public static final String chartString053 = "";
    public static final String chartString058 = "";
    public static final String chartString060 = "";
    public static final String chartString061 = "";
    public static final String chartString062 = "";
    public static final String chartString068 = "";
    public static final String chartString069 = "";
    public static final String chartString071 = "";
    public static final String chartString072 = "";
    public static final String chartString073 = "";
    public static final String chartString074 = "";
    public static final String chartString076 = "";
    public static final String chartString079 = "";
    public static final String chartString080 = "";
    public static final String chartString091 = "";
    public static final String chartString099 = "";
    public static final String chartString105 = "";
    public static final String chartString106 = "";
    public static final String chartString107 = "";
    public static final String chartString110 = "";
    public static final String chartString112 = "";
    public static final String chartString119 = "";
    public static final String chartString128 = "";
    public static final String chartString141 = "";
    public static final String chartString144 = "";
    public static final String chartString145 = "";
    public static final String chartString146 = "";
    public static final String chartString147 = "";
    public static final String chartString151 = "";
    public static final String chartString152 = "";
    public static final String chartString153 = "";
    public static final String columnSuffix = "";
    public static final String debugHost = "";
    public static final String drawLabel = "";
    public static final String h = "";
    public static final String i = "";
    public static final String indexTabTitle = "";
    public static final String labelText = "";
    public static final String loseLabel = "";
    public static final String matchesPathSegment = "";
    public static final String payTypeHint = "";
    public static final String playTypeName1 = "";
    public static final String playTypeName2 = "";
    public static final String playTypeName3 = "";
    public static final String playTypeName4 = "";
    public static final String q = "";
    public static final String r = "";
    public static final String s = "";
    public static final String scorePathPrefix = "";
    public static final String winLabel = "";

    /**
     * Returns a literal of its own, not one of the fields, so no change to a field alters what
     * this method gives.
     */
    public static String getBlockedCircleKeyword() {
        return "";
    }

    /**
     * Returns the field itself, so this getter and a direct read of chartString112 agree. Callers
     * that go through the method pick up a changed value as soon as this class is built again,
     * while direct readers of the field also need their own rebuild.
     */
    public static String getChartString112() {
        return chartString112;
    }

    /**
     * Like getBlockedCircleKeyword, this returns its own literal, and the two methods are
     * independent of each other and of every field.
     */
    public static String getFilterKeyword() {
        return "";
    }
}
