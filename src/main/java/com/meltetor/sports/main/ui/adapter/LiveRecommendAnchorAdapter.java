/*
 * Binds at most two recommended anchors into 154dp cards and spaces them across the screen width
 * with computed margins. Each card shows a cover, avatar, nickname, a quality tag derived from the
 * video type, and a hot count with its icon. The views h7g and q4 are always hidden.
 */
package com.meltetor.sports.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.data.live.data.VideoType;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveRecommendAnchorAdapter extends BaseQuickAdapter<LiveDetailEntityV4.RecommendAnchorBean, BaseViewHolder> {

    public LiveRecommendAnchorAdapter(@Nullable List<LiveDetailEntityV4.RecommendAnchorBean> data) {
        super(R.layout.ojy, data);
    }

    @Override
    public int getItemCount() {
        // Caps the reported count at 2, so extra anchors in the data are never bound; an empty
        // list reports 0.
        int size = getData().size();
        return size > 2 ? 2 : size;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDetailEntityV4.RecommendAnchorBean item, int position) {
        int width = ScreenUtils.getScreenWidth(mContext);
        int itemWidth = DensityUtil.dp2px(154F);
        ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // A single card is centred, so on a 1080px screen with 462px cards each side gets (1080 -
        // 462) / 2 = 309.
        if (getItemCount() == 1) {
            p.leftMargin = p.rightMargin = (int) ((width - itemWidth) * 1f / 2);
        } else {
            // Two cards split the free width into three gaps: two outer gaps of m, and a middle
            // gap made of two halves. For 1080px and 462px cards, m = (1080 - 924) / 3 = 52, so
            // the even card gets 52 left and 26 right, and the odd card 26 left and 52 right.
            int marginLeft = (int) ((width - itemWidth * 2) * 1f / 3);
            if (position % 2 == 0) {
                p.leftMargin = marginLeft;
                p.rightMargin = marginLeft / 2;
            } else {
                p.rightMargin = marginLeft;
                p.leftMargin = marginLeft / 2;
            }
        }
        p.width = DensityUtil.dp2px(154F);
        helper.itemView.setLayoutParams(p);

        ImageView coverImg = helper.getView(R.id.aP);
        ImageView headImg = helper.getView(R.id.l75);
        TextView nameTv = helper.getView(R.id.lV7);
        TextView qualityTv = helper.getView(R.id.h7p);
        TextView hotTv = helper.getView(R.id.lVy);
        // The video type string is parsed to an int and mapped to a label by VideoType.name. The
        // tag is then styled by substring, and hidden when the label is empty or unrecognised.
        String qualityTag = VideoType.name(StringParser.parseInt(item.getVideoType()));
        if (TextUtils.isEmpty(qualityTag)) {
            qualityTv.setVisibility(View.GONE);
        } else {
            qualityTv.setText(qualityTag);
            qualityTv.setVisibility(View.VISIBLE);
            if (qualityTag.contains("标清")) {
                qualityTv.setBackgroundResource(R.drawable.luy);
            } else if (qualityTag.contains("高清")) {
                qualityTv.setBackgroundResource(R.drawable.luu);
            } else if (qualityTag.contains("蓝光")) {
                qualityTv.setBackgroundResource(R.drawable.lu7);
            } else {
                qualityTv.setVisibility(View.GONE);
            }
        }
        boolean leagueRestricted = UserResourceRepository.isLeagueRestricted(item.getLeagueId());
        boolean enableLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String url = item.getLiveImage();
        // The screenshot replaces the live image only when the showLiveCover preference is true
        // (false when unset) and the league is not restricted.
        if (enableLiveCover && !leagueRestricted) {
            url = item.getScreenShotUrl();
        }
        ImgLoadUtil.loadWithPlaceholder(mContext, url, coverImg, R.mipmap.oo5);

        ImgLoadUtil.loadWithDefaultPlaceholder(coverImg.getContext(), item.getLiveHeadImage(), headImg);
        // An empty hot value hides both the count and its icon lVu; otherwise both are shown and
        // the icon drawable is loaded.
        if (TextUtils.isEmpty(item.getAnchorHot())) {
            hotTv.setVisibility(View.GONE);
            helper.setVisible(R.id.lVu, false);
        } else {
            hotTv.setText(NumberFormat.formatLongCount(StringParser.parseLong(item.getAnchorHot())));
            hotTv.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.lVu, true);
            ImgLoadUtil.loadResource(mContext, R.drawable.ljv, (ImageView) helper.getView(R.id.lVu));
        }

        nameTv.setText(item.getNickname());
        helper.setVisible(R.id.h7g, false);
        helper.setVisible(R.id.q4, false);
    }
}
