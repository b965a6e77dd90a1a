/*
 * Uses the same layout and the same three bindings as DoneTaskAdapter, so both lists look alike
 * row for row.
 */
package com.meltetor.sports.user.ui.member.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberDoneTaskBean;

import java.util.List;

/**
 * A finished member task in the full history: name, when it was finished and the points it gave.
 */
public class DoneTaskHistoryAdapter extends BaseQuickAdapter<MemberDoneTaskBean, BaseViewHolder> {

    /**
     * Only the data list reaches the base adapter; the context parameter is not stored.
     */
    public DoneTaskHistoryAdapter(List<MemberDoneTaskBean> data, Context context) {
        super(R.layout.user_item_member_done_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberDoneTaskBean item, int position) {
        // A value of 25 is shown as "+25". The time string is shown as received, with no
        // formatting.
        helper.setText(R.id.user_done_task_name, item.getTaskName())
                .setText(R.id.user_done_task_time, item.getFinishTime())
                .setText(R.id.user_done_task_value, "+" + item.getValue());
    }
}
