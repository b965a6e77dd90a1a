/*
 * Binds anchor search results into rows with margins set by position, plus avatar, nickname, fan
 * count, follow state, an optional level badge and a live or offline flag. The follow view is
 * registered for child clicks, so the host handles follow taps.
 */
package com.meltetor.sports.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.widget.FollowLayout;
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveSearchResultAnchorAdapter extends BaseQuickAdapter<LiveSearchAnchor, BaseViewHolder> {

    public LiveSearchResultAnchorAdapter(List<LiveSearchAnchor> data) {
        super(R.layout.o81, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchAnchor item, int position) {
        View itemView = helper.itemView;
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // All rows get 11.5dp side margins: the first row has 8dp on top, the last row 8dp at the
        // bottom, and the rest 5dp on top. With a single result, position 0 matches first, so that
        // row gets the 8dp top but no bottom margin.
        if (position == 0) {
            params.setMargins(DisplayUtil.dp2px(11.5F), DisplayUtil.dp2px(8F),
                    DisplayUtil.dp2px(11.5F), DisplayUtil.dp2px(0F));
        } else if (position == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dp2px(11.5F), DisplayUtil.dp2px(5F),
                    DisplayUtil.dp2px(11.5F), DisplayUtil.dp2px(8F));
        } else {
            params.setMargins(DisplayUtil.dp2px(11.5F), DisplayUtil.dp2px(5F),
                    DisplayUtil.dp2px(11.5F), 0);
        }
        itemView.setLayoutParams(params);

        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.oTv));
        helper.setText(R.id.oTg, item.getNickname());
        helper.setText(R.id.oT9, "粉丝数 " + NumberFormat.formatLongCount(StringParser.parseLong(item.getFans())));

        FollowLayout followView = helper.getView(R.id.oTt);
        followView.setTextTheme(1);
        // Only the string "1" in isAttention marks the anchor as followed.
        followView.setSelected("1".equals(item.getIsAttention()));
        ImageView levelImg = helper.getView(R.id.oTo);
        // An empty level image URL hides the badge; otherwise the badge is shown and loaded.
        if (!TextUtils.isEmpty(item.getAnchorLevelImg())) {
            levelImg.setVisibility(View.VISIBLE);
            ImgLoadUtil.load(mContext, item.getAnchorLevelImg(), levelImg);
        } else {
            levelImg.setVisibility(View.GONE);
        }
        View flagTv = helper.getView(R.id.oT4);
        ImageView iconImg = helper.getView(R.id.oTp);
        // Only "1" selects the live background and icon; any other value uses the offline pair.
        if ("1".equals(item.getIsLive())) {
            flagTv.setBackgroundResource(R.drawable.o5i);
            ImgLoadUtil.loadResource(mContext, R.drawable.l4x, iconImg);
        } else {
            flagTv.setBackgroundResource(R.drawable.o50);
            ImgLoadUtil.loadResource(mContext, R.drawable.l48, iconImg);
        }

        // Taps on the follow view go to the OnItemChildClickListener, not to the item click
        // listener.
        helper.addOnClickListener(R.id.oTt);
    }
}
