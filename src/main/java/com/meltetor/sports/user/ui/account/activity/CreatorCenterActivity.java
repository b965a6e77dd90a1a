/*
 * Creator-centre screen that, once the logged-in uid is in userIds, fires two independent requests
 * through UserHttpApi. The status request drives a PlaceholderView (loading, error with message,
 * or hidden). On a 200 response it shows one of two sections, depending on whether the returned
 * data has content. The config request saves its first value in SpUtil and shows it in
 * contactText; initData fills contactText from the same saved entry, so a cached value appears
 * before the network answers. The link line is built from two ClickableSpans that open web pages,
 * and the retry handler replays loadData with the same id list.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.ConfigData;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.H5UrlConstant;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创作中心
 **/
public class CreatorCenterActivity extends SystemBarActivity {
    private TextView contactText;
    PlaceholderView placeholderView;
    private TextView linkText;
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Filled in bindEvent and reused by onRetryClick, so every retry queries the same ids.
     */
    List<String> userIds = new ArrayList<>();

    /**
     * Each span covers the full length of its own label, so a tap anywhere on either label opens
     * its page. The separator between them is plain text.
     */
    private SpannableStringBuilder buildAgreementText(String author, String title) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // 构建文本
        SpannableString liveAgreementText = new SpannableString("直播协议");
        liveAgreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(CreatorCenterActivity.this, H5UrlConstant.getLiveAgreementUrl(), AppUtils.getStringById(R.string.j_), true, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#6969f1")); // 设置文本颜色
            }
        }, 0, liveAgreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString devAgreementText = new SpannableString(AppUtils.getStringById(R.string.jq));
        devAgreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(CreatorCenterActivity.this, H5UrlConstant.getDevAgreementUrl(), AppUtils.getStringById(R.string.j0), true, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#6969f1")); // 设置文本颜色
            }
        }, 0, devAgreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(liveAgreementText);
        spannableStringBuilder.append("  |  ");
        spannableStringBuilder.append(devAgreementText);

        return spannableStringBuilder;
    }

    public void loadData(final List<String> userIds) {
        // Shows the loading state before either request. Only the status callback changes the
        // placeholder afterwards, so the config response never hides it.
        placeholderView.showLoading();
        httpApi.queryUserStatus(userIds, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String message) {
                String msg = "";
                // An empty server message falls back to the generic R.string.pw text.
                if (TextUtils.isEmpty(message)) {
                    msg = AppUtils.getStringById(R.string.pw);
                } else {
                    msg = message;
                }
                placeholderView.showError(msg);
            }

            @Override
            public void onSuccess(String message) {
                String msg = "";
                try {
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject json = new JSONObject(message);
                        int code = json.optInt("code");
                        if (200 == code) {
                            String data = json.optString("data");
                            // Two characters or fewer count as no data, so "[]" or "{}" select the
                            // second section while "[5]" selects the first. An empty or missing
                            // field behaves like "[]".
                            if (!TextUtils.isEmpty(data) && data.length() > 2) {
                                findViewById(R.id.xO8).setVisibility(View.VISIBLE);
                                findViewById(R.id.xOn).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.xO8).setVisibility(View.GONE);
                                findViewById(R.id.xOn).setVisibility(View.VISIBLE);
                            }
                            // Only a 200 code hides the placeholder. Other codes leave it showing
                            // the server's msg, which is "" if that field is absent.
                            placeholderView.setVisibility(View.GONE);
                        } else {
                            msg = json.optString("msg");
                            placeholderView.showError(msg);
                        }
                    } else {
                        msg = AppUtils.getStringById(R.string.pw);
                        placeholderView.showError(msg);
                    }
                } catch (Exception e) {
                    msg = AppUtils.getStringById(R.string.pw);
                    placeholderView.showError(msg);
                }
            }
        });

        httpApi.getConfig(1, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> configDataList) {
                if (configDataList == null || configDataList.size() == 0){
                    return;
                }
                // Only the first entry is read. The value is saved before the isFinishing check,
                // so the cache is updated even while the screen is closing.
                if (configDataList.get(0) != null && !TextUtils.isEmpty(configDataList.get(0).value)) {
                    SpUtil.putString("LIVE_CONTRACT_QQ", configDataList.get(0).value);
                }
                if (isFinishing()) {
                    return;
                }
                // Reads back from SpUtil rather than from the list, so an empty first value shows
                // whatever was saved earlier.
                contactText.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    @Override
    protected void bindEvent() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Assumes a logged-in user; a null from getUserInfo would throw here. initView must
        // already have run, because loadData uses placeholderView.
        userIds.add(String.valueOf(userInfo.getUid()));
        loadData(userIds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        // Uses contactText and placeholderView set in initView, so initView must run before
        // initData.
        contactText.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
        contactText = (TextView) getViewById(R.id.xOj);
        placeholderView = findViewById(R.id.hM);
        linkText = findViewById(R.id.xO1);
        // 设置链接可点击
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        // 去除链接点击时的背景色
        linkText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        linkText.setText(buildAgreementText("", ""));
    }

    private void onRetryClick(View v) {
        loadData(userIds);
    }

    @Override
    protected void processClick(View view) {

    }

}
