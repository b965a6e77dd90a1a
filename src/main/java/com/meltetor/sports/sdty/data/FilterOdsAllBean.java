package com.meltetor.sports.sdty.data;

import java.io.Serializable;
import java.util.List;

/** The odds filter answer: the groups of odds lines of the day's matches for one company. */
public class FilterOdsAllBean implements Serializable {
    public List<MatchFilterOdsTitleListBean> titleList;
    public int total;

    public List<MatchFilterOdsTitleListBean> getTitleList() { return titleList; }

    public int getTotal() { return total; }
}
