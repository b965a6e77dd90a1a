/*
 * Binds each right's name and description into user_item_level_right.
 */
package com.meltetor.sports.user.ui.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;

/**
 * The scrolling columns of the level table: one member right with its description per column.
 */
public class MemberLevelDetailRightAdapter extends BaseQuickAdapter<MemberQuanRuleAndShuomingBean, BaseViewHolder> {

    /**
     * Created with no data; rows are added later through the base adapter's data methods.
     */
    public MemberLevelDetailRightAdapter() {
        super(R.layout.user_item_level_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberQuanRuleAndShuomingBean item, int position) {
        // Both strings come straight from the bean, including when they are null.
        helper.setText(R.id.user_level_right_name, item.getPrivilegeName())
                .setText(R.id.user_level_right_desc, item.getPrivilegeDesc());
    }
}
