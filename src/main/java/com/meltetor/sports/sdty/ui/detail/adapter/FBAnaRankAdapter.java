/*
 * Feeds a table of league standing rows, one per LeaguePoint, into BaseTableAdapter, with a fixed
 * head row and an inflated empty view. update swaps in a new list and triggers a redraw, and
 * getCount reads that same list, so getView is only asked for positions inside it. Each row shows
 * league name with rank, team name, matches played, win/draw/loss, goals for and against and
 * points, on backgrounds that alternate between two skin colors by row parity.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.entity.LeaguePoint;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.widget.BaseTableAdapter;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;
import java.util.List;

public class FBAnaRankAdapter extends BaseTableAdapter {
    private List<LeaguePoint> leaguePoints;

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // The empty view is inflated fresh on every call and convertView is not reused.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ok0, parent, false);
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.od3, parent, false);
        }
        return view;
    }

    @Override
    public int getCount() {
        // Until update is first called the list is null and the table reports zero rows.
        return leaguePoints == null ? 0 : leaguePoints.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.od6, parent, false);
        }
        TextView tvLeagueInfo0 = view.findViewById(R.id.fT8);
        TextView tvLeagueInfo1 = view.findViewById(R.id.fTx);
        TextView tvLeagueInfo4 = view.findViewById(R.id.fSh);
        TextView tvLeagueInfo7 = view.findViewById(R.id.g4);
        TextView tvLeagueInfo8 = view.findViewById(R.id.g4q);
        TextView tvLeagueInfo10 = view.findViewById(R.id.g40);
        View viewSplit = view.findViewById(R.id.mY2);
        // The list is non-null here because getCount reports zero rows until update has set it.
        LeaguePoint leaguePoint = leaguePoints.get(position);
        tvLeagueInfo0.setText(leaguePoint.getLeagueName() + leaguePoint.getTeamRank());
        tvLeagueInfo1.setText(leaguePoint.getCurrTeamNameLen4());
        // Matches played is the sum of the three parsed counts, e.g. "5", "2" and "3" give "10";
        // if any count is null or not an integer the parse throws and the cell keeps "0".
        String count = "0";
        try {
            count = String.valueOf(Integer.parseInt(leaguePoint.getWin()) +
                    Integer.parseInt(leaguePoint.getDraw()) +
                    Integer.parseInt(leaguePoint.getLost()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvLeagueInfo4.setText(count);
        tvLeagueInfo7.setText(leaguePoint.getWin() + "/" + leaguePoint.getDraw() + "/" + leaguePoint.getLost());
        tvLeagueInfo8.setText(leaguePoint.getGoal() + "/" + leaguePoint.getLostGoal());
        tvLeagueInfo10.setText(leaguePoint.getPoint());

        // Even positions (0, 2, 4...) take the first skin color and odd positions the second,
        // which gives striped rows.
        if (position % 2 == 0) {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_66131823));
        } else {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_66121212));
        }
        return view;
    }

    public void update(List<LeaguePoint> newData) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of reading null.
        leaguePoints = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }
}
