/*
 * Binds AnchorScheduleNews rows: title, image, and a view shown only when mediaType is 1. The
 * comment icon and color switch at a threshold, the comment text shows the count or a placeholder,
 * and the divider is hidden on the last data row.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorScheduleNews;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

public class AnchorScheduleNewsAdapter extends BaseQuickAdapter<AnchorScheduleNews, BaseViewHolder> {

    protected AnchorScheduleNewsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleNews item, int position) {
        helper.setText(R.id.t, item.getTitle());
        ImageView imageView = helper.getView(R.id.h7q);
        ImgLoadUtil.load(mContext, item.getImgUrl(), imageView);

        helper.getView(R.id.h70).setVisibility(item.getMediaType() == 1 ? View.VISIBLE : View.GONE);

        ImageView commentIcon = helper.getView(R.id.o80);
        TextView commentText = helper.getView(R.id.h75);
        int commentCount = item.getCommentCount();
        if (commentCount >= 99) {//评论数达到99时显示红色图标
            commentIcon.setImageResource(R.drawable.lps);
            commentText.setTextColor(mContext.getResources().getColor(R.color.color_ef4d4d));
        } else {
            commentIcon.setImageResource(R.drawable.lpb);
            commentText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        // A count of zero or less shows "评论" instead of a number. The color threshold is
        // inclusive, so 98 stays grey and 99 turns red.
        commentText.setText(commentCount > 0 ? commentCount + "" : "评论");
        View lineView = helper.getView(R.id.n);
        // getItemCount includes header rows, so they are subtracted. With one header and ten
        // items, and no other extra views, the divider is hidden at position 9.
        if (position == getItemCount() - 1 - getHeaderLayoutCount()) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
