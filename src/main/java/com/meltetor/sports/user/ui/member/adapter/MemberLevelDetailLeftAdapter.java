package com.meltetor.sports.user.ui.member.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.member.bean.MemberLevelDetailBean;

import java.util.List;

/**
 * The fixed left column of the level table: a header row (type 1) and one row per level (type 2).
 */
public class MemberLevelDetailLeftAdapter extends BaseMultiItemQuickAdapter<MemberLevelDetailBean, BaseViewHolder> {

    public MemberLevelDetailLeftAdapter(List<MemberLevelDetailBean> data) {
        super(data);
        addItemType(1, R.layout.user_item_level_header);
        addItemType(2, R.layout.user_item_level_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberLevelDetailBean item, int position) {
        helper.setText(R.id.user_level_name, item.getName());
    }
}
