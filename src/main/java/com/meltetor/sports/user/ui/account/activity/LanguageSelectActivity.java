/*
 * Runs a withdrawal form whose layout and rules depend on the bindType passed to launch. Type 0
 * hides the fee and account sections and needs only a positive amount; other types also need a
 * six-character SMS code. initData asks WdConsumerPurseVM for the purse, and its result fills the
 * balance and limits. Submit checks the amount, then asks for the wallet password when one is
 * stored or shows a confirm dialog; a matching password calls viewModel.withdraw, whose observer
 * clears the form, posts the result on LiveEventBus and opens the next screen. SMS codes are
 * requested only after Gee4Utils verification succeeds.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.AnimationEditText;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.data.WdData;
import com.meltetor.sports.user.ui.account.activity.vm.WdConsumerPurseVM;
import com.meltetor.sports.user.utils.UserLoginUtils;
import com.meltetor.sports.user.widget.WdPasswordDialog;

public class LanguageSelectActivity extends SystemBarActivity {

    /**
     * Read from the Intent in getIntentData. Its values 0, 1 and 2 choose the title, the fee text
     * and whether a code is required (see updateViewsByBindType and updateSubmitState).
     */
    private int bindType = 0;
    //金额
    private String amountCents;
    //验证码
    private String smsCode;
    //账号
    private String account;
    //最大提现额度
    private int maxAmount = 10000;
    private WdConsumerPurseVM viewModel;
    private PlaceholderView placeholderView;
    private TextView balanceView;
    private TextView tipView;
    private TextView underlineView;
    private AnimationEditText amountInput;
    private TextView feeHintView;
    private RelativeLayout feeLayout;
    private TextView bankTipView;
    private LinearLayout accountLayout;
    private CommonEditText codeInput;
    private TextView accountView;
    private TextView sendCodeButton;
    /**
     * Holds the last purse delivered by purseResult. The fill-all, submit and password handlers
     * read its balance, threshold and password, so they depend on the purse having loaded.
     */
    private PurseData purseData;
    private TextView submitButton;
    private CommonDialog confirmDialog;
    private WdPasswordDialog passwordDialog;
    private CommonTitleBar titleBar;
    private Gee4Utils geeUtils;
    private UserLoginUtils loginUtils;

    /**
     * Keeps the purse for the later checks and shows the balance, plus a tip whose highlighted
     * number is maxAmount, which is 10000 in this class.
     */
    private void updatePurse(PurseData data) {
        purseData = data;
        String amount = data.getBalance();
        balanceView.setText(amount);
        SpannableStringBuilder tip = new SpannableStringBuilder();
        tip.append("单笔最大" + StringChartEncrypt.chartString058 + "球钻为");
        tip.append(TextTinter.tintText(String.valueOf(maxAmount), 0xffe3ac72));
        tipView.setText(tip);
    }

    /**
     * The amount is cleared even when the server returns no data. Only with data does the balance
     * change to the left amount and the code field get emptied.
     */
    private void onWithdrawDone(final WdData data) {
        amountInput.setText("");
        if (data == null) {
            return;
        }
        balanceView.setText(data.getLeftAmount());
        if (!TextUtils.isEmpty(codeInput.getText())) {
            codeInput.setText("");
        }
    }

    /**
     * Recomputed on every change to either input. Example: with bindType 0 and amount "5" the
     * button is enabled; with bindType 2, "5" and a five-character code it stays disabled until
     * the sixth character is typed. Any amount that parses to 0 or below keeps it disabled.
     */
    private void updateSubmitState() {
        double transAmount = 0;
        double zhangNum = 0;
        transAmount = StringParser.parseDouble(amountInput.getText().toString());
        if (transAmount > 0) {
            zhangNum = 1;
        }
        double zhangNum1 = 0;
        if (codeInput.getText().length() == 6) {
            zhangNum1 = 1;
        }
        if (bindType == 0) {
            submitButton.setEnabled(zhangNum > 0);
        } else {
            submitButton.setEnabled(zhangNum > 0 && zhangNum1 > 0);
        }
    }

    public static void launch(final Activity activity, int bindType, String account) {
        Intent intent = new Intent(activity, LanguageSelectActivity.class);
        intent.putExtra("bindType", bindType);
        intent.putExtra("account", account);
        activity.startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure: network, then stored phone, then token,
     * each with its own toast. When geeUtils exists, the code is requested only from its onSuccess
     * callback after verification passes; the direct request runs only if it was never created.
     */
    private void sendCode() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            showToastMsgShort(AppUtils.getStringById(R.string.j8));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getPhone())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jx));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getToken())) {
            showToastMsgShort(AppUtils.getStringById(R.string.jj));
            return;
        }
        if (geeUtils != null) {
            geeUtils.startVerification();
        } else {
            showDialogLoading(AppUtils.getStringById(R.string.pr));
            viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getToken());
        }
    }

    /**
     * Reads both bindType and the bound views, so it must run after getIntentData and after the
     * findViewById calls in initView. Title: 0 uses ck, 2 uses cs, any other value cw.
     */
    private void updateViewsByBindType() {
        titleBar.setCenterTitle(AppUtils.getStringById(bindType == 0 ? R.string.ck : bindType == 2 ? R.string.cs : R.string.cw));
        feeLayout.setVisibility(bindType == 0 ? View.GONE : View.VISIBLE);
        accountLayout.setVisibility(bindType == 0 ? View.GONE : View.VISIBLE);
        if (feeLayout.getVisibility() == View.VISIBLE) {
            feeHintView.setText(bindType == 1 ? StringChartEncrypt.chartString058 + "到支付宝，平台代缴20%个税" : StringChartEncrypt.chartString058 + "到银行卡，平台代缴20%个税");
            bankTipView.setText(bindType == 1 ? StringChartEncrypt.chartString058 + "到支付宝，平台代缴20%个税" : StringChartEncrypt.chartString058 + "到银行卡，平台代缴20%个税");
            // The account line built here becomes the final bank tip text. Type 2 shows a card
            // number masked with maskMiddle; the other types use maskAccount, each after its own
            // prefix string.
            StringBuilder bankAccount = new StringBuilder();
            if (bindType == 2) {
                bankAccount.append(AppUtils.getStringById(R.string.cd));
                bankAccount.append(StringUtils.maskMiddle(account, true, 4, 4, 4));
            } else {
                bankAccount.append(AppUtils.getStringById(R.string.pn));
                bankAccount.append(StringUtils.maskAccount(account));
            }
            bankTipView.setText(bankAccount.toString());
            // Shows the logged-in phone the code goes to, formatted by StringUtils.
            String phone = AppUtils.getStringById(R.string.j9) + StringUtils.formatPhone(LoginManager.getPhone());
            accountView.setText(phone);
        }
    }

    /**
     * Called after a code is sent successfully, to reapply the link style to the send-code button.
     */
    public void tintLinks() {
        loginUtils.applyLinkStyle(sendCodeButton, null, getResources(), false);
    }

    @Override
    protected void bindEvent() {
        loginUtils = UserLoginUtils.Companion.getInstance();
        //验证码发送状态
        viewModel.authCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String message) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.pf) : message);
            }

            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getStringById(R.string.jy));
                tintLinks();
            }
        });
        //提现申请状态
        viewModel.withdrawResult.observe(this, new Observer<LiveDataResult<WdData>>() {
            @Override
            public void onChanged(LiveDataResult<WdData> result) {
                hideDialogLoading();
                try {
                    if (result.isSuccess()) {
                        showToastMsgShort(StringChartEncrypt.chartString058 + "申请已提交");
                        onWithdrawDone(result.getData());
                        LiveEventBus.get("KEY_REFRESH_WD_ACTIVITY", WdData.class).post(result.getData());
                        PasswordResetActivity.start(LanguageSelectActivity.this,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        showToastMsgShort(TextUtils.isEmpty(result.getMessage()) ? StringChartEncrypt.chartString058 + "申请失败" : result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //钱包状态
        viewModel.purseResult.observe(this, new Observer<LiveDataResult<PurseData>>() {
            @Override
            public void onChanged(LiveDataResult<PurseData> result) {
                hidePageLoading();
                if (result.isSuccess() && result.getData() != null) {
                    updatePurse(result.getData());
                } else if (!result.isSuccess()) {
                    showPageError(result.getMessage());
                } else {
                    showPageEmpty(AppUtils.getStringById(R.string.pb));
                }
            }
        });
        //全部
        findViewById(R.id.sGg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the whole balance into the amount field and puts the cursor after its
                // last character.
                amountInput.setText(purseData.getBalance());
                amountInput.setSelection(purseData.getBalance().length());
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int position, String title) {
                // Only position 2 closes the screen; clicks at other positions are ignored.
                if (position == 2) {
                    finish();
                }
            }
        });
        //输入框聚焦事件
        amountInput.setOnEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The underline stays highlighted while the field has focus, and after focus
                // leaves if text remains. Only an empty, unfocused field goes back to grey.
                if (hasFocus) {
                    underlineView.setBackgroundColor(0xffe3ac72);
                } else {
                    underlineView.setBackgroundColor(TextUtils.isEmpty(amountInput.getText()) ? 0xffe5e5ea : 0xffe3ac72);
                }
            }
        });
        amountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //最多保留两位小数
            @Override
            public void afterTextChanged(Editable s) {
                // Removes the first digit past the second decimal. Example: "12.345" gives index
                // 2, size 6 and interval 3, so delete(5, 6) leaves "12.34". Editing s runs this
                // watcher again, so a longer pasted tail is trimmed one digit per pass.
                String text = s.toString().trim();
                int index = text.indexOf(".");
                if (index < 0) {
                    return;
                }
                int size = text.length();
                int interval = size - index - 1;
                if (interval > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAmount = amountInput.getText().toString();
                double transAmount = StringParser.parseDouble(strAmount);
                // Checks run in this order: zero amount, then below the purse's withdrawal
                // threshold, then above maxAmount or the balance. Each failure shows a toast and
                // stops the flow.
                if (transAmount == 0) {
                    showToastMsgShort("无效" + StringChartEncrypt.chartString058 + "球钻");
                    return;
                }
                //最低金额
                double cn = StringParser.parseDouble(purseData.getWdThreshold());
                if (transAmount < cn) {
                    showToastMsgShort("最低" + StringChartEncrypt.chartString058 + "球钻:" + purseData.getWdThreshold());
                    return;
                }
                if (StringParser.parseDouble(strAmount) > maxAmount ||
                        StringParser.parseDouble(strAmount) > StringParser.parseDouble(purseData.getBalance())) {
                    showToastMsgShort("超过最大" + StringChartEncrypt.chartString058 + "金额");
                    return;
                }
                // The code and the amount are captured now because the password dialog reads these
                // fields later. Cents are rounded, not truncated: "12.34" parses to 12.34, times
                // 100 gives 1233.9999999999998, and Math.round yields 1234.
                smsCode = codeInput.getText().toString();
                amountCents = "" + Math.round(StringParser.parseDouble(strAmount) * 100);
                // A password counts as set only when it is non-empty and not the literal string
                // "null". In that case the password dialog continues the flow; otherwise the
                // confirm dialog is shown.
                if (!"null".equals(purseData.getPassword()) && !TextUtils.isEmpty(purseData.getPassword())) {
                    passwordDialog.show();
                    return;
                }
                confirmDialog.show();
                confirmDialog.setContent(AppUtils.getStringById(R.string.wj));
            }
        });
        passwordDialog.setOnSelectListener(new WdPasswordDialog.onSelectListener() {
            @Override
            public void onSelect(String pw) {
                if (purseData == null) {
                    return;
                }
                // The input is hashed and compared with the stored password, so the purse is
                // expected to hold the hashed form. The hash, not the raw input, is what gets sent
                // to withdraw. The input is cleared before any check, so a failed try leaves the
                // field empty.
                String currency = StringParser.hashPassword(pw);
                passwordDialog.clearInput();
                if (TextUtils.isEmpty(pw)) {
                    showToastMsgShort(AppUtils.getStringById(R.string.ja));
                    return;
                }
                if (!purseData.getPassword().equals(currency)) {
                    showToastMsgShort(AppUtils.getStringById(R.string.cr));
                    passwordDialog.dismiss();
                    return;
                }
                passwordDialog.dismiss();
                showDialogLoading();
                // The request combines bindType and account with the amountCents and smsCode
                // captured at submit time. Its result arrives in the withdrawResult observer.
                viewModel.withdraw(bindType, currency, amountCents, account, smsCode);
            }

            @Override
            public void onCancel() {
                ActCenLiActivity.start(LanguageSelectActivity.this);
                passwordDialog.dismiss();
            }
        });
        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                // Confirming here does not submit a withdrawal; it opens ActCenLiActivity, the
                // same screen the password dialog's cancel opens.
                ActCenLiActivity.start(LanguageSelectActivity.this);
                confirmDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave bindType at 0 and account null, which selects the layout
            // without fee or code sections.
            bindType = intent.getIntExtra("bindType", 0);
            account = intent.getStringExtra("account");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv5;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The page loader stays visible until the purseResult observer calls hidePageLoading.
        showPageLoading();
        viewModel.loadPurse();
    }

    @Override
    public void initVM() {
        // Must run before bindEvent and initData, which both use viewModel.
        viewModel = getViewModel(WdConsumerPurseVM.class);
    }

    @Override
    protected void initView() {
        if (geeUtils == null) {
            // Created only once. Its onSuccess sends the SMS request that sendCode defers to
            // verification, and onFailed does nothing, so a failed check sends no code.
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getStringById(R.string.pr));
                    viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getToken());
                }

                @Override
                public void onFailed(int code, String error) {

                }
            });
        }
        titleBar = findViewById(R.id.hF);
        placeholderView = findViewById(R.id.hM);
        balanceView = findViewById(R.id.sVq);
        tipView = findViewById(R.id.sGv);
        underlineView = findViewById(R.id.mOw);
        submitButton = findViewById(R.id.sGt);
        amountInput = findViewById(R.id.sGu);
        amountInput.setInputTypeFace(TextSpanHelper.loadDinTypeface());
        feeHintView = findViewById(R.id.sV0);
        feeLayout = findViewById(R.id.sVi);
        bankTipView = findViewById(R.id.sV5);
        // A type 2 card number uses the DIN typeface; null keeps the default typeface for the
        // other types.
        bankTipView.setTypeface(bindType == 2 ? TextSpanHelper.loadDinTypeface() : null);
        accountLayout = findViewById(R.id.sGo);
        codeInput = findViewById(R.id.sU8);
        accountView = findViewById(R.id.sUx);
        sendCodeButton = findViewById(R.id.sG9);
        confirmDialog = new CommonDialog(mContext, "", AppUtils.getStringById(R.string.c5), true);
        passwordDialog = new WdPasswordDialog(mContext);
        // Runs only after every view it touches has been bound above.
        updateViewsByBindType();
        TextView exchange = findViewById(R.id.dN);
        exchange.setText("可" + StringChartEncrypt.chartString058 + "球钻数量");
        TextView exchange2 = findViewById(R.id.lSb);
        exchange2.setText(StringChartEncrypt.chartString058 + "球钻");
        TextView all = findViewById(R.id.sGg);
        all.setText("全部" + StringChartEncrypt.chartString058);
        // Type 0 gets its own fee hint here because updateViewsByBindType fills the hint only for
        // the other types.
        if (bindType == 0) {
            feeHintView.setText(StringChartEncrypt.chartString058 + "到消费钱包无个税");
        }
        amountInput.setHint("请输入" + StringChartEncrypt.chartString058 + "球钻数量");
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
        // The verification helper is released when the screen is destroyed, matching its creation
        // in initView.
        if (geeUtils != null) {
            geeUtils.release();
        }
    }
}
