/*
 * Wallet screen with two pages in a ViewPager2: a payment page (WalletTabFragment built from the
 * uid and amount extras) and an exchange page (WalletTabExchangeFragment). Tab clicks, page swipes
 * and the initial performClick all lead to showPaymentPage or showExchangePage, which keep the
 * button label, tab colours and the two header views in step with the current page. The shared
 * action button acts on viewPager.getCurrentItem(): page 0 asks WalletVM for the recharge flag,
 * while page 1 sends the typed exchange amount and shows a loading dialog that the sendResult
 * observer hides. The balance text starts from the mount extra and is replaced whenever
 * amountResult delivers a successful Amount.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.base.ViewPager2FragmentStateAdapter;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.Amount;
import com.meltetor.sports.user.ui.account.activity.vm.WalletVM;
import com.meltetor.sports.user.ui.account.fragment.WalletTabExchangeFragment;
import com.meltetor.sports.user.ui.account.fragment.WalletTabFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/USER/WalletActivity")
public class CommentListActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private ViewPager2 viewPager;
    private TextView paymentTab;
    private TextView exchangeTab;
    private View paymentView;
    private View exchangeView;
    private Button actionButton;
    private TextView balanceView;

    private List<Fragment> fragments;
    /**
     * Read once when the activity object is built, so a skin switch while the screen is open does
     * not change the unselected tab colour.
     */
    private boolean isDarkSkin = SkinUpdateManager.getInstance().isNightMode();

    private long uid;
    private double mount;

    private long lastClickTime;

    private WalletVM walletVM;
    /**
     * Returns "" until initView has looked up balanceView, and afterwards whatever text the view
     * currently shows.
     */
    public String getBalanceText(){
        if (balanceView == null){
            return "";
        }
        return balanceView.getText().toString();
    }

    private void selectPaymentTab(View v) {
        // false turns off the page animation. Because onPageSelected also calls showPaymentPage, a
        // tab click applies the same UI state twice.
        viewPager.setCurrentItem(0, false);
        showPaymentPage();
    }

    private void selectExchangeTab(View v) {
        viewPager.setCurrentItem(1, false);
        showExchangePage();
    }

    // 更新tab颜色选中状态
    private void updateTabColors(boolean isPaymentSelected) {
        if (isPaymentSelected) {
            paymentTab.setTextColor(SkinCompatResources.getColor(this, R.color.color_theme_text_color));
            exchangeTab.setTextColor(SkinCompatResources.getColor(this, isDarkSkin ? R.color.color_ccffffff : R.color.color_505B71));
        } else {
            exchangeTab.setTextColor(SkinCompatResources.getColor(this, R.color.color_theme_text_color));
            paymentTab.setTextColor(SkinCompatResources.getColor(this, isDarkSkin ? R.color.color_ccffffff : R.color.color_505B71));
        }
    }

    // 显示支付页面
    private void showPaymentPage() {
        actionButton.setText("立即支付");
        updateTabColors(true);
        paymentView.setVisibility(View.VISIBLE);
        exchangeView.setVisibility(View.GONE);
    }

    // 显示兑换页面
    private void showExchangePage() {
        actionButton.setText("立即兑换");
        updateTabColors(false);
        paymentView.setVisibility(View.GONE);
        exchangeView.setVisibility(View.VISIBLE);
    }

    /**
     * The extra keys "uid" and "mount" must match the ones initView reads back.
     */
    public static void start(Context context, long uid, double mount) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mount", mount);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        // Uses titleBar, which initView assigns, so initView must run before bindEvent.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }else if (action == 3){
                    // Action code 3 opens DataAnalyticsActivity and code 2 closes the screen; any
                    // other code is ignored.
                    DataAnalyticsActivity.start(CommentListActivity.this, true, 0);
                }
            }
        });

        walletVM.amountResult.observe(this, new Observer<LiveDataResult<Amount>>() {
            @Override
            public void onChanged(LiveDataResult<Amount> amountLiveDataResult) {
                try {
                    // A failed result, or any exception while reading it, leaves the balance text
                    // as it was.
                    if (amountLiveDataResult.isSuccess()){
                        Amount amount = amountLiveDataResult.getData();

                        balanceView.setText(StringUtils.formatAmount(amount.getBalance() + ""));
                    }
                }catch (Exception e){

                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vibration fires before the time check, so even suppressed clicks vibrate.
                VibratorManager.instance.vibrate();
                // 防止连续点击，做的一个1.5s内处理一次
                if (System.currentTimeMillis() - lastClickTime < 1500) {
                    // lastClickTime starts at 0, so the first click always passes. For example, a
                    // click at 10000 ms is accepted; one at 11200 ms (1200 ms later) returns here;
                    // one at 11600 ms passes and becomes the new reference.
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (viewPager.getCurrentItem() == 0) {
                    walletVM.loadShowRechargeFlag();
                } else {
                    Fragment fragment = ListUtil.get(fragments, 1);
                    // Index 1 is the exchange page added in initView. If that slot is missing or
                    // holds another type, the click does nothing and no loading dialog appears.
                    if (fragment != null && fragment instanceof WalletTabExchangeFragment) {
                        showDialogLoading();
                        String points = ((WalletTabExchangeFragment) fragment).getAmount();
                        // The typed amount goes through StringParser.multiply with "100" before
                        // sending. The loading dialog shown above stays until WalletVM posts a
                        // sendResult.
                        walletVM.sendToUser(StringParser.multiply(points, "100"));
                    }
                }
            }
        });
        walletVM.sendResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // Hides the dialog on every result, success or failure alike.
                hideDialogLoading();
            }
        });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyr;
    }

    @Override
    public void initVM() {
        walletVM = getViewModel(WalletVM.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        uid = getIntent().getLongExtra("uid", 0);
        mount = getIntent().getDoubleExtra("mount", 0);
        titleBar = findViewById(R.id.hF);
        // 获取视图引用
        viewPager = findViewById(R.id.xTb);
        paymentTab = findViewById(R.id.xTx);
        exchangeTab = findViewById(R.id.xTn);
        paymentView = findViewById(R.id.xTj);
        exchangeView = findViewById(R.id.xTf);
        actionButton = findViewById(R.id.xTw);
        balanceView = findViewById(R.id.xTt);

        // The extra is divided by 100.0 and turned into text before formatting, e.g. 1234 becomes
        // "12.34". Without the extra the value is 0, and the text comes from "0.0".
        balanceView.setText(StringUtils.formatAmount(mount / 100.0 + ""));

        fragments = new ArrayList<>();
        fragments.add(WalletTabFragment.newInstance(uid, mount));
        fragments.add(new WalletTabExchangeFragment());

        ViewPager2FragmentStateAdapter fragmentAdapter = new ViewPager2FragmentStateAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count means neither page is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipes reach here as well as setCurrentItem calls, which keeps the button and
                // tabs in step with whichever page is showing.
                if (position == 0) {
                    showPaymentPage();
                } else {
                    showExchangePage();
                }
            }
        });

        // 设置标签点击事件
        paymentTab.setOnClickListener(this::selectPaymentTab);
        exchangeTab.setOnClickListener(this::selectExchangeTab);

        // Runs selectPaymentTab through the listener just set, so the screen opens on page 0 with
        // the payment label. The updateTabColors call afterwards re-applies the same colours.
        paymentTab.performClick();
        updateTabColors(true);
    }

    @Override
    protected void processClick(View view) {

    }
}
