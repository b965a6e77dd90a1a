/*
 * Reuses the parent adapter's match binding, then calls setGone on one extra view. Calling super
 * first keeps the parent from overwriting that visibility.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialData;

public class MaterialMatchAdapter extends MaterialAdapter {

    @Override
    protected void bindMatchData(BaseViewHolder holder, MaterialData data, int position) {
        super.bindMatchData(holder, data, position);
        holder.setGone(R.id.f9j, false);
    }
}
