/*
 * Binds a message row by writing the item title into both the x1f and x1x views and the content
 * into x11.
 */
package com.meltetor.sports.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MesTypeListBeen;

public class UserMessageAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder items, MesTypeListBeen item, int pos) {

        items.setText(R.id.x1f, item.getTitle());
        items.setText(R.id.x1x, item.getTitle());
        items.setText(R.id.x11, item.getContent());
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; it passes 0 as the
     * layout id.
     */
    protected UserMessageAdapter() {
        super(0);
    }
}
