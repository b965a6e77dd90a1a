/*
 * Loads one match's detail for the live-score pages and exposes it through matchDetail. A call to
 * loadMatchDetail sends the match id to the detail path. It then puts either the parsed
 * MatchItemBean or the error code and message into that wrapper, so observers of matchDetail see
 * whichever result arrived last.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.HashMap;
import java.util.Map;

/** The match shown by a live-score page (the score pages opened from an anchor's room). */
public class LiveScoreBaseVM extends BaseViewModel {

    /**
     * The prefix comes from StringChartEncrypt and is shared with the other score paths in this
     * package.
     */
    public static final String PATH_MATCH_DETAIL = StringChartEncrypt.chartString091 + "-score/app/match/detail";

    public final LiveDataWrap<MatchItemBean> matchDetail = new LiveDataWrap<>();

    public LiveScoreBaseVM(@NonNull Application application) {
        super(application);
    }

    public void loadMatchDetail(int matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // Handing the request to onScopeStart ties its subscription to this view model's scope
        // instead of leaving it unmanaged.
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_MATCH_DETAIL, MatchItemBean.class)
                .subscribe(matchDetail::setData, (OnError) e -> matchDetail.setError(e.getErrorCode(), e.getErrorMsg())));
    }
}
