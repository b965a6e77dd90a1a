/*
 * Binds one map bean per row from the list given to the constructor, reading the bean's public
 * fields directly and loading the logo through ImgLoadUtil with the adapter's mContext.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.MapRankingBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/** The CS tournament map ranking: map, times played and the CT and T win rates. */
public class MapRandingRcvAdapter extends BaseQuickAdapter<MapRankingBean, BaseViewHolder> {

    public MapRandingRcvAdapter(List<MapRankingBean> data) {
        super(R.layout.esports_item_map_ranking, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MapRankingBean item, int position) {
        // A null item returns early, so that row keeps its previous binding.
        if (item == null) {
            return;
        }
        ImgLoadUtil.load(mContext, item.mapLogo, helper.getView(R.id.esports_map_logo));
        helper.setText(R.id.esports_map_name, item.mapName);
        // playCount goes through String.valueOf because setText with an int would be taken as a
        // string resource id.
        helper.setText(R.id.esports_map_count, String.valueOf(item.playCount));
        // lSf receives the CT rate and lSb the T rate, each a String set as given.
        helper.setText(R.id.lSf, item.ctWinRate);
        helper.setText(R.id.lSb, item.tWinRate);
    }
}
