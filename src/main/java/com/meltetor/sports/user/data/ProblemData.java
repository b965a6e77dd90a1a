/*
 * Holds a titled group of question entries, where each ItemData pairs a title with a desc text.
 * Only getters are exposed, so callers can read the values but not change them.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * A group of help questions with their answers.
 */
public class ProblemData {

    private String problemTitle;
    /**
     * This defaults to null when no value is supplied, so check it before iterating.
     */
    private List<ItemData> itemData;

    public String getProblemTitle() {
        return problemTitle;
    }

    public List<ItemData> getItemData() {
        return itemData;
    }

    public static class ItemData {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
