/*
 * Shows hot search entries by reusing the history adapter's data type with its own item layout.
 * Nicknames are truncated to four and given a skin-based color and background.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;

import java.util.List;

/**
 *  热门搜索
 */
public class MaterialSpecialSearchHotAdapter extends MaterialSpecialSearchHistoryAdapter {
    public MaterialSpecialSearchHotAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.oqd, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int i) {
        // The nickname is cut through SubStringUtil.truncate with a limit of 4, so long entries
        // fit the compact item.
        helper.setText(R.id.lNp,SubStringUtil.truncate(item.getNickname(),4));
        TextView textView=helper.getView(R.id.lNp);
        // Color and background are applied on every bind, so the skin color resolved at bind time
        // is used.
        helper.setTextColor(R.id.lNp, SkinCompatResources.getColor(mContext,R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.lNp,R.drawable.oom);
    }
}
