/*
 * Binds a bank card to the logged-in account. The bank name is picked from a dialog filled by
 * BindBankCardVM.loadBankCards, while the card number, name, ID number and a six-character code
 * are typed in. The submit view validates these fields in order and passes a WdAccountReqBody to
 * bindCard. Code requests check the network, phone and area code from LoginManager, then go
 * through the Gee4Utils verification, whose success calls viewModel.sendAuthCode. Results return
 * through three LiveData observers registered in bindEvent, which show toasts, start the resend
 * timer or close the screen.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.RegexUtils;
import com.meltetor.sports.baselib.widget.AnimationEditText;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.BankCardUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.gee.Gee4Utils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.ui.account.activity.vm.BindBankCardVM;
import com.meltetor.sports.user.utils.UserLoginUtils;
import com.meltetor.sports.user.widget.WdBindBankCardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */
public class WAccLiActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private TextView bankNameText;
    private AnimationEditText cardNumberInput, nameInput, idCardInput;
    private CommonEditText codeInput;
    private TextView getCodeText, phoneHintText, submitText;
    private BindBankCardVM viewModel;
    private WdBindBankCardDialog bankDialog;
    /**
     * Bank names for the dialog. Only a successful, non-empty load replaces them, so an earlier
     * list survives a failed reload.
     */
    private List<String> bankNames = new ArrayList<>();
    /**
     * Set when the user opens the picker before any names are loaded, so the next bankCards result
     * opens the dialog; cleared once that happens.
     */
    private boolean waitingBankList = false;
    /**
     * Read from the launching intent; when true, a successful bind also opens DWPromptActivity.
     */
    private boolean fromWallet = false;
    private Gee4Utils geeUtils;
    private UserLoginUtils loginUtils;

    private void close() {
        finish();
    }

    /**
     * Requires the code, ID number, name and card number to be non-empty. The bank name and the
     * format checks are left to the submit click.
     */
    private void updateSubmitEnabled() {
        submitText.setEnabled((!TextUtils.isEmpty(codeInput.getText())) && (!TextUtils.isEmpty(idCardInput.getText())) && (!TextUtils.isEmpty(nameInput.getText()) && (!TextUtils.isEmpty(cardNumberInput.getText())))
        );
    }


    /**
     * The checks run in the order network, phone, area code, and each stops with its own toast.
     * When the helper exists, the request is sent from its success callback in initView; the
     * direct path here shows the loading dialog itself.
     */
    private void sendAuthCode() {

        if (!NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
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

        if (geeUtils != null) {
            geeUtils.startVerification();
        } else {
            showDialogLoading(AppUtils.getStringById(R.string.pr));
            viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getAreaCode());
        }

    }

    /**
     * fromWallet is stored as an extra and read back in initData.
     */
    public static void start(Activity activity, boolean fromWallet) {
        Intent intent = new Intent(activity, WAccLiActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        activity.startActivity(intent);
    }

    private void onTitleBarClick(View view, int action, String extra) {
        if (action == 2) {
            close();

        }
    }

    private void showBankDialog() {
        bankDialog.show();
        bankDialog.setData(bankNames);
    }

    /**
     * Starts the resend countdown on the get-code view; the authCode observer calls this after a
     * code was sent.
     */
    public void refreshBindView() {
        loginUtils.startCodeTimer(getCodeText, null, getResources(), false);
    }

    @Override
    protected void bindEvent() {
        // loginUtils is assigned here, so refreshBindView relies on bindEvent having already run.
        loginUtils = UserLoginUtils.Companion.getInstance();
        titleBar.setListener((view, action, extra) -> onTitleBarClick(view, action, extra));

        viewModel.bindResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> pdLiveDataResult) {
                // On success, the empty Intent posted on "KEY_WD_ACCOUNT_BANK_BIND_SUCCESS"
                // notifies subscribers. A launch from the wallet also opens DWPromptActivity with
                // type 2 before this screen finishes. A failure keeps the screen open and shows
                // the returned message.
                if (pdLiveDataResult.isSuccess()) {
                    ToastUtils.showShort(AppUtils.getStringById(R.string.jt));
                    LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class).post(new Intent());
                    if (fromWallet) {
                        DWPromptActivity.launchForBindType(mContext, 2);
                    }
                    finish();
                } else {
                    String errorMessage = pdLiveDataResult.getMessage();
                    showToastMsgShort(errorMessage);
                }
            }
        });

        viewModel.bankCards.observe(this, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> listLiveDataResult) {
                // A failed or empty result keeps the existing names. A pending picker request
                // still opens the dialog, which then shows whatever list is held, possibly an
                // empty one.
                if (listLiveDataResult.isSuccess() && !listLiveDataResult.getData().isEmpty()) {
                    bankNames.clear();
                    bankNames.addAll(listLiveDataResult.getData());
                }
                if (waitingBankList) {
                    showBankDialog();
                    waitingBankList = false;
                }
            }
        });

        findViewById(R.id.sVx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData already starts a load, so the list is usually ready. If it is not, the
                // tap marks a pending request and reloads, and the bankCards observer opens the
                // dialog when the result arrives.
                if (bankNames.isEmpty()) {
                    waitingBankList = true;
                    viewModel.loadBankCards(2);
                } else {
                    showBankDialog();
                }
            }
        });

        bankDialog.setOnSelectListener(new WdBindBankCardDialog.onSelectListener() {
            @Override
            public void onSelect(String bankName) {
                bankNameText.setText(bankName);
            }
            @Override
            public void onCancel() {
            }
        });

        // Each of the four text fields refreshes the submit state on every change.
        cardNumberInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        idCardInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.sVm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in the order bank name, card number, name, ID number, then code
                // length; the first failure shows its toast and stops.
                if (TextUtils.isEmpty(bankNameText.getText())) {
                    showToastMsgShort(AppUtils.getStringById(R.string.jm));
                    return;
                }
                if (!BankCardUtil.isValidCardNumber(cardNumberInput.getText())) {
                    showToastMsgShort(AppUtils.getStringById(R.string.jh));
                    return;
                }
                if (!RegexUtils.isValidName(nameInput.getText())) {
                    showToastMsgShort(AppUtils.getStringById(R.string.jb));

                    return;
                }

                if (!RegexUtils.isIdCard(idCardInput.getText())) {
                    ToastUtils.showShort(AppUtils.getStringById(R.string.j2));
                    return;
                }
                // The code must be exactly six characters, so "12345" is rejected; its content is
                // not checked here.
                if (codeInput.getText().length() != 6) {
                    showToastMsgShort(AppUtils.getStringById(R.string.jw));
                    return;

                }
                // bankType "2" matches the 2 passed to loadBankCards; the outcome arrives through
                // the bindResult observer.
                WdAccountReqBody bean = new WdAccountReqBody();
                bean.setBankType("2");
                bean.setAccount(cardNumberInput.getText());
                bean.setBankName(bankNameText.getText().toString());
                bean.setName(nameInput.getText());
                bean.setIdCard(idCardInput.getText());
                bean.setCode(codeInput.getText().toString());
                viewModel.bindCard(bean);
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthCode();
            }
        });


        // Both outcomes hide the loading dialog shown before the request. An empty error falls
        // back to a local string, and a success starts the resend timer.
        viewModel.authCode.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String error) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(error) ? AppUtils.getStringById(R.string.pf) : error);
            }

            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getStringById(R.string.jy));
                refreshBindView();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.lvi;
    }

    @Override
    protected void initData() {
        // A missing intent or extra leaves fromWallet false. The hint is a prefix string followed
        // by the masked phone from LoginManager. The bank list is preloaded so the picker can
        // usually open at once.
        Intent intent = getIntent();
        if (intent != null) {
            fromWallet = intent.getBooleanExtra("fromWallet", false);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getStringById(R.string.j9));
        sb.append(StringUtils.maskPhone(LoginManager.getPhone()));
        phoneHintText.setText(sb.toString());
        viewModel.loadBankCards(2);
    }

    @Override
    public void initVM() {
        // initView's listener, initData and bindEvent all call viewModel, so it must be set before
        // any of them runs.
        viewModel = getViewModel(BindBankCardVM.class);
    }

    @Override
    protected void initView() {
        // Created once. On a verification success it shows the loading dialog and sends the code,
        // and the authCode observer handles the reply; a failed verification does nothing.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getStringById(R.string.pr));
                    viewModel.sendAuthCode(LoginManager.getPhone(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int code, String message) {
                }
            });
        }

        titleBar = findViewById(R.id.hF);
        bankNameText = findViewById(R.id.sVj);
        cardNumberInput = findViewById(R.id.sVn);
        cardNumberInput.setInputTypeFace(TextSpanHelper.loadDinTypeface());
        nameInput = findViewById(R.id.sV1);
        idCardInput = findViewById(R.id.sVf);
        codeInput = findViewById(R.id.sU8);
        getCodeText = findViewById(R.id.sUj);
        phoneHintText = findViewById(R.id.sVs);
        submitText = findViewById(R.id.sVm);
        // The dialog is built here so bindEvent can attach its select listener. Choosing a name
        // writes it into bankNameText, which the submit check requires to be non-empty.
        bankDialog = new WdBindBankCardDialog(mContext);
    }

    @Override
    public void onBackPressed() {
        // close() finishes the activity, and the default back handling then runs as well.
        close();
        super.onBackPressed();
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
        if (geeUtils != null) {
            geeUtils.release();
        }
    }

    /**
     * Every click on this screen is handled by a listener set in bindEvent, so this override does
     * nothing.
     */
    @Override
    protected void processClick(View view) {

    }
}
