/*
 * Shows a wallet balance with two account-binding entries. initData shows the page loader, sets a
 * countdown of three and sends four view-model requests. The purse, Alipay and bank observers each
 * call checkLoadDone, which decrements the shared count. When the count reaches zero it hides the
 * loader and shows the balance, an error or an empty page, depending on the stored purse result.
 * The Alipay and bank flags set by those observers decide which screen each entry button opens.
 * Bus events rerun an account check after a binding succeeds, or replace the balance text
 * directly.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.data.WdData;
import com.meltetor.sports.user.ui.account.activity.vm.WdVM;

@Route(path = "/USER/PasswordResetActivity")
public class PasswordResetActivity extends SystemBarActivity {
    private TextView tipView;
    private CommonTitleBar titleBar;
    private TextView balanceView;
    private PlaceholderView placeholderView;

    /**
     * Assigned in initVM and used by both bindEvent and initData, so initVM has to run before
     * either of them.
     */
    private WdVM wdVM;
    /**
     * Number of counted loads that still have to report before the page leaves its loading state.
     * initData sets it to 3, one for each of the purse, Alipay and bank observers; the author
     * check is not counted.
     */
    private int loadCount = 0;
    /**
     * Latest purse result, kept so that checkLoadDone can choose the page state when the last of
     * the three loads arrives, whichever one that is.
     */
    private LiveDataResult<PurseData> purseResult = new LiveDataResult<>();
    /**
     * Stays false until a successful check returns non-null data; a failed check keeps the
     * previous value.
     */
    private boolean hasAlipay = false;
    private boolean hasBank = false;

    private void showBalance(PurseData purseData) {
        balanceView.setText(purseData.getBalance());
    }

    /**
     * requestCode is handed to addFlags and the screen is opened with startActivity, so no result
     * comes back; an exception while starting is printed and not rethrown.
     */
    public static void start(Activity activity, int requestCode){
        try {
            Intent intent=new Intent(activity,PasswordResetActivity.class);
            intent.addFlags(requestCode);
            activity.startActivity(intent);
        }catch (Exception i){
            i.printStackTrace();
        }

    }

    /**
     * Called once per counted load, and the page is settled only when the count hits exactly zero.
     * After initData sets 3, the third callback brings it to 0. A successful purse with data shows
     * the balance, a failed one shows its error message, and a successful one with null data shows
     * the empty page. Later callbacks, such as those from the bind-success refreshes, take the
     * count below zero and leave the page state alone.
     */
    private void checkLoadDone() {
        loadCount--;
        if (loadCount == 0) {
            hidePageLoading();
            if (purseResult.isSuccess() && purseResult.getData() != null) {
                showBalance(purseResult.getData());
            } else if (!purseResult.isSuccess()) {
                showPageError(purseResult.getErrorMessage());
            } else {
                showPageEmpty(AppUtils.getStringById(R.string.pb));
            }

        }
    }

    @Override
    protected void bindEvent() {
        // Writes the left amount carried by the event straight into the balance text, without
        // reloading the purse.
        LiveEventBus.get("KEY_REFRESH_WD_ACTIVITY", WdData.class)
                .observe(this, new Observer<WdData>() {
                    @Override
                    public void onChanged(WdData wdData) {
                        balanceView.setText(wdData.getLeftAmount());
                    }
                });
        findViewById(R.id.sGb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSelectActivity.launch(PasswordResetActivity.this, 0, "");
            }
        });
        findViewById(R.id.sGs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a bound bank account the prompt screen opens with bind type 2; otherwise
                // the bank binding flow starts.
                if (hasBank) {
                    DWPromptActivity.launchForBindType(PasswordResetActivity.this, 2);
                } else {
                    WAccLiActivity.start(PasswordResetActivity.this, true);
                }
            }
        });
        findViewById(R.id.sGw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same choice for Alipay, using bind type 1.
                if (hasAlipay) {
                    DWPromptActivity.launchForBindType(PasswordResetActivity.this, 1);
                } else {
                    BeautyFilterActivity.startFromWallet(PasswordResetActivity.this, true);
                }
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View tarBar, int where, String action) {
                // Only position 2 of the title bar closes this screen.
                if (where == 2) {
                    finish();
                }
            }
        });
        wdVM.authorPermission.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                // The tip uses the first prompt only when the result data is exactly Boolean.TRUE;
                // null or false data gives the second prompt.
                tipView.setText(Boolean.TRUE.equals(booleanLiveDataResult.getData()) ? "可" + StringChartEncrypt.chartString058 + "球钻数量" : "可" + StringChartEncrypt.chartString058 + "现金数量");
            }
        });

        wdVM.purseResult.observe(this, new Observer<LiveDataResult<PurseData>>() {
            @Override
            public void onChanged(LiveDataResult<PurseData> purseDataLiveDataResult) {
                // Stored instead of shown at once, so the page state waits for both account checks
                // as well.
                purseResult = purseDataLiveDataResult;
                checkLoadDone();
            }
        });

        wdVM.hasAlipayAccount.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                // The flag changes only on success with data, but the count is decremented on
                // every callback, so a failed check still counts as done.
                if (booleanLiveDataResult.isSuccess() && booleanLiveDataResult.getData() != null) {
                    hasAlipay = booleanLiveDataResult.getData();
                }
                checkLoadDone();
            }
        });


        wdVM.hasBankAccount.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                if (booleanLiveDataResult.isSuccess() && booleanLiveDataResult.getData() != null) {
                    hasBank = booleanLiveDataResult.getData();
                }
                checkLoadDone();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole sequence, including resetting the count to 3.
                initData();
            }
        });

        // A successful Alipay binding reruns only the Alipay check; its observer updates hasAlipay
        // and also decrements the load count.
        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        // 刷新
                        wdVM.checkAlipayAccount();
                    }
                });

        LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        // 刷新
                        wdVM.checkBankAccount();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lvk;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The count is set before the requests go out, so any result delivered right away
        // decrements the new value.
        showPageLoading();
        loadCount = 3;
        wdVM.checkAlipayAccount();
        wdVM.checkBankAccount();
        wdVM.loadPurse();
        wdVM.checkAuthor();
    }

    @Override
    public void initVM() {
        wdVM = getViewModel(WdVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        tipView = findViewById(R.id.sV0);
        balanceView = findViewById(R.id.xTt);
        // Both entry buttons share one item layout, so each button's title and icon are found by
        // the same child ids inside that button.
        LinearLayout sGsBtn = findViewById(R.id.sGs);
        TextView sGsTitle = sGsBtn.findViewById(R.id.xB7);
        ImageView sGsImage = sGsBtn.findViewById(R.id.xBu);
        sGsImage.setBackgroundResource(R.drawable.lb8);
        sGsTitle.setText(AppUtils.getStringById(R.string.cs));
        LinearLayout sGwBtn = findViewById(R.id.sGw);
        TextView sGwTitle = sGwBtn.findViewById(R.id.xB7);
        sGwTitle.setText(AppUtils.getStringById(R.string.cw));
        ImageView sGwImage = sGwBtn.findViewById(R.id.xBu);
        sGwImage.setBackgroundResource(R.drawable.lb1);
        ((TextView) findViewById(R.id.xU2)).setText(StringChartEncrypt.chartString058 + "方式");
        tipView.setText("可" + StringChartEncrypt.chartString058 + "球钻数量");
        // This is the view returned by getPlaceholderView. The block below sets the second heading
        // and writes the tip text a second time.
        placeholderView = findViewById(R.id.hM);
        {
            ((TextView) findViewById(R.id.xT5)).setText(StringChartEncrypt.chartString058 + "方式");
            tipView.setText("可" + StringChartEncrypt.chartString058 + "球钻数量");
        }
    }

    @Override
    protected void processClick(View v) {
    }


}
