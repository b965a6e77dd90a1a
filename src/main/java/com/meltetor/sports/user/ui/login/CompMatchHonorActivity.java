/*
 * Drives the phone login screen: the user switches between an SMS-code tab and a password tab,
 * enters a phone number, and either requests a code or submits a login, with a Gee4Utils
 * verification step run first whenever that helper exists. Requests go through UserLoginPresenter,
 * whose LiveData results (code sent, code login, password login, third-party login, one-key login,
 * phone binding) are observed in bindEvent and funnelled into handleLoginSuccess or
 * handleLoginError. handleLoginSuccess either sends a new registration on to UMesActivity or
 * starts oneKeyLogin, whose success saves the user, broadcasts KEY_UserLoginSuccess and closes the
 * screen after a delay. bindEvent dereferences loginPresenter, so initVM has to have run before
 * it, and geeUtils is created in initView before any click can reach it.
 */
package com.meltetor.sports.user.ui.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.dplib.updata.ThirdDataReturnManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.base.utils.ProhibitSpecialCharFilter;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.LoginPasswordEditTextWithoutLightLine;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.api.H5UrlConstant;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthInfo;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthListener;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthProvider;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.hook.HookUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.LoginParams;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.ui.account.activity.UMesActivity;
import com.meltetor.sports.user.utils.ButtonUtils;
import com.meltetor.sports.user.utils.UserLoginUtils;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Reached through ARouter by this path; callers can pass the extras appointment,
 * GO_USER_LOGIN_CHANNEL and a serializable LoginParams under params, which initView, getIntentData
 * and initVM read.
 */
@Route(path = "/USER/LoginRegisterActivity")
public class CompMatchHonorActivity extends SystemBarActivity {

    /**
     * Replaced by each third-party login attempt and kept so that onActivityResult and the WeChat
     * intent event can forward auth callbacks to the provider currently in progress.
     */
    private AuthProvider authProvider;
    /**
     * Phone digits with spaces removed, captured when a code is requested or a login is submitted,
     * so the deferred Gee4Utils callback sends the number that was validated.
     */
    private String phoneNumber;
    /**
     * Password text captured by submitLogin and read later by requestPasswordLogin, possibly from
     * inside the verifier callback.
     */
    private String password;
    private UserLoginPresenter loginPresenter;
    private ImageView backButton;
    TextView areaCodeText;
    private SlidingTabLayout tabLayout;
    private LinearLayout codeLayout;
    private RelativeLayout passwordLayout;
    CommonEditText phoneEditText;
    private CommonEditText codeEditText;
    private CommonEditText referralEditText;
    TextView areaNameText;
    private TextView sendCodeButton;
    private LoginPasswordEditTextWithoutLightLine passwordEditText;
    private TextView registerText;
    private Button loginButton;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    private CheckBox agreeCheckBox;
    private TextView errorText;
    private ImageView qqLoginIcon;
    private ImageView wechatLoginIcon;
    private ImageView weiboLoginIcon;
    private ImageView huaweiLoginIcon;

    private UserLoginUtils loginUtils;
    /**
     * False for the SMS-code tab (position 0) and true for the password tab (position 1); it
     * decides which field gates the login button and which branch submitLogin takes.
     */
    private boolean passwordMode;

    /**
     * These are final and initialised with literals, so they count as constant expressions and can
     * serve as case labels in applyPhoneLengthFilter.
     */
    private final String phCode = "63";
    private final String kmCode = "855";
    private final String myCode = "60";
    private final String hkCode = "852";

