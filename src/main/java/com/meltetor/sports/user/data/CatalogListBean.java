/*
 * Wraps the list of report reasons; each is a CatalogListItemBean with an id, a name and a status
 * flag.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * The report reasons to choose from.
 */
public class CatalogListBean {

    private List<CatalogListItemBean> list;

    public List<CatalogListItemBean> getList() {
        return list;
    }

    public static class CatalogListItemBean {
        private String id;
        private String catalogName;
        private boolean status;

        public String getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public boolean isStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so a picker can mark a reason on or off in
         * place.
         */
        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
