package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipData;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.vm.VipDataVM;

/**
 * One VIP level of the VIP home: its name, price and privileges, the user's state, and buying it
 * with WeChat or Alipay through VipDataVM.submitPay.
 */
public class VipDataFragment extends BaseFragment {
    static final String CHANNEL_WX = "WX_APP";
    static final String CHANNEL_ALIPAY = "ALIPAY_MOBILE";
    private VipData vipData;
    private UserVipInfo userVipInfo;
    private VipDataVM viewModel;
    private TextView stateView;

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
        updateState();
        viewModel.payResult.observe(getViewLifecycleOwner(), result -> {
            hideDialogLoading();
            if (result != null && result.isSuccess()) {
                ToastUtils.show("下单成功");
            } else {
                ToastUtils.show(result == null || TextUtils.isEmpty(result.getMessage()) ? "支付失败" : result.getMessage());
            }
        });
    }

    private void pay(String channel) {
        if (!LoginManager.isLogin()) {
            ToastUtils.show("请先登录");
            return;
        }
        if (vipData == null) {
            return;
        }
        showDialogLoading();
        viewModel.submitPay(vipData.getId(), channel, "1");
    }

    public void setUserVipInfo(UserVipInfo info) {
        userVipInfo = info;
        updateState();
    }

    private void updateState() {
        if (stateView == null) {
            return;
        }
        if (userVipInfo != null && userVipInfo.isVip() && vipData != null
                && TextUtils.equals(userVipInfo.getName(), vipData.getName())) {
            stateView.setText("当前等级，有效期至 " + userVipInfo.getExpireDate());
        } else {
            stateView.setText("");
        }
    }
}
