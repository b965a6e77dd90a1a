/*
 * Maps player position numbers 0 to 6 to display labels, with separate DOTA-style and LOL-style
 * text.
 */
package com.meltetor.sports.sdty3.constant;

/**
 * 不同游戏不同位置描述
 */
public enum PositionEnum {
    /**
     * 未知
     */
    INVALID(0, "未知", "未知"),
    /**
     * 1 号位
     */
    UP_SINGLE(1, "一号位", "上单"),
    /**
     * 2 号位
     */
    JUNGLE(2, "二号位", "打野"),
    /**
     * 3 号位
     */
    MID_SINGLE(3, "三号位", "中单"),
    /**
     * 4 号位
     */
    ADC(4, "四号位", "ADC"),
    /**
     * 5 号位
     */
    SUPPORT(5, "五号位", "辅助"),
    /**
     * 教练
     */
    COACH(6, "教练", "未知");

    public int code;
    public String dotaDesc;
    public String lolDesc;

    PositionEnum(int code, String dotaDesc, String lolDesc) {
        this.code = code;
        this.dotaDesc = dotaDesc;
        this.lolDesc = lolDesc;
    }


    /**
     * Uses position directly as an index into values(), which lines up because each code equals
     * its ordinal; e.g. 4 gives ADC when isLoL is true, 四号位 otherwise, and 7 or more gives 未知.
     */
    public static String typeOfValue(int position, boolean isLoL) {
        String defaultDOTA = INVALID.dotaDesc;
        if (position < PositionEnum.values().length) {
            if (isLoL) {
                return PositionEnum.values()[position].lolDesc;
            } else {
                return PositionEnum.values()[position].dotaDesc;
            }
        }
        return defaultDOTA;
    }
}
