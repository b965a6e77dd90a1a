/*
 * Shows each selectable circle's icon, with a mipmap placeholder, and its name. It sets the
 * margins of a view found in each item by position, so items are spaced apart but the last one has
 * no extra space.
 */
package com.meltetor.sports.circle.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;

import java.util.List;

public class CircleSelectAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    public CircleSelectAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.ohe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, item.icon, (ImageView) helper.getView(R.id.oTf));
        helper.setText(R.id.oTb,item.circleName);

        View view = helper.getView(R.id.n);
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Example with three items: positions 0 and 1 get a left margin of dp_14, and position 2
        // gets all zero margins. The cast needs LinearLayout.LayoutParams, or a ClassCastException
        // is thrown.
        if (position == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_14), 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }
}
