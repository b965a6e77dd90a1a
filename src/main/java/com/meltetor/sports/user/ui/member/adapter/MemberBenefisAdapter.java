/*
 * Lists the name-and-value pairs of one PrivilegeDetailsBean from MemberQuanYiBean in
 * user_item_member_benefit.
 */
package com.meltetor.sports.user.ui.member.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberQuanYiBean;

import java.util.List;

/**
 * The rights of the chosen member level, one name and value per row.
 */
public class MemberBenefisAdapter extends BaseQuickAdapter<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean, BaseViewHolder> {

    /**
     * Only the list is handed to the base adapter; the context is not kept.
     */
    public MemberBenefisAdapter(List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean> data, Context context) {
        super(R.layout.user_item_member_benefit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean item, int position) {
        // Both parts are strings and are shown as received, so a right's value needs no formatting
        // here.
        helper.setText(R.id.user_benefit_name, item.getPrivilegeName())
                .setText(R.id.user_benefit_value, item.getPrivilegeValue());
    }
}
