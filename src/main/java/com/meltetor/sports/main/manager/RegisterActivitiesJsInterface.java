/*
 * Exposes a JavaScript bridge to a WebView under the name returned by getName, registered as an
 * ARouter provider. init or attach casts the context to NViDetailActivity. The bridge methods that
 * touch the activity do nothing unless that cast succeeded and the activity is not finishing.
 * toGetAppToken needs no activity and returns the login token. JavaScript calls reach these
 * methods on a WebView background thread, not the main thread.
 */
package com.meltetor.sports.main.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.web.provider.RegisterActivitiesJsProvider;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.ui.activity.NViDetailActivity;

@Route(path = "/LIVE/RegisterActivitiesJsInterface")
public class RegisterActivitiesJsInterface implements RegisterActivitiesJsProvider {

    private NViDetailActivity activity;
    private WebView webView;

    @Override
    public void init(Context context) {
        try {
            // A context of another type is caught here and leaves activity unchanged, which means
            // null unless an earlier call succeeded.
            activity = (NViDetailActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context, WebView webView) {
        init(context);
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "android_Js";
    }

    @JavascriptInterface
    @Override
    public void saveImageBase64(String token) {
        // Empty strings are ignored; the value is passed as it is to saveImageToLocal.
        if (!TextUtils.isEmpty(token) && activity != null && !activity.isFinishing()) {
            activity.saveImageToLocal(token);
        }
    }

    @JavascriptInterface
    @Override
    public void toCanWebGoBack(int returnToHome) {
        // Only 0 closes the page: it first posts true on KEY_H5_ACTIVITIES_RESULT so observers
        // learn of it, then finishes. Any other value, for example 1, does nothing.
        if (0 == returnToHome && activity != null && !activity.isFinishing()) {

            LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);

            activity.finish();
        }

    }

    @JavascriptInterface
    @Override
    public String toGetAppToken() {
        // Falls back to the stored UserInfo token when getToken gives null or empty; if an
        // exception is thrown, the method returns whatever was read before it, starting from the
        // empty string.
        String token = "";
        try {
            token = LoginManager.getToken();
            UserInfo loingInfo = LoginManager.getUserInfo();

            if (null != loingInfo && TextUtils.isEmpty(token)) {
                token = loingInfo.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return token;
    }

    @JavascriptInterface
    @Override
    public void toLiveDetailsActivityOnChat(String targetId) {
        if (activity != null && !activity.isFinishing())
            activity.openAnchorLive(targetId);
    }

    @JavascriptInterface
    @Override
    public void toLiveDetailsActivityOnLive(String roomId) {
        if (activity != null && !activity.isFinishing())
            activity.openLiveRoom(roomId);
    }

    @Override
    @JavascriptInterface
    public void toShareString(String share) {
        if (activity != null && !activity.isFinishing())
            activity.copyShareLink(share);
    }
}
