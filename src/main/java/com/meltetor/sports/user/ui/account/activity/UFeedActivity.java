/*
 * Runs the account-cancellation screen: it shows the logged-in user's area code and mobile, sends
 * a verification code to that number, and submits the code entered once the user confirms in a
 * dialog. A Send tap first runs Gee4Utils verification; only its success callback asks
 * UnregisterVM for the code. UnregisterVM is the shared state: requestAuthCode and unregister are
 * its inputs, and authCodeResult and unregisterResult are observed here to toast, start the resend
 * countdown or log out. The submit button is enabled only while at least six characters are
 * entered.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.dialog.CommonDialog2;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.DigitUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.vm.UnregisterVM;
import com.meltetor.sports.user.utils.UserLoginUtils;

/**
 * 账号注销
 */
public class UFeedActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private TextView areaCodeView, sendCodeView;
    private Button submitButton;
    private CommonEditText codeInput;

    /**
     * Set in initVM; every later request goes through it, and both of its result LiveData fields
     * are observed in bindEvent.
     */
    private UnregisterVM unregisterVM;
    private UserLoginUtils loginUtils;
    /**
     * Filled from the cached login info in initVM and reused unchanged for the label and for each
     * code request.
     */
    private String mobile, areaNo;
    private Gee4Utils gee4Utils;

    @Override
    public int getLayoutId() {
        return R.layout.lyl;
    }

    @Override
    public void initVM() {
        unregisterVM = getViewModel(UnregisterVM.class);

        // These must be set before initView builds the area-code label from them.
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            mobile = info.getMobile();
            areaNo = info.getAreaNo();
        }
        // Applied on both paths, so it also covers the case where info is null or has missing
        // fields.
        mobile = DefaultV.orEmpty(mobile);
        areaNo = DefaultV.orEmpty(areaNo);
    }

    @Override
    protected void initView() {
        loginUtils = new UserLoginUtils();
        titleBar = findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only title-bar action 2 is handled; it closes the screen, and any other action
                // is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        submitButton = findViewById(R.id.xYv);
        submitButton.setEnabled(false);
        sendCodeView = findViewById(R.id.xYu);
        codeInput = findViewById(R.id.zI);
        areaCodeView = findViewById(R.id.x7p);
        // With areaNo "86" the label starts "+86 " and is followed by the mobile as
        // DigitUtil.formatMobile renders it.
        areaCodeView.setText("+" + areaNo + " " + DigitUtil.formatMobile(mobile));

        // Created once; a passed verification goes straight to the code request, and a failed one
        // does nothing, so no code is sent.
        if (gee4Utils == null) {
            gee4Utils = new Gee4Utils(UFeedActivity.this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    unregisterVM.requestAuthCode(mobile, areaNo);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base teardown so the verification helper does not outlive the screen.
        if (gee4Utils != null) {
            gee4Utils.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (gee4Utils != null) {
            // Forwarded so the verification helper can react to rotation or other configuration
            // changes.
            gee4Utils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void bindEvent() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own time, so the submit and send debounces do not affect
            // each other.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // The vibration fires before the debounce check, so even ignored taps vibrate.
                VibratorManager.Companion.vibrate();
                long timeMillis = System.currentTimeMillis();
                // The first tap passes because lastClickTime starts at 0; a tap 400 ms later is
                // dropped without updating the time, while one 1200 ms later passes. If the clock
                // moved backwards, the tap is let through.
                if (timeMillis > lastClickTime && timeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = timeMillis;
                if (!NetWorkUtils.isNetworkAvailable()) {
                    showToastMsgLong(AppUtils.getStringById(R.string.pf));
                    return;
                }

                // Nothing is sent until the user confirms; cancel only closes the dialog.
                final CommonDialog2 confirmDialog = new CommonDialog2(UFeedActivity.this, "", AppUtils.getStringById(R.string.cy));
                confirmDialog.setSureOrCancelListener(new CommonDialog2.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                            // The code is read when the user confirms, not when the dialog opened.
                            unregisterVM.unregister(codeInput.getText().toString());
                        }
                    }
                });
                confirmDialog.show();
                // The confirm label is replaced after show().
                confirmDialog.setSureText(AppUtils.getStringById(R.string.wj));
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long timeMillis = System.currentTimeMillis();
                if (timeMillis > lastClickTime && timeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = timeMillis;
                if (!NetWorkUtils.isNetworkAvailable()) {
                    showToastMsgLong(AppUtils.getStringById(R.string.pf));
                    return;
                }

                // initView always sets gee4Utils, so verification runs first here; the direct
                // request only covers a null helper.
                if (gee4Utils != null) {
                    gee4Utils.startVerification();
                } else {
                    unregisterVM.requestAuthCode(mobile, areaNo);
                }
            }
        });

        unregisterVM.authCodeResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        showToastMsgShort(AppUtils.getStringById(R.string.jy));
                        // The countdown runs on the send view; a new EditText that is never added
                        // to the layout is passed, because the helper needs one.
                        loginUtils.startCountDown(sendCodeView, new EditText(UFeedActivity.this), getResources());
                    } else {
                        showToastMsgShort(result.getMessage());
                    }
                }
            }
        });

        unregisterVM.unregisterResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // On success the VM logs the user out, then an event naming the fifth main
                        // tab is posted.
                        unregisterVM.logout();
                        NavigationUtils.postTaskIntegralEvent(NavigationUtils.MainTab.fifthTabTitle);
                    } else {
                        showToastMsgShort(result.getMessage());
                    }
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled at six or more characters: with five typed it is disabled and dimmed to
                // 0.5 alpha. Until the first edit the button keeps its layout alpha.
                submitButton.setEnabled(s != null && s.length() >= 6);
                if (s != null && s.length() >= 6) {
                    submitButton.setAlpha(1f);
                } else {
                    submitButton.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void processClick(View v) {
    }
}
