/*
 * Lays out two-column cover cards. The column width is computed once in the constructor. Each
 * card's cover height is scaled to the video's own aspect ratio, falling back to dp_217 when
 * either dimension is missing. Title, like count and view count are set as text. The cover is then
 * loaded at exactly that width and height, with a placeholder picked at random from five
 * drawables.
 */
package com.meltetor.sports.micro_video.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.sdty1.R;

import java.util.List;
import java.util.Random;

public class MicroVideoHomeAapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    /**
     * The five placeholder drawables that getRandomCover picks from.
     */
    private final int[] coverDrawables = {R.drawable.ogy,R.drawable.ovc,R.drawable.ogu,R.drawable.ovr,R.drawable.ova};
    private int itemWidth;
    public MicroVideoHomeAapter(@Nullable List<MicroVideo> data, Context context) {
        super(R.layout.o0u, data);
        // The column width is half of ScreenUtils.getScreenWidth(context) minus dp_6; for example, 1080 and 18
        // give 540 - 18 = 522.
        itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 1.0f /2.0f - context.getResources().getDimension(R.dimen.dp_6));

    }

    /**
     * A new Random is made on each call. With five entries, nextInt returns 0 to 4, so every index
     * is in range. The catch falls back to baselib's ogu drawable.
     */
    private int getRandomCover(){

        try {
            Random random = new Random();
            int index = random.nextInt(coverDrawables.length);

            return coverDrawables[index];
        } catch (Exception e) {
            e.printStackTrace();
            return com.meltetor.sports.baselib.R.drawable.ogu;
        }
    }



    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int position) {

        ImageView coverImageView = helper.getView(R.id.f80);
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        int width = item.getWidth();
        int high = item.getHigh();
        // Height keeps the video ratio at the column width. For example, 720 wide and 1280 high
        // with itemWidth 522 gives 1280 / 720 × 522 = 928.
        if (width > 0 && high > 0){
                layoutParams.height = (int) (high * 1.0f / width * itemWidth);
        }else {
            // Used when either dimension is zero or negative, which also avoids dividing by a zero
            // width.
            layoutParams.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
        }
        // Setting the params back makes the view lay out with the new height.
        coverImageView.setLayoutParams(layoutParams);

        helper.setText(R.id.k, item.getTitle());
        helper.setText(R.id.f85, NumberFormat.formatCount(StringParser.parseInt(item.getLikeCount())));
        helper.setText(R.id.f8i, NumberFormat.formatCount(StringParser.parseInt(item.getPageViews())));

        // Passes the same height just assigned to the view, so the image is resized to the box it
        // is shown in.
        ImgLoadUtil.loadResizedWithPlaceholder(mContext, item.getCoverPicture(), coverImageView,getRandomCover(),itemWidth,layoutParams.height);
    }

}
