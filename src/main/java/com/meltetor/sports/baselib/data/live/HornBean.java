/*
 * Pairs an article id with a count, both strings, so any arithmetic on the count needs parsing
 * first.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class HornBean implements Serializable {
    private String articleId;
    private String count;

    public String getArticleId() {
        return articleId;
    }

    public String getCount() {
        return count;
    }
}
