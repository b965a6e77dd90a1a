/*
 * Presents one VipData and runs its purchase in two steps. A pay button records the channel and
 * asks VipDataVM.submitPay for an order. payResult then hands the order text to startPay, which
 * parses it into a RechargeEntity and builds the SDK bean for the recorded channel. payChannel and
 * payType carry state between these steps. updateState reflects the VIP info pushed in through
 * setUserVipInfo.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipData;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.thirdparty.paysdk.AliPayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayListener;
import com.meltetor.sports.common.thirdparty.paysdk.PayProvider;
import com.meltetor.sports.common.thirdparty.paysdk.WechatPayBean;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.activity.VipHomeActivity;
import com.meltetor.sports.main.vm.VipDataVM;
import com.meltetor.sports.user.data.RechargeEntity;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * One VIP level of the VIP home: its name, price and privileges, the user's state, and buying it
 * with WeChat or Alipay: VipDataVM.submitPay places the order, PayProvider pays it and its answer is
 * shown; a paid order reloads the user's VIP.
 */
public class VipDataFragment extends BaseFragment {
    /**
     * Channel codes sent with the order. startPay also compares against CHANNEL_WX to pick a path,
     * so any other value takes the Alipay path.
     */
    static final String CHANNEL_WX = "WX_APP";
    static final String CHANNEL_ALIPAY = "ALIPAY_MOBILE";
    private VipData vipData;
    private UserVipInfo userVipInfo;
    private VipDataVM viewModel;
    private TextView stateView;
    /**
     * Set just before each order request and read when its answer arrives, so a second tap before
     * then overwrites it.
     */
    private String payChannel;
    /**
     * Stays 0 until startPay sets it, and onDestroyView skips the provider release while it is 0.
     */
    private int payType;

    public static VipDataFragment newInstance(VipData vipData) {
        VipDataFragment fragment = new VipDataFragment();
        Bundle args = new Bundle();
        args.putSerializable("vipData", vipData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_vip_data;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            vipData = (VipData) getArguments().getSerializable("vipData");
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(VipDataVM.class);
    }

    @Override
    protected void initView() {
        // Read again here, and the view model created when missing, so initView works whether or
        // not the base class has already run these hooks.
        getIntentData();
        if (viewModel == null) {
            initVM();
        }
        TextView nameView = findView(R.id.main_vip_name);
        TextView priceView = findView(R.id.main_vip_price);
        TextView descView = findView(R.id.main_vip_desc);
        stateView = findView(R.id.main_vip_state);
        if (vipData != null) {
            nameView.setText(vipData.getName());
            priceView.setText(vipData.getPrice());
            descView.setText(vipData.getDescription());
        }
        findView(R.id.main_vip_pay_wx).setOnClickListener(v -> pay(CHANNEL_WX));
        findView(R.id.main_vip_pay_ali).setOnClickListener(v -> pay(CHANNEL_ALIPAY));
        // Runs now so that VIP info set before the view existed is applied once stateView has been
        // found.
        updateState();
        viewModel.payResult.observe(getViewLifecycleOwner(), result -> {
            hideDialogLoading();
            if (result != null && result.isSuccess()) {
                startPay(result.getData());
            } else {
                // A null result, or one without a message, falls back to the fixed failure text.
                ToastUtils.show(result == null || TextUtils.isEmpty(result.getMessage()) ? "支付失败" : result.getMessage());
            }
        });
    }

    private void pay(String channel) {
        // Login is checked first. Without a VipData nothing is sent and no loading dialog appears.
        if (!LoginManager.isLogin()) {
            ToastUtils.show("请先登录");
            return;
        }
        if (vipData == null) {
            return;
        }
        showDialogLoading();
        payChannel = channel;
        viewModel.submitPay(vipData.getId(), channel, "1");
    }

    /** Hands the order to the payment SDK of its channel, as the wallet's recharge does. */
    private void startPay(String order) {
        // Empty or unparsable order text gives an empty RechargeEntity, so the payment still
        // starts, with empty fields, instead of throwing.
        RechargeEntity entity = fromJson(order, RechargeEntity.class);
        if (entity == null) {
            entity = new RechargeEntity();
        }
        PayBean payBean;
        if (CHANNEL_WX.equals(payChannel)) {
            // For WeChat, payParams is itself JSON and is parsed a second time into its fields;
            // for Alipay the same string is passed through unchanged.
            RechargeEntity.PayParamsBean params = fromJson(entity.getPayParams(), RechargeEntity.PayParamsBean.class);
            if (params == null) {
                params = new RechargeEntity.PayParamsBean();
            }
            WechatPayBean wechatPayBean = new WechatPayBean();
            wechatPayBean.setSign(params.getSign());
            wechatPayBean.setAppId(params.getAppId());
            wechatPayBean.setTimeStamp(params.getTimeStamp());
            wechatPayBean.setPartnerId(params.getPartnerId());
            wechatPayBean.setPackageValue("Sign=WXPay");
            wechatPayBean.setNonceStr(params.getNonceStr());
            wechatPayBean.setPrepayId(params.getPrepayId());
            payBean = wechatPayBean;
        } else {
            AliPayBean aliPayBean = new AliPayBean();
            aliPayBean.setPayParams(entity.getPayParams());
            payBean = aliPayBean;
        }
        // Kept in the field so that onDestroyView releases the same provider.
        payType = CHANNEL_WX.equals(payChannel) ? PayProvider.TYPE_WECHAT : PayProvider.TYPE_ALIPAY;
        PayProvider.get(payType).pay(getActivity(), payBean, new PayListener() {
            @Override
            public void onPayFailed(int payType, int errorCode, String errorMsg) {
                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "支付失败" : errorMsg);
            }

            @Override
            public void onPaySuccess(int payType) {
                ToastUtils.show("支付成功");
                // Only a VipHomeActivity host reloads the user's VIP after payment; in any other
                // host the toast is all that happens.
                if (getActivity() instanceof VipHomeActivity) {
                    ((VipHomeActivity) getActivity()).reloadVip();
                }
            }
        });
    }

    /** The object the JSON text holds, or null when the text is empty or no such JSON. */
    private static <T> T fromJson(String json, Class<T> type) {
        try {
            // Empty text returns null without calling Gson, and any RuntimeException from parsing
            // also becomes null.
            return TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payType != 0) {
            PayProvider.get(payType).onDestroy();
        }
    }

    public void setUserVipInfo(UserVipInfo info) {
        userVipInfo = info;
        updateState();
    }

    private void updateState() {
        if (stateView == null) {
            return;
        }
        // The state line shows only when the user is VIP and the names match, for example info
        // named "Gold" on the page named "Gold"; in every other case it is cleared.
        if (userVipInfo != null && userVipInfo.isVip() && vipData != null
                && TextUtils.equals(userVipInfo.getName(), vipData.getName())) {
            stateView.setText("当前等级，有效期至 " + userVipInfo.getExpireDate());
        } else {
            stateView.setText("");
        }
    }
}
