/*
 * Binds a collection list of posts by reusing the shared post adapter with a different row layout.
 * After the base binding it refreshes the content view, routes taps on an extra filter image to
 * the item-child-click listener, hides the status badge and hides a divider on the last post of
 * each post-date group. Group ends are found by comparing each item's post date with the next item
 * in getData().
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.meltetor.sports.sdty1.widget.CommunityContentView;

import java.util.List;

public class PostCollection2Adapter extends PostReleaseAdapter {

    private InforMationHttpApi infoApi = new InforMationHttpApi();

    public PostCollection2Adapter(Context context, @Nullable List<CommunityPost> data) {
        super(context, R.layout.o23, data);
    }

    /**
     * Forwards the tap as an item-child click at position i; the clicked View v is unused, and
     * with no listener registered nothing happens.
     */
    private void dispatchChildClick(ImageView view, int i, View v) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, view, i);
        }
    }

    @Override
    protected void bindContent(CommunityContentView contentView, CommunityPost item) {
        super.bindContent(contentView, item);
        // The content view is refreshed after the base has set its data, so it redraws with this
        // item.
        contentView.refresh();
    }

    @Override
    protected void bindAvatarClick(BaseViewHolder helper, CommunityPost item, int i) {
        super.bindAvatarClick(helper, item, i);
        ImageView imgContentFilter = (ImageView) helper.getView(R.id.lMn);
        // The lambda captures i at bind time, so the reported position is the one from the most
        // recent bind of this row.
        imgContentFilter.setOnClickListener(v -> {
            dispatchChildClick(imgContentFilter, i, v);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int i) {
        super.convert(helper, item, i);
        boolean isLastOfDate = false;
        try {
            // Example: if the posts at i and i+1 have different post dates, row i ends its date
            // group and the divider is hidden; the final row has no successor, keeps false and
            // shows the divider.
            if (getData() != null && getData().size() > i + 1) {
                CommunityPost item2 = getData().get(i + 1);
                if (item2 != null) {
                    isLastOfDate = !item2.getPostDate().equals(item.getPostDate());
                }
            }
            helper.getView(R.id.f7v).setVisibility(isLastOfDate ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindStatusView(BaseViewHolder helper, CommunityPost item, int position) {
        // Collection rows never show the status badge; the null check allows layouts without it.
        TextView tvStatus = helper.getView(R.id.eW);
        if (tvStatus != null) {
            tvStatus.setVisibility(View.GONE);
        }
    }
}
