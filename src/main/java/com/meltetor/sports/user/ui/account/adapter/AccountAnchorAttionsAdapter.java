/*
 * Binds followed-anchor entries to rows of layout l7h through BaseQuickAdapter's convert. Each row
 * shows the nickname, a formatted fan count, the follow button state, the avatar, an optional
 * level image and a live badge. Taps on the follow button are handed back to the hosting screen as
 * child clicks.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.user.R;

import java.util.List;

/**
 * 个人中心关注主播
 */
public class AccountAnchorAttionsAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public AccountAnchorAttionsAdapter(List<AttentionEntity> list) {
        super(R.layout.l7h, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AttentionEntity item, int i) {
        baseViewHolder.setText(R.id.oTg, item.getNickName());
        // The fan count arrives as a string, which StringParser.toInt parses before NumberFormat
        // formats it for display.
        baseViewHolder.setText(R.id.oT9, "粉丝数 " + NumberFormat.format(StringParser.toInt(item.getFansCount())));
        FollowLayout1 followLayout = baseViewHolder.getView(R.id.oTt);
        // Theme 1 is applied before the selected state, which mirrors isFollow so a followed
        // anchor shows as selected.
        followLayout.setTextTheme(1);
        boolean attention = item.isFollow();
        followLayout.setSelected(attention);
        ImgLoadUtil.loadHeadImage(mContext, item.getHeadImageUrl(), baseViewHolder.getView(R.id.oTv));
        ImageView vipImg = baseViewHolder.getView(R.id.oTo);
        // Both branches set the visibility, so a recycled row never keeps the level image of a
        // previous item.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            vipImg.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, item.getLevelImg(), vipImg);
        } else {
            vipImg.setVisibility(View.GONE);
        }
        View liveFlag = baseViewHolder.getView(R.id.oT4);
        ImageView liveIcon = baseViewHolder.getView(R.id.oTp);
        // Only the exact string "1" counts as live. Either way a drawable is loaded, which
        // replaces the icon left in a reused view.
        if ("1".equals(item.getIsLive())) {
            liveFlag.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadDrawable(mContext, R.drawable.l4x, liveIcon);
        } else {
            liveFlag.setVisibility(View.GONE);
            ImgLoadUtil.loadDrawable(mContext, R.drawable.l48, liveIcon);
        }
        // Taps on the follow view go to the adapter's item-child click listener, where the screen
        // toggles following.
        baseViewHolder.addOnClickListener(R.id.oTt);
    }
}
