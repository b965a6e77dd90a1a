/*
 * Draws the exchange amount tabs from WalletMoneyList items in R.layout.lvh. The item's select
 * flag picks the colours and background. Selected items use color_67B6FF and drawable o4b.
 * Unselected items use skin colours and the skin drawable oi8.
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

public class WalletMoneyExchangeTabAdapter extends BaseQuickAdapter<WalletMoneyList, BaseViewHolder> {

    public WalletMoneyExchangeTabAdapter(@Nullable List<WalletMoneyList> data) {
        super(R.layout.lvh, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyList item, int position) {
        // Both texts take their colour from the same select flag, and every bind sets a colour, so
        // recycled tabs never keep the previous item's selected look.
        helper.setText(R.id.s70, item.getMoney())
                .setTextColor(R.id.s70, item.isSelect() ?
                        SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF))
                .setTextColor(R.id.s7i, item.isSelect() ?
                        SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                        SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));

        // The selected background comes from AppUtils. The unselected one is resolved through the
        // skin instance, so only the unselected look changes with the skin.
        helper.getView(R.id.z5x)
                .setBackgroundDrawable(item.isSelect() ?
                        AppUtils.getDrawableById(R.drawable.o4b) :
                        SkinCompatResources.getInstance().getDrawable(R.drawable.oi8));
    }
}
