/*
 * Binds AttentionItemData rows into a follow list: nickname, compact fan count, follow state, a
 * 44dp avatar, an optional level icon and a live indicator. Only the follow layout is registered
 * for child clicks.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.AttentionItemData;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.ooc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int position) {
        helper.addOnClickListener(R.id.oTt);

        helper.setText(R.id.oTg, item.getNickname());

        // The fan count arrives as a string; StringParser.toLong turns it into a long before
        // NumberFormat.formatLongCount shortens it, and R.string.po is prepended as a prefix.
        helper.setText(R.id.oT9, AppUtils.getStringById(R.string.po)+ NumberFormat.formatLongCount(StringParser.toLong(item.getFansCount())));

        FollowLayout1 followLayout = helper.getView(R.id.oTt);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());

        // The avatar is decoded at a 44dp square size from the dimen resource, not at the image's
        // own size.
        ImgLoadUtil.loadResizedWithDefaultPlaceholder(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.oTv), (int) AppUtils.getDimension2(R.dimen.dp_44), (int) AppUtils.getDimension2(R.dimen.dp_44));

        ImageView level = helper.getView(R.id.oTo);
        // TextUtils.isEmpty treats both null and "" as "no level", so the icon is hidden instead
        // of loading a blank URL.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            level.setVisibility(View.VISIBLE);
            ImgLoadUtil.load(mContext, item.getLevelImg(), level);
        } else {
            level.setVisibility(View.GONE);
        }

        View liveLayout = helper.getView(R.id.oT4);
        ImageView liveImg = helper.getView(R.id.oTp);
        // Only the exact string "1" counts as live. Calling equals on the literal keeps a null
        // status on the not-live branch, and both branches swap the background and the icon so
        // recycled rows are fully reset.
        if ("1".equals(item.getLiveStatus())) {
            liveLayout.setBackgroundResource(R.drawable.o5i);
            ImgLoadUtil.loadResource(mContext, R.drawable.l4x, liveImg);
        } else {
            liveLayout.setBackgroundResource(R.drawable.o50);
            ImgLoadUtil.loadResource(mContext, R.drawable.l48, liveImg);
        }
        helper.addOnClickListener(R.id.oTt);
    }
}
