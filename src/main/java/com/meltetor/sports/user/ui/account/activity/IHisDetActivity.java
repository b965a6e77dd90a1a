/*
 * Shows a wallet web page in a WalletWebFragment placed inside this screen, with a back button and
 * an amount label. launch packs the URL and two amount strings into the Intent. getIntentData
 * turns the URL into the fragment's argument Bundle, and initView needs that Bundle to exist
 * already when it attaches the fragment or reuses one. setAmount lets callers update the label
 * once initView has bound it.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.fragment.WalletWebFragment;

public class IHisDetActivity extends SystemBarActivity {

    private ImageView backView;
    private TextView amountView;
    private Bundle webArgs;
    private WalletWebFragment walletWebFragment;

    /**
     * Only the wallUrl extra is read in this class; amount and recharge are put on the Intent but
     * not read here.
     */
    public static void launch(Activity activity, String url, String amount, String recharge) {
        Intent intent = new Intent(activity, IHisDetActivity.class);
        intent.putExtra("wallUrl", url);
        intent.putExtra("amount", amount);
        intent.putExtra("recharge", recharge);
        activity.startActivity(intent);
    }

    private void onBack(View v) {
        finish();
    }

    @Override
    protected void bindEvent() {
        if (backView != null) {
            backView.setOnClickListener(this::onBack);
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Without an Intent there is no URL to load, so the screen closes instead of building
        // arguments.
        if (intent == null) {
            finish();
            return;
        }
        // These arguments go to the fragment created in initView. The title is left empty and the
        // JS type value 206 is passed through unchanged.
        webArgs = new Bundle();
        webArgs.putString("KEY_WEB_URL", intent.getStringExtra("wallUrl"));
        webArgs.putString("KEY_WEB_TITLE", "");
        webArgs.putInt("KEY_WEB_JS_TYPE", 206);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        backView = (ImageView) findView(R.id.oQ8);
        amountView = (TextView) findView(R.id.k);
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the FragmentManager restores the fragment into this container, so
            // that copy is kept instead of adding a second one on top of it.
            if (fragmentManager.findFragmentById(R.id.oQj) instanceof WalletWebFragment) {
                walletWebFragment = (WalletWebFragment) fragmentManager.findFragmentById(R.id.oQj);
                return;
            }
            walletWebFragment = new WalletWebFragment();
            walletWebFragment.setArguments(webArgs);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.oQj, walletWebFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Calls made before initView has found the label are dropped.
     */
    public void setAmount(String amount) {
        if(amountView != null) {
            amountView.setText(amount);
        }
    }
}
