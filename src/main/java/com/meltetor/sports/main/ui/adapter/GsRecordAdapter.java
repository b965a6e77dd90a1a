/*
 * Binds each betting record into the text row: the order number is the title, and the value is the
 * match's host "VS" guest and time, or empty when there is no match. The cancel button is visible
 * only when isCanCancel is true. It carries the record as a tag, so one shared listener can tell
 * which record was tapped.
 */
package com.meltetor.sports.main.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.BtingInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Match;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.main.R;

import java.util.ArrayList;

/**
 * The guessing records: order number with its match, and a "cancel" button for orders that can
 * still be cancelled. The button carries the record in tag_first for the cancel listener.
 */
public class GsRecordAdapter extends BaseQuickAdapter<BtingInfo, BaseViewHolder> {
    private View.OnClickListener onCanOrderListener;

    public GsRecordAdapter() {
        super(R.layout.main_item_text_row, new ArrayList<>());
    }

    public void setOnCanOrderListener(View.OnClickListener listener) {
        this.onCanOrderListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BtingInfo item, int position) {
        helper.setText(R.id.main_row_title, item.getBttingNo());
        Match match = item.getMatch();
        helper.setText(R.id.main_row_value, match == null ? ""
                : DefaultV.orEmpty(match.getHostTeamName()) + " VS " + DefaultV.orEmpty(match.getGuestTeamName()) + "  " + match.getMatchTime());
        View cancel = helper.getView(R.id.main_row_action);
        boolean cancellable = item.isCanCancel();
        helper.setText(R.id.main_row_action, cancellable ? "取消" : "");
        cancel.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        // The tag is set again on every bind because holders are recycled. Without this, a tap
        // could carry a previous row's record.
        cancel.setTag(R.id.tag_first, item);
        // Set on hidden buttons too; a GONE view receives no taps.
        cancel.setOnClickListener(onCanOrderListener);
    }
}
