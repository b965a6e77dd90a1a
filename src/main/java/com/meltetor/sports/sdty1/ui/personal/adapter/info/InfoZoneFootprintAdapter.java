/*
 * Reuses the collection adapter's binding for footprint entries and then adjusts each row. Normal
 * items hide lFi after the parent binds them. User and video items also show ePt and register it
 * as a child click target.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

/**
 * 足迹列表适配器
 */
public class InfoZoneFootprintAdapter extends InfoZoneCollectionAdapter {
    public InfoZoneFootprintAdapter(Context context, List<InfoNews> data, String sourceTag) {
        super(context, data, sourceTag);
    }

    /**
     * Exceptions, such as a view missing from the layout, are caught and logged so the rest of the
     * row stays bound.
     */
    private void setupFootprintActions(BaseViewHolder holder) {
        try {
            holder.getView(R.id.ePt).setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.ePt);
            holder.getView(R.id.lFi).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convertNormalItem(BaseViewHolder holder, InfoNews news, int position) {
        // The parent binds first, so the hiding below overrides whatever it set.
        super.convertNormalItem(holder, news, position);

        try {
            holder.getView(R.id.lFi).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void convertUserItem(int type, BaseViewHolder holder, InfoNews news, int position) {
        super.convertUserItem(type, holder, news, position);
        this.setupFootprintActions(holder);
    }

    @Override
    protected void convertVideoItem(int type, BaseViewHolder holder, InfoNews news, int position) {
        super.convertVideoItem(type, holder, news, position);
        this.setupFootprintActions(holder);
    }
}
