package com.meltetor.sports.sdty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;

import java.util.Map;

/**
 * Paged list of the posts a user has viewed.
 */
public class PersonalPostHistoryPresenter extends LoadMoreVM<CommunityPost> {
    protected final CommunityHttpApi httpApi = new CommunityHttpApi();
    protected ZoneParams params = new ZoneParams();

    public PersonalPostHistoryPresenter(@NonNull Application application) {
        super(application);
    }

    public void setParams(ZoneParams params) {
        if (params != null) {
            this.params = params;
        }
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        map.put("userId", params.getUserId());
        onScopeStart(httpApi.getUserHistory(map, getScopeCallback()));
    }
}
