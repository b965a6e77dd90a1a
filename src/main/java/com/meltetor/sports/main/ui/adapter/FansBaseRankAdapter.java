/*
 * Binds fan ranking rows: nickname, rank number, a 壕气 label built from the formatted price, a 40dp
 * resized avatar, and an attention control whose mode depends on the item's show and fan-type
 * flags.
 */
package com.meltetor.sports.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.AnchorRankAttentionView;
import com.meltetor.sports.main.R;

import java.util.List;

public class FansBaseRankAdapter extends BaseQuickAdapter<AnchorRankBean, BaseViewHolder> {

    public FansBaseRankAdapter(@Nullable List<AnchorRankBean> data) {
        super(R.layout.oxq, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRankBean item, int position) {
        // An anchor id of "-100" hides both the 壕气 label and the attention control; any other id
        // shows them.
        final boolean shouldDisplay = !item.getAnchorId().equals("-100");
        helper.setVisibleGone(R.id.lIp, shouldDisplay);
        ((TextView) helper.getView(R.id.lI4)).setText(item.getNickname());
        String priceText = StringUtils.formatPrice(item.getPrice());
        // The displayed rank is position + 4, so the first row of this list shows 4.
        helper.setText(R.id.lIv, ((position + 4) + ""))
                .setText(R.id.lIp, "壕气 " + StringUtils.toWanString(priceText));
        ImageView ivFansHead = helper.getView(R.id.lIg);
        ImgLoadUtil.loadResizedWithPlaceholder(mContext, item.getHeadImageUrl(), ivFansHead,
                R.drawable.lgl, DisplayUtil.dp2px(40), DisplayUtil.dp2px(40));
        AnchorRankAttentionView rtv = helper.getView(R.id.lI9);
        rtv.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.lI9);
        // When isShow is "1" the attention view gets mode 0. Otherwise fansType "1" gives 1 and
        // anything else gives 2.
        if (item.getIsShow().equals("1")) {
            rtv.setAttentionIsBottom(0);
        } else {
            rtv.setAttentionIsBottom(item.getFansType().equals("1") ? 1 : 2);
        }
    }
}
