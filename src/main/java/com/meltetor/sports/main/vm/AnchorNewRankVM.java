/*
 * Holds the contribution-list result that AnchorNewRankVM$1 and $2 write into. contributionData is
 * package-private so those callbacks can reach it, and no method here starts a request.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class AnchorNewRankVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();

    LiveDataWrap<List<AnchorContribution>> contributionData = new LiveDataWrap<>();

    public AnchorNewRankVM(@NonNull Application application) {
        super(application);
    }

}
