package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A league season's overview from the season's figures of type T, one name and value a row. A
 * season picked on the screen reloads it.
 */
public abstract class MatchLibInfoSeasonFragment<T> extends RemoteListFragment<String[]> {

    private String seasonId;

    /** Gives the fragment the season asked for. */
    static <F extends Fragment> F withSeason(F fragment, String seasonId) {
        Bundle args = new Bundle();
        args.putString("seasonId", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The class of the season's figures the server answers with. */
    protected abstract Class<T> seasonClass();

    /** The rows shown of the season's figures. */
    protected abstract List<String[]> rows(T data);

    @Override
    protected void getIntentData() {
        seasonId = getArguments() == null ? null : getArguments().getString("seasonId");
        if (TextUtils.isEmpty(seasonId) && getActivity() instanceof StreamQualityActivity) {
            seasonId = ((StreamQualityActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        return params;
    }

    @Override
    protected String[] cells(String[] item) {
        return item;
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null && !TextUtils.isEmpty(season.getSeasonId())) {
                seasonId = season.getSeasonId();
                load();
            }
        });
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        disposables.add(httpApi.queryEntity(true, params(), path(), seasonClass())
                .subscribe(data -> show(rows(data)), (OnError) e -> {
                    adapter.setNewData(null); // a refused season's message stands over none of the last season's rows
                    showStatus(e.getErrorMsg());
                }));
    }
}
