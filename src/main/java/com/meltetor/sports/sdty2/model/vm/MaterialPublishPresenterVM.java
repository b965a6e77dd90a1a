/*
 * Backs a publishing screen by fetching match info for several matches at once, loading the
 * publish rules and submitting a publish request. The two batch methods start one request per id
 * and count replies down in matchSize. The reply that brings the count to zero posts the gathered
 * matchInfoList to matchInfoData or matchInfoChangeData. getPublishRule and postPublish each make
 * a single request and post either data or an error.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MatchInfoBean;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatchViewModel;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishReqBody;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishRule;
import com.meltetor.sports.sdty2.model.entity.OddInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishPresenterVM extends BaseViewModel {
    private final MaterialApi httpApi = new MaterialApi();
    public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoData = new MutableLiveData<>();
    /**
     * Collects accepted match entries in reply order, not id order; each batch starts a new list,
     * and this same list object is what gets posted.
     */
    private List<MaterialPublishMatchViewModel> matchInfoList = new ArrayList<>();
    public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoChangeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> publishResponse = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialPublishRule>> publishRuleResponse = new MutableLiveData<>();
    public MaterialPublishPresenterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Replies still outstanding in the current batch; both batch methods share it, so starting a
     * batch resets the count that any batch still in flight relies on.
     */
    private int matchSize = 0;

    /**
     * Counts down on every reply, success or not, so a failed match never holds back the result.
     * Example: three ids with one failure go 3, 2, 1, 0 and post a list of two.
     */
    private void onMatchInfoChangeReqBack() {
        matchSize--;
        if (matchSize == 0) {
            LiveDataResult<List<MaterialPublishMatchViewModel>> result = new LiveDataResult<>();
            result.setData(matchInfoList);
            matchInfoChangeData.setValue(result);
        }
    }

    private void onMatchInfoReqBack() {
        matchSize--;
        if (matchSize == 0) {
            LiveDataResult<List<MaterialPublishMatchViewModel>> result = new LiveDataResult<>();
            result.setData(matchInfoList);
            matchInfoData.setValue(result);
        }
    }

    public void getMatchInfo(List<String> matchIds) {
        matchInfoList = new ArrayList<>();
        // A null or empty list returns after clearing the list, posting nothing and leaving
        // matchSize unchanged.
        if (matchIds == null || matchIds.isEmpty())
            return;
        matchSize = matchIds.size();
        for (int i = 0; i < matchSize; i++) {
            String matchId = matchIds.get(i);
            onScopeStart(httpApi.getMaterialPublishMatchInfo(matchId, new ApiCallback<MaterialPublishMatchViewModel>() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    onMatchInfoReqBack();
                }

                @Override
                public void onSuccess(MaterialPublishMatchViewModel data) {
                    if (data != null) {
                        MatchInfoBean info = data.getMatch();
                        List<OddInfoBean> odds = data.getOds();
                        // An entry needs both match info and at least one odd; otherwise it is
                        // counted as a failure and not added.
                        if (info == null || odds == null || odds.size() == 0)
                            onFailed(0, "暂无数据");
                        else {
                            matchInfoList.add(data);
                            onMatchInfoReqBack();
                        }
                    } else {
                        onFailed(0, "暂无数据");
                    }
                }
            }));
        }
    }


    /**
     * Same flow as getMatchInfo, but the finished batch is posted to matchInfoChangeData instead.
     */
    public void getMatchInfoChange(List<String> matchIds) {
        matchInfoList = new ArrayList<>();
        if (matchIds == null || matchIds.isEmpty())
            return;
        matchSize = matchIds.size();
        for (int i = 0; i < matchSize; i++) {
            String matchId = matchIds.get(i);
            onScopeStart(httpApi.getMaterialPublishMatchInfo(matchId, new ApiCallback<MaterialPublishMatchViewModel>() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    onMatchInfoChangeReqBack();
                }

                @Override
                public void onSuccess(MaterialPublishMatchViewModel data) {
                    if (data != null) {
                        MatchInfoBean info = data.getMatch();
                        List<OddInfoBean> odds = data.getOds();
                        if (info == null || odds == null || odds.size() == 0)
                            onFailed(0, "暂无数据");
                        else {
                            matchInfoList.add(data);
                            onMatchInfoChangeReqBack();
                        }
                    } else {
                        onFailed(0, "暂无数据");
                    }
                }
            }));
        }
    }


    public void getPublishRule() {
        onScopeStart(httpApi.getMaterialPublishRule(new ApiCallback<MaterialPublishRule>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MaterialPublishRule> result = new LiveDataResult<>();
                // Code and message pass through unchanged; on success a null rule is still posted
                // as data.
                result.setError(errCode, errMsg);
                publishRuleResponse.setValue(result);
            }

            @Override
            public void onSuccess(MaterialPublishRule data) {
                LiveDataResult<MaterialPublishRule> result = new LiveDataResult<>();
                result.setData(data);
                publishRuleResponse.setValue(result);
            }
        }));
    }


    /**
     * The response string is posted unchanged, and errors keep the server's code and message.
     */
    public void postPublish(MaterialPublishReqBody body) {
        onScopeStart(httpApi.postMaterialPublish(body, new ApiCallback<String>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, errMsg);
                publishResponse.setValue(result);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                publishResponse.setValue(result);
            }
        }));
    }

}
