/*
 * One IndexHistoryStrategy that supplies the title, column header view, summary counts and list
 * adapter for one index type's history panel. The header shows the home team, score and away team
 * titles plus a type label, and the three summary strings join the win, draw and lose counts to
 * their suffixes. The list rows are bound by an IndexHistoryRQAdapter created for the type given.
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
import com.meltetor.sports.sdty.ui.detail.adapter.IndexHistoryRQAdapter;

public class RQIndexHistoryStrategy implements IndexHistoryStrategy{
    @Override
    public String getTitle() {
        // The title is the prefix "历史相同" followed by the same constant that getName returns.
        return "历史相同" + StringChartEncrypt.chartString009;
    }

    @Override
    public String getName() {
        return StringChartEncrypt.chartString009;
    }

    @Override
    public View getTitleView(Context context, ViewGroup container , int type) {
        // The view is inflated with attachToRoot false, so the caller must add the returned view
        // to the container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.oar , container , false);
        TextView titleTv = view.findViewById(R.id.oJ5);
        TextView typeTv = view.findViewById(R.id.mVs);
        typeTv.setText(StringChartEncrypt.chartString042);
        titleTv.setText("主队 比分 客队");
        return view;
    }

    @Override
    public String[] getMultTV03(IndexHistoryData indexHistoryData) {
        // When indexHistoryData is null the array still has three slots, all null, so callers must
        // handle null entries.
        String strings[] = new String[3];
        if(indexHistoryData != null){
            // Slots 0, 1 and 2 hold the win, draw ("走") and lose counts. For example, a draw count
            // of 3 becomes "3走".
            strings[0] = indexHistoryData.getWin() + StringChartEncrypt.chartString022;
            strings[1] = indexHistoryData.getDraw() + "走";
            strings[2] = indexHistoryData.getLose() + StringChartEncrypt.chartString023;
        }

        return strings;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type) {
        // A new adapter is built on each call, and type is passed straight to its constructor.
        return new IndexHistoryRQAdapter(type);
    }
}
