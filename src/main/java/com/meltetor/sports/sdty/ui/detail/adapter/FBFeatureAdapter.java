/*
 * Lists matches from an AnalysisHistory in the shared AnaCommonAdapter table and shows at most two
 * of them. setHistory is the entry point: it stores the history and hands its match list to
 * updateData, after which bindItem fills each row with date, league, interval and the two team
 * names. The team id given to the constructor is compared with each match's team ids to pick the
 * name colors.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.entity.AnalysisHistory;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty.R;

public class FBFeatureAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    private String currTeamId;
    private AnalysisHistory analysisHistory;

    public FBFeatureAdapter(String currTeamId) {
        this.currTeamId = currTeamId;
    }

    public FBFeatureAdapter() {
    }

    @Override
    protected int getItemLayout() {
        return R.layout.ol2;
    }

    @Override
    protected int getHeadLayout() {
        return R.layout.olq;
    }

    /**
     * The head layout shows no data, so nothing is bound to it.
     */
    @Override
    protected void bindHead(View view, ViewGroup parent) {
    }

    @Override
    protected void bindItem(int position, View item, ViewGroup parent, MatchTeamInfo data) {
        // A null entry leaves the row view as it was inflated or recycled.
        if (data == null) {
            return;
        }
        TextView tv0 = item.findViewById(R.id.fT8);
        TextView tv1 = item.findViewById(R.id.fTx);
        TextView tv2 = item.findViewById(R.id.fSh);
        TextView tv3 = item.findViewById(R.id.g4q);
        TextView tv4 = item.findViewById(R.id.g40);
        View viewSplit = item.findViewById(R.id.mY2);

        tv0.setText(formatTime(data.getMatchTime()));
        tv1.setText(data.getLeagueName());
        // The interval is shown with the 天 (day) suffix appended.
        tv2.setText(data.getTimeInterval() + "天");
        tv3.setText(data.getHostTeamName());
        tv4.setText(data.getGuestTeamName());
        // Each team name's color is picked from two skin colors by whether currTeamId equals one
        // of the match's team ids.
        tv3.setTextColor(SkinCompatResources.getColor(currTeamId.equals(data.getGuestTeamId()) ? AppUtils.getAppContext() : AppUtils.getAppContext(), currTeamId.equals(data.getGuestTeamId()) ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));
        tv4.setTextColor(SkinCompatResources.getColor(currTeamId.equals(data.getHostTeamId()) ? AppUtils.getAppContext() : AppUtils.getAppContext(), currTeamId.equals(data.getHostTeamId()) ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));
        // Even positions take the first background color and odd positions the second, striping
        // the rows.
        if (position % 2 == 0) {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        if (dataList != null && !dataList.isEmpty()) {
            // The row count is capped at two: a history with five matches shows only the first
            // two, and a null or empty list shows none.
            size = Math.min(dataList.size(), 2);
        }
        return size;
    }

    public void setHistory(AnalysisHistory history) {
        // A null history is replaced by an empty AnalysisHistory, so a match list can still be
        // passed to updateData.
        if (history == null) {
            history = new AnalysisHistory();
        }
        this.analysisHistory = history;
        updateData(history.getMatches());
    }
}
