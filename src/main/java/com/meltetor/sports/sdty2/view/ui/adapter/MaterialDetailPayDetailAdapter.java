/*
 * Binds purchase records, showing each buyer's nickname, price and creation date. A coin icon is
 * picked for every row from one adapter-wide icon type.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialBuy;

import java.util.List;

public class MaterialDetailPayDetailAdapter extends BaseQuickAdapter<MaterialBuy, BaseViewHolder> {

    /**
     * "1" selects the first coin drawable; any other value, including null, selects the second,
     * because the comparison is "1".equals(iconType).
     */
    private String iconType = "1";

    public MaterialDetailPayDetailAdapter(@Nullable List<MaterialBuy> data) {
        super(R.layout.oq2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBuy item, int i) {

        TextView time = helper.getView(R.id.v);
        TextView name = helper.getView(R.id.eIx);
        TextView price = helper.getView(R.id.u2);
        ImageView mIvIconCoin = helper.getView(R.id.z5j);

        name.setText(item.getNickName());
        price.setText(item.getPrice());
        time.setText(item.getCreatedDate());
        // The drawable comes from the skin resources, so the icon follows the active skin rather
        // than the plain resource.
        Drawable iconCoin = SkinCompatResources.getDrawable(mContext, "1".equals(iconType) ? R.drawable.ljk : R.drawable.lj3);
        mIvIconCoin.setImageDrawable(iconCoin);
    }

    /**
     * No notify call is made here, so rows already on screen keep their old icon until they are
     * bound again.
     */
    public void setIconType(String iconType) {
        this.iconType = iconType;
    }
}
