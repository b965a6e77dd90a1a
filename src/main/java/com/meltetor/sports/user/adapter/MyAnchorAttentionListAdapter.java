/*
 * Binds AttentionItemData rows for an anchor follow list. Each row gets a nickname, a fan count
 * with a fixed Chinese prefix, the follow state, the avatar, an optional level icon and a live
 * layout that shows only for live rows. The follow layout is the only child click target.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.AttentionItemData;

import java.util.List;

public class MyAnchorAttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public MyAnchorAttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.l7h, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int position) {
        helper.setText(R.id.oTg, item.getNickname());

        // The prefix is a literal here, not a string resource, and the fan count goes through the
        // same parse-then-shorten path as the other attention lists.
        helper.setText(R.id.oT9, "粉丝数 " + NumberFormat.formatLongCount(StringParser.toLong(item.getFansCount())));

        FollowLayout1 followLayout = helper.getView(R.id.oTt);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());

        // The avatar loads without a resize size.
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.oTv));

        ImageView level = helper.getView(R.id.oTo);
        // A null or empty level image URL hides the icon.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            level.setVisibility(View.VISIBLE);
            ImgLoadUtil.load(mContext, item.getLevelImg(), level);
        } else {
            level.setVisibility(View.GONE);
        }

        View liveLayout = helper.getView(R.id.oT4);
        // The live layout is shown or hidden outright, and only the status "1" shows it; null
        // falls through to GONE.
        if ("1".equals(item.getLiveStatus())) {
            liveLayout.setVisibility(View.VISIBLE);
        } else {
            liveLayout.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.oTt);
    }
}
