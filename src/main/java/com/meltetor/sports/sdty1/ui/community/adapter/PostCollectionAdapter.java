/*
 * Reuses the shared post adapter with its default layout for a personal collection list.
 * bindStatusView is overridden to hide the status badge and to space rows by date group. Each
 * post's grouping date is derived lazily from its created date and cached on the item, and a row
 * gets no bottom margin when the next post belongs to a different group.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PostPersonalCollectionPresenter;

import java.util.List;

public class PostCollectionAdapter extends PostReleaseAdapter {

    public PostCollectionAdapter(Context context, List<CommunityPost> data) {
        // No layout id is passed, so the row layout comes from the base adapter's default.
        super(context, data);
    }

    @Override
    protected void bindStatusView(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvStatus = helper.getView(R.id.eW);
        if (tvStatus != null) {
            tvStatus.setVisibility(View.GONE);
        }

        try {
            boolean isLastOfDate = false;
            // The grouping date is computed once and stored on the item, so later binds and
            // neighbour comparisons reuse it.
            if (TextUtils.isEmpty(item.getTempDate())) {
                item.setTempDate(PostPersonalCollectionPresenter.formatTempDate(item.getCreatedDate()));
            }
            if (getData() != null && getData().size() > position + 1) {
                CommunityPost item2 = getData().get(position + 1);
                if (item2 != null) {
                    if (TextUtils.isEmpty(item2.getTempDate())) {
                        // The next item is filled in too, since it may not have been bound yet.
                        item2.setTempDate(PostPersonalCollectionPresenter.formatTempDate(item2.getCreatedDate()));
                    }
                    // Example: if rows 3 and 4 have different dates, row 3 ends its group and gets
                    // bottom margin 0; otherwise it gets dp_5. The last row has no successor and
                    // keeps dp_5.
                    isLastOfDate = !item2.getTempDate().equals(item.getTempDate());
                }
            }

            // The cast assumes the row is attached through RecyclerView.LayoutParams.
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (isLastOfDate) {
                lp.bottomMargin = 0;
            } else {
                float margin = helper.itemView.getResources().getDimension(R.dimen.dp_5);
                lp.bottomMargin = (int) margin;
            }
            helper.itemView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
