/*
 * Binds honor entries. Each row shows a tournament logo and the tournament name followed by the
 * number of comma-separated years. Below that, a nested vertical list lays the years out three per
 * row through the sub adapter. A new sub adapter and layout manager are created on every bind.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.HistoryHonor;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;

import java.util.LinkedList;
import java.util.List;

public class MatchLibTeamDetailInfoHisteryDialogAdapter extends BaseQuickAdapter<HistoryHonor, BaseViewHolder> {
    public MatchLibTeamDetailInfoHisteryDialogAdapter(@Nullable List<HistoryHonor> data) {
        super(R.layout.ozr, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HistoryHonor item,int position) {
        // Splits the years on commas, and the title shows their count. For example, "2019,
        // 2020,2021" gives three entries and the title "Name-3".
        String arr[] = item.getYears().split("\\,");
        ImgLoadUtil.loadPlain(mContext,item.getTournamentLogo(), (ImageView) helper.getView(R.id.s2));
        ((TextView) helper.getView(R.id.mQ)).setText(item.getTournamentName()+"-"+arr.length);

        MatchLibTeamDetailInfoHisteryDialogSubAdapter adapter = new MatchLibTeamDetailInfoHisteryDialogSubAdapter(null);
        RecyclerView recyclerView = helper.getView(R.id.mI);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        List<String[]> detail = new LinkedList<>();
        // group the years into rows of three
        String[] show = new String[3];
        // Each year is stripped of spaces and placed in slot j % 3 of the current row.
        for (int j = 0; j < arr.length; j++) {
            show[j % 3] =arr[j].replace(" ","");
            // A row is stored when its third slot is filled or the last year is reached. Five
            // years give [y0,y1,y2] and [y3,y4,null].
            if (j % 3 == 2 || j == arr.length - 1) {
                detail.add(show);
                show = new String[3];
            }
        }
        adapter.setNewData(detail);
    }

}
