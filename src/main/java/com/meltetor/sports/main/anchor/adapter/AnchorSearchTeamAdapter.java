/*
 * Binds each Teams item into the same text-row layout the post rows use, filling only the title
 * and the logo.
 */
package com.meltetor.sports.main.anchor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.List;

/** Team rows of the live search: logo and name. */
public class AnchorSearchTeamAdapter extends BaseQuickAdapter<Teams, BaseViewHolder> {
    public AnchorSearchTeamAdapter(List<Teams> data) {
        super(R.layout.main_item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Teams item, int position) {
        helper.setText(R.id.main_row_title, item.getTeamName());
        // Both side texts are set to empty strings so a team row shows only its name and logo.
        helper.setText(R.id.main_row_value, "");
        helper.setText(R.id.main_row_action, "");
        ImgLoadUtil.load(mContext, item.getTeamLogo(), helper.getView(R.id.main_row_logo));
    }
}
