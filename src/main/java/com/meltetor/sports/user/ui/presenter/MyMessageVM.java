/*
 * Paged message loader. setQuery sets the query before loading, and the query chooses between two
 * UserHttpApi endpoints; results flow through the scope callback from LoadMoreVM.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.user.data.MessageInfo;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.Map;

public class MyMessageVM extends LoadMoreVM<MessageInfo.MessageBean> {
    private UserHttpApi api;
    private int messageType;
    private String userId;
    private boolean isLoaded = false;

    public MyMessageVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    public void setQuery(int messageType, String userId) {
        this.messageType = messageType;
        this.userId = userId;
    }

    @Override
    protected void load() {
        // Types 0 and 1, and any negative value, use getMessages with a flag that is true only for
        // 0. Type 2 and above use getUserMessages with userId added, e.g. type 3 sends the stored
        // userId.
        if (messageType < 2)
            onScopeStart(api.getMessages(getParams(), messageType == 0, getScopeCallback()));
        else {
            Map<String, String> params = getParams();
            params.put("userId", userId);
            onScopeStart(api.getUserMessages(params, getScopeCallback()));
        }
    }
}
