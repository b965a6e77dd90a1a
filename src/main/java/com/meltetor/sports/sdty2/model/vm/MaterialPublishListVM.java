/*
 * Pages through materials published by one user, filtered by play and sport type. The setters only
 * store values, and each load sends them along with the paging params from getParams.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialData;

import java.util.Map;

public class MaterialPublishListVM extends LoadMoreVM<MaterialData>{
    protected MaterialApi httpApi = new MaterialApi();
    private String userId;
    /**
     * Both ints default to 0 and are sent as "0" when never set.
     */
    private int playType;
    private int sportType;//1：足球  2：篮球

    public MaterialPublishListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.put("focusUserId", DefaultV.orEmpty(userId));
        params.put("playType", playType+"");
        params.put("sportType", sportType+"");
        onScopeStart(httpApi.getPublishMaterial(params, getScopeCallback()));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSetPlayType(int playType) {
        this.playType = playType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
