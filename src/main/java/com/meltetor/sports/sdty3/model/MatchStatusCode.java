package com.meltetor.sports.sdty3.model;

/**
 * Detail status of a running e-sports match: the round (game) being played. Codes 1 to 5 are the
 * first to fifth round; anything else is OTHER.
 */
public enum MatchStatusCode {
    OTHER(0),
    FIRST_ROUND(1),
    SECOND_ROUND(2),
    THIRD_ROUND(3),
    FORTH_ROUND(4),
    FIFTH_ROUND(5);

    public final int code;

    MatchStatusCode(int code) {
        this.code = code;
    }

    /** The server sends the code as text; text that is not a number is OTHER. */
    public static MatchStatusCode typeOfValue(String code) {
        int value;
        try {
            value = Integer.parseInt(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            return OTHER;
        }
        for (MatchStatusCode status : values()) {
            if (status.code == value) {
                return status;
            }
        }
        return OTHER;
    }
}
