/*
 * Wraps the hot circle list as a single row of a multi-type list; the list stays null until set.
 */
package com.meltetor.sports.sdty1.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import java.io.Serializable;
import java.util.List;

public class CommunityHotCircle implements MultiItemEntity, Serializable {
    private List<CircleHotItemBean> hotCircleList;

    public List<CircleHotItemBean> getHotCircleList() {
        return hotCircleList;
    }

    public void setHotCircleList(List<CircleHotItemBean> hotCircleList) {
        this.hotCircleList = hotCircleList;
    }
    /**
     * Type 0 differs from the 1 of CommunityBestPostList, so the two row kinds get different
     * layouts in one adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
