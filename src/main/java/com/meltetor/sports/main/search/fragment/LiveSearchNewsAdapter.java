/*
 * Binds each InfoNews item to the shared text row layout, showing its title and loading its image
 * URL into the logo view.
 */
package com.meltetor.sports.main.search.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

/** News rows of the live search: cover and title. */
class LiveSearchNewsAdapter extends BaseQuickAdapter<InfoNews, BaseViewHolder> {
    LiveSearchNewsAdapter(List<InfoNews> data) {
        super(R.layout.main_item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int position) {
        helper.setText(R.id.main_row_title, item.getTitle());
        // The row's value and action texts are set to empty, so those columns stay blank for news
        // rows.
        helper.setText(R.id.main_row_value, "");
        helper.setText(R.id.main_row_action, "");
        ImgLoadUtil.load(mContext, item.getImgUrl(), helper.getView(R.id.main_row_logo));
    }
}
