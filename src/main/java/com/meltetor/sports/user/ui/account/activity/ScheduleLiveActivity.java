/*
 * About-style screen showing the app name with a build tag, the version name, a QQ contact text,
 * links to the user agreement and privacy policy pages, and one text filled from a server config
 * entry. initView binds the views. initData fills the name and version, wires the QQ text and
 * starts the QQ and config requests. bindEvent wires the title bar, underlines the two policy
 * links and sets the click handlers. Tapping the logo turns on RxHttp debug mode from the fourth
 * tap on.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.ConfigData;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.api.H5UrlConstant;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

import rxhttp.RxHttp;

public class ScheduleLiveActivity extends SystemBarActivity {

    private TextView appNameText, versionText, linkText, qqText, configText;
    private CommonTitleBar titleBar;
    private View contactView, bannerView, footerView, hintView;
    private ImageView logoView;
    private UserHttpApi userApi = new UserHttpApi();

    /**
     * While the QQ text is empty or shows this placeholder, a tap or long press requests the
     * number instead of copying it.
     */
    private String qqPlaceholder = "点击获取QQ号";

    @Override
    protected void initView() {
        appNameText = (TextView) findViewById(R.id.qIj);
        versionText = (TextView) findViewById(R.id.qI1);
        linkText = (TextView) findViewById(R.id.qIn);
        qqText = (TextView) findViewById(R.id.qIf);
        configText = (TextView) findView(R.id.qI);
        titleBar = findViewById(R.id.hF);
        contactView = findViewById(R.id.qIb);
        bannerView = findViewById(R.id.qIs);
        logoView = (ImageView) findViewById(R.id.qIx);
        footerView = findViewById(R.id.qIw);
        hintView = findViewById(R.id.qIm);
    }

    @Override
    protected void initData() {
        String appName = getString(R.string.app_name);
        StringBuilder sb = new StringBuilder(appName);
        // The build tag takes the manifest build time from getBuildTime, which returns an empty
        // string when the lookup fails.
        sb.append(AppUtils.getBuildVersionTag(false, getBuildTime()));
        appNameText.setText(sb.toString());
        versionText.setText("V " + AppUtils.getVersionName());


        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(qqText.getText()) || qqPlaceholder.equals(qqText.getText())) {
                    requestQq();
                } else {
                    ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The trimmed text is what goes to the clipboard.
                    cm.setText(qqText.getText().toString().trim());
                    showToastMsgLong("已经复制");
                }
            }
        });
        qqText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(qqText.getText()) || qqPlaceholder.equals(qqText.getText())) {
                    requestQq();
                } else {
                    ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(qqText.getText().toString().trim());
                    showToastMsgLong("已经复制");
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // The QQ request is made once on entry, and then again only on taps while the placeholder
        // is shown.
        requestQq();
        loadConfigValue();
    }


    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        contactView.setOnClickListener(v -> onContactClick(v));

        ((TextView) findViewById(R.id.qIh)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findViewById(R.id.qIh)).getPaint().setAntiAlias(true);
        ((TextView) findViewById(R.id.qI2)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findViewById(R.id.qI2)).getPaint().setAntiAlias(true);

        findViewById(R.id.qIh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement page with a fixed title.
                WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(), "示例应用用户协议", true, 0);

            }
        });

        findViewById(R.id.qI2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), "示例应用隐私政策", true, 0);
            }
        });

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickCount is tested before it is incremented. Taps 1 to 3 see 0, 1 and 2 and do
                // nothing, and tap 4 sees 3 and enables debug mode.
                if (clickCount > 2) {
                    RxHttp.setDebug(true);
                }
                clickCount++;
            }


        });
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.orz;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }


    /**
     * clickCount is never reset, so it counts taps over the whole life of the activity.
     */
    private int clickCount = 0;
    private Handler handler = new Handler();

    private static void onContactClick(View v) {
    }


    private void requestQq() {
    }

    private void loadConfigValue() {
        // Only the first entry of the returned list is used. A null or empty list, a null first
        // entry or a blank value leaves configText unchanged.
        userApi.getConfigList(17, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                if (data == null || data.size() == 0 || data.get(0) == null || TextUtils.isEmpty(data.get(0).value)) {
                    return;
                }
                configText.setText(data.get(0).value);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Reads the "CURRENT_TIME" string from the application's manifest metadata and strips
     * underscores, so "12_34" becomes "1234". Any exception, such as a missing metadata bundle,
     * prints the stack trace and returns "".
     */
    private String getBuildTime() {
        try {
            String key = "CURRENT_TIME";
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString yields null when the key is absent or not a String, and the empty
            // branch below then returns that null unchanged.
            Object value = applicationInfo.metaData.getString(key);
            String buildTimeGet = (String) value;
            String buildTime;
            if (!TextUtils.isEmpty(buildTimeGet)) {
                buildTime = buildTimeGet.replace("_", "");
            } else {
                buildTime = buildTimeGet;
            }
            return buildTime;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        // The explicit component means the intent opens this activity directly.
        intent.setClass(context, ScheduleLiveActivity.class);
        context.startActivity(intent);
    }
}
