/*
 * Paged message loader with the same two-endpoint switch. messageType and userId are only read in
 * this class, so they keep their defaults of 0 and null, and load takes the getMessages branch
 * with the flag true.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.user.data.MessageInfo;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.Map;

public class MySystemMessageVM extends LoadMoreVM<MessageInfo.MessageBean> {
    private UserHttpApi api;
    private int messageType;
    private String userId;
    private boolean isLoaded = false;

    public MySystemMessageVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    @Override
    protected void load() {
        if (messageType < 2) {
            onScopeStart(api.getMessages(getParams(), messageType == 0, getScopeCallback()));
        } else {
            Map<String, String> params = getParams();
            params.put("userId", userId);
            onScopeStart(api.getUserMessages(params, getScopeCallback()));
        }
    }
}
