package com.meltetor.sports.routerApi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.LifecycleCallback;

import java.util.HashMap;
import java.util.List;

/** The user module's services, found by ARouter at /USER/info_http_api_provider. */
public interface IUserProvider extends IProvider {
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    void loginFromActivity(Activity activity, Intent intent, int requestCode);

    void loginFromFragment(Fragment fragment, Intent intent, int requestCode);

    void logout();

    void registerDevice(String deviceId, LifecycleCallback<String> callback);

    void updateDevice(String deviceId, LifecycleCallback<String> callback);

    void sendDeviceReport(List<HashMap<String, Object>> deviceEntities);

    /** Binds the provider to the calling activity (as init does). */
    default void setActivity(Activity activity) {
        init(activity);
    }

    /** Follows the user; the answer goes to the callback. */
    default void follow(String userId, LifecycleCallback<String> callback) {
        new LiveHttpApi().followAnchor(userId, callback);
    }

    /** Stops following the user; the answer goes to the callback. */
    default void unFollow(String userId, LifecycleCallback<String> callback) {
        new LiveHttpApi().unfollowAnchor(userId, callback);
    }
}
