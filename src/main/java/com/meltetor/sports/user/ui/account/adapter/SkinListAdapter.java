/*
 * Shows each skin's name and marks its views selected when that skin is the chosen one.
 */
package com.meltetor.sports.user.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.skin.SkinInfo;
import com.meltetor.sports.user.R;

/**
 * 皮肤  adapter
 */
public class SkinListAdapter extends BaseQuickAdapter<SkinInfo, BaseViewHolder> {
    public SkinListAdapter() {
        super(R.layout.lu5);
    }
    /**
     * The selected flag goes to both x18 and the name view, so their state-based drawables show
     * the current skin.
     */
    @Override
    protected void convert(BaseViewHolder helper, SkinInfo item,int position) {
        helper.setText(R.id.x1t,item.name);
        helper.getView(R.id.x18).setSelected(item.selected);
        helper.getView(R.id.x1t).setSelected(item.selected);
    }
}
