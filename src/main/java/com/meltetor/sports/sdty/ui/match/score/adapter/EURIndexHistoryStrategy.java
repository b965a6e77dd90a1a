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

/** IndexHistoryStrategy for European odds. */
public class EURIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public String getTitle() {
        return "Same European odds history";
    }

    @Override
    public String getName() {
        return "European";
    }

    @Override
    public View getTitleView(Context context, ViewGroup container, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.oar, container, false);
        TextView titleTv = view.findViewById(R.id.oJ5);
        TextView typeTv = view.findViewById(R.id.mVs);
        typeTv.setText(StringChartEncrypt.chartString042);
        titleTv.setText("Home Score Away");
        return view;
    }

    @Override
    public String[] getMultTV03(IndexHistoryData data) {
        String[] strings = new String[3];
        if (data != null) {
            strings[0] = data.getWin() + " win";
            strings[1] = data.getDraw() + " draw";
            strings[2] = data.getLose() + " lose";
        }
        return strings;
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type) {
        return new IndexHistoryRQAdapter(type);
    }
}
