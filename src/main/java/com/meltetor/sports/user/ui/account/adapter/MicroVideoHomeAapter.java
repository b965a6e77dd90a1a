/*
 * Binds micro video cards in a two-column list. Each cover's height is scaled from the video's own
 * width and height to the column width computed in the constructor. Like and view counts are
 * parsed and formatted, and the cover loads at the exact view size with a randomly chosen
 * placeholder.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.user.entity.MicroVideoList;

import java.util.Random;

public class MicroVideoHomeAapter extends BaseQuickAdapter<MicroVideoList, BaseViewHolder> {

    /**
     * Column width in pixels, computed once in the constructor from the app context.
     */
    private int itemWidth;

    private int[] placeholderIds;

    /**
     * Picks a random index into placeholderIds; if that throws, it returns baselib's ogu drawable.
     */
    private int randomPlaceholder() {
        try {
            return placeholderIds[new Random().nextInt(placeholderIds.length)];
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.ogu;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideoList item, int position) {
        ImageView ivCover = helper.getView(com.meltetor.sports.user.R.id.f80);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        int width = item.getWidth();
        int high = item.getHigh();

        // Height = high / width * itemWidth. For a 1080 px screen and dp_6 of 18 px, itemWidth is
        // 522, so a 1080 by 1920 video gets 1920 / 1080 * 522 ≈ 928 px. Without both sizes
        // positive it falls back to dp_217.
        if (width > 0 && high > 0) {
            layoutParams.height = (int) (high * 1.0F / width * itemWidth);
        } else {
            layoutParams.height = (int) helper.itemView.getResources().getDimension(com.meltetor.sports.user.R.dimen.dp_217);
        }
        ivCover.setLayoutParams(layoutParams);

        helper.setText(com.meltetor.sports.user.R.id.k, item.getTitle());
        // Both counts are strings parsed to a number, cast to int, then formatted.
        helper.setText(com.meltetor.sports.user.R.id.f85, NumberFormat.formatCount((int) StringParser.parseNumber(item.getLikeCount())));
        helper.setText(com.meltetor.sports.user.R.id.f8i, NumberFormat.formatCount((int) StringParser.parseNumber(item.getPageViews())));

        // The cover is requested at itemWidth by the height just computed, so the loaded image
        // matches the resized view.
        ImgLoadUtil.loadResizedWithPlaceholder(mContext, item.getCoverPicture(), ivCover, randomPlaceholder(), itemWidth, layoutParams.height);

    }

    /**
     * Protected, so only subclasses or classes in this package can create it. It reads sizes
     * through AppUtils because no Context is passed in.
     */
    protected MicroVideoHomeAapter() {
        super(0);
        // The column width is half the screen width minus dp_6, as the list shows two columns.
        itemWidth = (int) (ScreenUtils.getScreenWidth(AppUtils.getAppContext()) * 1.0F / 2 - AppUtils.getDimension2(R.dimen.dp_6));
    }
}
