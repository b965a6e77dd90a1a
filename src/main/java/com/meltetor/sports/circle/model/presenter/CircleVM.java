package com.meltetor.sports.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.circle.model.api.CircleApi;
import com.meltetor.sports.circle.model.entity.CircleSortBean;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.presenter.CommunityBaseVM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleVM extends CommunityBaseVM {
    private CircleApi circleApi = new CircleApi();
    private Map<String, String> loadParas = new HashMap<>();
    private boolean isFromCache = false;

    public CircleVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // Sort parameters are laid over the base parameters, so on a key clash recommendStatus,
        // circleId and sort from setLoadParams win.
        Map<String, String> paras = getParams();
        paras.putAll(loadParas);
        circleApi.getCommunityCircleList(isFromCache, paras, getScopeCallback());
    }

    /**
     * Only stored here; the next load call passes it to the request.
     */
    public void setFromCache(boolean b) {
        this.isFromCache = b;
    }

    /**
     * Overwrites the same three keys on every call, so the map never grows. Call it before load
     * for a new sort to apply.
     */
    public void setLoadParams(CircleSortBean bean) {
        loadParas.put("recommendStatus", bean.getRecommendStatus());
        loadParas.put("circleId", String.valueOf(bean.getCircleId()));
        loadParas.put("sort", bean.getSort());
    }

    /**
     * Called on each page of a circle's posts before they are shown. The posts of this tree carry no
     * mark that it could switch, so the page is shown as it came.
     */
    public void ifShowCircleJc(List<CommunityPost> list) {
    }

}
