/*
 * Binds live-room search results into grid cards with margins set by position parity, an optional
 * corner mark, event and red-envelope badges, a cover, avatar, title, nickname and hot count. The
 * mark size is read once from dimension resources and cached in two fields for later binds.
 * Visibilities that a branch may change are reset early in each bind, so a recycled card does not
 * keep the previous item's state.
 */
package com.meltetor.sports.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.anchor.MarkItem;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveSearchResultLiveAdapter extends BaseQuickAdapter<LiveSearchLive, BaseViewHolder> {
    /**
     * Mark height and width in pixels; zero means they have not yet been read from resources.
     */
    private int itemHeight;
    private int itemWidth;

    public LiveSearchResultLiveAdapter(List<LiveSearchLive> data) {
        super(R.layout.oxr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchLive item, int position) {
        // A null entry returns before any view or layout change.
        if (item == null) {
            return;
        }
        GridLayoutManager.LayoutParams p = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions get a 2dp left margin and no right margin; odd positions get the reverse.
        if (position % 2 == 0) {
            p.rightMargin = DensityUtil.dp2px(0F);
            p.leftMargin = DensityUtil.dp2px(2F);
        } else {
            p.rightMargin = DensityUtil.dp2px(2F);
            p.leftMargin = DensityUtil.dp2px(0F);
        }
        helper.itemView.setLayoutParams(p);

        ImageView coverImg = helper.getView(R.id.aP);
        ImageView headImg = helper.getView(R.id.l75);
        TextView titleTv = helper.getView(R.id.q4);
        TextView nickTv = helper.getView(R.id.lV7);
        TextView hotTv = helper.getView(R.id.lVy);
        ImageView markImg = helper.getView(R.id.hUm);
        // Read while either cached size is still zero; each dimension is truncated to an int.
        if (itemHeight == 0 || itemWidth == 0) {
            itemHeight = (int) mContext.getResources().getDimension(R.dimen.dp_46);
            itemWidth = (int) mContext.getResources().getDimension(R.dimen.dp_92);
        }
         {
            // Hidden first, so the mark stays hidden when it is null, has an empty image, or has
            // an unknown place.
            markImg.setVisibility(View.GONE);
            if (item.getMark() != null && !TextUtils.isEmpty(item.getMark().getImg())) {
                markImg.setVisibility(View.VISIBLE);
                // A fresh params object on each bind keeps alignment rules from an earlier mark
                // from piling up.
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                boolean setMark = true;
                MarkItem mark = item.getMark();
                // Places 1 to 4 pick a corner using START and END rules, which follow layout
                // direction; for example, place 2 aligns to the end and the bottom. Any other
                // value hides the mark and skips loading it.
                switch (mark.getPlace()) {
                    // 1-右上 2-右下 3-左上 4-左下
                    case 1:
                        rp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        rp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 3:
                        rp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 4:
                        rp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    default:
                        markImg.setVisibility(View.GONE);
                        setMark = false;
                        break;
                }
                if (setMark) {
                    markImg.setLayoutParams(rp);
                    ImgLoadUtil.load(mContext, mark.getImg(), markImg);
                }
            }
        }
        ImageView iconImg = helper.getView(R.id.lVu);
        headImg.setVisibility(View.VISIBLE);
        nickTv.setVisibility(View.VISIBLE);
        hotTv.setVisibility(View.VISIBLE);
        iconImg.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        // 与当前时间相差超过 10 分钟则刷新
        if (Math.abs(item.getTempTime() - now) > 10 * 60 * 1000L) {
            item.setTempTime(now);
        }
        helper.setVisibleGone(R.id.hU2, "1".equals(item.getIsGsing()));
        // When isEnvelope is "1", hU is shown and a circle avatar gets the color_fa494f border;
        // otherwise the border is transparent.
        boolean showRed = "1".equals(item.getIsEnvelope());
        helper.getView(R.id.hU).setVisibility(showRed ? View.VISIBLE : View.GONE);
        if (headImg instanceof STCircleImageView) {
            ((STCircleImageView) headImg).setBorderColorRes(showRed ? R.color.color_fa494f : R.color.transparent);
        }

        // The screenshot is used only when showLiveCover is true and the league is not restricted;
        // otherwise roomImg is used.
        boolean leagueRestricted = UserResourceRepository.isLeagueRestricted(item.getLeagueId());
        boolean enableLiveCover = SpUtil.getBoolean("showLiveCover", false);
        String url = item.getRoomImg();
        if (enableLiveCover && !leagueRestricted) {
            url = item.getScreenShotUrl();
        }

        ImgLoadUtil.loadWithPlaceholder(mContext, url, coverImg, R.mipmap.oo5);
        ImgLoadUtil.loadWithDefaultPlaceholder(coverImg.getContext(), item.getHeadImageUrl(), headImg);

        titleTv.setText(item.getTitle());
        nickTv.setText(item.getNickname());
        hotTv.setText(NumberFormat.formatLongCount(StringParser.parseLong(item.getAnchorHot())));
    }

}
