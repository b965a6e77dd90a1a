/*
 * Binds one row per barrage pack. A selected pack gets a highlight drawable as its row background,
 * the level and the count are shown as prefixed labels, and three images for the left, bottom and
 * right pieces are loaded with a fade.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

public class BarrageListAdapter extends BaseQuickAdapter<LivePackData, BaseViewHolder> {

    public BarrageListAdapter(@Nullable List<LivePackData> data) {
        super(R.layout.oxw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePackData item, int position) {
        RelativeLayout rl = helper.getView(R.id.lIt);
        ImageView iv1 = helper.getView(R.id.lI8);
        ImageView iv2 = helper.getView(R.id.lIx);
        ImageView iv3 = helper.getView(R.id.lIj);
        TextView tv1 = helper.getView(R.id.lI1);
        TextView num = helper.getView(R.id.lIn);
        // The background is set in both branches, so a recycled row loses the highlight when its
        // new item is not selected.
        if (item.isSelected()) {
            Drawable selectItemBackground = ContextCompat.getDrawable(mContext, R.drawable.oso);
            rl.setBackground(selectItemBackground);
        } else {
            rl.setBackground(null);
        }
        // The labels are plain concatenation: sorted 3 gives "V3" and count 5 gives "X5".
        String vNum = "V" + item.getSorted();
        tv1.setText(vNum);
        ImgLoadUtil.loadWithFade(mContext, item.getColorBarrageLeftUrl(),
                iv1, 0);
        ImgLoadUtil.loadWithFade(mContext, item.getColorBarrageBottomUrl(),
                iv2, 0);
        ImgLoadUtil.loadWithFade(mContext, item.getColorBarrageRightUrl(),
                iv3, 0);
        String xNum = "X" + item.getCount();
        num.setText(xNum);
    }
}
