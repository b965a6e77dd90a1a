/*
 * List entry for a multi-item adapter that always reports view type 0.
 */
package com.meltetor.sports.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleDetailMultiItemBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
