/*
 * Binds each best-post row with the post's content text and makes that text clickable.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityBestPostAdapter extends BaseQuickAdapter<CommunityBestPost, BaseViewHolder> {
    public CommunityBestPostAdapter(@Nullable List<CommunityBestPost> data) {
        super(R.layout.o2s, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBestPost item,int i) {
        helper.setText(R.id.fUn, item.content);
        // Text taps go to the adapter's item-child-click listener rather than the row's item
        // click.
        helper.addOnClickListener(R.id.fUn);
    }
}
