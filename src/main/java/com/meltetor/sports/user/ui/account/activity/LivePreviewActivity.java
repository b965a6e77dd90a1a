/*
 * Shows a commission payout form and sends the request through applyWithdraw. launch starts it for
 * a result with request code 1100, passing amounts in cents; initView reads those extras and shows
 * them in whole units, and bindEvent wires the pay-type wheel, the fill-all button, the submit
 * button, the title bar and a LiveEventBus observer. The wheel dialog writes payType and submit
 * reads it, so a pay type must be confirmed before submit gets past its first check. On success
 * the activity sets RESULT_OK and finishes one second later, so the caller's result handler can
 * refresh.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.ColumnWheelDialog;
import com.meltetor.sports.baselib.widget.CommonEditText;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.service.UserHttpApi;

import jsc.kit.wheel.base.IWheel;

public class LivePreviewActivity extends SystemBarActivity {

    CommonTitleBar titleBar;
    private TextView totalMoneyView, alreadyMoneyView, payTypeView, tipView, maxAmountButton;
    private CommonEditText amountInput, accountInput;
    private Button submitButton;
    /**
     * All three values are in cents, taken from the launch extras. totalMoney is the cap for the
     * entered amount, while alreadyMoney and totalCommission are only displayed or forwarded to
     * RemittanceRecordActivity.
     */
    int totalMoney, alreadyMoney,totalCommission;
    /**
     * Minimum amount in cents, kept as a string. It is parsed with Integer.parseInt in both
     * initView and submit, so it must hold a plain integer; for example "1000" gives a minimum of
     * 10 whole units.
     */
    private String leastMoney;

    private UserHttpApi userApi = new UserHttpApi();

    /**
     * Stays -1 until the wheel dialog's OK button sets it: 2 for the first option, 1 for any
     * other. While it is -1, submit stops at its first check.
     */
    private int payType = -1;

    /**
     * Uses startActivityForResult with request code 1100, so the caller gets RESULT_OK in
     * onActivityResult after a successful submission.
     */
    public static void launch(Activity activity, String uid, int alreadyMoney,int totalMoney,int totalCommiss, String leastMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, LivePreviewActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("alreadyMoney", alreadyMoney);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("totalCommiss", totalCommiss);
        intent.putExtra("leastMoney", leastMoney);
        activity.startActivityForResult(intent, 1100);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.common_titlebar);
        titleBar.setCenterTitle("佣金" + StringChartEncrypt.actionWord);
        totalMoneyView = findViewById(R.id.total_money);
        alreadyMoneyView = findViewById(R.id.already_money);
        maxAmountButton = findViewById(R.id.max_amount_button);
        amountInput = findViewById(R.id.amount_input);
        accountInput = findViewById(R.id.account_input);
        submitButton = findViewById(R.id.submit_button);
        tipView = findViewById(R.id.tip);
        payTypeView = findViewById(R.id.pay_type);
        payTypeView.setHint(StringChartEncrypt.payTypeHint);
        alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        totalMoney = getIntent().getIntExtra("totalMoney", 0);
        totalCommission = getIntent().getIntExtra("totalCommiss", 0);
        leastMoney = getIntent().getStringExtra("leastMoney");
        // Integer division drops the cents, so 12345 cents is shown as "123".
        totalMoneyView.setText(totalMoney / 100 + "");
        alreadyMoneyView.setText(alreadyMoney / 100 + "");
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        titleBar.getRightImageButton().setImageResource(R.drawable.ic_title_right);
        ((TextView)findViewById(R.id.least_money_hint)).setText("最低"+StringChartEncrypt.actionWord + "金额为" + Integer.parseInt(leastMoney) / 100 + "元");
        // Integer.parseInt throws here if the leastMoney extra was missing or not numeric, which
        // stops the screen during setup.
        amountInput.setHint("最低" + StringChartEncrypt.actionWord + "为" + Integer.parseInt(leastMoney ) / 100 + "元");
        accountInput.setHint("请输入" + StringChartEncrypt.actionWord + "账号");
        payTypeView.setHint("请选择" + StringChartEncrypt.actionWord + "方式");

        titleBar.setCenterTitle("佣金" + StringChartEncrypt.actionWord);
        maxAmountButton.setText("全部"+StringChartEncrypt.actionWord);
        submitButton.setText("确认"+StringChartEncrypt.actionWord);
        ((TextView)findViewById(R.id.hint_mey)).setText("可"+StringChartEncrypt.actionWord+ "+金额");
        ((TextView)findViewById(R.id.hint_mey_yi_xiaoshou)).setText("已"+StringChartEncrypt.actionWord+ "+金额");
        ((TextView)findViewById(R.id.hint_mey_in)).setText(StringChartEncrypt.actionWord + "+金额");
        ((TextView)findViewById(R.id.pay_mey_in)).setText(StringChartEncrypt.actionWord + "方式");
        ((TextView)findViewById(R.id.account)).setText(StringChartEncrypt.actionWord + "账号");
        ((TextView)findViewById(R.id.account_tip)).setText("请输入正确的"+StringChartEncrypt.actionWord+ "账户，避免因账号错误导致损失");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void initVM() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_preview;
    }

    @Override
    protected void bindEvent() {
        payTypeView.setOnClickListener(v -> {
            showPayTypeDialog();
        });

        // Fills in only the whole-unit part of totalMoney, for example 5099 cents gives 50.
        // Because 50 * 100 <= 5099, the value always passes the balance check in submit.
        maxAmountButton.setOnClickListener(v -> {
            amountInput.setText(String.valueOf(totalMoney / 100));
        });

        // Limits the account field to digits, ASCII letters and the listed symbols; any other
        // character typed is rejected by the listener.
        accountInput.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        submitButton.setOnClickListener(v -> {
            submit();
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Actions 1 and 2 close the form. Actions 3 and 4 open RemittanceRecordActivity with the total
                // commission and the withdrawn amount, both in cents.
                if (action == 2 || action == 1) {
                    finish();
                }else if(action == 4 || action == 3){
                    RemittanceRecordActivity.start(LivePreviewActivity.this,totalCommission,alreadyMoney);
                }

            }
        });
        // Observes a value in cents posted on this bus key and is tied to this activity's
        // lifecycle. Each value redraws the withdrawn amount in whole units, for example 2500
        // shows "25".
        LiveEventBus.get("KEY_WD_ALREADYMONEY", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                alreadyMoneyView.setText(integer / 100 +"");
            }
        });
    }


    /**
     * The order and text here matter: the OK handler maps an item to a payType by comparing its
     * text with pay_type_first, so the first entry gives 2 and the second gives 1.
     */
    IWheel[] payTypeWheels = {
            new IWheel() {
                @Override
                public String getShowText() {
                    return AppUtils.getString(R.string.pay_type_first);
                }
            },
            new IWheel() {
                @Override
                public String getShowText() {
                    return AppUtils.getString(R.string.pay_type_second);
                }
            }
    };

    /**
     * Runs its checks in a fixed order: pay type chosen, amount entered, account entered, amount
     * numeric, amount within balance, amount at least the minimum. The first failing check shows a
     * toast and returns, so only one message appears per tap.
     */
    private void submit() {
        String amount = amountInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();

        if (-1 == payType) {
            ToastUtils.show("请"+"选择" + StringChartEncrypt.actionWord + "方式");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请"+"填写" + StringChartEncrypt.actionWord + "金额");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请"+"输入" + StringChartEncrypt.actionWord + "支付宝账号");
            return;
        }

        long amountValue;
        try {
            // Only whole numbers parse. Input such as "12.5" or "1e3" throws and shows the
            // fill-amount toast again.
            amountValue = Long.parseLong(amount);
        } catch (NumberFormatException e) {
            ToastUtils.show("请"+"填写" + StringChartEncrypt.actionWord + "金额");
            return;
        }
        // The Integer.MAX_VALUE test short-circuits before the multiplication, so amountValue *
        // 100 is only computed for values that fit comfortably in a long. Example: with totalMoney
        // 5000, an entry of 51 gives 5100 > 5000 and shows the balance toast.
        if (amountValue > Integer.MAX_VALUE || amountValue * 100 > totalMoney) {
            ToastUtils.show("余额不足");
            return;
        }

        // The comparison is in whole units: leastMoney "1000" becomes 10, so entries of 10 or more
        // pass.
        if (amountValue < (Integer.parseInt(leastMoney) / 100)) {
            ToastUtils.show("最低" + StringChartEncrypt.actionWord + "金额为" + Integer.parseInt(leastMoney) / 100 + "元");
            return;
        }

        showDialogLoading();
        // The amount goes to the server in cents as a string, for example an entry of 30 is sent
        // as "3000", together with the chosen payType code.
        userApi.applyWithdraw(account, String.valueOf(amountValue * 100), payType, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On failure the loading dialog is hidden and the server's message is shown, so
                // the user can edit the form and submit again.
                LivePreviewActivity.this.hideDialogLoading();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                // The Handler posts to the current thread's looper. After 1000 ms it shows the
                // success toast, sets RESULT_OK and closes the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(StringChartEncrypt.actionWord+"成功，等待审核");
                        LivePreviewActivity.this.setResult(RESULT_OK);
                        LivePreviewActivity.this.finish();
                    }
                }, 1000);

            }
        });
    }

    private void showPayTypeDialog() {
        // A new dialog is built each time the pay-type row is tapped, so no earlier selection is
        // pre-selected.
        ColumnWheelDialog wheelDialog = new ColumnWheelDialog(LivePreviewActivity.this);
        wheelDialog.setShowCount(4);
        wheelDialog.setItemVerticalSpace((int) getResources().getDimension(R.dimen.dp_20));
        wheelDialog.setTextSize(getResources().getDimension(R.dimen.sp_17));
        wheelDialog.show();
        wheelDialog.setTitle("请" + "选择" + StringChartEncrypt.actionWord + "方式");
        wheelDialog.setItems(payTypeWheels);
        wheelDialog.setCancelButton(TextTinter.colorText(AppUtils.getString(R.string.cancel), Color.parseColor("#a5a5a5")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {
                    @Override
                    public boolean onClick(View view, IWheel item) {
                        if (wheelDialog != null)
                            wheelDialog.dismiss();
                        return false;
                    }
                });
        wheelDialog.setOKButton(TextTinter.colorText(AppUtils.getString(R.string.confirm), Color.parseColor("#cb9a66")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {
                    @Override
                    public boolean onClick(View view, IWheel item) {
                        if (wheelDialog != null)
                            wheelDialog.dismiss();
                        // Compares the chosen item's text with the first wheel's string resource:
                        // a match gives payType 2, any other item gives 1.
                        payType = item.getShowText().equals(AppUtils.getString(R.string.pay_type_first)) ? 2 : 1;
                        payTypeView.setText(item.getShowText());
                        return false;
                    }
                });
    }
}
