package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

/** The anchor ranking rows: rank, user, fans and follow state (an empty seat reads 虚位以待); a tap on a filled row goes to the listener. */
public class AnchorRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {
    private static final String EMPTY_SEAT_USER_ID = "没有用户,占位置用的";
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
        // AnchorRankVM pads the list with seats whose only field is this user id; they read
        // 虚位以待 as the fans rank does, with no count and no follow action.
        boolean emptySeat = EMPTY_SEAT_USER_ID.equals(item.getUserId());
        helper.setText(R.id.main_row_title, (position + 1) + "  " + (emptySeat ? "虚位以待" : DefaultV.orEmpty(item.getNickName())));
        helper.setText(R.id.main_row_value, emptySeat ? "" : item.getFansCount() + "粉丝");
        helper.setText(R.id.main_row_action, emptySeat ? "" : item.getFocusStatus() == 1 ? "已关注" : "关注");
        helper.setVisibleGone(R.id.main_row_action, !emptySeat);
        ImgLoadUtil.load(mContext, item.getHeadImageUrl(), helper.getView(R.id.main_row_logo));
        helper.itemView.setOnClickListener(emptySeat ? null : v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item);
            }
        });
    }
}
