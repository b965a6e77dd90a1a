/*
 * Paged loader for a list of followed users. Each load merges the base paging params with a stored
 * focus filter and fetches them through UserHttpApi. updateFollow sends a follow or unfollow
 * request whose result goes straight to the caller's callback.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class AttentionVM extends LoadMoreVM<AttentionItemData> {
    private UserHttpApi api;
    private Map<String, String> extraParams = new HashMap<>();

    public AttentionVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    public void updateFollow(String userId, boolean focus, ApiCallback callback) {
        if (focus)
            onScopeStart(api.followUser(userId, callback));
        else
            onScopeStart(api.unfollowUser(userId, callback));
    }

    public void setFocusFilter(int type, String focusUserId) {
        // The filter stays in extraParams for every later load until it is set again, so call this
        // before the first load for it to apply.
        extraParams.put("focusUserId", focusUserId);
        extraParams.put("type", String.valueOf(type));
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        // The filter is merged after the base params, so on a key clash the filter value wins.
        map.putAll(extraParams);

        onScopeStart(api.getAttentionUsers(map, getScopeCallback()));
    }
}
