package com.meltetor.sports.main.anchor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

/**
 * The anchors of a match to pick from: avatar, heat, and a button (lXp) that reads "直播中" for a
 * live room ("1") and "进入" otherwise. sourceType tells subclasses where the list comes from.
 */
public class AnchorSelectAdapter extends BaseQuickAdapter<AnchorInfo2, BaseViewHolder> {
    protected String sourceType;

    public AnchorSelectAdapter(@Nullable List<AnchorInfo2> data, String sourceType) {
        super(R.layout.main_item_anchor_select, data);
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int position) {
        ImgLoadUtil.load(mContext, item.getHeadImageUrl(), helper.getView(R.id.main_select_avatar));
        helper.setText(R.id.main_select_hot, "热度 " + item.getAnchorHot());
        helper.setText(R.id.lXp, "1".equals(item.getRoomStatus()) ? "直播中" : "进入");
    }
}
