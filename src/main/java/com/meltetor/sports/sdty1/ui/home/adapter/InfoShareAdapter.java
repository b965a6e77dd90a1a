/*
 * Shows a list of share targets, one row per InfoShareBean, each with an icon and a label chosen
 * from the bean's id. Taps on the row's w9 view go to the adapter's child-click listener.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.bean.InfoShareBean;

import java.util.List;

public class InfoShareAdapter extends BaseQuickAdapter<InfoShareBean, BaseViewHolder> {

    public InfoShareAdapter(@Nullable List<InfoShareBean> data) {
        super(R.layout.ovi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoShareBean item, int position) {
        // A null bean leaves the recycled row as it was.
        if (item == null)
            return;

        int id = item.getId();
        ImageView iconIv = helper.getView(R.id.wT);
        TextView nameTv = helper.getView(R.id.w8);

        helper.addOnClickListener(R.id.w9);

        // Ids 1 to 4 each pick their own icon and string. Any other id, including 0 or a negative
        // one, gets the fallback pair.
        switch (id) {
            case 1:
                iconIv.setBackgroundResource(R.drawable.lxu);
                nameTv.setText(AppUtils.getStringById(R.string.x1));
                break;
            case 2:
                iconIv.setBackgroundResource(R.drawable.l8c);
                nameTv.setText(AppUtils.getStringById(R.string.xf));
                break;
            case 3:
                iconIv.setBackgroundResource(R.drawable.l8r);
                nameTv.setText(AppUtils.getStringById(R.string.xb));
                break;
            case 4:
                iconIv.setBackgroundResource(R.drawable.lx7);
                nameTv.setText(AppUtils.getStringById(R.string.xs));
                break;
            default:
                iconIv.setBackgroundResource(R.drawable.lxy);
                nameTv.setText(AppUtils.getStringById(R.string.xw));
                break;
        }

        View view = helper.getView(R.id.w9);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Holders are recycled, so the margin is set on every bind: the last row gets 20dp of
        // bottom space and every other row is reset to 0. Example: with 5 items, only position 4
        // gets the margin.
        if (position == getItemCount() - 1)
            lp.bottomMargin = DensityUtil.dp2px(20f);
        else
            lp.bottomMargin = 0;
    }
}
