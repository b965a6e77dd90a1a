/*
 * Corner-kick variant of IndexHistoryStrategy. It supplies IndexHistoryDXAdapter for the history
 * rows, labels the win, draw and lose counts as 大, 走 and 小, builds the header row, and gives the
 * tab name and page title.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexHistoryData;
import com.meltetor.sports.sdty.data.IndexHistoryItem;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexHistoryDXAdapter;

public class JQIndexHistoryStrategy implements IndexHistoryStrategy {

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int indexType) {
        return new IndexHistoryDXAdapter(indexType);
    }

    @Override
    public String[] getMultTV03(IndexHistoryData data) {
        // With null data the array still has three slots, all null. With win 4, draw 1 and lose 2
        // it becomes 4大, 1走, 2小.
        String[] multTV = new String[3];
        if (data != null) {
            multTV[0] = data.getWin() + "大";
            multTV[1] = data.getDraw() + "走";
            multTV[2] = data.getLose() + "小";
        }
        return multTV;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int index) {
        // Inflated against parent without attaching, so the caller decides where the header goes;
        // the second column label comes from a shared string constant.
        View titleView = LayoutInflater.from(context).inflate(R.layout.oar, parent, false);
        TextView duizhen = titleView.findViewById(R.id.oJ5);
        TextView type = titleView.findViewById(R.id.mVs);
        type.setText(StringChartEncrypt.chartString043);
        duizhen.setText("主队 比分 客队");
        return titleView;
    }

    @Override
    public String getName() {
        return "角球";
    }

    @Override
    public String getTitle() {
        return "历史相同角球";
    }
}
