package com.meltetor.sports.baselib.data;

/** Codes of the sports, e-sports games and list tabs; {@code desc} is the name a tab shows. */
public enum MatchEnum {
    DOTA(1, "DOTA2"),
    LOL(2, "LOL"),
    CS(3, "CS"),
    KOG(4, "KOG"),

    ALL_FOOTBALL(10, "ALL_FOOTBALL"),
    HOT_FOOTBALL(11, "HOT_FOOTBALL"),
    SEARCH(12, "SEARCH"),
    ALL_BASKETBALL(13, "ALL_BASKETBALL"),
    HOT_BASKETBALL(14, "HOT_BASKETBALL"),
    TENNIS_BALL(15, "TENNIS_BALL"),
    BASE_BALL(16, "BASE_BALL"),

    MATCH_FOOTBALL_ALL(20, "MATCH_FOOTBALL_ALL"),
    MATCH_FOOTBALL_HOST(21, "MATCH_FOOTBALL_HOST"),
    MATCH_FOOTBALL_AWAY(22, "MATCH_FOOTBALL_AWAY"),
    MATCH_FOOTBALL_HALF_UP(23, "MATCH_FOOTBALL_HALF_UP"),
    MATCH_FOOTBALL_HALF_DOWN(24, "MATCH_FOOTBALL_HALF_DOWN"),
    MATCH_BASKETBALL_ALL(30, "MATCH_BASKETBALL_ALL"),
    MATCH_BASKETBALL_HOST(31, "MATCH_BASKETBALL_HOST"),
    MATCH_BASKETBALL_AWAY(32, "MATCH_BASKETBALL_AWAY");

    public final int code;
    public final String desc;

    MatchEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The entry with this code; an unknown code gives DOTA. */
    public static MatchEnum typeOfValue(int code) {
        for (MatchEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return DOTA;
    }

    /** The code of the entry with this name; an unknown name gives DOTA's code. */
    public static int getCode(String desc) {
        for (MatchEnum e : values()) {
            if (e.desc.equals(desc)) {
                return e.code;
            }
        }
        return DOTA.code;
    }
}
