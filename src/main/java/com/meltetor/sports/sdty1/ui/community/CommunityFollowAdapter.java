/*
 * Uses the same binding as CommunityHotAdapter, only built around the given list.
 */
package com.meltetor.sports.sdty1.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommunityFollowAdapter extends CommunityHotAdapter {

    public CommunityFollowAdapter(List<MultiItemEntity> data) {
        super(data);
    }
}
