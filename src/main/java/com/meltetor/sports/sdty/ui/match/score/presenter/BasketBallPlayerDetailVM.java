/*
 * Loads the sections of a basketball player detail screen, one HTTP request per section, and
 * publishes each outcome into its own MutableLiveData for the screen to observe. Every loader
 * hands its MatchHttpApi request to onScopeStart, with a ScopeCallback bound to this view model,
 * so the call runs under the base class's scope handling. All six loaders follow one pattern:
 * non-null data is wrapped as a success result, while null data and failures both end as an error
 * result with code -1. The loaders share no state, so they can be called in any order, and each
 * one writes only its own LiveData field.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerMatch;
import com.meltetor.sports.baselib.api.data.FootballPlayerAbility;
import com.meltetor.sports.baselib.api.data.FootballPlayerTransferRecord;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.List;

public class BasketBallPlayerDetailVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    /**
     * Each of these fields receives a fresh LiveDataResult every time its loader completes, on
     * success or on error, so observers always see the latest outcome only.
     */
    public MutableLiveData<LiveDataResult<BasketBallPlayerInfo>> playerInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<FootballPlayerAbility>> playerAbility = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerCareerStat>>> careerStats = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerMatch>>> playerMatches = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<FootballPlayerTransferRecord>> transferRecord = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibTeamSeason>>> teamSeasons = new MutableLiveData<>();

    public BasketBallPlayerDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * cleanCache is forwarded to the API unchanged, and the API decides what it does; the result
     * is published to playerInfo.
     */
    public void loadPlayerInfo(String playerId, boolean cleanCache) {
        onScopeStart(api.getBasketballPlayerInfo(playerId, cleanCache, new ScopeCallback<BasketBallPlayerInfo>(this) {
            @Override
            public void onSuccess(BasketBallPlayerInfo data) {
                // A null payload is treated as a failure: calling onFailed(-1, "") makes the empty
                // message fall back to the default network-error text, so observers never receive
                // a success result that holds null.
                if (data != null) {
                    LiveDataResult<BasketBallPlayerInfo> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    playerInfo.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<BasketBallPlayerInfo> dataResult = new LiveDataResult<>();
                // The server's errCode is dropped and -1 is stored instead; only the message is
                // kept, and it is replaced by the default network-error text when it is null or
                // empty.
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                playerInfo.setValue(dataResult);
            }
        }));
    }

    /**
     * statType is passed through to the API to choose which career statistics come back; an empty
     * list still counts as success, and only null becomes an error in careerStats.
     */
    public void loadCareerStats(String playerId, boolean cleanCache, int statType) {
        onScopeStart(api.getBasketballPlayerCareerStats(playerId, cleanCache, statType, new ScopeCallback<List<BasketBallPlayerCareerStat>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                if (data != null) {
                    LiveDataResult<List<BasketBallPlayerCareerStat>> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    careerStats.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<BasketBallPlayerCareerStat>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                careerStats.setValue(dataResult);
            }
        }));
    }


    /**
     * matchDate is sent to the API together with the player id, and the returned list is published
     * to playerMatches, with null turned into an error.
     */
    public void loadPlayerMatches(String playerId, String matchDate, boolean cleanCache) {
        onScopeStart(api.getBasketballPlayerMatches(playerId, matchDate, cleanCache, new ScopeCallback<List<BasketBallPlayerMatch>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerMatch> data) {
                if (data != null) {
                    LiveDataResult<List<BasketBallPlayerMatch>> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    playerMatches.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<BasketBallPlayerMatch>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                playerMatches.setValue(dataResult);
            }
        }));
    }

    /**
     * Takes only the player id and publishes to transferRecord, using the same null-to-error
     * handling as the other loaders.
     */
    public void loadTransferRecord(String playerId) {
        onScopeStart(api.getPlayerTransferRecord(playerId, new ScopeCallback<FootballPlayerTransferRecord>(this) {
            @Override
            public void onSuccess(FootballPlayerTransferRecord data) {
                if (data != null) {
                    LiveDataResult<FootballPlayerTransferRecord> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    transferRecord.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<FootballPlayerTransferRecord> dataResult = new LiveDataResult<>();
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                transferRecord.setValue(dataResult);
            }
        }));
    }

    /**
     * Publishes to playerAbility; a null payload becomes an error with code -1, as in the other
     * loaders.
     */
    public void loadPlayerAbility(String playerId) {
        onScopeStart(api.getPlayerAbility(playerId, new ScopeCallback<FootballPlayerAbility>(this) {
            @Override
            public void onSuccess(FootballPlayerAbility data) {
                if (data != null) {
                    LiveDataResult<FootballPlayerAbility> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    playerAbility.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<FootballPlayerAbility> dataResult = new LiveDataResult<>();
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                playerAbility.setValue(dataResult);
            }
        }));
    }

    /**
     * cleanCache is forwarded as in loadPlayerInfo; the season list is published to teamSeasons.
     */
    public void loadTeamSeasons(String playerId, boolean cleanCache) {
        onScopeStart(api.getPlayerTeamSeasons(playerId, cleanCache, new ScopeCallback<List<MatchLibTeamSeason>>(this) {
            @Override
            public void onSuccess(List<MatchLibTeamSeason> data) {
                if (data != null) {
                    LiveDataResult<List<MatchLibTeamSeason>> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    teamSeasons.setValue(dataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<MatchLibTeamSeason>> dataResult = new LiveDataResult<>();
                dataResult.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                teamSeasons.setValue(dataResult);
            }
        }));
    }
}
