/*
 * Runs a two-step phone registration screen. In step one the user picks an area code, enters a
 * phone number, requests an SMS code and submits it for verification. A verified code stores the
 * registration token and the phone number and switches to step two, where a nickname and password
 * are sent to register. The presenter then logs in, and onLoginSuccess saves the user, posts
 * events and closes the screen. Presenter results arrive through the LiveData observers set up in
 * bindEvent, and inVerifyStep decides which step's views updateStepViews shows.
 */
package com.meltetor.sports.user.ui.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bfw.util.ToastUtils;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.EditTextInhibitInputSpeChat;
import com.meltetor.sports.base.utils.ProhibitSpecialCharFilter;
import com.meltetor.sports.baselib.data.UserAreaNo;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserTk;
import com.meltetor.sports.user.ui.account.activity.ChannelListActivity;
import com.meltetor.sports.user.utils.ButtonUtils;
import com.meltetor.sports.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class GroupInfoActivity extends SystemBarActivity {

    private TextView tipText;
    private TextView switchModeText;
    private Button nextButton;
    private Button submitButton;
    private ImageView backIcon;

    private LinearLayout layoutStepOne;
    private LinearLayout layoutStepTwo;
    private CommonEditText phoneEdit;
    private CommonEditText authCodeEdit;
    private CommonEditText nicknameEdit;
    private CommonEditText passwordEdit;
    private TextView sendCodeButton;
    private TextView accountErrorText;
    private TextView nicknameErrorText;
    private TextView agreementTipText;
    private TextView helpText;
    private TextView titleText;
    private TextView areaCodeText;
    private TextView areaNameText;

    private UserLoginUtils loginUtils;

    /**
     * Calling codes kept as final String constants with literal values, which lets
     * applyPhoneLengthFilter use them as switch case labels.
     */
    private final String chinaCode = "86";
    private final String philippinesCode = "63";
    private final String cambodiaCode = "855";
    private final String malaysiaCode = "60";
    private final String hongKongCode = "852";

    private PopupWindow popupWindow = null;
    private CountryCodePickerPopWin countryPicker = null;
    /**
     * Current calling code; the picker updates it, and it goes with every request and onto the
     * saved user.
     */
    private String areaCode = "86";
    /**
     * Token from a successful code verification, required by the register call in step two.
     */
    private String registTk;
    /**
     * Phone number as it was when verification succeeded, with spaces removed; registration uses
     * this copy, not the field's current text.
     */
    private String phoneNumber;
    private String password;
    private CheckBox agreementCheckBox;
    /**
     * Tracks the agreement checkbox through its listener; verifyAndRegister sends nothing while
     * this is false.
     */
    private boolean agreementChecked = true;
    private boolean inVerifyStep;//是否处于设置昵称和密码阶段

    private UserRegisterPresenter registerPresenter;
    private LayoutInflater layoutInflater;
    //选择地区
    private LinearLayout layoutAreaPicker;

    /**
     * Used when backing out of step two. Re-checking the agreement box fires the listener set in
     * bindEvent, which hides the agreement tip and sets agreementChecked to true.
     */
    private void resetForm() {
        phoneEdit.setText("");
        authCodeEdit.setText("");
        nicknameEdit.setText("");
        passwordEdit.setText("");
        agreementCheckBox.setChecked(true);
        accountErrorText.setText("");
        nicknameErrorText.setText("");
        agreementCheckBox.setChecked(true);
    }

    /**
     * Replaces every filter on the phone field with a single length cap for the chosen code: 13
     * characters for 86 and 63, 12 for 60, 10 for 855 and 852, and 22 for any other code.
     */
    private void applyPhoneLengthFilter(String areaCode, EditText editText) {
        switch (areaCode) {
            case chinaCode:
            case philippinesCode:
                phoneEdit.setFilters(
                        new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case malaysiaCode:
                phoneEdit.setFilters(
                        new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case cambodiaCode:
            case hongKongCode:
                phoneEdit.setFilters(
                        new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                phoneEdit.setFilters(
                        new InputFilter[]{new InputFilter.LengthFilter(22)});
        }
    }

    /**
     * Next is enabled only when the phone field and the code field both hold non-blank text after
     * trimming.
     */
    private void updateNextButton() {
        boolean enabled = !TextUtils.isEmpty(phoneEdit.getText().toString().trim())
                && !TextUtils.isEmpty(authCodeEdit.getText().toString().trim());
        nextButton.setEnabled(enabled);
    }

    /**
     * The picked country sets areaCode from its state code, applies that code's length cap,
     * updates both labels, and clears the phone number and error texts, so a number typed under
     * the previous code is not kept. Tapping outside does not close the picker.
     */
    private void initCountryPicker() {
        countryPicker = new CountryCodePickerPopWin.Builder(this,
                new CountryCodePickerPopWin.OnCodePickedListener() {
                    @Override
                    public void onCodePicked(UserAreaNo country) {
                        areaCode = country.getStateCode() + "";
                        applyPhoneLengthFilter(areaCode, phoneEdit);
                        areaNameText.setText(country.getZhName());
                        areaCodeText.setText("+" + areaCode);
                        phoneEdit.setText("");
                        accountErrorText.setText("");
                        nicknameErrorText.setText("");
                        agreementCheckBox.setChecked(true);
                    }
                })
                .setCancelColor(ContextCompat.getColor(this, R.color.grey_99))
                .setConfirmColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .setConfirmText(getString(R.string.ly))
                .setCancelText(getString(R.string.oa))
                .setOutsideDismiss(false)
                .build();
    }

    private void openChannelList() {
        ChannelListActivity.start(this, 0);
    }

    /**
     * Spaces are stripped before validating, so a formatted number is checked in digits only. An
     * invalid number turns the phone text red and shows the format error, and no request is sent.
     */
    private void sendAuthCode() {
        accountErrorText.setText("");
        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgLong("暂无网络");
            return;
        }
        String phone = phoneEdit.getText().toString().replace(" ", "");
        if (FormatUtil.isPhoneValid(areaCode, phone)) {
            if (!NetWorkUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(R.string.oj));
                return;
            }
            // The countdown starts before the request is sent; if sending fails, the
            // sendCodeResult observer calls resetAuthCode to re-enable sending.
            loginUtils.startCountDown(sendCodeButton,phoneEdit, getResources());
            registerPresenter.sendAuthCode(phone, areaCode);
        } else {
            phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            accountErrorText.setText(getString(R.string.ws));
        }
    }

    /**
     * Validates in order: phone format, blank code, then code format, where a malformed code also
     * clears the field. An unchecked agreement shows its tip but does not stop these checks, so
     * field errors still appear; the request itself goes out only when everything passes and
     * agreementChecked is true. The loading dialog shown here is hidden by onAuthCodeFailed or
     * onAuthCodeSent.
     */
    private void verifyAndRegister() {
        accountErrorText.setText("");
        if (!agreementCheckBox.isChecked()) {
            agreementTipText.setVisibility(View.VISIBLE);
            agreementChecked = false;
        }
        String phone = phoneEdit.getText().toString().replace(" ", "");
        String authCode = authCodeEdit.getText().toString();
        if (!FormatUtil.isPhoneValid(areaCode, phone)) {
            phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            accountErrorText.setText(getString(R.string.ws));
        } else if (TextUtils.isEmpty(authCode.trim())) {
            accountErrorText.setText("请输入验证码");
        } else if (!FormatUtil.isAuthCodeValid(authCode)) {
            accountErrorText.setText(getString(R.string.dd));
            authCodeEdit.setText("");
        } else {
            if (!FormatUtil.isPhoneValid(areaCode, phone)) {
                phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                accountErrorText.setText(getString(R.string.ws));
                return;
            }
            if (agreementChecked) {
                if (!NetWorkUtils.isNetworkAvailable()) {
                    ToastUtils.show(getString(R.string.oj));
                    return;
                }
                showDialogLoading(getString(R.string.w9));
                registerPresenter.verifyAuthCode(phone, authCode, areaCode);
            }
        }
    }

    /**
     * All spaces are removed from the nickname (" a b " becomes "ab") and the password is only
     * trimmed. The password must be at least 6 characters and pass isPasswordValid; with the
     * 12-character filter set in bindEvent, the accepted length is 6 to 12. The request uses
     * phoneNumber and registTk saved by onAuthCodeSent. An unchecked agreement only shows the tip
     * here and does not block the request; an empty nickname returns before that check.
     */
    private void completeRegistration() {
        nicknameErrorText.setText("");
        String nickname = nicknameEdit.getText().toString().replace(" ", "");
        String pwd = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            nicknameErrorText.setText("昵称为空，请重新输入");
            nicknameEdit.setText("");
            return;
        } else if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 &&
                FormatUtil.isPasswordValid(pwd)) {
            if (!NetWorkUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(R.string.oj));
                return;
            }
            showDialogLoading(getString(R.string.w9));
            registerPresenter.register(phoneNumber, pwd, registTk, nickname);
        } else {
            nicknameErrorText.setText(getString(R.string.wm));
        }
        if (!agreementCheckBox.isChecked()) {
            agreementTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled state, text colour and background always change together; the disabled style reads
     * skin-aware resources, so it follows the active skin.
     */
    private void setSendCodeEnabled(boolean enable) {
        if (enable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ContextCompat.getColor(this,
                    R.color.colo_67B6FF));
            sendCodeButton.setBackgroundResource(R.drawable.lzc);
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(com.github.skin.support.content.res.SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            sendCodeButton.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.lza));
        }
    }

    /**
     * With a blank phone the button is disabled. Otherwise it is disabled only when its tag is the
     * same object as the literal "1"; a null tag or any other tag enables it.
     */
    private void checkSendCodeState() {
        if (!StringUtils.isEmpty(phoneEdit.getText()
                .toString().trim())) {
            if (sendCodeButton.getTag() == null) {
                setSendCodeEnabled(true);
            } else {
                if (sendCodeButton.getTag() == "1") {
                    setSendCodeEnabled(false);
                } else {
                    setSendCodeEnabled(true);
                }
            }
        } else {
            setSendCodeEnabled(false);
        }
    }

    /**
     * The single inVerifyStep flag drives both step layouts, the area picker row, the title, the
     * back icon and the mode switch; the send button is re-enabled on every switch.
     */
    private void updateStepViews() {
        layoutStepOne.setVisibility(inVerifyStep ? View.GONE : View.VISIBLE);
        layoutStepTwo.setVisibility(inVerifyStep ? View.VISIBLE : View.GONE);
        layoutAreaPicker.setVisibility(inVerifyStep ? View.GONE : View.VISIBLE);
        titleText.setText(getString(
                inVerifyStep ? R.string.d5 : R.string.di));
        backIcon.setImageDrawable(
                ContextCompat.getDrawable(this, inVerifyStep ? R.mipmap.oyl : R.mipmap.oyd));
        switchModeText.setVisibility(inVerifyStep ? View.GONE : View.VISIBLE);
        setSendCodeEnabled(true);
    }

    private void trimInputs() {
        String nickname = nicknameEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
    }

    /**
     * Called when sending the code fails: clears the code and, if a phone number is entered,
     * re-enables sending so the user can retry.
     */
    public void resetAuthCode() {
        authCodeEdit.setText("");
        if (!StringUtils.isEmpty(phoneEdit.getText()
                .toString().trim())) {
            setSendCodeEnabled(true);
        }
    }

    /**
     * Hides the loading dialog from verifyAndRegister. The server message is shown only when
     * non-empty; otherwise the error text stays as verifyAndRegister left it, which is blank. The
     * code field is always cleared.
     */
    public void onAuthCodeFailed(String message) {
        hideDialogLoading();
        if (!StringUtils.isEmpty(message)) {
            accountErrorText.setText(message);
        }
        authCodeEdit.setText("");
    }

    /**
     * Moves the flow into step two, keeping the token and a space-free copy of the phone number
     * for completeRegistration.
     */
    public void onAuthCodeSent(UserTk userTk) {
        registTk = userTk.getRegistTk();
        hideDialogLoading();
        phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        inVerifyStep = true;
        updateStepViews();
    }

    /**
     * Also handles login failures: hides the loading dialog and shows the message as a toast.
     */
    public void onRegisterError(String message) {
        hideDialogLoading();
        ToastUtils.show(message);
    }

    /**
     * The area code is attached, the user is saved and the avatar event is posted only when user
     * is non-null. The login-success event is posted even with null, and the screen then closes
     * through onBackPressed.
     */
    public void onLoginSuccess(UserInfo user) {
        password = passwordEdit.getText().toString().trim();
        hideDialogLoading();
        if (user != null) {
            user.setAreaNo(areaCode);
            LoginManager.saveUserInfo(user);
            LiveEventBus.get("KEY_UserUpdateAvatar")
                    .post(user.getImg());
        }
        LiveEventBus.get("KEY_UserLoginSuccess").post(user);
        onBackPressed();
    }

    /**
     * Wires the listeners and presenter observers, so it needs the views from initView and the
     * presenter from initVM to be set first. Clicks on the listed views are delivered to this
     * activity.
     */
    @Override
    protected void bindEvent() {
        ViewUtils.INSTANCE.expandTouchArea(backIcon);
        backIcon.setOnClickListener(this);
        if (switchModeText != null) switchModeText.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        areaNameText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        helpText.setOnClickListener(this);
        layoutInflater = getLayouInflater();
        // Keeps agreementChecked in step with the checkbox. Checking the box hides the tip, while
        // unchecking does not show it; the tip appears only when a submit finds the box unchecked.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    agreementTipText.setVisibility(View.GONE);
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
            }
        });
        setSendCodeEnabled(true);
        // Formats the typed number, then validates it once its length counts as complete for the
        // current area code: an invalid number turns red and shows an error, while a valid or
        // still-incomplete one returns to normal colour with no error. The Next button is
        // re-evaluated after every change.
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                FormatUtil.formatPhoneInput(phoneEdit, s, start, before);
                if (FormatUtil.isPhoneLengthComplete(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isPhoneValid(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        accountErrorText.setText(AppUtils.getStringById(R.string.pv));
                    } else {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        accountErrorText.setText("");
                    }
                } else {
                    phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    accountErrorText.setText("");
                }
                updateNextButton();
            }
        });
        // Each code edit re-evaluates both the send button and the Next button.
        authCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                checkSendCodeState();
                updateNextButton();
            }
        });
        // The code field accepts at most 6 characters and the password field at most 12, both
        // through ProhibitSpecialCharFilter.
        authCodeEdit.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        nicknameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                trimInputs();
            }
        });
        nicknameEdit.setFilters(new InputFilter[]{new EditTextInhibitInputSpeChat()});
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                trimInputs();
            }
        });
        passwordEdit.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(12)});
        // A send failure re-enables sending and shows the server message, or a fallback string
        // when the message is empty; success only shows a toast, because the countdown has already
        // started.
        registerPresenter.sendCodeResult.observe(this, new LiveDataObserver<String>() {

            @Override
            public void onError(int code, String msg) {
                resetAuthCode();
                ToastUtils.show(TextUtils.isEmpty(msg) ?
                        AppUtils.getStringById(R.string.pf) : msg);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.show(AppUtils.getStringById(R.string.jy));
            }
        });

        // Verification results go to onAuthCodeFailed and onAuthCodeSent, which close the loading
        // dialog opened in verifyAndRegister.
        registerPresenter.verifyResult.observe(this, new LiveDataObserver<UserTk>() {

            @Override
            public void onError(int code, String msg) {
                onAuthCodeFailed(msg);
            }

            @Override
            public void onSuccess(UserTk userTk) {
                onAuthCodeSent(userTk);
            }
        });

        registerPresenter.registerResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onError(int code, String msg) {
                onRegisterError(msg);
            }

            // The registered user is saved first, then a login request is made.
            // Its success handler calls onLoginSuccess, which closes the screen.
            @Override
            public void onSuccess(UserInfo o) {
                if (o != null) {
                    // The area code picked in step one is attached before saving; onLoginSuccess
                    // attaches it again to the login result.
                    o.setAreaNo(areaCode);
                    LoginManager.saveUserInfo(o);
                }
                showDialogLoading(AppUtils.getStringById(R.string.pq));
                registerPresenter.login();
            }
        });

        // Login failures share the registration error handler.
        registerPresenter.loginResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onError(int code, String msg) {
                onRegisterError(msg);
            }

            @Override
            public void onSuccess(UserInfo o) {
                onLoginSuccess(o);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.l7w;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(getStatusBarColor())
                .statusBarDarkFont(true, 0.2f).navigationBarColor(getNavigationBarColor()).init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initVM() {
        // The presenter's LiveData fields are observed in bindEvent, so this must run before
        // bindEvent.
        registerPresenter = getViewModel(UserRegisterPresenter.class);
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.xY5);
        layoutStepOne = findViewById(R.id.xHj);
        layoutStepTwo = findViewById(R.id.xWh);
        titleText = findViewById(R.id.t);
        areaCodeText = findViewById(R.id.zIm);
        areaNameText = findViewById(R.id.hT);
        switchModeText = findViewById(R.id.xWw);
        phoneEdit = findViewById(R.id.zIh);
        nicknameEdit = findViewById(R.id.xH0);
        authCodeEdit = findViewById(R.id.zI);
        passwordEdit = findViewById(R.id.xMo);
        sendCodeButton = findViewById(R.id.xYu);
        tipText = findViewById(R.id.xM0);
        nextButton = findViewById(R.id.xH);
        submitButton = findViewById(R.id.xTw);
        helpText = findViewById(R.id.xHg);
        agreementCheckBox = findViewById(R.id.o7);
        layoutAreaPicker = findViewById(R.id.xHu);
        // Shared instance that runs the send-code countdown.
        loginUtils = UserLoginUtils.Companion.getInstance();
        accountErrorText = findViewById(R.id.x9o);
        nicknameErrorText = findViewById(R.id.xUo);
        agreementTipText = findViewById(R.id.x2o);
        // The picker is built after the views its callback updates have been bound.
        initCountryPicker();
    }

    /**
     * Besides the system back action, onLoginSuccess and processClick call this directly to close
     * the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Repeated fast clicks on the same view id are dropped. In step two the back icon returns to
     * step one with a cleared form instead of closing the screen.
     */
    @Override
    protected void processClick(View view) {
        final int id = view.getId();
        if (ButtonUtils.isFastDoubleClick(view.getId())) return;
        if (id == R.id.xY5) {
            if (inVerifyStep) {
                resetForm();
                inVerifyStep = false;
                updateStepViews();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.xWw) {
            // Opens the other activity and closes this one, so the flow does not come back here.
            startActivity(new Intent(GroupInfoActivity.this, CompMatchHonorActivity.class));
            titleText.setText(getString(R.string.di));
            onBackPressed();
            inVerifyStep = false;
        } else if (id == R.id.zIm || id == R.id.hT) {
            // 点击地区弹出国家选择器
            countryPicker.showPopWin(this);
        } else if (id == R.id.xYu) {
            sendAuthCode();
        } else if (id == R.id.xH) {
            verifyAndRegister();
        } else if (id == R.id.xTw) {
            completeRegistration();
        } else if (id == R.id.xHg) {
            openChannelList();
        }
    }
}
