/*
 * Lets a user change their password after confirming a six-digit code sent to their phone. A tap
 * on the send-code view first runs the Gee4Utils verification. Its success callback sends the
 * code, or a direct call does so when no helper exists. Sending the code starts a countdown and
 * fetches the account token. The submit tap validates both inputs and calls modifyPassword with
 * the stored mobile, the new password, the token and the code. The mobile, area code and masked
 * phone come from the launching intent, and the token is filled only after a code has been sent
 * successfully.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.utils.UserLoginUtils;

public class UserProfileActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView sendCodeText, phoneText;
    private CommonEditText codeInput, passwordInput;
    private Button submitButton;
    private UserLoginUtils loginUtils = new UserLoginUtils();
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Raw "modifyPwd" extra: only the value "1" selects the alternate button and title strings in
     * initView.
     */
    private String modifyPwdFlag;
    /**
     * mobile and token start empty. token stays empty until fetchUserInfo succeeds, so a submit
     * before any code was sent passes an empty token to modifyPassword.
     */
    private String mobile = "", encryptedPhone, token = "";
    /**
     * Default area code, kept when the intent carries no UserInfo; otherwise initData replaces it
     * with the UserInfo value.
     */
    private String areaNo = "86";
    private String resultFlag;
    private UserInfo userInfo;
    private Gee4Utils geeUtils;

    /**
     * Sends the password change. Both success and failure hide the loading dialog while the
     * activity is still alive, and both post an UpdateUserInfo event with type 6 on
     * "KEY_UpdateUserInfo", so subscribers receive it whatever the outcome.
     */
    private void resetPassword(String phone, String password, String token, String authCode) {
        httpApi.modifyPassword(phone, password, token, authCode, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                resultFlag = "1";
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                showToastMsgShort(AppUtils.getStringById(R.string.pc));
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                resultFlag = "1";
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                // An errorCode of 200 that reaches onFailed is handled like onSuccess: it shows
                // the same toast and then closes the screen.
                if (errorCode == 200) {
                    showToastMsgShort(AppUtils.getStringById(R.string.pc));
                    finish();
                    return;
                }
                // Any other failure keeps the screen open; an empty server message is replaced by
                // a local fallback string.
                if (TextUtils.isEmpty(msg)) msg = AppUtils.getStringById(R.string.pa);

                showToastMsgShort(msg);
            }
        });
    }

    /**
     * Runs after a code was sent. It copies only a non-empty tk into token, which resetPassword
     * later sends. A failure just hides the loading dialog and leaves the previous token in place.
     */
    private void fetchUserInfo() {
        httpApi.getUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (!isFinishing() && userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getTk())) {
                        token = userInfo.getTk();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
            }
        });

    }

    /**
     * Returns true only when the code field holds exactly six characters that Integer.parseInt
     * accepts and the password has at least six characters. For example, code "12a456" fails at
     * the parse, and code "123456" with password "abc12" fails the length check. When toast is
     * true, each failure shows an icon toast, and both code failures use the same message.
     */
    private boolean checkInput(boolean toast) {
        String authCode = codeInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        if (authCode.length() == 6) {
            try {
                Integer.parseInt(authCode);

            } catch (NumberFormatException e) {
                if (toast) {
                    UserLoginUtils.Companion.getInstance().showIconToast(getLayouInflater(), getString(R.string.dd), R.mipmap.oyt);
                }
                return false;
            }
            if (pwd.length() >= 6) {
                return true;
            } else {
                if (toast) {
                    UserLoginUtils.Companion.getInstance().showIconToast(getLayouInflater(), getString(R.string.d_), R.mipmap.oyt);
                }
                return false;
            }
        } else {
            if (toast) {
                UserLoginUtils.Companion.getInstance().showIconToast(getLayouInflater(), getString(R.string.dd), R.mipmap.oyt);
            }
            return false;
        }


    }

    /**
     * An empty mobile, as when no UserInfo came with the intent, shows a toast instead of sending
     * a request.
     */
    private void sendAuthCodeIfPhoneValid() {
        if (TextUtils.isEmpty(mobile)) {
            showToastMsgShort(AppUtils.getStringById(R.string.pz));
        } else {
            sendAuthCode(mobile);
        }
    }

    /**
     * The extras written here under "info", "encryPhone" and "modifyPwd" are the keys that
     * initData and initView read back.
     */
    public static void start(Activity activity, UserInfo userInfo, String encryPhone, String modifyPwd) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("info", userInfo);
        intent.putExtra("encryPhone", encryPhone);
        intent.putExtra("modifyPwd", modifyPwd);
        activity.startActivity(intent);
    }

    /**
     * Shows a loading dialog, then requests the code with the current areaNo and the fixed type
     * "3". On success it starts the countdown on sendCodeText and calls fetchUserInfo to obtain
     * the token that resetPassword needs.
     */
    public void sendAuthCode(String phone) {
        showDialogLoading(AppUtils.getStringById(R.string.pr));
        httpApi.getAuthCode(phone, areaNo, "3", new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                showToastMsgShort(AppUtils.getStringById(R.string.jy));
                loginUtils.startCountDown(sendCodeText, codeInput, getResources());
                hideDialogLoading();
                fetchUserInfo();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) msg = AppUtils.getStringById(R.string.pf);
                showToastMsgShort(msg);
                hideDialogLoading();
            }
        });
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, action, extra) -> {
            // Only action 2 from the title bar closes the screen; other actions are ignored.
            if (action == 2) {
                finish();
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
                // Re-runs the silent validation on every code change, so the submit button is
                // enabled and fully opaque only while both fields pass checkInput.
                if (checkInput(false)) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilding the text without spaces calls setText, which fires this watcher
                // again. The second pass finds no space and stops, so only one rewrite happens.
                // Example: typing a space after "abc" gives start 3; the text becomes "abc" and
                // the cursor returns to 3.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    //去掉输入中的空格
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    passwordInput.setText(stringBuffer.toString());
                    //把光标放回原来的输入位置
                    passwordInput.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the code watcher, this one toggles only the enabled state and leaves the
                // alpha unchanged.
                if (checkInput(false)) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }

                // More than 12 characters only triggers a toast, on every change. checkInput has
                // no upper limit, so the button can stay enabled.
                if (s.length() > 12) {
                    UserLoginUtils.Companion.getInstance().showIconToast(getLayouInflater(), getString(R.string.wm), R.mipmap.oyt);
                }

            }
        });

        sendCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyy;
    }

    @Override
    protected void initData() {

        // If the extra is missing or is not a UserInfo, mobile stays empty and areaNo stays "86",
        // so a send-code attempt only shows a toast.
        Parcelable userInfoObj = getIntent().getParcelableExtra("info");
        if (userInfoObj instanceof UserInfo) {
            userInfo = (UserInfo) userInfoObj;
            mobile = userInfo.getMobile();
            areaNo = userInfo.getAreaNo();
        }
        encryptedPhone = getIntent().getStringExtra("encryPhone");
        phoneText.setText(encryptedPhone + "");
        resultFlag = "1";

    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        modifyPwdFlag = getIntent().getStringExtra("modifyPwd");
        sendCodeText = findViewById(R.id.xYu);
        codeInput = findViewById(R.id.zI);
        codeInput.setRightIcon(R.mipmap.oug);
        passwordInput = findViewById(R.id.q5i);
        passwordInput.setRightIcon(R.mipmap.oug);
        phoneText = findViewById(R.id.xY7);
        submitButton = findViewById(R.id.xYv);
        // A modifyPwdFlag of "1" selects one pair of button and title strings; any other value,
        // including a missing extra, selects the other pair.
        submitButton.setText(AppUtils.getStringById("1".equals(modifyPwdFlag) ? R.string.pl : R.string.pe));
        titleBar.getCenterTextView().setText(AppUtils.getStringById("1".equals(modifyPwdFlag) ? R.string.dz : R.string.dc));

        // The verification helper is created once. Its success callback is the path that actually
        // sends the code; its failure callback is empty, so a failed verification leaves the
        // screen unchanged.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    sendAuthCodeIfPhoneValid();
                }

                @Override
                public void onFailed(int code, String message) {
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released together with the activity.
        if (geeUtils != null) {
            geeUtils.release();
        }
    }

    @Override
    protected void processClick(View view) {
        // When a helper exists, the send-code view goes through verification first. Only the
        // submit view runs the toast-showing validation before resetPassword.
        if (view.getId() == R.id.xYu) {
            VibratorManager.INSTANCE.vibrate();
            // 极验四
            if (geeUtils != null) {
                geeUtils.startVerification();
            } else {
                sendAuthCodeIfPhoneValid();
            }
        } else if (view.getId() == R.id.xYv) {
            VibratorManager.INSTANCE.vibrate();
            if (checkInput(true)) {
                resetPassword(mobile, passwordInput.getText().toString(), token, codeInput.getText().toString());
            }
        }
    }

}
