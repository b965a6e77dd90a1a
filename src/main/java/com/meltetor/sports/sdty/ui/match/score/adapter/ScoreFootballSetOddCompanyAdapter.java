package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.QueryOdsBookBeen;

import java.util.List;

/**
 * The odds companies to choose from. The row at selIndex is marked; while selIndex is -1 the row
 * of the saved company ("f_odd_company_id") is.
 */
public class ScoreFootballSetOddCompanyAdapter extends BaseQuickAdapter<QueryOdsBookBeen, BaseViewHolder> {

    public interface OnCompanyClickListener {
        void onClick(QueryOdsBookBeen company, Integer position);
    }

    private OnCompanyClickListener listener;

    /** The position of the chosen company, or -1 to mark the saved one. */
    public int selIndex = -1;

    public ScoreFootballSetOddCompanyAdapter(List<QueryOdsBookBeen> data) {
        super(R.layout.sdty_item_cells, data);
    }

    public void setClickListenre(OnCompanyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryOdsBookBeen item) {
        int position = getData().indexOf(item);
        boolean selected = selIndex >= 0
                ? position == selIndex
                : item.getId() == SpUtil.getInt("f_odd_company_id", 31);
        helper.setText(R.id.sdty_cell0, item.getName());
        helper.setText(R.id.sdty_cell4, selected ? "✓" : "");
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item, position);
            }
        });
    }
}
