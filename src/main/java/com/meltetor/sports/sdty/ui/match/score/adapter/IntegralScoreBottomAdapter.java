/*
 * Binds one legend row per promotion zone: the swatch view q9 takes the zone colour as its
 * background and the English name as its text, and q4 shows the Chinese name.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.Promotion;
import com.meltetor.sports.sdty.R;

import java.util.List;

/**
 * 积分赛制信息，Adapter
 */
public class IntegralScoreBottomAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {

    public IntegralScoreBottomAdapter(@Nullable List<Promotion> data) {
        super(R.layout.or2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Promotion item, int position) {
        View v = helper.getView(R.id.q9);
        try {
            // A color that fails to parse clears the background, so a recycled row does not keep
            // the previous color.
            v.setBackgroundColor(Color.parseColor(item.getPromotionColour()));
        } catch (Exception e) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // A null or empty English name still writes an empty string rather than skipping the call,
        // which clears text that a recycled row holds.
        if (!TextUtils.isEmpty(item.getPromotionEnName()))
            helper.setText(R.id.q9, item.getPromotionEnName());
        else
            helper.setText(R.id.q9, "");

        helper.setText(R.id.q4, item.getPromotionCnName());
    }
}
