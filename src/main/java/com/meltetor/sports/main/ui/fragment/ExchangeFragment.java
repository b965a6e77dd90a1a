/*
 * Converts a typed amount of one balance into the other unit and submits the exchange through
 * GsExchangeVM. initView shows the logged-in user's integral amount and keeps that user in
 * userInfo. bindEvent observes the limits, rate and result from the view model, and initData
 * starts the limits load, so both depend on initVM having created viewModel. The rate is held in
 * exchangeRate, which the rate observer writes and the input watcher and submit read. After a
 * successful exchange the dialog shows success for one second, then closeFragment posts an
 * "exchange" result and pops the back stack.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.databinding.AmountCardBinding;
import com.meltetor.sports.main.databinding.Ot7Binding;
import com.meltetor.sports.main.manager.GsBtManager;
import com.meltetor.sports.main.vm.GsExchangeVM;
import com.meltetor.sports.sdty.data.ExchangeLimit;

import java.lang.ref.WeakReference;

public class ExchangeFragment extends BaseFragment {

    private Ot7Binding binding;
    private GsExchangeVM viewModel;
    private UserInfo userInfo;
    private AmountCardBinding gemBinding, ticketBinding;
    private AmountInputWatcher amountWatcher;

    /**
     * Stays 0 until the rate observer fires. Float division by it then gives Infinity or NaN
     * rather than throwing, in both the rate observer and the input watcher.
     */
    private int exchangeRate = 0;

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    public View viewBindRootView() {
        binding = Ot7Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        // The view comes from Ot7Binding in viewBindRootView, so no layout resource id is given
        // here.
        return 0;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(GsExchangeVM.class);
        viewModel.setOwner(this);
    }

    @Override
    protected void bindEvent() {
        viewModel.exchangeLimit.observe(this, this::showExchangeLimit);
        viewModel.exchangeRate.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                exchangeRate = StringParser.parseRate(s);
                // userInfo stays null when no user was logged in; then only the caption is set. A
                // balance of 500 at rate 10 shows 50.
                if (userInfo != null) {
                    float result = (float) userInfo.getIntegralAmount() / exchangeRate;
                    String resultText = GsBtManager.getAmountFormat().format(result);
                    gemBinding.thirdText.setText(resultText);
                }
                // The caption shows the rate against one, for example "10:1" when the rate is 10.
                binding.captionText.setText(String.format("%s:1", exchangeRate));
            }
        });
        viewModel.exchangeResult.observe(this, this::showExchangeResult);
    }

    /**
     * Both loading indicators are hidden first, so they close whether the load worked or not. On
     * success each label gets two values joined by a slash (allowed 5 and remaining 3 show "5/3");
     * otherwise the page error view shows the message, and its retry calls initData again.
     */
    private void showExchangeLimit(LiveDataResult<ExchangeLimit> result) {
        hideDialogLoading();
        hidePageLoading();
        ExchangeLimit exchangeLimit = result.getData();
        if (result.isSuccess() && exchangeLimit != null) {
            binding.feeText.setText(String.format("%s/%s", exchangeLimit.getAllowedTimes(), exchangeLimit.getRemainTimes()));
            binding.noticeText.setText(String.format("%s/%s球钻", exchangeLimit.getAllowedAmount(), exchangeLimit.getRemainAmount()));
            binding.hintText.setText(String.format("%s/%s", exchangeLimit.getLimitFlow(), exchangeLimit.getEffectFlow()));
        } else {
            showPageError(result.getErrorMessage());
        }
    }

    /**
     * Acts only while the loading dialog reference is still set. It stops the spinner, then shows
     * an icon and message for the outcome. After 1000 ms a success closes the screen, while a
     * failure only hides the dialog so the user can try again. Any exception is logged and the
     * dialog is left as it is.
     */
    private void showExchangeResult(LiveDataResult<String> result) {
        try {
            if (getLoadingDialog() != null && getLoadingDialog().get() != null) {
                (getLoadingDialog().get()).stopLoading();
                if (result.isSuccess()) {
                    (getLoadingDialog().get()).getIconView().setImageResource(R.drawable.lio);
                    (getLoadingDialog().get()).getMessageView().setText("成功");
                    (getLoadingDialog().get()).getMessageView().postDelayed(() -> {
                        this.closeFragment();
                    }, 1000L);
                } else {
                    (getLoadingDialog().get()).getIconView().setImageResource(R.drawable.oez);
                    (getLoadingDialog().get()).getMessageView().setText(result.getErrorMessage());
                    (getLoadingDialog().get()).getMessageView().postDelayed(() -> {
                        hideLoadingDialog(this);
                    }, 1000L);
                }
            }
        } catch (Exception e) {
            Log.e("GsBt", "bindEvent: ", e);
        }
    }

    private static void hideLoadingDialog(ExchangeFragment fragment) {
        fragment.hideDialogLoading();
    }

    @Override
    protected void initView() {
        binding.footerPowerText.setText("快速" + StringChartEncrypt.chartString112);
        showPageLoading();
        binding.footerPowerText.setText("快速" + StringChartEncrypt.chartString112);
        // Tapping the footer text closes the screen in the same way a success does.
        binding.footerPowerText.setOnClickListener(this::onCloseClick);
        ticketBinding = binding.amountView.getBinding();
        ticketBinding.thirdText.setTypeface(TextSpanHelper.loadDinTypeface());
        ticketBinding.fourthText.setText("球票");
        ticketBinding.secondText.setText("余票");
        ticketBinding.firstText.setText("张");

        gemBinding = binding.amountInputView.getBinding();
        gemBinding.thirdText.setTypeface(TextSpanHelper.loadDinTypeface());
        gemBinding.fourthText.setText("球钻");
        gemBinding.secondText.setText("可换");
        gemBinding.firstText.setText("个");

        // userInfo is set only when a user is logged in. Otherwise the balance text keeps its
        // layout default and the rate observer skips the converted amount.
        if (LoginManager.getUserInfo() != null) {
            userInfo = LoginManager.getUserInfo();
            ticketBinding.thirdText.setText(String.valueOf(userInfo.getIntegralAmount()));
        }
        binding.amountEdit.setTypeface(TextSpanHelper.loadDinTypeface());
        binding.captionText.setTypeface(TextSpanHelper.loadDinTypeface());
        binding.hintText.setTypeface(TextSpanHelper.loadDinTypeface());
        binding.feeText.setTypeface(TextSpanHelper.loadDinTypeface());
        binding.noticeText.setTypeface(TextSpanHelper.loadDinTypeface());
        binding.titleText.setTypeface(TextSpanHelper.loadDinTypeface());
        // The watcher holds the fragment only through a WeakReference, so the listener on the
        // EditText does not keep the fragment reachable.
        amountWatcher = new AmountInputWatcher(this);
        binding.amountEdit.addTextChangedListener(amountWatcher);
        binding.balanceText.setOnClickListener(this::onFillAllClick);
        binding.powerTitle.setOnClickListener(this::onSubmitClick);
        // Retry shows page loading again and reloads the limits; showExchangeLimit hides the
        // loading once the result arrives.
        binding.placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPageLoading();
                ExchangeFragment.this.initData();
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.loadExchangeLimit();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    /**
     * Copies the displayed balance into the input. The setText call fires the watcher, which fills
     * in the converted amount.
     */
    private void onFillAllClick(View view) {
        binding.amountEdit.setText(ticketBinding.thirdText.getText().toString());
    }

    /**
     * The parsed amount must be a multiple of 10: 30 leaves 0 and goes ahead, while 25 leaves 5
     * and shows the toast. The raw input text is sent, not the parsed number, together with the
     * current rate as a string.
     */
    private void onSubmitClick(View view) {
        String amount = binding.amountEdit.getText().toString();
        float amountValue = StringParser.parseAmount(amount);
        if (amountValue % 10.0F != 0.0F) {
            showToast("请输入10的倍数");
            return;
        }
        showDialogLoading(getString(R.string.o7));
        viewModel.exchange(amount, String.valueOf(this.exchangeRate));
    }

    private void onCloseClick(View view) {
        closeFragment();
    }

    /**
     * The watcher is removed first so it is not left on the EditText. The fragment result goes to
     * the activity's fragment manager under key "exchange" with an empty bundle, and then the back
     * stack is popped.
     */
    public void closeFragment() {
        if (amountWatcher != null) {
            binding.amountEdit.removeTextChangedListener(amountWatcher);
            amountWatcher = null;
        }
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.setFragmentResult("exchange", new Bundle());
        fragmentManager.popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (amountWatcher != null) {
            binding.amountEdit.removeTextChangedListener(amountWatcher);
            amountWatcher.clear();
            amountWatcher = null;
        }
    }

    /**
     * Static class, so it holds no implicit reference to the fragment; every access goes through
     * fragmentRef and is skipped once the reference is cleared.
     */
    private static class AmountInputWatcher implements TextWatcher {

        private final WeakReference<ExchangeFragment> fragmentRef;

        public AmountInputWatcher(ExchangeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void clear() {
            fragmentRef.clear();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Calling setText here runs afterTextChanged again with the shortened text. That inner
         * pass finds nothing left to cut, so the recursion ends, and then the outer pass goes on
         * to update the converted amount.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String str = editable.toString().trim();
                if (str.isEmpty()) {
                    return;
                }
                // Keep at most two decimal places
                int dotIndex = str.indexOf(".");
                // leftCount counts the dot plus the digits after it, so a value above 3 means more
                // than two decimals: "12.345" has dotIndex 2 and leftCount 4, and becomes "12.34".
                // Without a dot the value is meaningless, but the dotIndex check guards it.
                int leftCount = str.length() - dotIndex;
                if (dotIndex >= 0 && leftCount > 3) {
                    str = str.substring(0, dotIndex + 3);
                    if (fragmentRef.get() != null) {
                        fragmentRef.get().binding.amountEdit.setText(str);
                        fragmentRef.get().binding.amountEdit.setSelection(str.length());
                    }
                }
                // With a dot present, a trailing "00" loses one character, so "1.00" becomes
                // "1.0". Whole numbers such as "100" are not touched.
                if (dotIndex >= 0 && str.endsWith("00")) {
                    str = str.substring(0, str.length() - 1);
                    if (fragmentRef.get() != null) {
                        fragmentRef.get().binding.amountEdit.setText(str);
                        fragmentRef.get().binding.amountEdit.setSelection(str.length());
                    }
                }
                if (fragmentRef.get() != null) {
                    // For example, "50" at rate 10 shows 5 in GsBtManager's format. Text that does
                    // not parse, such as ".", throws here and is logged, which leaves titleText
                    // unchanged; empty input returned earlier with the same effect.
                    float balance = Float.parseFloat(str.trim());
                    float result = balance / fragmentRef.get().exchangeRate;
                    String resultText = GsBtManager.getAmountFormat().format(result);
                    fragmentRef.get().binding.titleText.setText(resultText);
                }

            } catch (Exception e) {
                Log.e("GsExchange", "afterTextChanged: ", e);
            }
        }
    }
}
