package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

/** The anchor ranking rows: rank, user, fans and follow state; a tap on a row goes to the listener. */
public class AnchorRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(AnchorContribution item);
    }

    public AnchorRankAdapter(List<AnchorContribution> data) {
        super(R.layout.main_item_text_row, data);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorContribution item, int position) {
        helper.setText(R.id.main_row_title, (position + 1) + "  " + item.getNickName());
        helper.setText(R.id.main_row_value, item.getFansCount() + "粉丝");
        helper.setText(R.id.main_row_action, item.getFocusStatus() == 1 ? "已关注" : "关注");
        ImgLoadUtil.load(mContext, item.getHeadImageUrl(), helper.getView(R.id.main_row_logo));
        helper.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item);
            }
        });
    }
}
