/*
 * Shows a list of CommonBannerInfo entries in layout lvv. Each row only loads the banner's image
 * URL into a circular image view, and this adapter attaches no click handling.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.user.R;

import java.util.List;

/**
 * 活动中心列表
 */
public class ActiveCenterRcvAdapter extends BaseQuickAdapter<CommonBannerInfo, BaseViewHolder> {
    private Context context;

    public ActiveCenterRcvAdapter(Context context, @Nullable List<CommonBannerInfo> list) {
        super(R.layout.lvv, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, CommonBannerInfo item, int position) {
        STCircleImageView imageView = holder.getView(R.id.x5m);
        // The image is loaded with the base adapter's mContext.
        ImgLoadUtil.loadBannerImage(mContext, item.getImgUrl(), imageView);
    }
}
