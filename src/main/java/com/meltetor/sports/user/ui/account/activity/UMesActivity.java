/*
 * Lets the user set a password, or skip doing so, and then returns RESULT_OK to the caller. A
 * submit tap validates both fields, requests a token, calls setPassword with the passed user's
 * mobile and that token, and then refreshUserInfo. refreshUserInfo saves the fresh profile,
 * broadcasts it, and closes the screen one second later. The skip view, the back key and both
 * setPassword outcomes post the same UpdateUserInfo event with type 6.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.PasswordEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.utils.UserLoginUtils;

/**
 * 设置密码
 */
public class UMesActivity extends SystemBarActivity {

    private PasswordEditText passwordInput, confirmPasswordInput;
    private ImageView confirmView;
    private Button submitButton;

    private UserInfo userInfo;
    private UserHttpApi userApi = new UserHttpApi();
    private String areaNo;

    /**
     * Used only to delay the final close after a successful refresh.
     */
    Handler handler = new Handler();

    /**
     * Opened for result with request code 1100; the screen always sets RESULT_OK before it closes.
     */
    public static void start(Activity context, UserInfo userInfo, String areaNo) {
        Intent intent = new Intent(context, UMesActivity.class);
        intent.putExtra("info", userInfo);
        intent.putExtra("areaNo", areaNo);
        context.startActivityForResult(intent, 1100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyg;
    }

    @Override
    protected void initData() {
        // When no info extra is passed, userInfo stays null and submitPassword sends no request.
        userInfo = getIntent().getParcelableExtra("info");
        areaNo = getIntent().getStringExtra("areaNo");
    }

    @Override
    protected void initView() {
        confirmView = findViewById(R.id.xY5);
        passwordInput = findViewById(R.id.xU7);
        confirmPasswordInput = findViewById(R.id.xUg);
        submitButton = findViewById(R.id.xYv);
    }

    @Override
    protected void bindEvent() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping posts a type 6 update with empty fields and then refreshes and closes
                // like a successful submit.
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "",
                        "", "", "", ""));
                refreshUserInfo();
            }
        });
        // Clicks reach processClick, which filters by this view's id.
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.xYv) {
            String password = passwordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();
            if (!validatePassword(password, confirmPassword)) {
                return;
            }

            submitPassword(password);
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword(String password) {
        // The loading dialog is hidden on a failed token request, on a setPassword result, or in
        // refreshUserInfo's delayed close.
        showDialogLoading("提交中…");
        if (userInfo != null) {
            userApi.requestToken(new LifecycleCallback<UserInfo>(this) {
                @Override
                public void onSuccess(UserInfo data) {
                    // The password is set in two steps: the token comes from this first call and
                    // is passed to setPassword.
                    changePassword(userInfo.getMobile(), password, data.getTk());
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                    }
                    String errorMsg = TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pa) : msg;
                    showToastMsgShort(errorMsg);
                }
            });
        }
    }

    private void changePassword(String userName, String password, String tk) {
        userApi.setPassword(userName, password, tk, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "",
                        "", "", "", ""));
                // A failure callback carrying code 200 is handled like success: the same toast is
                // shown and the profile is refreshed.
                if (code == 200) {
                    showToastMsgShort(AppUtils.getStringById(R.string.pc));
                    refreshUserInfo();
                } else {
                    String errorMsg = TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pa) : msg;
                    showToastMsgShort(errorMsg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "",
                        "", "", "", ""));
                showToastMsgShort(AppUtils.getStringById(R.string.pc));
                refreshUserInfo();
            }
        });
    }

    private boolean validatePassword(String password, String confirmPassword) {
        // Rules: the password must be non-empty, at least six characters, and accepted by
        // FormatUtil.isValidPassword. For example, "abc12" fails on length before the format check
        // runs.
        if (TextUtils.isEmpty(password) || password.length() < 6 || !FormatUtil.isValidPassword(password)) {
            UserLoginUtils.Companion.getInstance().showToast(getLayouInflater(), getString(R.string.wm), R.mipmap.oyt);
            return false;
        }

        // The confirmation must match exactly; any difference shows the ww message.
        if (!password.equals(confirmPassword)) {
            UserLoginUtils.Companion.getInstance().showToast(getLayouInflater(), getString(R.string.ww), R.mipmap.oyt);
            return false;
        }
        return true;
    }

    public void refreshUserInfo() {
        userApi.requestUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                // The area number passed at start is set on the fetched profile before it is saved
                // and broadcast.
                data.setAreaNo(areaNo);
                //更新数据
                LoginManager.saveUserInfo(data);
                LiveEventBus.get("KEY_UserLoginSuccess").post(data);
                LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
                // The dialog is hidden and the screen finished one second after the broadcasts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideDialogLoading();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Even a failed refresh closes the screen with RESULT_OK.
                ToastUtils.show(msg);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key also posts the type 6 update and reports RESULT_OK.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "",
                "", "", "", ""));
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