    private CountryCodePickerPopWin countryCodePicker = null;
    /**
     * Dialling code without the plus sign, defaulting to 86; CountryCodePickedListener overwrites
     * it, and every validation and request in this class passes it along with the phone number.
     */
    String areaNo = "86";
    /**
     * Tracks the agreement checkbox; clearInputs resets it to false, and the tap area oU toggles
     * it and the box together.
     */
    private boolean agreePolicy = true;
    private boolean fromAppointment = false;
    /**
     * When this extra is 1, a successful login that did not come through the third-party path also
     * posts KEY_INTENT_H5_ACTIVITIES.
     */
    private int loginChannel = 0;
    /**
     * Set once a third-party login result succeeds and read by the KEY_UserLoginSuccess observer.
     */
    private boolean thirdLoginDone = false;
    /**
     * Optional request extra forwarded with SMS-code login requests.
     */
    private LoginParams loginParams;
    private Gee4Utils geeUtils;
    /**
     * Tells the shared Gee4Utils success callback which action to resume: true resumes the
     * password login, false sends an SMS code.
     */
    private boolean pendingPasswordLogin = false;
    /**
     * Runs the delayed finish and registration hand-offs; onDestroy clears its queue and nulls it.
     */
    Handler handler = new Handler();

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status-bar icons with a fixed dark navigation bar, while day mode
        // uses dark icons and the navigation bar colour supplied by the base class.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.l7s;
    }

    @Override
    protected void initView() {
        // One verifier serves both flows; its onSuccess checks pendingPasswordLogin to decide
        // whether to resume the password login or to send an SMS code and start the countdown.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    if (pendingPasswordLogin) {
                        // Cleared before resuming, so a later code request through the same
                        // callback is not taken for a login.
                        pendingPasswordLogin = false;
                        requestPasswordLogin();
                        return;
                    }
                    loginPresenter.sendAuthCode(phoneNumber, areaNo);
                    loginUtils.startCountDown(sendCodeButton, phoneEditText, getResources());
                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }

        UmengUtil.trackPage(mContext, "", -1, "login");
        backButton = findViewById(R.id.xY5);
        areaCodeText = findViewById(R.id.zIm);
        tabLayout = findViewById(R.id.xMj);
        codeLayout = findViewById(R.id.xMw);
        passwordLayout = findViewById(R.id.xM);
        phoneEditText = findViewById(R.id.zIh);
        codeEditText = findViewById(R.id.zI);
        referralEditText = findViewById(R.id.xM2);
        areaNameText = findViewById(R.id.hT);
        sendCodeButton = findViewById(R.id.xYu);
        passwordEditText = findViewById(R.id.xMo);
        registerText = findViewById(R.id.xM0);
        loginButton = findViewById(R.id.xM5);
        userAgreementText = findViewById(R.id.xHg);
        privacyPolicyText = findViewById(R.id.xHo);
        agreeCheckBox = findViewById(R.id.o7);
        errorText = findViewById(R.id.x9o);

        setupTabs();

        LinearLayout layout = findViewById(R.id.xH4);
        qqLoginIcon = layout.findViewById(R.id.s7u);
        wechatLoginIcon = layout.findViewById(R.id.s77);
        weiboLoginIcon = layout.findViewById(R.id.s7v);
        huaweiLoginIcon = layout.findViewById(R.id.s7g);

        // The Huawei icon is made visible only for channel F1; in other channels it keeps the
        // visibility from the layout.
        if (AppUtils.getChannel().equals("F1")){
            huaweiLoginIcon.setVisibility(View.VISIBLE);
        }

        // Announces that the login screen has opened; onPause posts the matching finish event.
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH", Boolean.class)
                .post(true);

        Intent intent = getIntent();
        if (intent != null) {
            fromAppointment = intent.getBooleanExtra("appointment", false);
        }
    }

    /**
     * Refreshes the send-code button only in SMS mode and only when a phone number is present; a
     * tag of 1 keeps it disabled, and any other tag or none enables it.
     */
    private void updateSendCodeButton() {
        String temp = phoneEditText.getText().toString().trim();
        if (StringUtils.isEmpty(temp)) {
            return;
        }
        if (!passwordMode) {
            if (sendCodeButton.getTag() == null) {
                setSendCodeEnabled(true);
            } else if (sendCodeButton.getTag() == "1") {
                setSendCodeEnabled(false);
            } else {
                setSendCodeEnabled(true);
            }
        }
    }

    /**
     * Shows a loading dialog and starts an AuthProvider for the given channel. On success the auth
     * info goes to the presenter, and the thirdLoginResult observer hides the dialog; error and
     * cancel hide it here. Each call replaces authProvider, so only the latest attempt receives
     * forwarded intents.
     */
    private void startThirdPartyLogin(int channel) {
        showDialogLoading(getString(R.string.wb));
        authProvider = new AuthProvider(this, channel, new AuthListener() {
            @Override
            public void onSuccess(int channel, AuthInfo info) {
                loginPresenter.thirdPartyLogin(info, channel);
            }

            @Override
            public void onError(int channel, int errorCode, String message) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.r_) : message);
            }

            @Override
            public void onCancel(int channel) {
                hideDialogLoading();
            }
        });
        authProvider.login();
    }

    /**
     * Called on every tab change and after a country is picked; it also unchecks the agreement
     * box, so the user must tick it again before submitLogin will go ahead.
     */
    final void clearInputs() {
        errorText.setText("");
        codeEditText.setText("");
        passwordEditText.setText("");
        agreeCheckBox.setChecked(false);
        agreePolicy = false;
    }

    /**
     * Caps the typed length per dialling code and replaces any earlier filters on the field; for
     * example 86 or 63 allows 13 characters, 855 and 852 allow 10, 60 allows 12, and any other
     * code allows 22.
     */
    final void applyPhoneLengthFilter(String areaNo) {
        switch (areaNo) {
            case phCode:
            case "86":
                phoneEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(13)
                });
                break;
            case kmCode:
            case hkCode:
                phoneEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10)
                });
                break;
            case myCode:
                phoneEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(12)
                });
                break;
            default:
                phoneEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(22)
                });
                break;
        }
    }

    /**
     * Enables login only when the phone field and the current mode's field (password or code) both
     * hold non-blank text; formats are checked later in submitLogin, not here.
     */
    private void updateLoginButton() {
        if (passwordMode) {
            if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) || TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) || TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    }

    private void setupTabs() {
        // Title order fixes the tab positions: index 0 is the code tab and index 1 is the password
        // tab, matching the position checks below.
        tabLayout.setTitles(new String[]{
                AppUtils.getStringById(R.string.df),
                AppUtils.getStringById(R.string.r2)
        });

        // Both callbacks apply the same mode switch and clear all inputs, even when the current
        // tab is tapped again; only onTabSelect vibrates.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                clearInputs();
                if (position == 0) {
                    passwordMode = false;
                    codeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    passwordMode = true;
                    codeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.vibrate();
                clearInputs();
                if (position == 0) {
                    passwordMode = false;
                    codeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    passwordMode = true;
                    codeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        VibratorManager.INSTANCE.hookViews(tabLayout);
    }

    @Override
    protected void bindEvent() {
        loginUtils = UserLoginUtils.Companion.getInstance();
        ViewUtils.INSTANCE.initBackIcon(backButton);
        areaNameText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));

        backButton.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        areaNameText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        huaweiLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        wechatLoginIcon.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);

        // The send-code button starts enabled even with an empty phone number;
        // updateSendCodeButton revisits it only when the code or password text changes.
        setSendCodeEnabled(true);

        findView(R.id.oU).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first and then pushes it into the checkbox, keeping the two in
                // step for submitLogin.
                agreePolicy = !agreePolicy;
                agreeCheckBox.setChecked(agreePolicy);
            }
        });

        // Spaces are stripped before checking, so formatting does not affect validity, and the
        // number is judged only once FormatUtil reports it complete. A partial number therefore
        // never shows the red error; a complete but invalid one turns red and shows the inline
        // message.
        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence text, int start, int lengthBefore, int lengthAfter) {
                FormatUtil.formatPhoneInput(phoneEditText, text, start, lengthBefore);
                if (FormatUtil.isPhoneInputComplete(areaNo, phoneEditText.getText().toString().replaceAll(" ", ""))) {
                    if (FormatUtil.isPhoneValid(areaNo, phoneEditText.getText().toString().replaceAll(" ", ""))) {
                        phoneEditText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
                        errorText.setText("");
                    } else {
                        phoneEditText.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_ff5d5d));
                        errorText.setText(AppUtils.getStringById(R.string.pv));
                    }
                } else {
                    phoneEditText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
                    errorText.setText("");
                }
                updateLoginButton();
            }
        });

        codeEditText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        codeEditText.setFilters(new InputFilter[]{
                new ProhibitSpecialCharFilter(6)
        });

        codeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence text, int start, int lengthBefore, int lengthAfter) {
                updateSendCodeButton();
                updateLoginButton();
            }
        });

        passwordEditText.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        passwordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence text, int start, int lengthBefore, int lengthAfter) {
                updateSendCodeButton();
                updateLoginButton();
            }
        });

        passwordEditText.setFilters(new InputFilter[]{
                new ProhibitSpecialCharFilter(12)
        });

        // A true value on LOGIN_FINISH closes the screen through onLoginFinish.
        LiveEventBus.get("LOGIN_FINISH", Boolean.class)
                .observe(this, result -> onLoginFinish(result));

        // Any successful login broadcast closes this screen, including the one onLoginSuccess
        // posts itself; finishDelayed checks isFinishing, so its later call does nothing if this
        // observer has already finished the activity.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(CompMatchHonorActivity.this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        //登录成功
                        if (loginChannel == 1 && !thirdLoginDone) {
                            LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).post(true);
                        }
                        finish();
                    }
                });

        LiveEventBus.get("KEY_WECHAT_AUTH_LOGIN_RECEIVE_DATA_", Intent.class)
                .observe(CompMatchHonorActivity.this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        // Only a provider of type 7, the one started by the s77 icon, consumes
                        // intents from this event.
                        if (authProvider != null && authProvider.getType() == 7) {
                            authProvider.handleIntent(intent);
                        }

                    }
                });

        loginPresenter.thirdLoginResult
                .observe(CompMatchHonorActivity.this, new Observer<LiveDataResult<ThirdLoginData>>() {
                    @Override
                    public void onChanged(LiveDataResult<ThirdLoginData> result) {
                        // The dialog shown by startThirdPartyLogin is hidden here on both
                        // outcomes.
                        hideDialogLoading();
                        if (result.isSuccess()) {
                            ThirdLoginData data = result.getData();
                            // Marking the third-party path keeps the KEY_UserLoginSuccess observer
                            // from posting the H5 event for this login.
                            thirdLoginDone = true;
                            UmengUtil.trackClickWithStatus(mContext,
                                    "AJ_login",
                                    AppUtils.getStringById(R.string.rs),
                                    AppUtils.getStringById(R.string.rw),
                                    200);

                            if (data.isIsBind()) {
                                // A bound account logs in directly with the returned data; an
                                // unbound one is handed to HotKeywordActivity.
                                loginPresenter.loginWithThirdData(data);
                            } else {
                                //跳转到三方登录注册页
                                HotKeywordActivity.launch(CompMatchHonorActivity.this, data);
                            }
                        } else {
                            showToastMsgShort(AppUtils.getStringById(R.string.rm));
                            UmengUtil.trackClickWithStatus(mContext,
                                    "AJ_login",
                                    AppUtils.getStringById(R.string.rs),
                                    AppUtils.getStringById(R.string.rm),
                                    -100);
                        }
                    }
                });

        loginPresenter.authCodeResult.observe(CompMatchHonorActivity.this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, String message) {
                // A failed code request cancels the countdown, clears the code field and makes the
                // button usable again, so the user can retry immediately.
                resetLoginState();
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "网络开了小差,连接失败~" : message);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("验证码发送成功！");
            }
        });


        loginPresenter.pwdLoginResult.observe(CompMatchHonorActivity.this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorCode, String message) {
                // Nothing is shown or tracked once the screen is finishing.
                if (isFinishing()) {
                    return;
                }
                // The presenter's error result carries the original request as a map keyed by its
                // own key constants. Those values go to handleLoginError so the 132007 retry can
                // resend the same password request; a failed cast is only printed, but the
                // analytics event below still fires.
                if (getData() instanceof Map) {
                    try {
                        Map<String, Object> params = (Map<String, Object>) getData();
                        String phone = (String) params.get(loginPresenter.keyPhoneNum);
                        String pwd = (String) params.get(loginPresenter.keyPassword);
                        String area = (String) params.get(loginPresenter.keyAreaNo);
                        LoginParams requestParams = (LoginParams) params.get(loginPresenter.keyLoginParams);
                        if (TextUtils.isEmpty(message)) {
                            message = AppUtils.getStringById(R.string.p5);
                        }
                        handleLoginError(1,
                                phone,
                                pwd,
                                area,
                                requestParams,
                                errorCode,
                                message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                UmengUtil.trackClickWithStatus(CompMatchHonorActivity.this.getContext(),
                        "AJ_login",
                        AppUtils.getStringById(R.string.rh),
                        message,
                        errorCode);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // The token is stored before handleLoginSuccess so the follow-up requests it
                    // starts can use it.
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
                        LoginManager.saveToken(
                                userInfo.getToken());
                    }
                    handleLoginSuccess(userInfo);
                }
            }
        });

        loginPresenter.codeLoginResult.observe(CompMatchHonorActivity.this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                if (getData() instanceof Map) {
                    try {
                        Map<String, Object> params = (Map<String, Object>) getData();
                        // The code login request is stored under keyUsername rather than
                        // keyPhoneNum, and its retry uses loginType 0 with no LoginParams.
                        String userName = (String) params.get(loginPresenter.keyUsername);
                        String pwd = (String) params.get(loginPresenter.keyPassword);
                        String area = (String) params.get(loginPresenter.keyAreaNo);
                        if (TextUtils.isEmpty(message)) {
                            message = AppUtils.getStringById(R.string.p5);
                        }
                        handleLoginError(0,
                                userName,
                                pwd,
                                area,
                                null,
                                errorCode,
                                message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                UmengUtil.trackClickWithStatus(CompMatchHonorActivity.this.getContext(),
                        "AJ_login",
                        AppUtils.getStringById(R.string.r2),
                        message,
                        errorCode);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // When the screen is already finishing, the user is still saved and the success
                // event broadcast, but the registration and one-key follow-up in
                // handleLoginSuccess is skipped.
                if (userInfo == null) {
                    return;
                }
                if (!isFinishing()) {
                    handleLoginSuccess(userInfo);
                    UmengUtil.trackClickWithStatus(CompMatchHonorActivity.this.getContext(),
                            "AJ_login",
                            AppUtils.getStringById(R.string.r2),
                            AppUtils.getStringById(R.string.rw),
                            200);
                } else {
                    LoginManager.saveUserInfo(userInfo);
                    LiveEventBus.get("KEY_UserLoginSuccess")
                            .post(userInfo);

                }
            }
        });

        // Last step of the non-registration path: success hands off to onLoginSuccess, and failure
        // shows the message and closes the screen.
        loginPresenter.oneKeyLoginResult.observe(CompMatchHonorActivity.this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
                hideDialogLoading();
                finish();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    onLoginSuccess(userInfo);
                }
            }
        });

        loginPresenter.bindPhoneResult.observe(CompMatchHonorActivity.this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int code, String message) {
                showToastMsgShort(message);
                Logan.log("0xAuth/hw", AppUtils.getStringById(R.string.rm));
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Same as the password path: store the token, log the outcome under the 0xAuth/hw
                // tag, then continue through handleLoginSuccess.
                if (!TextUtils.isEmpty(userInfo.getToken())) {
                    LoginManager.saveToken(
                            userInfo.getToken()); }
                Logan.log("0xAuth/hw", AppUtils.getStringById(R.string.rw));
                handleLoginSuccess(userInfo);
            }
        });


        //对点击事件进行Hook
        HookUtil.hookClick(sendCodeButton);
        HookUtil.hookClick(loginButton);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, which leaves the H5 event in the success
            // observer switched off.
            loginChannel = intent.getIntExtra("GO_USER_LOGIN_CHANNEL", 0);
        }
    }


    @Override
    public void initVM() {
        // Creates the presenter that bindEvent subscribes to; the params extra is kept only when
        // it really is a LoginParams.
        loginPresenter = getViewModel(UserLoginPresenter.class);
        Intent intent = getIntent();
        if(intent != null){
            Object object = intent.getSerializableExtra("params");
            if(object instanceof LoginParams){
                loginParams = (LoginParams) object;
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10087 forwards the result data, which may be null, to the current auth
        // provider. 1122 with RESULT_OK accepts a UserInfo parcelable under bind_data_return and
        // carries on like any other login, and 1100 with RESULT_OK just closes the screen.
        if (requestCode == 10087) {
            if (authProvider != null) {
                authProvider.handleIntent(data);
            }
        } else if (requestCode == 1122) {
            if (resultCode == RESULT_OK) {
                if(data == null){
                    return;
                }
                Object object = data.getParcelableExtra("bind_data_return");
                if(object instanceof UserInfo){
                    handleLoginSuccess((UserInfo) object);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1100) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes orientation and size changes on to the verifier.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        // The tab listener is detached before the base teardown; clearing the handler afterwards
        // drops any pending finishDelayed or onRegisterSuccess posts.
        tabLayout.setOnTabSelectListener(null);
        super.onDestroy();
        loginPresenter = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (geeUtils != null) {
            geeUtils.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts KEY_LOGIN_ACTIVITY_FINISH only when the pause is part of finishing, pairing with
        // the launch event from initView.
        if (isFinishing()) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class).post(true);
        }
    }

    /**
     * 用来接收是否这次登录成功
     */
    private void onLoginFinish(Boolean data) {
        if (data) {
            finish();
        }
    }


    /**
     * 用来接收登录失败的结果
     *
     * @param errorCode:错误码
     * @param errorMsg：错误信息
     */
    protected void handleLoginError(int loginType, final String phone, final String pwd, final String areaNo, LoginParams params, int errorCode, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = AppUtils.getStringById(R.string.pw);
        }
        hideDialogLoading();
        // Error 132007 opens a confirmation dialog whose confirm button repeats the failed request
        // with its final flag set to true: loginType 0 replays through doLoginByUsername, and 1
        // through doLoginWithParams with the current referral text. Any other code clears both
        // secret fields and shows the message inline.
        if (errorCode == 132007) {
            String tip = AppUtils.getStringById(R.string.r6);
            CommonDialog commonDialog = new CommonDialog(this, "", tip);
            commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    if (null != commonDialog) {
                        commonDialog.dismiss();
                    }
                }

                @Override
                public void sure() {
                    if (null != commonDialog) {
                        commonDialog.dismiss();
                    }
                    if (loginType == 0) {
                        showDialogLoading(getString(R.string.wb));
                        loginPresenter.doLoginByUsername(phone, pwd, areaNo, true);

                    } else if (loginType == 1) {
                        showDialogLoading(getString(R.string.wb));
                        loginPresenter.doLoginWithParams(phone, pwd, areaNo, params, true, referralEditText.getText().toString());
                    }
                }
            });
            commonDialog.show();
            commonDialog.setSureText(AppUtils.getStringById(R.string.r3));
            commonDialog.setCancelText(AppUtils.getStringById(R.string.rd));

        } else {
            codeEditText.setText("");
            passwordEditText.setText("");
            errorText.setText(errorMsg);
        }
    }


    private void openUserAgreement() {
        WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(), AppUtils.getStringById(R.string.r0), true,0);
    }

    private void openPrivacyPolicy() {
        WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), AppUtils.getStringById(R.string.rq), true,0);
    }

    @Override
    protected void processClick(View v) {
        int vId = v.getId();
        // Repeated taps on the same view within ButtonUtils' fast-click window are ignored.
        if (ButtonUtils.isFastClick(vId)) {
            return;
        }
        if (vId == R.id.xY5) {
            onBackPressed();
        } else if (vId == R.id.zIm || vId == R.id.hT) {
            // area code views take no action
        } else if (vId == R.id.xYu) {
            sendVerifyCode();
        } else if (vId == R.id.xHg) {
            openPrivacyPolicy();
        } else if (vId == R.id.xHo) {
            openUserAgreement();
        } else if (vId == R.id.xM5) {
            VibratorManager.INSTANCE.vibrate();
            submitLogin();
        } else if (vId == R.id.xM0) {
            // The register link opens GroupInfoActivity without extras.
            startActivity(new Intent(this, GroupInfoActivity.class));
        } else if (vId == R.id.s7u) {
            // The social icons map to auth channels 8 (s7u), 9 (s7g), 10 (s7v) and 7 (s77).
            startThirdPartyLogin(8);
        } else if (vId == R.id.s7g) {
            startThirdPartyLogin(9);
        } else if (vId == R.id.s7v) {
            startThirdPartyLogin(10);
        } else if (vId == R.id.s77) {
            startThirdPartyLogin(7);
        }
    }

    private void sendVerifyCode() {
        VibratorManager.INSTANCE.vibrate();
        // Connectivity is checked first, so an offline tap changes neither the phone field nor the
        // error text.
        if (!NetWorkUtils.isNetworkConnected()) {
            showToastMsgLong(AppUtils.getStringById(R.string.j8));
            return;
        }

        errorText.setText("");
        phoneNumber = phoneEditText.getText().toString().replace(" ", "");
        // A valid number goes through Gee4Utils verification first, with pendingPasswordLogin
        // cleared so the callback sends a code; only without a verifier are the code request and
        // countdown started directly.
        if (FormatUtil.isPhoneValid(areaNo, phoneNumber)) {
            if (geeUtils != null) {
                pendingPasswordLogin = false;
                geeUtils.startVerification();
            } else {
                loginPresenter.sendAuthCode(phoneNumber, areaNo);
                loginUtils.startCountDown(sendCodeButton, phoneEditText, getResources());
            }
        } else {
            // An invalid number is shown in red with an inline error, and no request is made.
            phoneEditText.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            errorText.setText(getString(R.string.ws));
        }
    }

    private void submitLogin() {
        errorText.setText("");
        // The agreement checkbox is checked before anything else, so an unticked box blocks both
        // modes with a toast and leaves the fields untouched.
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.ri));
            agreePolicy = false;
            return;
        }
        agreePolicy = true;
        phoneNumber = phoneEditText.getText().toString().replace(" ", "");
        if (FormatUtil.isPhoneValid(areaNo, phoneNumber)) {
            if (passwordMode) {
                password = passwordEditText.getText().toString();
                // The password must be non-empty, at least 6 characters long and pass
                // FormatUtil.isPasswordValid; for example, a 5-character password stops here with
                // an inline error and no request.
                if (TextUtils.isEmpty(password) || password.length() < 6 || !FormatUtil.isPasswordValid(password)) {
                    errorText.setText(getString(R.string.wm));
                } else {
                    if (agreePolicy) {
                        if (!NetWorkUtils.isNetworkConnected()) {
                            ToastUtils.showToast(getString(R.string.oj));
                            return;
                        }
                        // With a verifier, the login waits for its success callback, which sees
                        // pendingPasswordLogin true and calls requestPasswordLogin.
                        if (geeUtils != null) {
                            geeUtils.startVerification();
                            pendingPasswordLogin = true;
                        } else {
                            requestPasswordLogin();
                        }
                    }
                }
            } else {
                String code = codeEditText.getText().toString();
                if (TextUtils.isEmpty(code.trim())) {
                    errorText.setText(AppUtils.getStringById(R.string.r1));
                    return;
                }
                // A malformed code clears the field as well as showing the error, whereas an empty
                // one only shows the error.
                if (!FormatUtil.isAuthCodeValid(code)) {
                    errorText.setText(AppUtils.getStringById(R.string.jw));
                    codeEditText.setText("");
                    return;
                }

                // An empty referral is allowed; otherwise its length must be 4 to 10, so both a
                // 3-character and an 11-character code are rejected.
                if (!TextUtils.isEmpty(referralEditText.getText()) && (referralEditText.getText().length() < 4 || referralEditText.getText().length() > 10)) {
                    errorText.setText(AppUtils.getStringById(R.string.r5));
                    return;
                }

                if (agreePolicy) {
                    if (!NetWorkUtils.isNetworkConnected()) {
                        ToastUtils.showToast(getString(R.string.oj));
                        return;
                    }
                    showDialogLoading(getString(R.string.wb));
                    // Code login carries the LoginParams extra and the referral text; its result
                    // arrives through codeLoginResult.
                    loginPresenter.loginWithParams(phoneNumber, code, areaNo,loginParams, referralEditText.getText().toString());
                }
            }
        } else {
            phoneEditText.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            errorText.setText(getString(R.string.ws));
        }
    }

    private void requestPasswordLogin() {
        showDialogLoading(getString(R.string.wb));
        // Its result arrives through pwdLoginResult, whose error branch reads back this phone,
        // password and area number.
        loginPresenter.loginByUsername(phoneNumber, password, areaNo);
    }

    /**
     * The enabled state, text colour and background change together, so the button looks disabled
     * whenever it is.
     */
    private void setSendCodeEnabled(boolean enabled) {
        if (enabled) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
            sendCodeButton.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.lzc));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            sendCodeButton.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.lza));
        }
    }

    /**
     * Records the current area code on the user, persists it, clears the logout state and
     * broadcasts the login and avatar events, then finishes after 2000 ms; callers that came from
     * an appointment also get KEY_APPOINTMENT_LOGIN_SUCCESS.
     */
    public void onLoginSuccess(UserInfo userInfo) {
        userInfo.setAreaNo(areaNo);
        LoginManager.saveUserInfo(userInfo);
        LoginManager.setLogoutState(false);
        LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
        LiveEventBus.get("KEY_UserUpdateAvatar").post(userInfo.getImg());

        if (fromAppointment) {
            LiveEventBus.get("KEY_APPOINTMENT_LOGIN_SUCCESS", Intent.class).post(new Intent());
        }

        handler.postDelayed(() -> finishDelayed(), 2000L);
    }

    /**
     * Saves the user and clears the presenter session, then branches on getIsRes. The value 1
     * reports install data, clears the code, opens UMesActivity after 1000 ms and reports the
     * device when a channel number is stored; any other value, including null, starts oneKeyLogin
     * behind a loading dialog.
     */
    public void handleLoginSuccess(UserInfo userInfo) {
        LoginManager.saveUserInfo(userInfo);
        loginPresenter.clearSession();
        //判断是否为注册，是则跳转到填写用户信息界面，否则登录
        if (null != userInfo.getIsRes() && userInfo.getIsRes().equals("1")) {
            ThirdDataReturnManager.reportData(this, DomainCacheManager.getInstance().getApiBaseUrl(), BaseHttpApi.getHeadMap(), BaseHttpApi.getAppChannelValue());

            codeEditText.setText("");

            handler.postDelayed(() -> onRegisterSuccess(userInfo), 1000L);

            String channelNum = SpUtil.getString("SP_CHANNEL_NUM");
            if (!TextUtils.isEmpty(channelNum)) {
                loginPresenter.reportDevice(channelNum, String.valueOf(userInfo.getUid()));
            }
        } else {
            UmengUtil.trackClickWithStatus(mContext,
                    "AJ_login",
                    AppUtils.getStringById(R.string.rh),
                    AppUtils.getStringById(R.string.rw),
                    200);

            showDialogLoading(AppUtils.getStringById(R.string.pq));
            loginPresenter.oneKeyLogin();
        }
    }

    /**
     * Clears the code, re-enables sending when a phone number is present, restores the button
     * label and cancels the countdown so it cannot overwrite that label.
     */
    public void resetLoginState() {
        codeEditText.setText("");
        String number = phoneEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(number)) {
            setSendCodeEnabled(true);
        }
        sendCodeButton.setText(getString(R.string.d6));
        loginUtils.cancelCountDown();
    }

    private void finishDelayed() {
        // Skips hiding and finishing when the screen is already closing, for example after the
        // KEY_UserLoginSuccess observer has finished it.
        if (!isFinishing()) {
            hideDialogLoading();
            finish();
        }
    }

    private void onRegisterSuccess(UserInfo userInfo) {
        // Only hiding the dialog depends on the screen still being open; tracking and
        // UMesActivity.start run either way.
        if (!isFinishing()) {
            hideDialogLoading();
        }
        //友盟统计注册
        UmengUtil.trackRegister(mContext);

        UmengUtil.trackClickWithStatus(mContext,
                "AJ_register",
                AppUtils.getStringById(R.string.dn),
                AppUtils.getStringById(R.string.rk),
                200);
        UMesActivity.start(this, userInfo, areaNo);
    }
}
