/*
 * Binds AnchorFindHotData items in a multi-type list: it dispatches on item types 1, 2 and 3, then
 * sets 12dp margins around each item, leaving out the bottom margin on every item except the last.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorFindHotData;
import com.meltetor.sports.common.utils.DisplayUtil;

public class AnchorFindHotAdapter extends BaseMultiItemQuickAdapter<AnchorFindHotData, BaseViewHolder> {
    protected AnchorFindHotAdapter() {
        // Passes null as the initial data list.
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorFindHotData item, int position) {
        // Types other than 1, 2 and 3 skip the per-type step but still get margins.
        switch (item.getItemType()) {
            case 2:
                onItemTypeTwo();
                break;
            case 1:
                onItemTypeOne();
                break;
            case 3:
                onItemTypeThree();
                break;
        }
        View itemView = helper.itemView;
        // The cast requires the item view's layout params to be RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With 5 items, position 4 gets margins (12,12,12,12) and positions 0 to 3 get
        // (12,12,12,0), so neighbouring items are separated only by the next item's top margin.
        if (position == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dipToPx(12.0F), DisplayUtil.dipToPx(12.0F),
                    DisplayUtil.dipToPx(12.0F),DisplayUtil.dipToPx(12.0F));
        } else {
            params.setMargins(DisplayUtil.dipToPx(12.0F), DisplayUtil.dipToPx(12.0F),
                    DisplayUtil.dipToPx(12.0F),0);
        }
        itemView.setLayoutParams(params);
    }

    private void onItemTypeOne() {
    }

    private void onItemTypeTwo() {
    }

    private void onItemTypeThree() {
    }
}
