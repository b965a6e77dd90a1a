/*
 * Binds each MaterialTrend as a single icon cell and uses the row's root view as the image.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialConfigUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialTrend;

import java.util.ArrayList;

/**
 * 资料走势adapter
 */
public class MaterialTrendAdapter extends BaseQuickAdapter<MaterialTrend, BaseViewHolder> {
    public MaterialTrendAdapter() {
        super(R.layout.oqr, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTrend item, int layoutPosition) {
        // A null item leaves the recycled view exactly as it was.
        if (item == null) {
            return;
        }
        View itemView = helper.itemView;
        // Nothing is bound unless the inflated root is itself an ImageView.
        if (itemView instanceof ImageView) {
            ImageView imageView = (ImageView) itemView;

            int prophecyResult = item.getProphecyResult();
            int resId = MaterialConfigUtil.getProphecyResultIcon(prophecyResult);
            // Only a positive id counts as an icon. Otherwise INVISIBLE keeps the cell's space, so
            // the cells that follow do not shift.
            if (resId > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(resId);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
