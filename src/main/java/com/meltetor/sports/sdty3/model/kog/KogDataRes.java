/*
 * Groups three History objects, each holding a KogData list plus String record summaries. The
 * outer class has getters and setters, while History exposes only getters and no constructor that
 * takes values. No code here fills History's fields, so they stay null unless set by reflection,
 * as a JSON mapper would.
 */
package com.meltetor.sports.sdty3.model.kog;

import java.util.List;

/** KOG both-team history answer: head-to-head, host and away recent records. */
public class KogDataRes {
    private History hostAwayHis;
    private History hostHis;
    private History awayHis;
    /** One record group with its match list and win/lose counts. */
    public static class History {
        /**
         * Null until filled; nothing here replaces a null with an empty list, so readers must
         * check before iterating.
         */
        private List<KogData> hisData;
        private String winCount;
        private String loseCount;
        private String avgCount;
        private String wRate;
    
        public List<KogData> getHisData() {
            return hisData;
        }
    
        public String getWinCount() {
            return winCount;
        }
    
        public String getLoseCount() {
            return loseCount;
        }
    
        public String getAvgCount() {
            return avgCount;
        }
    
        public String getWRate() {
            return wRate;
        }
    }

    public History getHostAwayHis() {
        return hostAwayHis;
    }

    public void setHostAwayHis(History hostAwayHis) {
        this.hostAwayHis = hostAwayHis;
    }

    public History getHostHis() {
        return hostHis;
    }

    public void setHostHis(History hostHis) {
        this.hostHis = hostHis;
    }

    public History getAwayHis() {
        return awayHis;
    }

    public void setAwayHis(History awayHis) {
        this.awayHis = awayHis;
    }
}
