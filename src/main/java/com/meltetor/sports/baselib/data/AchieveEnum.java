/*
 * Lists achievement kinds, each pairing an integer code with a Chinese display label. The two
 * static lookups scan all constants linearly and fall back to INVALID when no code matches.
 */
package com.meltetor.sports.baselib.data;

public enum AchieveEnum {

    /**
     * Code 0 is the fallback returned by both lookups.
     */
    INVALID(0, ""),

    FIRST_BLOOD(1,"一血"),
    TEN_KILL(2,"十杀"),
    FIRST_TOWER(3,"一塔"),
    FIRST_ROSHAN(4,"首肉山"),
    SMALL_WIN(5,"小局胜利"),
    WHOLE_WIN(6,"全场胜利"),
    FIRST_ROUND_WIN(7,"首轮胜利"),
    SIXTEEN_ROUND_WIN(8,"16轮胜利"),
    FIRST_FIVE_ROUND(9,"先赢5轮"),
    FIRST_TEN_ROUND(10,"先赢10轮"),
    FIVE_KILL(11,"五杀"),
    FIRST_NASHOR(12,"首大龙"),
    FIRST_SMALL_DRAGON(13,"首小龙"),
    FIRST_TYRANT(14,"首暴君"),
    FIRST_DOMINATE(15,"首主宰");

    public int code;
    public String desc;

    AchieveEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * For example, getDesc(3) returns "一塔", while an unlisted code such as 99 yields INVALID's
     * label.
     */
    public static String getDesc(int code) {
        AchieveEnum[] achieveEnums = AchieveEnum.values();
        for (AchieveEnum ae : achieveEnums) {
            if (ae.code == code) {
                return ae.desc;
            }
        }
        return INVALID.desc;
    }

    /**
     * Codes are unique, so the first match found is the only one.
     */
    public static AchieveEnum typeOfValue(int value) {
        AchieveEnum[] values = AchieveEnum.values();
        for (AchieveEnum matchStatusEnum : values) {
            if (matchStatusEnum.code == value) {
                return matchStatusEnum;
            }
        }
        return INVALID;
    }
}
