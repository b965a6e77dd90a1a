/*
 * Loads pages of bought material for one user id through the paging that LoadMoreVM provides.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialData;

/**
 * Paged list of the material the user has bought.
 */
public class ConsumeMaterialVM extends LoadMoreVM<MaterialData> {
    private final MaterialApi httpApi = new MaterialApi();

    public ConsumeMaterialVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts as "", so load sends an empty userId if setUserId was never called.
     */
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void load() {
        java.util.Map<String, String> params = getParams();
        // A null passed to setUserId is also sent as "", so the userId parameter is present on
        // every page request.
        params.put("userId", userId == null ? "" : userId);
        onScopeStart(httpApi.getConsumeMaterial(params, getScopeCallback()));
    }
}
