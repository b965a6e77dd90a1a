/*
 * Draws the wallet type tabs from WalTabList items in R.layout.lvq. Each tab shows a name and a
 * logo image. The item's select flag sets the name colour and the tab background.
 */
package com.meltetor.sports.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WalTabList;

import java.util.List;

public class WalletTabAdapter extends BaseQuickAdapter<WalTabList, BaseViewHolder> {

    public WalletTabAdapter(@Nullable List<WalTabList> data) {
        super(R.layout.lvq, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalTabList item, int position) {
        helper.setText(R.id.sVo, item.getShowName());
        // Selected tabs use color_67B6FF, and unselected tabs use the skin colour
        // skin_2C2A29_E5FFFFFF.
        helper.setTextColor(R.id.sVo, item.isSelect() ?
                SkinCompatResources.getColor(mContext, R.color.color_67B6FF) :
                SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));

        ImageView imageView = helper.getView(R.id.sVg);
        // The logo is loaded at a fixed 24×24 dp, converted to pixels by DisplayUtil.dp2px.
        ImgLoadUtil.loadResized(mContext, item.getLogoUrl(), imageView,
                DisplayUtil.dp2px(24.0F), DisplayUtil.dp2px(24.0F));

        // The unselected background is resolved through SkinCompatResources with the context, so
        // it follows the active skin.
        helper.getView(R.id.z5x)
                .setBackground(item.isSelect() ?
                        AppUtils.getDrawableById(R.drawable.o5y) :
                        SkinCompatResources.getDrawable(mContext, R.drawable.oi8));
    }
}
