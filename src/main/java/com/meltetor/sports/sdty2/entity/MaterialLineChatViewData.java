/*
 * Serializable holder of a chart type string and three string lists (dates, win values and
 * response values), each stored and returned as given.
 */
package com.meltetor.sports.sdty2.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialLineChatViewData implements Serializable {
    private String type;
    /**
     * All three lists are null until set, and nothing here checks that their lengths match.
     */
    private List<String> dateList;
    private List<String> winList;
    private List<String> responseList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public List<String> getWinList() {
        return winList;
    }

    public void setWinList(List<String> winList) {
        this.winList = winList;
    }

    public List<String> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<String> responseList) {
        this.responseList = responseList;
    }
}
