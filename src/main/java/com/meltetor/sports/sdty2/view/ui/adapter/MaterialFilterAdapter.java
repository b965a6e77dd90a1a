/*
 * Renders league filter chips from a list that starts empty and is filled later through the base
 * adapter. The item layout's root view must itself be a TextView; the chip's text, skinned colors,
 * background and selected state are all applied to that root.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialFilter;

import java.util.ArrayList;

public class MaterialFilterAdapter extends BaseQuickAdapter<MaterialFilter, BaseViewHolder> {

    public MaterialFilterAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialFilter item, int position) {
        // For a null item or a non-TextView root nothing is set, so a recycled view keeps whatever
        // it showed before.
        if (item != null && helper.itemView instanceof TextView) {
            ((TextView) helper.itemView).setTextColor(SkinCompatResources.getColorStateList(mContext, R.color.bg_material_sub_tab_layout_text));
            ((TextView) helper.itemView).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.oqv));
            // The selected flag is applied after the color state list and background are set, so
            // the chip picks the state-specific color from that list.
            helper.itemView.setSelected(item.isSelected());
            ((TextView) helper.itemView).setText(item.getLeagueName());
        }
    }
}
