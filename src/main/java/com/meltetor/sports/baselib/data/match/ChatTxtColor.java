/*
 * Serializable list of ColorList entries, each holding an id, a colour value, a group key, a
 * nobility string and a click flag. The list, value, group key and click flag can be changed,
 * while id and nobility are read-only.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

/** The chat text colours a user may pick, grouped (1 normal, 2 member, 3 nobility). */
public class ChatTxtColor implements Serializable {
    private List<ChatTxtColor.ColorList> list;

    /**
     * A single selectable colour, with groupKey placing it in one of the groups listed above.
     */
    public static class ColorList implements Serializable {
        private int id;
        /** The colour, "#RRGGBB". */
        private String value;
        private int groupKey;
        private String nobility;
        /** Whether this colour is the picked one (local state). */
        private boolean click;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getGroupKey() {
            return groupKey;
        }

        public void setGroupKey(int groupKey) {
            this.groupKey = groupKey;
        }

        public String getNobility() {
            return nobility;
        }

        public boolean isClick() {
            return click;
        }

        /**
         * Sets only this entry's flag, since nothing here clears the other entries when one is
         * marked. The flag is a primitive, so every entry starts unpicked.
         */
        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * Returns the stored list itself, so changing an entry's click flag through it changes this
     * object.
     */
    public List<ChatTxtColor.ColorList> getList() {
        return list;
    }

    public void setList(List<ChatTxtColor.ColorList> list) {
        this.list = list;
    }
}
