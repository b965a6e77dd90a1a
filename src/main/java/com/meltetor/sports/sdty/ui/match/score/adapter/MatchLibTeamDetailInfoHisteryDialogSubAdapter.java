/*
 * Shows one row of up to three years in m5, mQy and mQu, taking them from a String[] built by the
 * honor adapter.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class MatchLibTeamDetailInfoHisteryDialogSubAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
    public MatchLibTeamDetailInfoHisteryDialogSubAdapter(@Nullable List<String[]> data) {
        super(R.layout.ocy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item, int position) {
        ((TextView) helper.getView(R.id.m5)).setText(item[0]);
        // Rows from the honor adapter always have length 3. The last row can hold null slots,
        // which TextView.setText displays as empty.
        if (item.length > 1) {
            (((TextView) helper.getView(R.id.mQy))).setText(item[1]);
        }

        if (item.length > 2) {
            (((TextView) helper.getView(R.id.mQu))).setText(item[2]);
        }
    }

}
