/*
 * Binds a user's released videos. For each item it sets the like count and sizes the cover by
 * orientation. It loads the cover with a random placeholder and toggles view fXv from the item's
 * deleted flag. Landscape items also get a blurred copy of the cover in a background view.
 * Placeholders come from the same five drawables as the home adapter, with the same fallback.
 */
package com.meltetor.sports.micro_video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.sdty1.R;

import java.util.List;
import java.util.Random;

public class MicroVideoReleaseAdapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    private final int[] coverDrawables = {R.drawable.ogy,R.drawable.ovc,R.drawable.ogu,R.drawable.ovr,R.drawable.ova};
    public MicroVideoReleaseAdapter(@Nullable List<MicroVideo> data) {
        super(R.layout.o07, data);
    }

    private int getRandomCover(){

        try {
            Random random = new Random();
            // coverDrawables always has five entries, so the index is 0 to 4.
            int index = random.nextInt(coverDrawables.length);
            return coverDrawables[index];
        } catch (Exception e) {
            e.printStackTrace();
            return com.meltetor.sports.baselib.R.drawable.ogu;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int position) {
        helper.setText(R.id.f85, NumberFormat.formatCount(StringParser.parseInt(item.getLikeCount())));
        ImageView coverImageView = helper.getView(R.id.f80);
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();

        // Only strictly wider videos count as landscape. A square 1080 × 1080 video takes the
        // MATCH_PARENT branch.
        boolean landscape = item.getWidth() > item.getHigh();
        if (landscape) {
            // Landscape covers get the fixed dp_82 height. Other covers use
            // MATCH_PARENT.
            layoutParams.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_82);
        }else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Setting the params back makes the height change take effect.
        coverImageView.setLayoutParams(layoutParams);
        // The same URL feeds both the main cover and, for landscape items, the blurred background.
        String cover = item.getCoverPicture();
        ImgLoadUtil.loadWithPlaceholder(mContext, cover, coverImageView,getRandomCover());
        // Whether fXv is shown or hidden follows isDeleted, so the deleted flag is reapplied on
        // every bind.
        helper.setGone(R.id.fXv,item.isDeleted());
        // Only landscape items also load the same cover into the background view, passing 20 to
        // ImgLoadUtil.loadBlurred.
        if (landscape) {
            ImageView coverBgImageView = helper.getView(R.id.fXu);
            ImgLoadUtil.loadBlurred(mContext, cover, coverBgImageView, 20);
        }
    }



}
