/*
 * Binds rows of half-time/full-time result counts. Every row's zJ container is set to one seventh
 * of the screen width. A row of type "3" is a header: each child TextView of zJ shows its own tag
 * as its text. Any other row shows six result-combination counts and a label built from the type
 * ("0" total, "1" home, "2" away, anything else full match) followed by the match count in
 * parentheses.
 */
package com.meltetor.sports.sdty.ui.detail.adapter.chat;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchHalfFullInfoBean;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class AnaBBHalfFullAdapter extends BaseMultiItemQuickAdapter<MatchHalfFullInfoBean, BaseViewHolder> {

    /**
     * Both branches of convert set the same label text, so this flag does not change what the row
     * shows.
     */
    private boolean withDetail = false;

    public AnaBBHalfFullAdapter(List<MatchHalfFullInfoBean> data, boolean withDetail) {
        super(data);
        this.withDetail = withDetail;
        // Only item type 0 is registered, so rows are inflated from layout o5l only when an item's
        // getItemType returns 0.
        addItemType(0, R.layout.o5l);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchHalfFullInfoBean item, int position) {
        LinearLayout layoutChild = holder.getView(R.id.zJ);
        ViewGroup.LayoutParams layoutParams = layoutChild.getLayoutParams();
        // For example, a 1080px-wide screen gives each zJ container 154px.
        layoutParams.width = ScreenUtils.getScreenWidth(layoutChild.getContext()) / 7;
        layoutChild.setLayoutParams(layoutParams);
        // getHostGuestType must not be null, or equals throws; on header rows, every child of zJ
        // must be a TextView whose tag is a CharSequence.
        if (item.getHostGuestType().equals("3")) {
            for (int i = 0; i < layoutChild.getChildCount(); i++) {
                TextView textView = (TextView) layoutChild.getChildAt(i);
                textView.setText((CharSequence) textView.getTag());
            }
        } else {
            String text;
            if (item.getHostGuestType().equals("0")) {
                text = "总";
            } else if (item.getHostGuestType().equals("1")) {
                text = "主";
            } else if (item.getHostGuestType().equals("2")) {
                text = "客";
            } else {
                text = "全场";
            }
            // Appending "" turns each count into its string form for setText.
            holder.setText(R.id.gG5, item.getWinAndWin() + "");
            holder.setText(R.id.gOy, item.getWinAndLose() + "");
            holder.setText(R.id.gOu, item.getDrawAndWin() + "");
            holder.setText(R.id.gO7, item.getDrawAndLose() + "");
            holder.setText(R.id.gOv, item.getLoseAndWin() + "");
            holder.setText(R.id.gOg, item.getLoseAndLose() + "");
            if (withDetail) {
                holder.setText(R.id.gGi, text + "(" + item.getMatchSize() + ")");
            } else {
                holder.setText(R.id.gGi, text + "(" + item.getMatchSize() + ")");
            }
        }
    }
}
