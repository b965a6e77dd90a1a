package com.meltetor.sports.sdty3.model;

/**
 * Status of an e-sports match as the server codes it: 1 not started, 2 in progress, 3 finished,
 * 4 cancelled, each with its label.
 */
public enum MatchStatus {
    UN_START(1, "未开始"),
    MATCHING(2, "进行中"),
    FINISH(3, "已结束"),
    CANCEL(4, "已取消");

    public final int code;
    public final String desc;

    MatchStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** An unknown code counts as not started. */
    public static MatchStatus typeOfValue(int code) {
        for (MatchStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UN_START;
    }
}
