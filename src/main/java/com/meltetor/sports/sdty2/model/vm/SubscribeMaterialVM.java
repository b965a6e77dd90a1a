/*
 * Loads paged MaterialData for one followed user as a LoadMoreVM, using
 * MaterialApi.getSubscribeMaterial with results handed to the scope callback. Call setUserId
 * before loading so the request carries that user.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialData;

import java.util.Map;

public class SubscribeMaterialVM extends LoadMoreVM<MaterialData> {
    private MaterialApi httpApi;
    private String userId;
    private boolean isConsume;

    public SubscribeMaterialVM(@NonNull Application application) {
        super(application);
        httpApi = new MaterialApi();
    }

    @Override
    protected void load() {
        // The paging parameters from getParams get two additions on each load: focusUserId, passed
        // through DefaultV.orEmpty so an unset id is still sent, and a fixed isAll value of 1.
        Map<String, String> params = getParams();
        params.put("focusUserId", DefaultV.orEmpty(userId));
        params.put("isAll", "1");
        httpApi.getSubscribeMaterial(params, getScopeCallback());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConsume(boolean consume) {
        isConsume = consume;
    }
}
