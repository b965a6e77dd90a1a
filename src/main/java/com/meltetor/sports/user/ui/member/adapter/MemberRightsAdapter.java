/*
 * Binds both row types into their own layout through the same view id, user_rights_text.
 */
package com.meltetor.sports.user.ui.member.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberRightsBean;

import java.util.List;

/**
 * The rights explanation: a numbered right name (type 1) followed by its description (type 2).
 */
public class MemberRightsAdapter extends BaseMultiItemQuickAdapter<MemberRightsBean, BaseViewHolder> {

    /**
     * Row type 1 uses the title layout and row type 2 the description layout. Both layouts must
     * contain user_rights_text, because convert sets that id on both.
     */
    public MemberRightsAdapter(List<MemberRightsBean> data) {
        super(data);
        addItemType(1, R.layout.user_item_rights_title);
        addItemType(2, R.layout.user_item_rights_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberRightsBean item, int position) {
        helper.setText(R.id.user_rights_text, item.getName());
    }
}
