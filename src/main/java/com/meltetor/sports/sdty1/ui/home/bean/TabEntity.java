/*
 * Wraps a list of tab labels, each a CustomLablesBean carrying an id, a name, an int label type,
 * category, media and sport type Strings and a jump URL. These are the same values that
 * BaseInfoListFragment.args stores for a tab.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import java.io.Serializable;
import java.util.List;

public class TabEntity implements Serializable {
    private List<CustomLablesBean> customLables;

    public List<CustomLablesBean> getCustomLables() {
        return customLables;
    }

    public void setCustomLables(List<CustomLablesBean> customLables) {
        this.customLables = customLables;
    }
    /**
     * Exposes getters only, so code outside this class cannot change a label it holds; each field
     * stays null or 0 unless it is set by reflection or by code inside this class.
     */
    public static class CustomLablesBean implements Serializable {
        private String id;
        private String name;
        private int lableType;
        private String categoryId;
        private String mediaType;
        private String sportType;
        private String jumpUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLableType() {
            return lableType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getSportType() {
            return sportType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
