/*
 * Binds each banner into the simple anchor item layout: the title goes into the name text and the
 * image URL is loaded into the avatar view through ImgLoadUtil. This is the same binding as the
 * inner banner adapter in AnchorHeadAdapter, and it sets up no clicks of its own.
 */
package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

/** The live home's advertising banners: image and title of each. */
public class AdvertisingAdapter extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> {
    public AdvertisingAdapter(List<CommonBannerInfo> data) {
        super(R.layout.main_item_anchor_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBannerInfo item, int position) {
        helper.setText(R.id.main_anchor_name, item.getTitle());
        ImgLoadUtil.load(mContext, item.getImgUrl(), helper.getView(R.id.main_anchor_avatar));
    }
}
