/*
 * Binds AnchorScheduleLive items as cards in a two-column grid: cover with a placeholder, avatar,
 * nickname, view count, title and a fixed logo. Each card gets margins mirrored by column.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorScheduleLive;
import com.meltetor.sports.baselib.utils.utils.MainStrUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

public class AnchorScheduleLiveAdapter extends BaseQuickAdapter<AnchorScheduleLive, BaseViewHolder> {

    protected AnchorScheduleLiveAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleLive item, int position) {
        ImageView coverImage = helper.getView(R.id.h7j);
        ImageView headImage = helper.getView(R.id.lX9);
        TextView nickNameText = helper.getView(R.id.oTg);
        TextView countText = helper.getView(R.id.h7s);
        TextView titleText = helper.getView(R.id.t);

        ImgLoadUtil.loadWithPlaceholder(mContext, item.getScreenShotUrl(), coverImage, R.mipmap.oo5);
        ImgLoadUtil.loadHeadImage(mContext, item.getHeadImageUrl(), headImage);

        nickNameText.setText(item.getNickName());
        // The count falls back from browseNum to scanCount and then to "0". For example, an empty
        // browseNum with scanCount "1200" passes "1200" to formatCount.
        String count = item.getBrowseNum();
        if (TextUtils.isEmpty(count)) {
            if (TextUtils.isEmpty(item.getScanCount())) {
                count = "0";
            } else {
                count = item.getScanCount();
            }
        }
        countText.setText(MainStrUtil.formatCount(count));
        titleText.setText(item.getTitle());
        ImageView logo = helper.getView(R.id.lVu);
        ImgLoadUtil.loadResource(mContext, R.drawable.ljg, logo);

        Resources resources = helper.itemView.getContext().getResources();
        // The cast requires GridLayoutManager.LayoutParams on the item view.
        ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Parity of the position picks the column. This matches a two-span grid only when every
        // item takes one span. An even position gets a 12 outer-left margin and a 5 inner-right
        // margin, and an odd position gets the mirror, so the gap between columns is 10 and each
        // edge is 12.
        if (position % 2 == 0) {
            params.rightMargin = (int) resources.getDimension(R.dimen.dp_5);
            params.leftMargin = (int) resources.getDimension(R.dimen.dp_12);
        } else {
            params.rightMargin = (int) resources.getDimension(R.dimen.dp_12);
            params.leftMargin = (int) resources.getDimension(R.dimen.dp_5);
        }
        helper.itemView.setLayoutParams(params);
    }

}
