/*
 * Binds each pending daily task into user_item_member_task with four text fields.
 */
package com.meltetor.sports.user.ui.member.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberUnDoneTaskBean;

import java.util.List;

/**
 * A pending member task: name, description, the points it gives and how often it was done.
 */
public class UnDoTaskAdapter extends BaseQuickAdapter<MemberUnDoneTaskBean.DailyTaskDetailListBean, BaseViewHolder> {

    /**
     * Only the data list reaches the base adapter; the context is not stored.
     */
    public UnDoTaskAdapter(List<MemberUnDoneTaskBean.DailyTaskDetailListBean> data, Context context) {
        super(R.layout.user_item_member_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberUnDoneTaskBean.DailyTaskDetailListBean item, int position) {
        // Done count over total, so 2 of 5 shows as "2/5". Points carry a plus sign, so 10 is
        // shown as "+10".
        helper.setText(R.id.user_task_name, item.getTaskName())
                .setText(R.id.user_task_desc, item.getTaskDesc())
                .setText(R.id.user_task_value, "+" + item.getValue())
                .setText(R.id.user_task_progress, item.getFinishCount() + "/" + item.getTotalCount());
    }
}
