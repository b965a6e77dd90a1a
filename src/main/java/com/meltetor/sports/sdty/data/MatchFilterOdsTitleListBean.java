package com.meltetor.sports.sdty.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group of odds lines in the odds filter (e.g. "热门" or one handicap family) and its lines. */
public class MatchFilterOdsTitleListBean implements Serializable {

    /** One odds line: its id, its text and how many matches have it. */
    public static class OdsItem implements Serializable {
        public String id;
        public String name;
        public int count;
        public boolean selected = true;

        public OdsItem() {
        }

        public OdsItem(String id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }

    private String title;
    private List<OdsItem> list = new ArrayList<>();

    public MatchFilterOdsTitleListBean() {
    }

    public MatchFilterOdsTitleListBean(String title, List<OdsItem> list) {
        this.title = title;
        this.list = list == null ? new ArrayList<>() : list;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<OdsItem> getList() { return list; }

    public void setList(List<OdsItem> list) { this.list = list; }
}
