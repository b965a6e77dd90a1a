/*
 * Binds a grouped standings list with two row kinds: type 1 rows show a group name, and type 2
 * rows hold a nested RecyclerView that IntegralScoreSubAdapter fills with that item's team stats
 * and promotion zones. floatTabType is copied into each sub-adapter when its row is bound. It
 * should be set before the list is shown, because a later change reaches only rows bound
 * afterward.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.Promotion;
import com.meltetor.sports.baselib.api.data.ScoreData;
import com.meltetor.sports.baselib.api.data.ScoreDataBean;
import com.meltetor.sports.sdty.R;

import java.util.List;

/**
 * 积分榜列表Adapter
 */
public class IntegralScoreAdapter extends BaseMultiItemQuickAdapter<ScoreData, BaseViewHolder> {

    /**
     * 榜单类型，为 1 时子列表显示升降级颜色标记
     */
    private int floatTabType;


    public IntegralScoreAdapter(List<ScoreData> data) {
        super(data);
        //添加两种类型的子条目
        addItemType(1, R.layout.oz7);
        addItemType(2, R.layout.ozg);
    }

    public int getFloatTabType() {
        return floatTabType;
    }

    public void setFloatTabType(int floatTabType) {
        this.floatTabType = floatTabType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreData item, int position) {
        List<Promotion> promotionList = item.getPromotions();
        List<ScoreDataBean> statlist = item.getStat();
        if (item.getItemType() == 1) {
            helper.setText(R.id.m1q, item.getGroupName());
        } else if (item.getItemType() == 2) {
            RecyclerView rv1 = helper.getView(R.id.mFn);
            // A new layout manager and sub-adapter are made on every bind, so a recycled row never
            // keeps the previous group's teams.
            rv1.setLayoutManager(new LinearLayoutManager(mContext));
            rv1.setAdapter(new IntegralScoreSubAdapter(statlist, promotionList, floatTabType));
        }
    }
}
