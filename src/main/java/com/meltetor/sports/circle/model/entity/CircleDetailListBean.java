/*
 * Paged response type whose items are CircleItemBeam entries, each reporting view type 0 to a
 * multi-item adapter.
 */
package com.meltetor.sports.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.common.data.bean.ResponseListBean;

public class CircleDetailListBean extends ResponseListBean<CircleDetailListBean.CircleItemBeam> {

    public static class CircleItemBeam implements MultiItemEntity {


        @Override
        public int getItemType() {
            // The item carries no fields, so every entry uses the single view type 0.
            return 0;
        }
    }
}
