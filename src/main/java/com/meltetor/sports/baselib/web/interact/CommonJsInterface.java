/*
 * Bridges a web page's JavaScript to native app actions through @JavascriptInterface methods:
 * navigation to app screens, follow and unfollow, login, paid unlocks, sharing and saving base64
 * images. The host calls attach or attachWithLifecycle, which store the WebView and lifecycle
 * owner and then run init to keep the Context and, if an owner is already set, watch for
 * login-success events. Results go back to the page through callJs, usually as a {code,msg,data}
 * JSON string from buildResult. login stores a callback name that the login observer later calls.
 * follow and unFollow share a provider looked up once through ARouter.
 */
package com.meltetor.sports.baselib.web.interact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.AnchorRecordBean;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.JsonUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.cast.util.NetUtil;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.glide.utils.ImageUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.system.SystemShareUtil;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.vm.CommonHttpApi;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.routerApi.IUserProvider;
import com.meltetor.sports.sdty1.data.LiveVideoParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CommonJsInterface implements BaseJsInterfaceProvider {
    /**
     * Set by init. Several methods cast it to Activity, and payAI casts it to BaseActivity, so the
     * host must pass an Activity for those calls to work.
     */
    private Context context;
    /**
     * Target of callJs and of the reload after a purchase; while it is null, callJs does nothing.
     */
    private WebView webView;
    private Gson gson = new Gson();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives titles sent by getAITitle; while null, those titles are dropped.
     */
    private WebTiltleListener titleListener;
    /**
     * Name of the JS function set by login(); it is not cleared after the observer calls it, so
     * every later login event calls it again with "1".
     */
    private String loginCallback;
    /**
     * Must be set before init runs for the login observer to be registered; follow and unFollow
     * return without calling back while it is null.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Looked up through ARouter on the first follow or unFollow call and reused afterwards; if the
     * lookup returns null, the next call tries again.
     */
    private IUserProvider userProvider;

    /**
     * True only when both write and read external storage permissions are granted.
     */
    private boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a javascript: URL that calls the named function with json as one string argument, so
     * the page must parse it itself; for example callback "cb" with json {"a":1} runs
     * cb("{\"a\":1}"). Errors are printed, not rethrown.
     */
    private void callJs(String callback, String json) {
        try {
            if (webView != null && !TextUtils.isEmpty(callback)) {
                // pass the payload as a properly escaped JS string literal
                webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(json) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Produces the result shape sent back to JS; data goes in as a string, so JSON data stays
     * nested as text, e.g. buildResult(200, "x", "y") gives {"code":200,"msg":"x","data":"y"}.
     */
    private String buildResult(int code, String msg, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("msg", DefaultV.orEmpty(msg));
            jsonObject.putOpt("data", DefaultV.orEmpty(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private void saveImage(String imageData) {
        // Without both storage permissions, asks for them with request code 1204 and returns
        // without saving, so the page has to call again after they are granted.
        if (!hasStoragePermission(context)) {
            EasyPermissions.requestPermissions((Activity) context, "这个应用程序需要申请以下权限", 1204,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }

        try {
            if (context != null && !TextUtils.isEmpty(imageData)) {
                // Drops everything up to the first comma so a data-URL prefix such as
                // "data:image/png;base64," is removed; with no comma, indexOf gives -1 and the
                // whole string is decoded.
                String imagePure = imageData.substring(imageData.indexOf(",") + 1);
                Bitmap bitmap = decodeBase64(imagePure);

                boolean isSaveSuccess = saveBitmapToAlbum(context, bitmap);
                if (isSaveSuccess) {
                    ToastUtils.show("保存成功");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when context is null, the data is empty, decoding or saving throws, or
        // saveBitmapToAlbum returns false.
        ToastUtils.show("保存失败");
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into ImageUtils.getSaveDir, creating parent
     * folders as needed, and then asks the media scanner to index the file. It returns the result
     * of compress, or false when an IOException occurs.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        String pictures = ImageUtils.getSaveDir(context);
        // The file name is the current time in milliseconds; two saves in the same millisecond
        // share a name, and the second overwrites the first, because createNewFile is skipped and
        // FileOutputStream truncates.
        String imgName = System.currentTimeMillis() + ".jpg";
        File file = new File(pictures, imgName);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws.
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ARouter's provider entry point, also reached through attach. It calls getUserInfo but
     * discards the result. Each call made while an owner is set registers another login observer.
     */
    @Override
    public void init(Context context) {
        this.context = context;

        getUserInfo();


        if (lifecycleOwner != null) {
            //登录成功通知
            LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(lifecycleOwner, new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo userInfo) {
                    // Fires only if the page has called login() before, since loginCallback starts
                    // null.
                    if (!TextUtils.isEmpty(loginCallback)) {
                        callJs(loginCallback, "1");
                    }
                }
            });
        }


    }

    public Bitmap decodeBase64(String data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bitmapArray = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /** The name the web fragment binds the bridge by. */
    public void init(Context context, WebView webView, LifecycleOwner lifecycleOwner) {
        // Delegates to attachWithLifecycle, so both entry points end in the same setup.
        attachWithLifecycle(context, webView, lifecycleOwner);
    }

    public void attachWithLifecycle(Context context, WebView webView, LifecycleOwner lifecycleOwner) {
        // The owner is stored before attach because attach runs init, which registers the login
        // observer only when the owner is non-null; in the other order, no observer would be
        // registered.
        this.lifecycleOwner = lifecycleOwner;
        attach(context, webView);
    }

    public void setTitleListener(WebTiltleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void attach(Context context, WebView webView) {
        // The WebView is stored before init so that callJs has a target by the time any callback
        // can fire.
        this.webView = webView;
        init(context);
    }

    @JavascriptInterface
    public void finishPage() {
        // Closes the hosting screen; a non-Activity context fails the cast, and the exception is
        // only printed.
        try {
            if (context != null) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注
     *
     * @param userId
     * @param callback
     */
    @JavascriptInterface
    public void follow(String userId, final String callback) {
        if (userProvider == null) {
            // Provider for the user HTTP API, resolved by its ARouter path.
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }

        if (userProvider == null || lifecycleOwner == null) {
            return;
        }

        // The callback is tied to lifecycleOwner. On failure the page receives the error code with
        // errorMsg as both msg and data; on success it receives code 200 with the server data.
        userProvider.follow(userId, new LifecycleCallback<String>(lifecycleOwner) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                try {
                    String failRet = buildResult(errorCode, errorMsg, errorMsg);
                    callJs(callback, failRet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    String successRet = buildResult(200, "操作成功", data);
                    callJs(callback, successRet);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 获取网页的标题
     *
     * @param title
     */
    @JavascriptInterface
    public void getAITitle(String title) {
        // Forwards a title reported by the page to the host, e.g. to update a toolbar.
        if (titleListener != null) {
            titleListener.onTitle(title);
        }
    }

    /**
     * 获取app用户id
     *
     * @return
     */
    @JavascriptInterface
    public String getAPPUserId() {

        // String concatenation returns the user id as a string whatever type LoginManager uses for
        // it.
        return "" + LoginManager.getUserId();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Returns a JSON string with areaNo, phone, userId and client_type "android" only when
        // user info exists, plus token. LoginManager.getToken is preferred, and the stored
        // UserInfo token is used when it is empty. If info and token are both null, org.json drops
        // the null key and the result is "{}"; on an exception the result is "".
        String userInfo = "";
        try {
            JSONObject obj = new JSONObject();
            String tokenStr = LoginManager.getToken();
            UserInfo info = LoginManager.getUserInfo();
            if (info != null) {
                obj.put("areaNo", info.getAreaNo());
                obj.put("phone", LoginManager.getPhone());
                obj.put("userId", info.getUid());
                obj.put("client_type", "android");
                if (TextUtils.isEmpty(tokenStr)) {
                    tokenStr = info.getToken();
                }
            }

            obj.put("token", tokenStr);

            userInfo = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }


    /**
     * 直播详情
     */
    @JavascriptInterface
    public void goLiveDetailPage(String anchorId) {

        try {
            Intent _Intent = new Intent();
            // The live activity class is resolved by name from the application's loader factory;
            // only ClassNotFoundException is caught here.
            _Intent.setClass(context, Class.forName(AppContext.getApplication().getLoaderClassFactory().loadPCLiveActivity()));
            LiveParams params = new LiveParams();
            params.setAnchorId(anchorId);
            _Intent.putExtra("params", params);
            // NEW_TASK lets startActivity work even when context is not an Activity.
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(_Intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据库首页
     *
     * @param type
     */
    @JavascriptInterface
    public void goMatchDataBase(String type) {
        try {
            if (TextUtils.isEmpty(type)) {
                // An empty type is ignored; otherwise StringParser.toInt turns it into the
                // sportType extra.
                return;
            }
            ARouter.getInstance().build("/SCORE/WCoPActivity")
                    .withInt("sportType", StringParser.toInt(type)).navigation((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库详情页
     *
     * @param matchId
     * @param leagueName
     * @param sportType
     */
    @JavascriptInterface
    public void goMatchDataBaseDetail(int matchId, String leagueName, String sportType) {
        try {
            // The match, league and sport type travel together as one Serializable "params" extra.
            ARouter.getInstance().build("/SCORE/StreamQualityActivity")
                    .withSerializable("params",
                            new MatchLibDetailParams(matchId, leagueName, sportType))
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比赛详情页
     *
     * @param matchId
     */
    @JavascriptInterface
    public void goMatchDetail(String matchId, String type) {
        try {
            // Both ids are required; if either is empty, the call returns without navigating.
            if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(type)) {
                return;
            }
            RouterIntent.toMatchDetail(context, StringParser.toInt(matchId), StringParser.toInt(type), "直播");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动跳转
     *
     * @param url
     */
    @JavascriptInterface
    public void goNextWebActivity(String url) {
        try {
            // Opens a new WebActivity with an empty title and 0 as the last argument; MainInteract
            // passes 3 in the same position.
            WebActivity.start(context, url, "", true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往录播界面
     *
     * @param recordInfo
     * @param anchorId
     */
    @JavascriptInterface
    public void goPlaybackPage(String anchorId, String anchorHx, String recordId, String recordInfo) {
        try {
            String videoUrl = "";
            // recordInfo is parsed as a RecordAddrBean JSON object whose playable URL is used;
            // when it is empty, the play URL stays "".
            if (!TextUtils.isEmpty(recordInfo)) {
                AnchorRecordBean.RecordAddrBean record = JsonUtils.fromJson(recordInfo, AnchorRecordBean.RecordAddrBean.class);
                videoUrl = record.getCanPlayUrl();
            }

            LiveVideoParams params = new LiveVideoParams();
            params.setAnchorId(anchorId);
            // anchorHx is stored as the video params' user id.
            params.setUserId(anchorHx);
            params.setPlayUrl(videoUrl);
            params.setRecordId(recordId);

            ARouter.getInstance().build("/LIVE/LiveVideoActivity")
                    .withSerializable("params", params)
                    .navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户长按保存到本地
     *
     * @param imageUrl
     */
    @JavascriptInterface
    public void goPreviewImage(String imageUrl) {
        // Hands the argument to saveImage, which decodes it as base64 image data, optionally with
        // a data-URL prefix, and saves it to the album.
        saveImage(imageUrl);
    }

    /**
     * 通用跳转
     *
     * @param type
     * @param sportType
     * @param titleName
     * @param pageUrl
     * @param webSite
     */
    @JavascriptInterface
    public void goToModuleByBanner(String type, String sportType, String titleName, String pageUrl, String webSite) {
        try {
            // Banner routing is delegated to BannerClickManager, which receives the context cast
            // to Activity.
            BannerClickManager.onClick((Activity) context, type, sportType, titleName, pageUrl, webSite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到新闻详情
     *
     * @param type
     * @param newsId
     */
    @JavascriptInterface
    public void goToNewsDetailById(int type, String newsId) {
        try {
            String path = "/INFORMATION/InformationDetailActivity";
            // Type 1 opens PHisActivity and any other value opens InformationDetailActivity; both
            // get the same extras.
            if (type == 1) {
                path = "/INFORMATION/PHisActivity";
            }
            ARouter.getInstance().build(path).withString("NEWS_ID", newsId).withBoolean("NEWS_TYPE", true).withString("IS_REVIEW", "2").navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     *
     * @param shareUrl
     */
    @JavascriptInterface
    public void goToShare(String shareUrl) {
        try {
            // Shares the URL through the system share sheet with a fixed title.
            SystemShareUtil.share(context, BaseCommonConstant.E2, "活动", shareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接跳转到有聊聊天页面
     */
    @JavascriptInterface
    public void goYouLiaoPage() {
        // Position 3 maps to the fourth main tab in toMainPage.
        toMainPage(3);
    }

    /**
     * 返回登录状态
     *
     * @param callback
     */
    @JavascriptInterface
    public void login(final String callback) {
        try {
            // The callback is stored even when the user is already logged in; then no login page
            // opens, and the callback fires only on a later login-success event.
            loginCallback = callback;

            if (!LoginManager.isLogin()) {
                // Started for result with request code 3000 from the Activity context.
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation((Activity) context, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type
     */
    @JavascriptInterface
    public void payAI(String productId, String type) {
        // The same toast is shown whether the network is unavailable or either argument is empty.
        if (!NetUtil.isNetworkAvailable(context) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(type)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("网络不可用");
                }
            });
            return;
        }

        ((BaseActivity) context).showDialogLoading();
        // The loading dialog shown just above is hidden on the main thread in both callbacks.
        CommonHttpApi commonHttpApi = new CommonHttpApi();
        // Both strings are parsed with Integer.valueOf, e.g. type "2" and productId "15";
        // non-numeric input throws, and this method does not catch it.
        commonHttpApi.payAi(Integer.valueOf(type),
                Integer.valueOf(productId),
                new ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("购买成功");
                                // The page reloads so it can show the purchased content.
                                webView.reload();
                                ((BaseActivity) context).hideDialogLoading();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(errorMsg);
                                ((BaseActivity) context).hideDialogLoading();
                                // Besides the toast, error code 31008 also opens the wallet page.
                                if (errorCode == 31008)
                                    ARouter.getInstance().build("/USER/WalletActivity")
                                            .navigation(context);
                            }
                        });
                    }
                });
    }

    /**
     * 跳转主页面
     *
     * @param position
     */
    @JavascriptInterface
    public void toMainPage(int position) {
        try {
            // Finishes the current Activity, then posts the chosen tab's title through
            // NavigationUtils.
            if (context != null) {
                ((Activity) context).finish();

                String eventTab = "";
                // Positions 0 to 4 map to the first through fifth tab titles, e.g. 3 gives
                // fourthTabTitle; any other value posts an empty string.
                switch (position) {
                    case 0:
                        eventTab = NavigationUtils.MainTab.firstTabTitle;
                        break;
                    case 1:
                        eventTab = NavigationUtils.MainTab.secondTabTitle;
                        break;
                    case 2:
                        eventTab = NavigationUtils.MainTab.thirdTabTitle;
                        break;
                    case 3:
                        eventTab = NavigationUtils.MainTab.fourthTabTitle;
                        break;
                    case 4:
                        eventTab = NavigationUtils.MainTab.fifthTabTitle;
                        break;
                }
                NavigationUtils.postTaskIntegralEvent(eventTab);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param callback
     */
    @JavascriptInterface
    public void unFollow(String userId, final String callback) {
        // Same flow and result shape as follow, calling unFollow on the shared provider.
        if (userProvider == null) {
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }

        if (userProvider == null || lifecycleOwner == null) {
            return;
        }

        userProvider.unFollow(userId, new LifecycleCallback<String>(lifecycleOwner) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                try {
                    String failRet = buildResult(errorCode, errorMsg, errorMsg);
                    callJs(callback, failRet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    String successRet = buildResult(200, "操作成功", data);
                    callJs(callback, successRet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NotNull
    public String getName() {
        // Fixed name of this bridge; MainInteract returns "MatchInteract" for its own.
        return "publicInterfaceJs";
    }

    /**
     * Implemented by the host to receive titles from getAITitle.
     */
    public interface WebTiltleListener {
        void onTitle(String title);
    }
}
