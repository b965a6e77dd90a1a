/*
 * Wraps a list of best posts as a single row of a multi-type list; the list stays null until set.
 */
package com.meltetor.sports.sdty1.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty1.ui.community.CommunityBestPost;
import java.io.Serializable;
import java.util.List;

public class CommunityBestPostList implements MultiItemEntity, Serializable {
    private List<CommunityBestPost> bestPosts;

    public List<CommunityBestPost> getBestPosts() {
        return bestPosts;
    }

    public void setBestPosts(List<CommunityBestPost> bestPosts) {
        this.bestPosts = bestPosts;
    }
    /**
     * A fixed type of 1, so every instance maps to the same row layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
