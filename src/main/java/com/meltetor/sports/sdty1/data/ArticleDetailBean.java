/*
 * Pairs an article's news record with a separate HTML string under one Serializable type; both
 * fields start null until set.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class ArticleDetailBean implements Serializable {
    private InfoNews news;
    private String htmlParseData;

    public InfoNews getNews() {
        return news;
    }

    public void setNews(InfoNews news) {
        this.news = news;
    }

    public String getHtmlParseData() {
        return htmlParseData;
    }

    public void setHtmlParseData(String htmlParseData) {
        this.htmlParseData = htmlParseData;
    }
}
