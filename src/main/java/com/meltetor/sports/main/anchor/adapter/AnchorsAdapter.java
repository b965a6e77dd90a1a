/*
 * Binds anchor cards in a two-column grid. Each convert call sets the card's column margins,
 * resets the optional views and then reapplies their visibility, places a corner mark image, and
 * loads the cover, avatar, title, nickname and a formatted hot count. Holders are recycled, so
 * every optional view is put back to a default state before the item's data decides its final
 * state. The mark size is read from resources on the first bind and cached in fields for later
 * binds. Item layout params are cast to GridLayoutManager's type, so the list must use a
 * GridLayoutManager.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.anchor.MarkItem;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.main.R;

import java.util.List;

public class AnchorsAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {

    private float itemMargin = (int) AppUtils.getDimension2(R.dimen.dp_6);
    private int avatarSize = (int) AppUtils.getDimension2(R.dimen.dp_32);
    private int itemWidth = (int) ((ScreenUtils.getScreenWidth() - AppUtils.getDimension2(R.dimen.dp_36)) / 2f);
    private int itemHeight = (int) AppUtils.getDimension2(R.dimen.dp_96);
    /**
     * Both stay zero until the first convert call fills them from resources; later binds reuse the
     * cached sizes.
     */
    private int markHeight;
    private int markWidth;

    public AnchorsAdapter(@Nullable List<AnchorInfo> data) {
        super(R.layout.oxr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item, int position) {
        // A null item returns before any binding, so the holder keeps whatever it showed last.
        if (item == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions count as the left column and get only a left margin; odd positions get
        // only a right margin. With itemMargin at 6dp, position 0 has 6dp on its left and position
        // 1 has 6dp on its right. Parity matches the column only when the grid has two spans.
        if (isLeftItem(position)) {
            lp.rightMargin = 0;
            lp.leftMargin = (int) itemMargin;
        } else {
            lp.rightMargin = (int) itemMargin;
            lp.leftMargin = 0;
        }
        helper.itemView.setLayoutParams(lp);
        // The flag is compared against the literal "1", so null or any other value hides the view.
        helper.setVisibleGone(R.id.hU2, "1".equals(item.getIsGsing()));
        ImageView ivCover = helper.getView(R.id.aP);
        ImageView ivCover2 = helper.getView(R.id.l75);
        TextView tvName = helper.getView(R.id.q4);
        TextView tvNickName = helper.getView(R.id.lV7);
        TextView dot = helper.getView(R.id.lVy);
        ImageView ivMark = helper.getView(R.id.hUm);
        // Read once, on the first bind that needs them: 46dp high by 92dp wide.
        if (markHeight == 0 || markWidth == 0) {
            markHeight = (int) mContext.getResources().getDimension(R.dimen.dp_46);
            markWidth = (int) mContext.getResources().getDimension(R.dimen.dp_92);
        }
        // The mark is hidden by default so a recycled holder drops the previous item's mark; only
        // a mark with a non-empty image URL can make it visible.
        ivMark.setVisibility(View.GONE);
        if (item.getMark() != null && !TextUtils.isEmpty(item.getMark().getImg())) {
            ivMark.setVisibility(View.VISIBLE);
            boolean changed = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(markWidth, markHeight);
            MarkItem markItem = item.getMark();
            // Places 1 to 4 pin the mark to the top-end, bottom-end, top-start and bottom-start
            // corners. Any other value hides the mark again and skips the image load.
            switch (markItem.getPlace()) {
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 4:
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    changed = false;
                    ivMark.setVisibility(View.GONE);
                    break;
            }
            // The new params are applied before the load, so the image is resized to the same
            // markWidth by markHeight box the view now uses.
            if (changed) {
                ivMark.setLayoutParams(params);
                ImgLoadUtil.loadResizedWithPlaceholder(mContext, markItem.getImg(), ivMark, 0, markWidth, markHeight);
            }
        }
        // An envelope flag of "1" shows the hU view and gives the avatar a colored border when the
        // avatar is an STCircleImageView; otherwise the border color is reset to 0.
        boolean isEnvelope = "1".equals(item.getIsEnvelope());
        helper.getView(R.id.hU).setVisibility(isEnvelope ? View.VISIBLE : View.GONE);
        if (ivCover2 instanceof STCircleImageView) {
            ((STCircleImageView) ivCover2).setBorderColorRes(isEnvelope ? AppUtils.getColorById(R.color.color_fa494f) : 0);
        }
        ImageView ivBg = helper.getView(R.id.lVu);
        ivCover2.setVisibility(View.VISIBLE);
        tvNickName.setVisibility(View.VISIBLE);
        dot.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        // The live screenshot replaces the room cover only when the "showLiveCover" preference is
        // on (it defaults to false) and the item's league is not hidden. Both paths use the same
        // placeholder mipmap.
        boolean hide = UserResourceRepository.isLeagueHidden(item.getLeagueId());
        boolean showCover = SpUtil.getBoolean("showLiveCover", false);
        String roomCover = item.getRoomImg();
        if (showCover && !hide) {
            String url = item.getScreenShotUrl();
            ImgLoadUtil.loadWithoutFade(mContext, url, ivCover, R.mipmap.oo5);
        } else {
            ImgLoadUtil.loadWithPlaceholder(mContext, roomCover, ivCover, R.mipmap.oo5);
        }
        // The avatar is requested as an avatarSize square, 32dp on each side.
        ImgLoadUtil.loadResizedWithDefaultPlaceholder(mContext, item.getHeadImageUrl(), ivCover2, avatarSize, avatarSize);
        tvName.setText(item.getTitle());
        tvNickName.setText(item.getNickName());
        // The hot value arrives as a string and is parsed to a long before it is formatted for
        // display.
        dot.setText(NumberFormat.formatLongCount(StringParser.parseLong(item.getAnchorHot())));
    }

    private boolean isLeftItem(int position) {
        return position % 2 == 0;
    }
}
