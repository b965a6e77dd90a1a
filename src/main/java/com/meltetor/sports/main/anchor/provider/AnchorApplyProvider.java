/*
 * Exposes anchor-application actions through an ARouter route. It checks anchor status through the
 * shared AnchorApplyInfoHelper singleton, then either opens a download page in the browser or
 * queries the application status to choose between two web pages. Every ARouter navigation uses
 * the Context stored by init, so init has to run before any web page is opened. Failures are shown
 * as toasts, and checkIsAnchor also reports false to its caller. The provider also builds the chat
 * admin manager for a live room.
 */
package com.meltetor.sports.main.anchor.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.base.event.IChatAdminManager;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.baselib.utils.utils.AnchorConstant;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.manager.MatchChatAdminManager;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports.sdty1.helper.AnchorApplyInfoHelper;
import com.meltetor.sports.skin.ServiceSettingManager;

@Route(path = "/LIVE/AnchorApplyProvider")
public class AnchorApplyProvider implements IAnchorApplyProvider {

    private Context context;
    private LiveHttpApi liveHttpApi = new LiveHttpApi();

    public AnchorApplyProvider() {
    }

    @Override
    public void checkIsAnchor(IAnchorApplyProvider.OnCallback callback) {
        // A helper error is shown as a toast and then reported as not an anchor, so the caller's
        // callback fires for both success and error.
        AnchorApplyInfoHelper.getInstance().checkAnchorApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void onResult(boolean isAnchor) {
                callback.onResult(isAnchor);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                callback.onResult(false);
            }
        });
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        // This delegates to the singleton helper, which is shared by every check made through this
        // provider.
        AnchorApplyInfoHelper.getInstance().bindLifecycle(owner);
    }

    @Override
    public void openAnchorApply(LifecycleOwner owner) {
        AnchorApplyInfoHelper.getInstance().checkAnchorApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void onResult(boolean isAnchor) {
                // There are three outcomes. An existing anchor goes to the download page. A
                // non-anchor whose status query returns empty data goes to the authentication
                // page. Any non-empty status goes to the anchor web page.
                if (isAnchor) {
                    AppUtils.openBrowser(getDownloadUrl());
                } else {
                    // The status query is bound to the caller's owner through LifecycleCallback.
                    liveHttpApi.queryAnchorApplyStatus(new LifecycleCallback<String>(owner) {
                        @Override
                        public void onSuccess(String data) {
                            if (TextUtils.isEmpty(data)) {
                                openAuthWebPage();
                            } else {
                                openAnchorWeb(false);
                            }
                        }

                        @Override
                        public void onFailed(int errorType, String errorMessage) {
                            // A missing error message is replaced by a generic network-failure
                            // text.
                            ToastUtils.show(TextUtils.isEmpty(errorMessage) ? "网络出了小差，连接失败~" : errorMessage);
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                // A helper error here only shows a toast; no page is opened.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public IChatAdminManager createChatAdminManager(FragmentActivity activity, LifecycleOwner owner, LiveRoomParams roomParams, LiveChatAdminEventListener listener) {
        return new MatchChatAdminManager(activity, owner, roomParams, listener);
    }

    /**
     * isAuth is sent under the "isAnchor" extra; the only call in this class passes false.
     */
    private void openAnchorWeb(boolean isAuth) {
        ARouter.getInstance()
                .build("/LIVE/WWebActivity")
                .withBoolean("isAnchor", isAuth)
                .navigation(context);
    }

    private void openAuthWebPage() {
        // The page URL joins the H5 base URL with the pending-anchor path. The title and the JS
        // type 204 are passed as extras to the web activity.
        ARouter.getInstance()
                .build("/LIVE/WActivityNew")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url() + AnchorConstant.getPendingAnchorPath())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(context);
    }

    /**
     * 直播下载地址
     *
     * @return 地址
     */
    private String getDownloadUrl() {
        // Every build-environment branch appends "livedownload.html" to the base URL from
        // ServiceSettingManager.
        if (DebugUtils.isDev()) {
            return ServiceSettingManager.getInstance().getBaseUrl() +
                    "livedownload.html";
        } else if (DebugUtils.isTest()) {
            return ServiceSettingManager.getInstance().getBaseUrl() +
                    "livedownload.html";
        } else if (DebugUtils.isPreRelease()) {
            return ServiceSettingManager.getInstance().getBaseUrl() +
                    "livedownload.html";
        } else {
            return ServiceSettingManager.getInstance().getBaseUrl() +
                    "livedownload.html";
        }
    }
}
