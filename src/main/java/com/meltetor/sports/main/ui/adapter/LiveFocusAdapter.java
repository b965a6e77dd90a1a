/*
 * Binds followed-anchor entries into rows showing the nickname, the formatted fan count, the
 * avatar, an optional level badge, a live or offline flag and a follow toggle. Every view is set
 * in both branches of each choice, so a recycled row carries nothing over from an earlier item.
 */
package com.meltetor.sports.main.ui.adapter;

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
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveFocusAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {

    public LiveFocusAdapter(List<AttentionEntity> data) {
        super(R.layout.ooc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item, int position) {
        helper.setText(R.id.oTg, item.getNickName())
                .setText(R.id.oT9, "粉丝数 " + NumberFormat.formatLongCount(StringParser.parseLong(item.getFansCount())));
        FollowLayout1 followView = helper.getView(R.id.oTt);
        followView.setTextTheme(1);
        // The selected state mirrors isFollow, so the toggle shows as followed only when that flag
        // is true.
        followView.setSelected(item.isFollow());

        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.oTv));

        ImageView anchorLevel = helper.getView(R.id.oTo);
        // A null or empty level image URL hides the badge instead of leaving an empty visible
        // view.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            anchorLevel.setVisibility(View.VISIBLE);
            ImgLoadUtil.load(mContext, item.getLevelImg(), anchorLevel);
        } else {
            anchorLevel.setVisibility(View.GONE);
        }
        View flagTv = helper.getView(R.id.oT4);
        ImageView iconImg = helper.getView(R.id.oTp);
        // Only the exact string "1" counts as live; any other value, null included, takes the
        // offline background and icon.
        if ("1".equals(item.getIsLive())) {
            flagTv.setBackgroundResource(R.drawable.o5i);
            ImgLoadUtil.loadResource(mContext, R.drawable.l4x, iconImg);
        } else {
            flagTv.setBackgroundResource(R.drawable.o50);
            ImgLoadUtil.loadResource(mContext, R.drawable.l48, iconImg);
        }

        // Registers the follow view as a child click, so BaseQuickAdapter sends its taps to the
        // host's OnItemChildClickListener instead of the row's item click.
        helper.addOnClickListener(R.id.oTt);
    }
}
