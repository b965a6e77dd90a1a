/*
 * Defines the behaviour types a record can carry, each with a numeric code and a text name, plus
 * lookups by either that fall back to NONE.
 */
package com.meltetor.sports.baselib.entity;

import java.io.Serializable;

/** Base of the abnormal-behaviour records: the kinds of behaviour that are logged. */
public class BaseBehavior implements Serializable {

    /**
     * Each constant pairs a numeric code with the text stored in records, and the two lookups map
     * either one back to its constant.
     */
    public enum BehaviorType {
        NONE(0, ""),
        FLOAT_WINDOW_CLOSE(1, "float_window_close");

        private final int value;
        private final String type;

        BehaviorType(int value, String type) {
            this.value = value;
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        /**
         * Scans every constant in order; an unknown code such as 7 yields NONE rather than null.
         */
        public static BehaviorType typeOfValue(int value) {
            for (BehaviorType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return NONE;
        }

        /**
         * Uses t.type.equals(type), so the match is case-sensitive and a null argument matches no
         * constant and yields NONE.
         */
        public static BehaviorType typeOfName(String type) {
            for (BehaviorType t : values()) {
                if (t.type.equals(type)) {
                    return t;
                }
            }
            return NONE;
        }
    }
}
