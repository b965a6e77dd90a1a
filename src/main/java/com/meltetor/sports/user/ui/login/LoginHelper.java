/*
 * Provides a logout routine and a data load under the route "/USER/LoginHelper". `logout` clears
 * the followed list for the current user and the stored login state, then posts two LiveEventBus
 * events. Network subscriptions from `loadData` are collected in a CompositeDisposable.
 */
package com.meltetor.sports.user.ui.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.service.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "/USER/LoginHelper")
public class LoginHelper implements IProvider {
    private UserHttpApi httpApi;
    private Context context;
    private CompositeDisposable disposables;

    public LoginHelper() {
        disposables = new CompositeDisposable();
        httpApi = new UserHttpApi();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * A user id of 0 is treated as no logged-in user, so the followed cache is cleared only for a
     * real id. Login info is cleared before the events are posted, so listeners already see the
     * logged-out state.
     */
    public void logout() {
        long userId = LoginManager.getUserId();
        if (userId != 0) {
            FollowedRepository.clearUserFollowed(userId + "");
        }
        LoginManager.clearLoginInfo();
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }


    /**
     * The subscription is added to `disposables` so it can be disposed together with the others.
     */
    public void loadData(LifecycleCallback<String> callback) {
        disposables.add(httpApi.loadData(callback));
    }
}
