package com.meltetor.sports.sdty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Paged list of the posts of one user of a personal zone (the user of the zone params).
 */
public abstract class PersonalPostListPresenter extends LoadMoreVM<CommunityPost> {
    protected final CommunityHttpApi httpApi = new CommunityHttpApi();
    protected ZoneParams params = new ZoneParams();

    public PersonalPostListPresenter(@NonNull Application application) {
        super(application);
    }

    public void setParams(ZoneParams params) {
        if (params != null) {
            this.params = params;
        }
    }

    /** Sends the request of the page, its params holding the user. */
    protected abstract Disposable request(Map<String, String> map);

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        map.put("userId", params.getUserId());
        onScopeStart(request(map));
    }
}
