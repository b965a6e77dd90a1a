/*
 * Shows each picked image as a list item. convert loads the item's URI into the thumbnail and
 * registers a child click on a second view, which the host receives through the adapter's
 * item-child-click callback. It also gives every item the same right margin.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.bean.InfoPublishImgBean;

import java.util.List;

public class ChoiceImgAdapter extends BaseQuickAdapter<InfoPublishImgBean, BaseViewHolder> {
    public ChoiceImgAdapter( @Nullable List<InfoPublishImgBean> data) {
        super(R.layout.oqp, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, InfoPublishImgBean item, int postion) {
        ImgLoadUtil.loadWithDefaultMipmap(mContext, item.getUri().toString(), (ImageView) helper.getView(R.id.fOb));

        // Only the view id is registered here; the library reports the tapped child and the
        // adapter position to whatever child-click listener the host set.
        helper.addOnClickListener(R.id.fOw);

        // The cast requires the item to be laid out by a RecyclerView. The margin is converted
        // from the dimension resource to pixels and reapplied on each bind, so recycled views
        // never keep a stale value.
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        itemParams.rightMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_12);
        helper.itemView.setLayoutParams(itemParams);
    }
}
