/*
 * Backs the material detail screen with one LiveData per request type. Each call starts a request
 * through MaterialApi, and LiveResultCallback posts the success or failure into that request's own
 * field. getMaterialDetail and getPayList read the id from params, so setParams must run before
 * them, or they use the default MaterialDetailParams. buy, like, getOtherScheme and
 * attentionAction take their ids as arguments, and like and attentionAction report only to the
 * callback they are given.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.data.MaterialDetailParams;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialBuy;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialDetail;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;

import java.util.List;

/**
 * Material detail: the detail itself, buying it, likes, the author's other material, hot experts
 * and the buyer list. Buying is a server request only; nothing is unlocked locally.
 */
public class DetailMaterialVM extends BaseViewModel {
    public MutableLiveData<LiveDataResult<MaterialDetail>> materialData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialDetail>> buyData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialData>>> otherSchemeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> hotExpertData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialBuy>>> buyListData = new MutableLiveData<>();

    private final MaterialApi httpApi = new MaterialApi();
    /**
     * Never null: it starts as a new MaterialDetailParams, and setParams ignores null.
     */
    private MaterialDetailParams params = new MaterialDetailParams();

    public DetailMaterialVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(MaterialDetailParams params) {
        if (params != null) {
            this.params = params;
        }
    }

    public void getMaterialDetail() {
        onScopeStart(httpApi.getMaterialDetail(params.getId(), new LiveResultCallback<>(materialData)));
    }

    /**
     * The result lands in buyData, not materialData, and nothing in this class reloads
     * materialData after a buy.
     */
    public void buy(String id) {
        onScopeStart(httpApi.buy(id, new LiveResultCallback<>(buyData)));
    }

    public void like(String id, ApiCallback<String> callback) {
        onScopeStart(httpApi.like(id, callback));
    }

    public void getOtherScheme(String userId, String id) {
        onScopeStart(httpApi.getOtherScheme(userId, id, new LiveResultCallback<>(otherSchemeData)));
    }

    public void getHotExpert() {
        onScopeStart(httpApi.getHotExpert(new LiveResultCallback<>(hotExpertData)));
    }

    public void getPayList() {
        onScopeStart(httpApi.getPayList(params.getId(), new LiveResultCallback<>(buyListData)));
    }

    /** Follows the author when not followed yet (isFollowed false), else unfollows. */
    public void attentionAction(int userId, boolean isFollowed, ApiCallback callback) {
        // The int userId goes out as its decimal string, so 42 becomes "42", together with the
        // inverted flag.
        onScopeStart(httpApi.attention(String.valueOf(userId), !isFollowed, callback));
    }
}
