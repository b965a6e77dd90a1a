/*
 * Binds gift cells: an icon from the URL that GiftCompatUrl picks between the animation and image
 * URLs, a shortened name, a price label, and a background that marks selection.
 */
package com.meltetor.sports.main.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.utils.GiftCompatUrl;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.main.R;

public class BtResultGiftRcvAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, Gift item, int position) {
        ImgLoadUtil.loadPlain(mContext, GiftCompatUrl.resolveUrl(item.getAnimationUrl(), item.getImgUrl()),
                (ImageView) helper.getView(R.id.hV7));

        // A name longer than four characters keeps its first four plus an ellipsis, so "ABCDEF"
        // becomes "ABCD...".
        String name = item.getName();
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        helper.setText(R.id.hVv, name);
        // Type 1 gifts show their integral with 球票. Every other type shows the formatted price
        // with 球钻.
        if (item.getType() == 1) {
            helper.setText(R.id.hVg, item.getIntegral() + "球票");
        } else {
            helper.setText(R.id.hVg, StringUtils.formatPrice(item.getPrice()) + "球钻");
        }

        LinearLayout mGiftContainer = helper.getView(R.id.hVu);
        // Selected cells use the ow6 drawable and the rest a solid 0xFFFFFDFA. Both branches set
        // the background, so reused cells always update.
        if (item.isSelectState()) {
            mGiftContainer.setBackgroundResource(R.drawable.ow6);
        } else {
            mGiftContainer.setBackgroundColor(0xFFFFFDFA);
        }
    }

    protected BtResultGiftRcvAdapter() {
        super(0);
    }
}
