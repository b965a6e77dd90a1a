/*
 * Extends the shared post adapter for an anchor's post list, adjusting the layout after the base
 * binding has run. convert first lets PostReleaseAdapter fill the row, then indents a divider,
 * shows a per-post button only for the viewer's own posts and sets card margins that depend on
 * whether a skin is active and on the row position. bindStatusView overrides the base status badge
 * so it appears only on own posts, coloured by status code.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

public class AnchorDynamicPostAdapter extends PostReleaseAdapter {

    public AnchorDynamicPostAdapter(Context context, List<CommunityPost> data) {
        super(context, R.layout.ohi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int i) {
        // The base binding must run first, because the steps below override visibility and layout
        // it has set.
        super.convert(helper, item, i);

        // The divider indent is applied only when the divider sits in a RelativeLayout; any
        // exception is printed and binding continues.
        try {
            helper.setGone(R.id.oNg, false);
            View viewLine = helper.getView(R.id.oNo);
            ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relParam = (RelativeLayout.LayoutParams) layoutParams;
                relParam.setMarginStart((int) AppUtils.getDimension2(R.dimen.dp_14));
                viewLine.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // isOwnPost comes from the base adapter; the button is shown for the viewer's own posts
        // and gone for everyone else's.
        helper.setVisibleGone(R.id.oX7, isOwnPost(item.getUserId()));
        helper.addOnClickListener(R.id.oX7);

        View rootView = helper.itemView;
        // The cast assumes the row is attached through RecyclerView.LayoutParams; other params
        // would throw here.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // 离父类顶部的距离
        if (SkinUpdateManager.getInstance().isSkinActive()) {
            layoutParams.setMargins(DisplayUtil.dpToPx(7), DisplayUtil.dpToPx(7), DisplayUtil.dpToPx(7), 0);
        } else {
            // Without a skin, row 0 gets a 6dp top margin and every other row 0dp, so only the
            // first card is pushed down; the last-row and middle branches set identical margins.
            // The bottom margin of 2 is passed as raw pixels, not through dpToPx.
            if (i == 0) {
                layoutParams.setMargins(DisplayUtil.dpToPx(7), DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(7), 2);
            } else if (i == getItemCount() - 1) {
                layoutParams.setMargins(DisplayUtil.dpToPx(7), DisplayUtil.dpToPx(0), DisplayUtil.dpToPx(7), 2);
            } else {
                layoutParams.setMargins(DisplayUtil.dpToPx(7), DisplayUtil.dpToPx(0), DisplayUtil.dpToPx(7), 2);
            }
        }
        // Reassigning the params makes the view request a new layout with the changed margins.
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    protected void bindStatusView(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvStatus = helper.getView(R.id.eW);
        View vPlaceHolder = helper.getView(R.id.oNt);
        if (isOwnPost(item.getUserId())) {
            tvStatus.setVisibility(View.VISIBLE);
            // Status badge background chosen by the post's status code
            if ("0".equals(item.status)) {
                tvStatus.setBackgroundResource(R.drawable.l0r);
            } else if ("1".equals(item.status)) {
                tvStatus.setBackgroundResource(R.drawable.l0c);
            } else if ("2".equals(item.status)) {
                tvStatus.setBackgroundResource(R.drawable.l0e);
            } else {
                tvStatus.setBackgroundResource(R.drawable.l0c);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // The placeholder may be absent from this layout, hence the null check.
        if (vPlaceHolder != null) {
            vPlaceHolder.setVisibility(View.GONE);
        }

        // These two child views are always hidden in this list, whatever the base adapter set.
        helper.getView(R.id.oNp).setVisibility(View.GONE);
        helper.setGone(R.id.oT0, false);
    }
}
