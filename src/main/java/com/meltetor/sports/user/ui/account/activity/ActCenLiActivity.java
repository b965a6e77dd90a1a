/*
 * Lets a logged-in user set or change the account password with an SMS code sent to the stored
 * phone number. initData asks the view model whether a password already exists, and the
 * hasPassword observer picks mode 2 when it does and mode 1 otherwise; refreshViews then retitles
 * the page and relabels the hints. Tapping the send button runs local checks, then either starts a
 * captcha through Gee4Utils, whose success callback requests the code, or requests it directly;
 * the submit button stays disabled until updateSubmitState sees valid lengths. Results come back
 * only through the view model's LiveData fields observed in bindEvent, so initVM and initView must
 * run before bindEvent.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.AnimationEditText;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.mission.LineServiceData;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.vm.SendPwVM;
import com.meltetor.sports.user.utils.UserLoginUtils;

public class ActCenLiActivity extends SystemBarActivity {
    /**
     * Stays 1 until the hasPassword result arrives, and also when that check fails; refreshViews
     * and the success toast after submitting both branch on it.
     */
    private int mode = 1;// 1.设置密码 2.修改密码

    private SendPwVM viewModel;
    private PlaceholderView placeholderView;
    private CommonTitleBar titleBar;
    private AnimationEditText newPwdInput;
    private AnimationEditText confirmPwdInput;
    private CommonEditText authCodeInput;
    private TextView sendCodeButton;
    private TextView submitButton;
    private TextView phoneText;
    private UserLoginUtils loginUtils;
    /**
     * Created once in initView; while it is non-null, requestAuthCode starts the captcha instead
     * of sending the code directly, and onDestroy releases it.
     */
    private Gee4Utils geeUtils;

    /**
     * Called from all three text watchers on every edit. Both passwords need at least 6 characters
     * and the code exactly 6: with passwords of 6 and 8 characters and a 5-digit code the button
     * stays disabled until the sixth digit is typed.
     */
    private void updateSubmitState() {
        boolean enabled = newPwdInput.getText().length() >= 6
                && confirmPwdInput.getText().length() >= 6
                && authCodeInput.getText().length() == 6;
        submitButton.setEnabled(enabled);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActCenLiActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Checks run in the order network, phone, area code, and the first failure shows its toast and
     * returns, so no captcha or request starts without both a phone and an area code from
     * LoginManager.
     */
    private void requestAuthCode() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgShort(AppUtils.getStringById(R.string.j8));
            return;
        }

        if (TextUtils.isEmpty(LoginManager.getPhone())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jx));
            return;
        }

        if (TextUtils.isEmpty(LoginManager.getAreaCode())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jj));
            return;
        }

        // With the captcha helper present, the code is requested only from its onSuccess callback
        // set up in initView; the direct path below shows the same loading dialog, which the
        // authCode observer hides.
        if (geeUtils != null) {
            geeUtils.startVerification();
        } else {
            showDialogLoading(AppUtils.getStringById(R.string.pr));
            viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getAreaCode());
        }
    }

    /**
     * Runs on submit even though the button is gated, and reports only the first failing rule. The
     * order matters: two empty password fields are equal, so they pass the match check and are
     * caught by the empty check after it; a 5-character code fails first whatever the passwords
     * are.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(authCodeInput.getText()) || authCodeInput.getText().length() < 6) {
            showToastMsgShort(AppUtils.getStringById(R.string.jw));
            return false;
        }

        if (!newPwdInput.getText().equals(confirmPwdInput.getText())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jc));
            return false;
        }

        if (TextUtils.isEmpty(newPwdInput.getText())) {
            showToastMsgShort(AppUtils.getStringById(R.string.ja));
            return false;
        }
        return true;
    }

    /**
     * Mode 2 picks the change-password strings and shows the sUn view; mode 1 picks the
     * set-password strings and hides it.
     */
    private void refreshViews() {
        String inputHint = AppUtils.getStringById(mode == 2 ? R.string.j6 : R.string.j3);
        String confirmHint = AppUtils.getStringById(mode == 2 ? R.string.jd : R.string.jl);
        int hintTextSize = (int) mContext.getResources().getDimension(R.dimen.sp_12);

        // Only the tail of the first hint is drawn at the sp_12 size converted to pixels, from
        // index 6 in mode 2 or 5 in mode 1 to the end; the hint string must be at least that long
        // or setSpan throws.
        SpannableString ss = new SpannableString(inputHint);
        // 对指定字符串设置字体大小，第一个参数为要设置的文字大小像素
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintTextSize);
        ss.setSpan(ass, mode == 2 ? 6 : 5, inputHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newPwdInput.setHint(ss);
        confirmPwdInput.setHint(confirmHint);
        titleBar.setCenterTitle(AppUtils.getStringById(mode == 2 ? R.string.je : R.string.jz));
        findViewById(R.id.sUn).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the resend countdown on the send button through the shared UserLoginUtils instance;
     * the authCode observer calls it after a code is sent.
     */
    public void resetSendCodeButton() {
        loginUtils.startCountDown(sendCodeButton, null, getResources());
    }

    @Override
    protected void bindEvent() {
        loginUtils = UserLoginUtils.Companion.getInstance();
        // sUn is visible only in mode 2; tapping it asks the view model for the service line,
        // which the serviceLine observer below handles.
        findViewById(R.id.sUn).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                viewModel.loadServiceLine();
            }
        });
        findView(R.id.sU1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (validateInput()) {
                    showDialogLoading();
                    // Only the new password is encoded with StringParser before sending; the code
                    // is passed as typed.
                    String pwd = StringParser.encode(newPwdInput.getText());
                    viewModel.updatePassword(pwd, authCodeInput.getText().toString());
                }
            }
        });
        // Retrying repeats the same password check as initData, so the hasPassword observer runs
        // again and redraws the views.
        this.placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            public void onClick(View view) {
                showPageLoading();
                viewModel.checkPassword();
            }
        });
        viewModel.hasPassword.observe(this, new Observer<LiveDataResult<Boolean>>() {
            public void onChanged(LiveDataResult<Boolean> liveDataResult) {
                hidePageLoading();
                if (liveDataResult.isSuccess()) {
                    // A true result means a password already exists, giving mode 2; on failure
                    // mode keeps its previous value and refreshViews still runs behind the error
                    // page.
                    mode = liveDataResult.getData() ? 2 : 1;
                } else {
                    showPageError(liveDataResult.getMessage());
                }
                refreshViews();
            }
        });
        this.sendCodeButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                requestAuthCode();
            }
        });
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int i, String str) {
                if (i == 2) {
                    finish();
                }
            }
        });
        // On success the toast depends on mode and the page closes; on failure the message is
        // shown and the inputs stay for another try.
        viewModel.passwordUpdated.observe(this, new Observer<LiveDataResult<Boolean>>() {
            public void onChanged(LiveDataResult<Boolean> liveDataResult) {
                hideDialogLoading();
                if (liveDataResult.isSuccess()) {
                    if (mode == 1) {
                        showToastMsgShort(AppUtils.getStringById(R.string.ji));
                    } else {
                        showToastMsgShort(AppUtils.getStringById(R.string.j5));
                    }
                    finish();
                } else {
                    showToastMsgShort(liveDataResult.getMessage());
                }
            }
        });
        this.confirmPwdInput.addTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        this.newPwdInput.addTextWatcher(new android.text.TextWatcher() {
            public void afterTextChanged(android.text.Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                updateSubmitState();
            }
        });
        // The code field uses addTextChangedListener while the password fields use addTextWatcher;
        // all three lead to updateSubmitState.
        this.authCodeInput.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(android.text.Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                updateSubmitState();
            }
        });
        this.viewModel.serviceLine.observe(this, new Observer<LiveDataResult<LineServiceData>>() {
            public void onChanged(LiveDataResult<LineServiceData> liveDataResult) {
                if (liveDataResult.isSuccess()) {
                    LineServiceData data = liveDataResult.getData();
                    // Type "1" opens the URL in an external browser; any other type opens it in
                    // the in-app WebActivity.
                    if (data.getType().equals("1")) {
                        AppUtils.openBrowser(data.getUrl());
                    } else {
                        WebActivity.start(getContext(), data.getUrl(), AppUtils.getStringById(R.string.jk), true, false, 1);
                    }
                } else {
                    ToastUtils.show(liveDataResult.getMessage());
                }
            }
        });
        viewModel.authCode.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                // Falls back to a fixed string when the server message is empty; the countdown
                // starts only in onSuccess, so the send button stays usable after a failure.
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pf) : msg);
            }

            @Override
            public void onSuccess(String str) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getStringById(R.string.jy));
                resetSendCodeButton();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lvf;
    }

    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    protected void initData() {
        showPageLoading();
        viewModel.checkPassword();
        // The phone label is a fixed prefix followed by the stored phone as formatted by
        // StringUtils.
        String hint = AppUtils.getStringById(R.string.j9) + StringUtils.formatPhone(LoginManager.getPhone());
        phoneText.setText(hint);
    }

    public void initVM() {
        viewModel = getViewModel(SendPwVM.class);
    }

    protected void initView() {
        // The null check keeps a repeated call from replacing a helper that already exists.
        // onFailed is empty, so a failed captcha leaves the page unchanged with no toast.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getStringById(R.string.pr));
                    viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int code, String error) {

                }
            });
        }
        this.placeholderView = (PlaceholderView) findViewById(R.id.hM);
        this.titleBar = (CommonTitleBar) findViewById(R.id.hF);
        this.newPwdInput = (AnimationEditText) findView(R.id.sU9);
        this.confirmPwdInput = (AnimationEditText) findView(R.id.sUt);
        this.authCodeInput = (CommonEditText) findView(R.id.sU8);
        this.sendCodeButton = (TextView) findView(R.id.sUj);
        this.submitButton = (TextView) findView(R.id.sU1);
        this.phoneText = (TextView) findViewById(R.id.sUx);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the captcha helper.
        if (geeUtils != null)
            geeUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the captcha helper when the activity is destroyed.
        if (geeUtils != null)
            geeUtils.release();
    }

    protected void processClick(View view) {
    }
}
