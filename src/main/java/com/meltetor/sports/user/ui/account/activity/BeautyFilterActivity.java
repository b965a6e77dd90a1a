/*
 * Collects an account, a holder name and a verification code, checks them locally and hands them
 * as a request body to the view model's bindAccount. The send-code link first checks the network,
 * the stored phone and the user id. It then runs the Gee4Utils verification, whose success
 * callback asks the view model for a code. Both server replies come back through the two LiveData
 * observers registered in bindEvent. On a successful bind an event is posted on LiveEventBus, a
 * prompt screen opens when launched with fromWallet, and the screen finishes. bindEvent relies on
 * the views from initView and the viewModel from initVM already being assigned.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.AnimationEditText;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.ui.account.activity.vm.AliPayBindVM;
import com.meltetor.sports.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class BeautyFilterActivity extends SystemBarActivity {

    /**
     * Read from the launch intent in initData; stays false when the extra or the intent is
     * missing, so the post-bind prompt is skipped.
     */
    private boolean fromWallet = false;
    private UserLoginUtils userLoginUtils;

    private AnimationEditText accountEdit;
    private AnimationEditText nameEdit;
    private CommonEditText codeEdit;
    private TextView sendCodeView;
    private CommonTitleBar titleBar;
    private Button submitButton;
    /**
     * Created at most once in initView, fed configuration changes, and released in onDestroy; its
     * success callback is the normal path to requesting a code.
     */
    private Gee4Utils gee4Utils;
    private TextView maskedPhoneView;
    private AliPayBindVM viewModel;

    private void closeActivity() {
        finish();
    }

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns, so at most
     * one message appears and bindAccount is reached only when all six checks pass. The body is
     * filled field by field as each value passes.
     */
    private void submitBind() {

        String account = accountEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String code = codeEdit.getText().toString();

        WdAccountReqBody reqBody = new WdAccountReqBody();
        reqBody.setBankType("1"); // 1 是支付宝
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(AppUtils.getStringById(R.string.jn));
            return;
        }
        if (!FormatUtil.isValidAccount(account)) {
            ToastUtils.show(AppUtils.getStringById(R.string.j1));
            return;
        }
        reqBody.setAccount(account);
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(AppUtils.getStringById(R.string.jf));
            return;
        }
        // Length counts UTF-16 chars, so a 16-character name is rejected while a 15-character one
        // passes.
        if (name.length() > 15) {
            ToastUtils.show(AppUtils.getStringById(R.string.jb));
            return;
        }

        reqBody.setName(name);
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(AppUtils.getStringById(R.string.js));
            return;
        }
        if (!FormatUtil.isValidCode(code)) {
            showToastMsgShort(AppUtils.getStringById(R.string.jw));
            return;
        }
        reqBody.setCode(code);

        viewModel.bindAccount(reqBody);
    }

    /**
     * Runs on every keystroke in any of the three fields and only tests emptiness; format rules
     * are left to submitBind, so an enabled button can still lead to a toast.
     */
    private void refreshSubmitEnabled() {
        String account = accountEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String code = codeEdit.getText().toString();

        submitButton.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(code));
    }

    /**
     * Each guard shows its own short message and stops, so verification starts only with a network
     * connection, a stored phone and a non-zero user id.
     */
    private void checkAndSendCode() {
        if (!NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
            showToastMsgShort(AppUtils.getStringById(R.string.j8));
            return;
        }

        if (TextUtils.isEmpty(LoginManager.getPhone())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jx));
            return;
        }

        // A user id of 0 is rejected as if no user were logged in.
        if (LoginManager.getUserId() == 0L) {
            showToastMsgShort(AppUtils.getStringById(R.string.jj));
            return;
        }
        // gee4Utils is normally set by initView, so the direct request is only the fallback when
        // it is null.
        if (gee4Utils != null) {
            gee4Utils.startVerification();
        } else {
            requestVerifyCode();
        }
    }

    /**
     * The user id is sent as its decimal text, for example 12345L becomes "12345".
     */
    private void requestVerifyCode() {
        String phoneNo = LoginManager.getPhone();
        String userId = String.valueOf(LoginManager.getUserId());

        viewModel.requestAuthCode(phoneNo, userId);
    }

    /**
     * Only action type 2 is handled; any other action type from the title bar is ignored.
     */
    private void onTitleBarAction(View view, int actionType, String actionPram) {
        switch (actionType) {
            // 后退键
            case 2:
                closeActivity();
                break;
        }
    }

    /**
     * Same as startFromWallet with fromWallet false, so no prompt screen follows a successful
     * bind.
     */
    public static void startActivity2(Context context) {
        startFromWallet(context, false);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException here.
     */
    public static void startFromWallet(Context context, boolean fromWallet) {
        Intent intent = new Intent(context, BeautyFilterActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        Activity activity = (Activity) context;

        activity.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, i, s) -> onTitleBarAction(view, i, s));

        accountEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                refreshSubmitEnabled();
            }
        });

        nameEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                refreshSubmitEnabled();
            }
        });

        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                refreshSubmitEnabled();
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSendCode();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });

        // A null result shows a generic message and leaves the screen open, as does a failed one
        // with the server message.
        viewModel.bindResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                hideDialogLoading();
                if (stringLiveDataResult != null) {
                    if (stringLiveDataResult.isSuccess()) {
                        ToastUtils.show(AppUtils.getStringById(R.string.jt));
                        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class).post(new Intent());
                        // Only launches started with fromWallet true open the prompt, with bind
                        // type 1, before this screen finishes.
                        if (fromWallet) {
                            DWPromptActivity.launchForBindType(BeautyFilterActivity.this, 1);
                        }
                        finish();
                    } else {
                        ToastUtils.show(stringLiveDataResult.getMessage());
                    }
                } else {
                    ToastUtils.show(AppUtils.getStringById(R.string.pf));
                }
            }
        });

        viewModel.authCodeResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {

                if (stringLiveDataResult != null) {
                    if (stringLiveDataResult.isSuccess()) {
                        ToastUtils.show(AppUtils.getStringById(R.string.jy));
                        // After a code is sent, UserLoginUtils runs a countdown on the send link
                        // and the code field.
                        userLoginUtils.startCountdown(sendCodeView, codeEdit, getResources(), false);
                    } else {
                        ToastUtils.show(stringLiveDataResult.getMessage());
                    }
                } else {
                    ToastUtils.show(AppUtils.getStringById(R.string.pf));
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ly4;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getBooleanExtra falls back to false when the extra is absent.
            fromWallet = intent.getBooleanExtra("fromWallet", false);
        }

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(getNavigationBarColor()).init();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AliPayBindVM.class);
    }

    @Override
    protected void initView() {
        // The null check keeps one verifier per activity instance; onFailed is empty, so a failed
        // verification requests no code and shows nothing.
        if (gee4Utils == null) {
            gee4Utils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    requestVerifyCode();
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
        // Shared instance from the companion; it drives the resend countdown after a code is sent.
        userLoginUtils = UserLoginUtils.Companion.getInstance();

        titleBar = (CommonTitleBar) findView(R.id.x7y);
        accountEdit = (AnimationEditText) findView(R.id.x77);
        nameEdit = (AnimationEditText) findView(R.id.x7g);
        codeEdit = (CommonEditText) findView(R.id.x74);
        sendCodeView = (TextView) findView(R.id.x79);
        submitButton = (Button) findView(R.id.x7t);
        maskedPhoneView = (TextView) findView(R.id.x7p);

        // The masked phone line is filled only when a phone is stored; otherwise the view keeps
        // its layout text.
        String phone = LoginManager.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils.getStringById(R.string.j9)).append(StringUtils.maskMiddle(phone, "*", 3, 2));

            maskedPhoneView.setText(sb);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * closeActivity only calls finish, so the following super call has nothing more to close.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gee4Utils != null) {
            gee4Utils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verifier only if initView created it.
        if (gee4Utils != null) {
            gee4Utils.release();
        }
    }
}
