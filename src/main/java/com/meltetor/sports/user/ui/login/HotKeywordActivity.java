/*
 * Binds a phone number to a third-party login: the user picks a calling code, types a phone
 * number, requests an SMS code, and submits both. The result goes back to the caller as UserInfo.
 * `launch` starts it for a result with a ThirdLoginData extra, and `getIntentData` finishes it if
 * that extra is missing. The send path is `requestAuthCode`, then `sendVerificationCode`, then
 * `getAuthCode`; it runs Gee4Utils verification first and asks ThirdBindPhoneVM for a code only
 * after that succeeds. Submit validates both fields and calls `bindPhone`, and the LiveData
 * observers set up in `bindEvent` handle both replies. `stateCode` starts as "86", is changed only
 * by the country picker, and decides phone validity and the length limit. `bindEvent` uses the
 * views found in `initView`.
 */
package com.meltetor.sports.user.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.base.utils.ProhibitSpecialCharFilter;
import com.meltetor.sports.baselib.data.UserAreaNo;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SimpleTextWatcher;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.FinishImageView;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.FormatUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.ui.presenter.ThirdBindPhoneVM;
import com.meltetor.sports.user.utils.ButtonUtils;
import com.meltetor.sports.user.utils.UserLoginUtils;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 三方注册绑定接口
 */
public class HotKeywordActivity extends SystemBarActivity {


    //返回
    private FinishImageView backButton;

    //选择国家部分
    private LinearLayout countryLayout;
    private TextView countryNameText;
    private TextView countryCodeText;

    //电话
    private CommonEditText phoneEdit;
    //验证码输入框
    private CommonEditText codeEdit;
    //获取验证码
    private TextView sendCodeButton;
    //提交注册
    private TextView submitButton;

    /**
     * ViewModel
     */
    private ThirdBindPhoneVM viewModel;


    //登录工具
    private UserLoginUtils loginUtils;
    //三方登录数据
    private ThirdLoginData thirdLoginData;
    /**
     * 鉴权
     */
    private Gee4Utils geeUtils;
    /**
     * Phone number with spaces removed, captured in `requestAuthCode`. The Gee4Utils success
     * callback reads it later, so it must be set before verification starts.
     */
    private String phoneNumber;

    /**
     * Calling-code strings used as case labels in `setPhoneLengthFilter`. A final String field
     * initialised with a literal is a constant variable, which a switch case requires.
     */
    private final String codePh="63";
    private final String codeKh="855";
    private final String codeMy="60";
    private final String codeHk="852";


