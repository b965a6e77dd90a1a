/*
 * Loads each image url of a comment into a grid cell through ImgLoadUtil. bindImages sets the
 * layout manager, the adapter and the data in a single call.
 */
package com.meltetor.sports.sdty1.ui.detail;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;

import java.util.List;

/**
 * The pictures of a comment in a three-column grid.
 */
public class CommentImgQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentImgQuickAdapter() {
        // Starts with no data; bindImages supplies the list.
        super(R.layout.sdty1_item_image, null);
    }

    /** Shows urls in recyclerView with this adapter. */
    public void bindImages(RecyclerView recyclerView, List<String> urls) {
        // Three columns, so seven urls fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(this);
        setNewData(urls);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        ImageView image = helper.getView(R.id.sdty1_media_image);
        // mContext is the adapter context that BaseQuickAdapter provides.
        ImgLoadUtil.load(mContext, item, image);
    }
}
