/*
 * Loads an anchor's rank and contribution data through LiveHttpApi. The daily and weekly rank
 * fetches hand the raw result straight to a LifecycleCallback supplied by the caller.
 * loadContributions instead publishes its list to the contributions LiveDataWrap, which views read
 * through getContributions. Every request callback is a ScopeCallback built with this view model,
 * and the contribution requests are also registered through onScopeStart.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class AnchorRankVM extends BaseViewModel {
    private LiveHttpApi liveApi = new LiveHttpApi();

    public AnchorRankVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Forwards both outcomes unchanged to the caller's callback. The ScopeCallback here is raw, so
     * the result arrives as Object and the caller must cast it.
     */
    public void fetchDailyRank(String anchorId, LifecycleCallback callback) {
        liveApi.getDailyRank(anchorId, new ScopeCallback(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Forwards results the same way as fetchDailyRank, but calls the weekly rank endpoint.
     */
    public void fetchWeeklyRank(String anchorId, LifecycleCallback callback) {
        liveApi.getWeeklyRank(anchorId, new ScopeCallback(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }


    /**
     * Holds the latest contribution list or failure. Both branches of loadContributions write
     * here, so observers see whichever response was set last.
     */
    private LiveDataWrap<List<AnchorContribution>> contributions = new LiveDataWrap<>();

    public LiveDataWrap<List<AnchorContribution>> getContributions() {
        return contributions;
    }

    /**
     * A type of 0 selects getContributions, and any other value selects getOtherContributions.
     * Both branches pad and post the result the same way.
     */
    public void loadContributions(String anchorId, int type) {
        if (type == 0) {
            onScopeStart(
                    liveApi.getContributions(anchorId, new ScopeCallback<List<AnchorContribution>>(this) {
                        @Override
                        public void onSuccess(List<AnchorContribution> anchorContributions) {
                            // pad the list up to 10 entries with placeholder users
                            if (anchorContributions.size() < 10) {
                                // Placeholders are appended to the received list itself. For
                                // example, 4 real entries get 6 placeholders for a total of 10,
                                // while a list of 10 or more is posted unchanged.
                                int emptyNum = 10 - anchorContributions.size();
                                for (int i = 0; i < emptyNum; i++) {
                                    AnchorContribution contribution = new AnchorContribution();
                                    contribution.setUserId("没有用户,占位置用的");
                                    anchorContributions.add(contribution);
                                }
                            }
                            contributions.setSuccess(anchorContributions);
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            contributions.setFailed(errCode, errMsg);
                        }
                    })
            );
        } else {
            onScopeStart(
                    liveApi.getOtherContributions(anchorId, new ScopeCallback<List<AnchorContribution>>(this) {
                        @Override
                        public void onSuccess(List<AnchorContribution> anchorContributions) {
                            // pad the list up to 10 entries with placeholder users
                            if (anchorContributions.size() < 10) {
                                // Uses the same padding rule as the type 0 branch, so both sources
                                // always yield at least 10 rows on success.
                                int emptyNum = 10 - anchorContributions.size();
                                for (int i = 0; i < emptyNum; i++) {
                                    AnchorContribution contribution = new AnchorContribution();
                                    contribution.setUserId("没有用户,占位置用的");
                                    anchorContributions.add(contribution);
                                }
                            }
                            contributions.setSuccess(anchorContributions);
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            contributions.setFailed(errCode, errMsg);
                        }
                    })
            );
        }
    }
}