    /**
     * 提交注册信息
     */
    private void submitBind() {
        //判断电话号码
        String phone = phoneEdit.getText().toString().replace(" ", "");
        // Spaces are stripped because the phone watcher reformats the field. Validity is judged
        // against the currently selected `stateCode`.
        boolean phoneValid = FormatUtil.isValidPhone(stateCode, phone);

        if (!phoneValid) {
            // Red text marks the rejected number until the watcher recolours it on the next edit.
            phoneEdit.setTextColor(Color.parseColor("#e8546d"));
            showToastMsgShort(getString(R.string.ws));
            return;
        }

        //获取验证码
        String code = codeEdit.getText().toString();

        // Trimming means a code made only of spaces counts as empty.
        if (TextUtils.isEmpty(code.trim())) {
            showToastMsgShort(AppUtils.getString(R.string.r1));
            return;
        }

        // A malformed code is cleared so the user has to type it again.
        if (!FormatUtil.isValidAuthCode(code)) {
            showToastMsgShort(AppUtils.getString(R.string.jw));
            codeEdit.setText("");
            return;
        }
        // The network check runs after the field checks, so input errors are still reported when
        // offline.
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.show(getString(R.string.oj));
            return;
        }
        //请求数据
        showDialogLoading(getString(R.string.wb));
        viewModel.bindPhone(phone,code,stateCode,thirdLoginData);
    }

    /**
     * Puts the UserInfo under "bind_data_return" and finishes with RESULT_OK, so the activity that
     * called `launch` receives it with request code 1122.
     */
    public void returnBindResult(UserInfo data) {
        Intent intent = new Intent();
        intent.putExtra("bind_data_return", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 校验手机号，通过后发起鉴权
     */
    private void sendVerificationCode() {

        // Checks `phoneNumber`, the value captured when the send button was tapped, not the
        // field's current text.
        if (FormatUtil.isValidPhone(stateCode, phoneNumber)) {
            getAuthCode();
        } else {
            phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            showToastMsgShort(getString(R.string.ws));
        }
    }

    /**
     * 有鉴权工具时先鉴权，否则直接获取验证码
     */
    private void getAuthCode() {
        // `geeUtils` is created in `initView`, so verification normally runs here and the code
        // request plus countdown happen in its `onSuccess`.
        if (geeUtils != null) {
            geeUtils.startVerify();
        } else {
            //获取验证码
            viewModel.sendAuthCode(phoneNumber, stateCode);
            // The countdown starts as soon as the request is sent, without waiting for the server
            // reply.
            loginUtils.startCountDown(sendCodeButton, phoneEdit, getResources());
        }
    }

    private void clearCodeInput() {
        codeEdit.setText("");
    }
    /**
     * Built once by `showCountryPicker` during `initView`; `processClick` only shows it.
     */
    private CountryCodePickerPopWin countryPicker = null;
    private String stateCode = "86";
    /**
     * Replaces the phone field's filters with a single length cap chosen by `stateCode`; for
     * example "855" (`codeKh`) gives 10 and an unlisted code gives 22. The cap applies to the text
     * as displayed, so any inserted spaces count. It is called only from the picker callback, not
     * when the screen starts.
     */
    private void setPhoneLengthFilter(String stateCode) {
        switch (stateCode) {
            case "86":
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 13)});
                break;
            case codePh:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 13)});
                break;
            case codeKh:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 10)});
                break;
            case codeMy:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 12)});
                break;
            case codeHk:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 10)});
                break;

            default:
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter ( 22)});
                break;
        }
    }

    /**
     * Enables submit only when both trimmed fields are non-empty; format checks wait until
     * `submitBind`.
     */
    private void updateSubmitState() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        if ( !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
    // 初始化国家选择器
    private void showCountryPicker() {
        countryPicker = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void onCodePicked(UserAreaNo data) {
                // Appending "" turns the picked value into the string form used for validation and
                // requests.
                stateCode = data.getStateCode() + "";
                setPhoneLengthFilter(stateCode);
                countryNameText.setText(data.getZhName());
                countryCodeText.setText("+" + stateCode);
                // Phone and code are cleared because both depend on the previous calling code.
                // Clearing also fires the watchers, which reset the colour and submit state.
                phoneEdit.setText("");
                clearCodeInput();
            }
        }).colorCancel(ContextCompat.getColor(this, R.color.grey_99)).colorConfirm(ContextCompat.getColor(this, R.color.color_cb9a66))
                .textConfirm(getString(R.string.ly)).textCancel(getString(R.string.oa)).cancelable(false).build();
    }


    /**
     * 启动用户注册界面
     */
    public static void launch(Activity activity, ThirdLoginData coolBlack) {
        Intent intent = new Intent(activity, HotKeywordActivity.class);
        intent.putExtra("third_login_return", coolBlack);
        // The caller receives the bound UserInfo in its result callback under request code 1122.
        activity.startActivityForResult(intent, 1122);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyd;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() == null) {
            return;
        }

        Serializable obj = getIntent().getSerializableExtra("third_login_return");
        // A missing or wrongly typed extra closes the screen with a toast, so after this point
        // `thirdLoginData` is non-null.
        if (obj == null || !(obj instanceof ThirdLoginData)) {
            showToastMsgShort(AppUtils.getString(R.string.rn));
            finish();
            return;
        }
        thirdLoginData = (ThirdLoginData) obj;
    }

    @Override
    public void initVM() {
        viewModel= getViewModel(ThirdBindPhoneVM.class);
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The callbacks read `phoneNumber` and `stateCode` when they fire, so they use whatever
        // the last send tap captured.
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                //鉴权成功后获取验证码
                viewModel.sendAuthCode(phoneNumber, stateCode);
                loginUtils.startCountDown(sendCodeButton, phoneEdit, getResources());
            }

            // A failed check sends no code and starts no countdown, so the user can tap send
            // again.
            @Override
            public void onFailed(int code, String msg) {
                //鉴权失败
            }
        });


        // The title and the back button both live inside this title-bar layout.
        ConstraintLayout tb = (ConstraintLayout)findViewById(R.id.o7);
        TextView titleView = (TextView) tb.findViewById(R.id.o75);
        //设置字号18sp
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        //设置字体颜色
        titleView.setTextColor(ContextCompat.getColor(this, R.color.black));
        titleView.setText(AppUtils.getString(R.string.rj));

        //定义返回按钮
         backButton = (FinishImageView)tb.findViewById(R.id.o7i);

        countryLayout = (LinearLayout)findViewById(R.id.zIs);
        countryNameText = (TextView)findViewById(R.id.hT);
        countryCodeText = (TextView)findViewById(R.id.zIm);

        phoneEdit = (CommonEditText) findViewById(R.id.zIh);
        codeEdit = (CommonEditText) findViewById(R.id.zI);

        sendCodeButton = (TextView)findViewById(R.id.xYu);
        submitButton = (TextView)findViewById(R.id.x94);


        //初始化国家选择器
        this.showCountryPicker();

    }



    @Override
    protected void bindEvent() {
        // `loginUtils` is fetched here rather than in `initView`, and only the countdown calls use
        // it.
        loginUtils = UserLoginUtils.Companion.getInstance();
        countryLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.setSendButtonEnabled(true);

        //输入电话号码的变化
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Formatting runs first; the checks below then work on the text with spaces
                // removed.
                FormatUtil.formatPhoneInput(phoneEdit, s, start, before);

                // A number is judged only once `isPhoneComplete` says it has full length. Shorter
                // input keeps the normal colour, so the error toast is not shown while typing.
                if (FormatUtil.isPhoneComplete(stateCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isValidPhone(stateCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        showToastMsgShort(AppUtils.getString(R.string.pv));
                    } else {
                        phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        showToastMsgShort("");
                    }
                } else {
                    phoneEdit.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    showToastMsgShort("");
                }

                updateSubmitState();
            }
        });


        //监听验证码输入框
        codeEdit.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});

        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Editing the code re-evaluates the send button, which `refreshSendButton` leaves
                // alone while the phone is empty.
                refreshSendButton();
                updateSubmitState();
            }
        });
        //观察是否提交成功
        viewModel.bindResult.observe(this, new Observer<LiveDataResult<UserInfo>>() {
            @Override
            public void onChanged(LiveDataResult<UserInfo> liveDataResult) {
                // Closing the dialog first covers both outcomes of `bindPhone`.
                hideDialogLoading();
                //请求返回状态码，在业务层做判断
                if (liveDataResult.isSuccess()) {
                    returnBindResult(liveDataResult.getData());
                } else {
                    showToastMsgShort(liveDataResult.getMessage());
                }
            }
        });

        //获取后台验证码
        viewModel.authCodeResult.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> liveDataResult) {
                // Only reports the send result; the countdown was already started in `getAuthCode`
                // or the Gee4Utils callback.
                if (liveDataResult.isSuccess()) {
                    showToastMsgShort(AppUtils.getString(R.string.jy));
                } else {
                    showToastMsgShort(liveDataResult.getMessage());
                }
            }
        });  

     }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes configuration changes on so the verification UI can follow rotation or size
        // changes.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending posts so nothing runs against the destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }

    /**
     * Enabled state, text colour and background are switched together so the button's look always
     * matches whether it can be tapped.
     */
    private void setSendButtonEnabled(boolean isEnable) {
        if (isEnable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_49b7fe));
            sendCodeButton.setBackgroundResource(R.drawable.lzc);
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.skin_a8a6a3_66ffffff));
            sendCodeButton.setBackgroundResource(R.drawable.lza);
        }
    }


    private Handler handler = new Handler();

    /**
     * An empty phone field leaves the button unchanged. Otherwise a tag of "1" disables it, and no
     * tag or any other tag enables it.
     */
    private void refreshSendButton() {
        if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            return;
        }

        if (sendCodeButton.getTag() == null) {
            setSendButtonEnabled(true);
        } else if (sendCodeButton.getTag() == "1") {
            setSendButtonEnabled(false);
        } else {
            setSendButtonEnabled(true);
        }
    }


    @Override
    protected void processClick(View v) {
        int id = v.getId();
        // Repeated taps on the same view within the `ButtonUtils` window are ignored.
        if (ButtonUtils.isFastDoubleClick(id))
            return;

        if (id == R.id.zIs) {
            //国家选择区域点击弹出国家选择器
            countryPicker.showPopWin(this);
        } else if (id == R.id.xYu) {
            requestAuthCode();
        } else if (id == R.id.o7i) {
            finish();
        } else if (id == R.id.x94) {
            //注册绑定数据
              submitBind();
        }
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // Offline taps return before `phoneNumber` is updated, so it keeps its previous value.
        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgLong(AppUtils.getString(R.string.j8));
            return;
        }
        //记录电话号码
        phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        sendVerificationCode();

    }
}
