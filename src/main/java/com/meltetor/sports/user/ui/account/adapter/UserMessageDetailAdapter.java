/*
 * Holds a list of strings but writes nothing into its rows; the protected constructor passes 0 as
 * the layout id.
 */
package com.meltetor.sports.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserMessageDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder items, String item, int pos) {

    }

    protected UserMessageDetailAdapter() {
        super(0);
    }
}
