/*
 * Draws the money tabs from WalletMoneyList items in R.layout.lv2. The amount appears twice: once
 * as plain text and once with a leading "￥" sign. The select flag sets the colours of three text
 * views and the background of R.id.z5x.
 */
package com.meltetor.sports.user.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WalletMoneyList;

import java.util.List;

public class WalletMoneyTabAdapter extends BaseQuickAdapter<WalletMoneyList, BaseViewHolder> {

    public WalletMoneyTabAdapter(@Nullable List<WalletMoneyList> data) {
        super(R.layout.lv2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyList item, int position) {
        // With money "100", R.id.s70 shows "100" and R.id.sV7 shows "￥100". When unselected, sV7
        // uses skin_9BA7BD_66FFFFFF, unlike the other two texts. When selected, all three share
        // color_67B6FF.
        helper.setText(R.id.s70, item.getMoney())
                .setText(R.id.sV7, "￥" + item.getMoney())
                .setTextColor(R.id.s70, item.isSelect() ?
                        SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.s7i, item.isSelect() ?
                        SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.sV7, item.isSelect() ?
                        SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                        SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66FFFFFF));

        // The selected background is drawable o5y. The unselected one is the skin drawable oi8.
        // Setting it on every bind resets recycled tabs.
        helper.getView(R.id.z5x)
                .setBackground(item.isSelect() ?
                        AppUtils.getDrawableById(R.drawable.o5y) :
                        SkinCompatResources.getInstance().getDrawable(R.drawable.oi8));
    }
}
