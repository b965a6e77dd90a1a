/*
 * Loads a baseball match's inning scores and lists them as three-column rows: the inning number
 * and the two teams' runs. The match comes from the arguments set by newInstance, and params and
 * head read it back, falling back to defaults when it is missing. load asks for the answer as a
 * plain object, turns it into rows with innings and shows them, or shows the error message.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A baseball match's score by inning: one row an inning played, with the runs of each team. */
public class BaseballMatchOutsFragment extends RemoteListFragment<String[]> {

    public static final String PATH = "";

    public static BaseballMatchOutsFragment newInstance(MatchItemBean match) {
        BaseballMatchOutsFragment fragment = new BaseballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        fragment.setArguments(args);
        return fragment;
    }

    private MatchItemBean match() {
        return getArguments() == null ? null : (MatchItemBean) getArguments().getSerializable("match");
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        MatchItemBean match = match();
        // Without a match the request sends matchId 0.
        params.put("matchId", match == null ? 0 : match.getMatchId());
        return params;
    }

    @Override
    protected String[] head() {
        MatchItemBean match = match();
        return match == null ? new String[]{"局", "主队", "客队"} : new String[]{"局", match.getHostTeamName(), match.getGuestTeamName()};
    }

    @Override
    protected String[] cells(String[] item) {
        return item;
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        // The answer is taken untyped, and innings picks the period fields out of it by name.
        disposables.add(httpApi.queryEntity(true, params(), PATH, Object.class)
                .subscribe(data -> show(innings(data)), (OnError) e -> showStatus(e.getErrorMsg())));
    }

    /** The periods period1 to period10 of the answer (innings 1 to 9 and extra innings) that were played. */
    static List<String[]> innings(Object data) {
        List<String[]> rows = new ArrayList<>();
        Gson gson = new Gson();
        // The answer is turned back into a JSON tree so its fields can be read by name, whatever
        // class Gson gave it; anything but an object yields no rows.
        JsonElement tree = gson.toJsonTree(data);
        if (!tree.isJsonObject()) {
            return rows;
        }
        for (int i = 1; i <= 10; i++) {
            JsonElement period = ((JsonObject) tree).get("period" + i);
            // Periods that are absent or are not objects are skipped, so row numbers can jump,
            // e.g. period1 and period3 give rows "1" and "3".
            if (period != null && period.isJsonObject()) {
                MatchScheduleTodayPeriodItemBean item = gson.fromJson(period, MatchScheduleTodayPeriodItemBean.class);
                rows.add(new String[]{String.valueOf(i), String.valueOf(item.getTeam1()), String.valueOf(item.getTeam2())});
            }
        }
        return rows;
    }
}
