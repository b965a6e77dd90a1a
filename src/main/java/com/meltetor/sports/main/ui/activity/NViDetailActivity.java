/*
 * Shows an anchor campaign web page inside a RegisterInfoWebFragment and decides what happens when
 * the user leaves it. getIntentData builds the page URL and the fragment arguments from the
 * launching intent. initView then adds the fragment with those arguments, so fragmentArgs must
 * already be filled when initView runs. On back, the page is asked through JavaScript whether it
 * handles the step itself. Otherwise the activity posts true on KEY_H5_ACTIVITIES_RESULT and
 * finishes. Public helpers copy text to the clipboard, save a base64 image to storage, and open
 * the anchor's live room.
 */
package com.meltetor.sports.main.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bfw.util.ToastUtils;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.fragment.RegisterInfoWebFragment;

import java.io.File;

/**
 * 热门主播活动网页
 */
public class NViDetailActivity extends SystemBarActivity {

    /**
     * Close control. Its click is routed to onBackPressed, so it follows the same JavaScript
     * go-back rules as the system back key.
     */
    private ImageView backButton;
    private RegisterInfoWebFragment registerFragment;
    private Bundle fragmentArgs;
    /**
     * Anchor id taken from the launching intent. It is appended to the page URL and is the id both
     * live-room helpers launch with.
     */
    private String hotAnchorId;

    /**
     * Does nothing when no user is logged in. Otherwise it passes the anchor id, the page URL and
     * the user's uid, as a string, to the new activity.
     */
    public static void start(Activity act, String anchorId, String url, boolean isFinishCurrent) {
        UserInfo myUser = LoginManager.getUserInfo();
        if (myUser == null) {
            return;
        }
        Intent intent = new Intent(act, NViDetailActivity.class);
        intent.putExtra("hotAnchorId", anchorId);
        intent.putExtra("activitiesUrl", url);
        intent.putExtra("userId", "" + myUser.getUid());
        act.startActivity(intent);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 复制文本
     */
    public void copyShareLink(String text) {
        // The text is trimmed before it replaces the clipboard contents, and the toast is shown on
        // every call.
        ClipboardManager cmb = (ClipboardManager) getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(DefaultV.orEmpty(text).trim());
        showToastMsgLong("链接已复制成功\n去微信分享给好友吧～");
    }

    @Override
    protected void bindEvent() {
        if (null != backButton) {
            backButton.setOnClickListener(v -> onBackClick(v));
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        hotAnchorId = intent.getStringExtra("hotAnchorId");
        String uid = intent.getStringExtra("userId");
        // The extra parameters are joined with "&", so the incoming URL is expected to carry a
        // query already. For example, "page?a=1" with uid 42 and anchor 7 becomes
        // "page?a=1&chanel=1&userId=42&anchorId=7".
        String activitiesUrl = intent.getStringExtra("activitiesUrl") + "&chanel=1&userId=" + uid + "&anchorId=" + hotAnchorId;
        fragmentArgs = new Bundle();
        fragmentArgs.putString("KEY_WEB_URL", activitiesUrl);
        fragmentArgs.putString("KEY_WEB_TITLE", StringChartEncrypt.chartString079);
        // 207 registers the page's bridge (RegisterActivitiesJsInterface), which talks back to this activity.
        fragmentArgs.putInt("KEY_WEB_JS_TYPE", 207);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ojm;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findView(R.id.oQ8);
        try {
            // If the fragment manager already holds this fragment in the container, it is reused
            // instead of adding a second copy. This happens after the activity is recreated. The
            // early return also skips setArguments, so the restored instance keeps its own
            // arguments.
            if (getSupportFragmentManager().findFragmentById(R.id.oQj) instanceof RegisterInfoWebFragment) {
                registerFragment = (RegisterInfoWebFragment) getSupportFragmentManager().findFragmentById(R.id.oQj);
                return;
            }
            registerFragment = new RegisterInfoWebFragment();
            registerFragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.oQj, registerFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (null != registerFragment) {
            WebView webView = registerFragment.getWebView();
            // The page is asked to handle back only when the fragment reports a valid URL, is not
            // loading and has finished a page load. In every other case the activity closes at
            // once.
            if (null != webView && registerFragment.validateUrl() && !registerFragment.isLoading() && registerFragment.isPageLoaded()) {
                webView.evaluateJavascript("javascript:toWebGoBack1()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String value) {
                        if (NViDetailActivity.this == null || NViDetailActivity.this.isFinishing()) {
                            return;
                        }
                        NViDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // evaluateJavascript hands back the result JSON-encoded, so a
                                    // string result includes its quotes. Only "isProxy" keeps the
                                    // activity open. Any other value, including "null", posts the
                                    // result event and finishes.
                                    if (!"\"isProxy\"".equals(value)) {
                                        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                // The same result event is posted on the direct-close path, so listeners are
                // notified whichever way the page is left.
                LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                finish();
            }
        }
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * 保存图片到本地
     *
     * @param base64 图片
     */
    public void saveImageToLocal(final String base64) {
        // The base64 decoding and file write run off the main thread. The sub-thread step returns
        // the saved path, or "" when decoding fails, the bitmap is null or an exception is thrown.
        // The main-thread step picks its toast from that value.
        RxScheduler.runAsync(new OnRxSubListener<String>() {
            @Override
            public String onSubThread() {
                try {
                    byte[] data = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (null == bitmap) {
                        return "";
                    }
                    return FileUtil.saveBitmap("dq", bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, new OnRxMainListener<String>() {
            @Override
            public void onMainThread(@NonNull String value) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show("保存失败，请稍后重试");
                } else {
                    ToastUtils.show("图片已保存至本地");
                    // 最后通知图库更新
                    File file = new File(value);
                    Uri uri = Uri.fromFile(file);
                    // The media-scanner broadcast on the saved file's URI lets the gallery index
                    // the new image.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 打开主播直播间
     */
    public void openAnchorLive(String streamerId) {
        // Launches the live room with hotAnchorId from the launching intent. When that id is
        // empty, a toast is shown instead.
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveLauncher.startLive(NViDetailActivity.this, new LiveParams(hotAnchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    /**
     * 打开直播间
     */
    public void openLiveRoom(String anchorId) {
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveLauncher.startLive(NViDetailActivity.this, new LiveParams(hotAnchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }
}
