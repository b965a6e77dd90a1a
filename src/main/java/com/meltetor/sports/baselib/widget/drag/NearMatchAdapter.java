/*
 * Binds each MatchLib in a BaseQuickAdapter grid to the baselib_item_match_lib_drag layout,
 * picking the alias or the name as title and the logo url or the logo as image.
 */
package com.meltetor.sports.baselib.widget.drag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.common.utils.ImgLoadUtil;

import java.util.List;

/** The grid of recent or hot tournaments; an empty entry leaves its slot blank. */
public class NearMatchAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> {

    public NearMatchAdapter(List<MatchLib> data) {
        super(R.layout.baselib_item_match_lib_drag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLib item) {
        helper.setVisibleGone(R.id.aT, false);
        // Cells are recycled, so the empty branch clears the title and hides the logo, and the
        // other branch shows the logo again.
        if (item.isEmpty()) {
            helper.setText(R.id.aS, "");
            helper.setVisible(R.id.aR, false);
            return;
        }
        helper.setVisible(R.id.aR, true);
        // An empty alias counts as absent here, so a blank alias falls back to the name.
        String name = item.getCnAlias() != null && !item.getCnAlias().isEmpty() ? item.getCnAlias() : item.getCnName();
        helper.setText(R.id.aS, name == null ? "" : name);
        String logo = item.getLogoUrl() != null ? item.getLogoUrl() : item.getLogo();
        ImgLoadUtil.load(mContext, logo, helper.getView(R.id.aR));
    }
}
