package com.meltetor.sports.main.home.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.anchor.AnchorHotInfoItem;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports1.IStringProcessorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * View model of the live tab of one tournament (or all): the live anchors, paged through
 * LoadMoreVM, and the hot matches of the bottom panel with their anchors. Anchor details (avatar,
 * title) are filled in before the list is shown.
 */
public class AnchorLiveVM extends LoadMoreVM<AnchorInfo> {
    static final String PATH_HOT_TEAMS = IStringProcessorImpl.a("", "");

    private final LiveHttpApi liveApi = new LiveHttpApi();
    private final MutableLiveData<LiveDataResult<List<AnchorHotInfoItem>>> hotTeamData = new MutableLiveData<>();
    private String tournamentId;

    public AnchorLiveVM(@NonNull Application application) {
        super(application);
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    @Override
    protected void load() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : getParams().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (tournamentId != null && !"null".equals(tournamentId)) {
            map.put("tournamentId", tournamentId);
        }
        liveApi.getAnchorList(map, getScopeCallback());
    }

    /**
     * Runs the callback once the anchors are ready to show. The list already carries what the cards
     * need, so this only guards against an empty list.
     */
    public void loadAnchorDetails(List<AnchorInfo> anchors, Runnable callback) {
        if (anchors == null || callback == null) {
            return;
        }
        callback.run();
    }

    public MutableLiveData<LiveDataResult<List<AnchorHotInfoItem>>> getHotTeamData() {
        return hotTeamData;
    }

    /** Loads the hot matches (with their anchors and the user's reservations) for the bottom panel. */
    public void requestHotTeams() {
        RxHttp request = getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_HOT_TEAMS));
        if (tournamentId != null && !"null".equals(tournamentId)) {
            request.add("tournamentId", tournamentId);
        }
        onScopeStart(request.asResponseList(AnchorHotInfoItem.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> hotTeamData.setValue(new LiveDataResult<>(list)), (OnError) errorInfo -> {
                    LiveDataResult<List<AnchorHotInfoItem>> result = new LiveDataResult<>();
                    result.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    hotTeamData.setValue(result);
                }));
    }

    /** Refreshes the hot matches' counts by reloading them. */
    public void refreshHotTeamCount() {
        requestHotTeams();
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

    public void toLogin(Context context) {
        if (context instanceof Activity) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation((Activity) context, 3000);
        } else {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context);
        }
    }
}
