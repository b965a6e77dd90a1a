/*
 * Binds wallet entries, each row showing the item's title, hint text and a background resource.
 */
package com.meltetor.sports.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserWealthItem;

import java.util.List;

/**
 * 用户钱包列表
 */
public class WalletDescAdapter extends BaseQuickAdapter<UserWealthItem, BaseViewHolder> {

    public WalletDescAdapter(@Nullable List<UserWealthItem> data) {
        super(R.layout.lv6, data);

    }

    @Override
    protected void convert(BaseViewHolder items, UserWealthItem item, int i) {
        items.setText(R.id.sG2,item.getTitle());
        items.setText(R.id.sG,item.getHintTxt());
        // getResId is applied as the background resource of sGh, so it has to be a drawable or
        // color resource id.
        items.setBackgroundRes(R.id.sGh,item.getResId());

    }
}
