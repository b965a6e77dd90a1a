/*
 * Lets the user change their bound mobile number. The screen shows the current number, masked,
 * from the "info" extra, then takes a new number under a chosen area code, sends an SMS code and
 * submits the change. initView wires the inputs and builds the country picker and a Gee4Utils
 * instance whose success callback starts the countdown and sends the code; processClick routes
 * taps. The fields areaCode (defaulting to "86"), phoneNumber and originalMobile are shared
 * between checking, sending and binding. After changeMobile succeeds, fetchUserInfo reloads the
 * profile, and onBindSuccess updates the stored login info, posts KEY_UpdateUserInfo and finishes.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bfw.util.ToastUtils;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserAreaNo;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.SuperTextView;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class IDetActivity extends SystemBarActivity {

    /**
     * Intent extra key for the area name, read in onActivityResult for request 1001.
     */
    public static String AREA_COUNTRY = "AREA_COUNTTRY";

    /**
     * Intent extra key for the area code, read in onActivityResult for request 1001.
     */
    public static String AREA_CODE = "AREA_CODE";

    @Override
    protected void processClick(View v) {
        // Sending the code and submitting vibrate before they run; the area name or code opens the
        // country picker.
        if (v.getId() == R.id.xYu) {
            VibratorManager.INSTANCE.vibrate();
            checkAndSendCode();
        } else if (v.getId() == R.id.xYv) {
            VibratorManager.INSTANCE.vibrate();
            validateAndSubmit();
        } else if (v.getId() == R.id.hT || v.getId() == R.id.zIm) {
            countryPicker.showPopWin(this);
        }
    }

    /**
     * 根据国家区号动态设置手机号输入框最大长度。
     */
    private void applyLengthFilter(String areaCode) {
        // Switching on a String works here because the case labels are final fields set to
        // literals, which makes them compile-time constants. A null areaCode would throw. Example:
        // "855" caps the field at 10 characters; any code not listed gets 22.
        switch (areaCode) {
            case chinaCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case philippinesCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case cambodiaCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case malaysiaCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case hongKongCode:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    /**
     * 联动更新提交按钮的可点击状态。
     * 手机号与验证码均非空时才允许提交，否则将按钮置灰。
     */
    private void updateSubmitState() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // TextUtils.isEmpty only checks length, so the raw text counts, and a field holding just a
        // space passes.
        boolean canSubmit = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        submitButton.setEnabled(canSubmit);
        // Opacity mirrors the enabled state, so a disabled button also looks dimmed.
        submitButton.setAlpha(canSubmit ? 1.0f : 0.5f);
    }

    /**
     * 初始化国家区号弹窗选择器。
     */
    private void initCountryPicker() {
        countryPicker = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void onCodePicked(UserAreaNo country) {
                // The numeric state code is turned into a string. The length filter is applied
                // before the field is cleared, so a number typed under the old area code is not
                // kept.
                areaCode = country.getStateCode() + "";
                applyLengthFilter(areaCode);
                areaNameText.setText(country.getZhName());
                areaCodeText.setText("+" + areaCode);
                phoneInput.setText("");
            }
        })
        .cancelTextColor(ContextCompat.getColor(this, R.color.grey_99))
        .confirmTextColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
        .confirmText(getString(R.string.ly))
        .cancelText(getString(R.string.oa))
        .cancelable(false)
        .build();
    }

    /**
     * 校验手机号后拉起验证码并发送短信。
     */
    private void checkAndSendCode() {
        // Spaces are stripped before every check, so "123 4567" is checked as "1234567". The
        // result is kept in phoneNumber for the captcha callback.
        phoneNumber = phoneInput.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(AppUtils.getStringById(R.string.jv));
        } else if (phoneNumber.equals(originalMobile)) {
            ToastUtils.show(AppUtils.getStringById(R.string.jg));
        } else if (FormatUtil.isMobileValid(areaCode, phoneInput.getText().toString().replace(" ", ""))) {
            // initView always creates captchaUtils, so after it runs, this branch is the one
            // taken; the countdown and SMS request then start in the captcha's onSuccess. The else
            // branch runs only while captchaUtils is null.
            if (captchaUtils != null) {
                captchaUtils.verify();
            } else {
                loginUtils.startCountDown(sendCodeText, phoneInput, getResources());
                sendAuthCode(phoneNumber);
            }
        } else {
            ToastUtils.show(getString(R.string.ws));
        }
    }

    /**
     * 校验输入内容后提交绑定。
     */
    private void validateAndSubmit() {
        // Checks run in order: empty phone, then code format, then number validity for the area.
        // The first failing check shows its tip and stops.
        phoneNumber = phoneInput.getText().toString().replace(" ", "");
        verifyCode = codeInput.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            loginUtils.showTip(getLayoutInflater(), AppUtils.getStringById(R.string.pv), R.mipmap.oyt);
        } else if (!FormatUtil.isAuthCodeValid(verifyCode)) {
            loginUtils.showTip(getLayoutInflater(), AppUtils.getStringById(R.string.dd), R.mipmap.oyt);
        } else if (!FormatUtil.isMobileValid(areaCode, phoneNumber)) {
            loginUtils.showTip(getLayoutInflater(), getString(R.string.ws), R.mipmap.oyt);
        } else {
            bindMobile(phoneNumber, verifyCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyv;
    }

    private final String chinaCode = "86";

    private final String philippinesCode = "63";

    private final String cambodiaCode = "855";

    private final String malaysiaCode = "60";

    private final String hongKongCode = "852";

    private Button submitButton;

    private TextView sendCodeText;

    private CommonTitleBar titleBar;

    private SuperTextView phoneDisplay;

    private CommonEditText phoneInput;

    private CommonEditText codeInput;

    private LinearLayout areaContainer;

    private TextView areaCodeText, areaNameText;

    /**
     * Both start empty and are refreshed from the inputs by checkAndSendCode or validateAndSubmit;
     * onBindSuccess saves whatever phoneNumber held at the last submit.
     */
    private String phoneNumber = "", verifyCode = "";

    /**
     * areaName is only set in onActivityResult; areaCode is read by every send, validity check and
     * bind request.
     */
    private String areaCode, areaName;


    /**
     * Set from the "info" extra; it stays null when there is no extra, and then the equality check
     * in checkAndSendCode never matches.
     */
    private String originalMobile;

    private UserLoginUtils loginUtils = new UserLoginUtils();

    private UserHttpApi httpApi = new UserHttpApi();

    private CountryCodePickerPopWin countryPicker = null;

    private Gee4Utils captchaUtils;

    public IDetActivity() {
        // Starts with the "86" area code, so the length filter and checks have a code before the
        // picker is used.
        areaCode = chinaCode;
    }


    public String maskMobile(String mobile) {
        // Values that are null, empty or up to 6 characters come back unchanged. Otherwise the
        // characters at indexes 3 through 6 become stars, so "13812345678" becomes "138****5678".
        if (TextUtils.isEmpty(mobile) || mobile.length() <= 6) return mobile;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 重新拉取用户信息以同步后台最新数据。
     */
    public void fetchUserInfo() {
        // onSuccess hands the fresh profile to onBindSuccess. onFailed shows the message, hides
        // the loading dialog and closes the screen, even though changeMobile already succeeded.
        httpApi.getUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo result) {
                onBindSuccess(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
                hideDialogLoading();
                finish();
            }
        });
    }

    /**
     * 发送绑定手机号的短信验证码。
     */
    public void sendAuthCode(String phone) {
        // The area code sent is the current field value, so it follows the latest picker choice.
        httpApi.getAuthCode(phone, areaCode, "3", new LifecycleCallback<String>(IDetActivity.this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                String tip = TextUtils.isEmpty(errorMsg) ? AppUtils.getStringById(R.string.pf) : errorMsg;
                showToastMsgShort(tip);
                // The countdown started before the request is reset when the request fails.
                loginUtils.resetCountDown();
            }

            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getStringById(R.string.jy));
            }
        });
    }

    /**
     * 提交绑定手机号请求。
     */
    public void bindMobile(String phone, String code) {
        httpApi.changeMobile(phone, code, areaCode, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Neither result touches the views once the screen is finishing.
                if (!isFinishing()) showError(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) fetchUserInfo();
            }
        });
    }

    /**
     * 根据错误信息给出提示
     */
    public void showError(String error) {
        UserLoginUtils.Companion.getInstance().showTip(getLayouInflater(), error, R.mipmap.oyt);
    }

    /**
     * 绑定成功后刷新用户信息并关闭页面。
     */
    public void onBindSuccess(UserInfo result) {
        showToastMsgShort(getString(R.string.wt));
        // The stored login keeps the number the user submitted and takes its area from the server
        // reply. With no stored login, nothing is saved, but the update event is still posted and
        // the screen still closes.
        UserInfo login = LoginManager.getUserInfo();
        if (login != null) {
            login.setMobile(phoneNumber);
            login.setAreaNo(result.getAreaNo());
            LoginManager.saveUserInfo(login);
        }
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(2, phoneNumber, "", "", "", ""));
        finish();
    }

    @Override
    protected void bindEvent() {
        submitButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        areaNameText.setOnClickListener(this);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus with an invalid number recolours the text and shows a toast;
                // gaining focus restores the skin text colour.
                if (!hasFocus) {
                    if (!FormatUtil.isMobileValid(areaCode, phoneInput.getText().toString().replaceAll(" ", ""))){
                        phoneInput.setTextColor(getResources().getColor(R.color.colo_67B6FF));
                        ToastUtils.showWithType(IDetActivity.this,AppUtils.getStringById(R.string.pv),3);
                    }

                } else {

                    phoneInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }

            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String text) {
                if (action == 2) {
                    finish();
                }
            }
        });

    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void initData() {
        // Put there by start(); with no extra, the number line and originalMobile are left unset.
        UserInfo userInfo = getIntent().getParcelableExtra("info");
        if (userInfo != null) {
            String mobile = DefaultV.orEmpty(userInfo.getMobile());
            String areaNo = DefaultV.orEmpty(userInfo.getAreaNo());
            // A "+" is added only when the area number is non-empty and has none yet, so "60"
            // becomes "+60" and "+60" stays as it is.
            String dNo = !TextUtils.isEmpty(areaNo) && !areaNo.contains("+") ? "+" + areaNo : areaNo;
            String mobile1 = dNo + " " + maskMobile(mobile);
            phoneDisplay.setRightText(mobile1);
            originalMobile = userInfo.getMobile();
        }
    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.xYv);
        sendCodeText = findViewById(R.id.xYu);
        titleBar = findViewById(R.id.hF);
        phoneDisplay = findViewById(R.id.xYb);
        phoneInput = findViewById(R.id.xY2);
        codeInput = findViewById(R.id.zI);
        areaContainer = findViewById(R.id.zIs);
        areaCodeText = findViewById(R.id.zIm);
        areaNameText = findViewById(R.id.hT);
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // formatMobile runs first, then the check uses the text with spaces removed. The
                // text turns red only when the number is complete for the area but invalid;
                // incomplete input keeps the normal colour.
                FormatUtil.formatMobile(phoneInput, s, start, before);
                if (FormatUtil.isMobileComplete(areaCode, phoneInput.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isMobileValid(areaCode, phoneInput.getText().toString().replaceAll(" ", ""))) {
                        phoneInput.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        ToastUtils.show(AppUtils.getStringById(R.string.pv));
                    } else {
                        phoneInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                    }
                } else {
                    phoneInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
                // Runs after each change, so the submit button follows both fields.
                updateSubmitState();
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        initCountryPicker();
        // The null check means a single instance is created per activity; onConfigurationChanged
        // and onDestroy forward to it.
        if (captchaUtils == null) {
            captchaUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    // Runs only after the captcha passes, using the phoneNumber already read in
                    // checkAndSendCode.
                    loginUtils.startCountDown(sendCodeText, phoneInput, getResources());
                    sendAuthCode(phoneNumber);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null, reading the extras throws, and the catch only logs it. This path sets
        // the area texts but does not call applyLengthFilter.
        if(requestCode == 1001){
           try {
               areaCode = data.getStringExtra(AREA_CODE);
               areaName = data.getStringExtra(AREA_COUNTRY);
               areaCodeText.setText("+" + areaCode);
               areaNameText.setText(areaName);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The configuration change is forwarded so the captcha can adjust to it.
        if (captchaUtils != null) {
            captchaUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha instance together with the screen.
        if (captchaUtils != null) {
            captchaUtils.destroy();
        }
    }

    /**
     * Puts the user info under "info", the key initData reads.
     */
    public static void start(Activity from, UserInfo userInfo) {
        Intent intent = new Intent(from, IDetActivity.class);
        intent.putExtra("info", userInfo);
        from.startActivity(intent);
    }

}
