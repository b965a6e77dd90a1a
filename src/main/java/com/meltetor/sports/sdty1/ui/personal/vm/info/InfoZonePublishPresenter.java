/*
 * Lists a user's published articles. load copies userId, isVideo and reviewStatus from loadParams
 * into the base paging params and asks getUserNews. setLoadParams ignores null, so loadParams is
 * never null. A field left null is sent as "" rather than left out.
 */
package com.meltetor.sports.sdty1.ui.personal.vm.info;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoPublishLoadParams;

import java.util.List;
import java.util.Map;

/**
 * Paged list of the articles a user has published (all, or videos only).
 */
public class InfoZonePublishPresenter extends LoadMoreVM<InfoNews> {
    protected final InfoHttpApi httpApi = new InfoHttpApi();
    private InfoPublishLoadParams loadParams = new InfoPublishLoadParams();

    public InfoZonePublishPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // Every key is always present. Example: if isVideo was never set, the request carries
        // isVideo "" and no value.
        params.put("userId", loadParams.getUserId() == null ? "" : loadParams.getUserId());
        params.put("isVideo", loadParams.getIsVideo() == null ? "" : loadParams.getIsVideo());
        params.put("reviewStatus", loadParams.getReviewStatus() == null ? "" : loadParams.getReviewStatus());
        onScopeStart(httpApi.getUserNews(params, getScopeCallback()));
    }

    public void setLoadParams(InfoPublishLoadParams loadParams) {
        if (loadParams != null) {
            this.loadParams = loadParams;
        }
    }
}
