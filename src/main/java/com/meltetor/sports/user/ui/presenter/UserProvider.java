/*
 * Implements the user module's IUserProvider service and is registered under an ARouter path so
 * other modules can reach it. It opens the login screen for a result and signs out on both server
 * and device. It forwards device registration calls to UserHttpApi and logs device reports.
 * setLifecycleOwner must be called before logout does anything.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.routerApi.IUserProvider;
import com.meltetor.sports.user.data.DeviceEntity;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;

import java.util.HashMap;
import java.util.List;

@Route(path = "/USER/info_http_api_provider")
public class UserProvider implements IUserProvider {
    private UserHttpApi api;
    private LifecycleOwner lifecycleOwner;
    private Context context;

    public UserProvider() {
        api = new UserHttpApi();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void loginFromActivity(Activity activity, Intent intent, int requestCode) {
        // If the user is already logged in or there is no host, nothing starts and no result comes
        // back for requestCode.
        if (LoginManager.isLogin()) {
            return;
        }
        if (activity == null)
            return;

        if (intent == null)
            intent = new Intent();

        // setClass replaces any target already in the passed intent; its extras are kept and reach
        // the login screen.
        intent.setClass(activity, CompMatchHonorActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loginFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (LoginManager.isLogin()) {
            return;
        }
        if (fragment == null)
            return;

        if (intent == null)
            intent = new Intent();

        // Same flow as loginFromActivity, but the result returns to the fragment.
        intent.setClass(fragment.getActivity(), CompMatchHonorActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void logout() {
        // Without a lifecycle owner the whole logout is skipped, the local steps as well as the
        // server call.
        if (LoginManager.isLogin() && lifecycleOwner != null) {
            //注销-后端
            api.logout(new LifecycleCallback<UserInfo>(lifecycleOwner) {
                @Override
                public void onSuccess(UserInfo obj) {

                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });

            //移除关注缓存
            if (LoginManager.getUserId() != 0) {
                FollowedRepository.clear("" + LoginManager.getUserId());
            }

            //注销-前端
            LoginManager.clearLogin();

            //发送注销通知事件
            LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        }

    }

    @Override
    public void registerDevice(String deviceId, LifecycleCallback<String> callback) {
        api.registerDevice(deviceId, callback);
    }

    @Override
    public void updateDevice(String deviceId, LifecycleCallback<String> callback) {
        api.updateDevice(deviceId, callback);
    }

    /**
     * 上报设备信息
     */
    @Override
    public void sendDeviceReport(List<HashMap<String, Object>> deviceEntities) {
        // Only converts and logs the report; nothing is sent.
        Log.e("tung", "sendDeviceReport:" + DeviceEntity.toEntity(deviceEntities).toString());
    }

    @Override
    public void init(Context ctx) {
        context = ctx;
    }
}
