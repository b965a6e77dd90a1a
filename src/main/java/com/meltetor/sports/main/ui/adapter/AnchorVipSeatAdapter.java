/*
 * Binds each VIP seat cell: the avatar with a default placeholder, the badge image in the border
 * view, and the nickname. It then sets the left margin of view lXx by position.
 */
package com.meltetor.sports.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorVipSeat;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

public class AnchorVipSeatAdapter extends BaseQuickAdapter<AnchorVipSeat, BaseViewHolder> {

    public AnchorVipSeatAdapter(@Nullable List<AnchorVipSeat> data) {
        super(R.layout.otr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorVipSeat item, int position) {
        ImageView mUserHeadIv = helper.getView(R.id.lX9);
        ImageView mUserHeadBorderIv = helper.getView(R.id.lXt);
        TextView mUserName = helper.getView(R.id.oJo);
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getHeadImgUrl(), mUserHeadIv);
        ImgLoadUtil.load(mContext, item.getBadgeUrl(), mUserHeadBorderIv);
        mUserName.setText(item.getNickname());

        View view = helper.getView(R.id.lXx);
        // Every cell except the last gets a left margin of R.dimen.dp_68, cast to int pixels, and
        // the last gets 0. The margin is set on every bind, so a reused view never keeps a stale
        // value.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (position == getItemCount() - 1) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_68);
        }
        view.setLayoutParams(layoutParams);
    }

}
