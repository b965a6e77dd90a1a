/*
 * Drives a recharge screen from the activity-scoped WalletVM. Loading channels fills a tab list;
 * choosing a channel (the first by default) rebuilds the preset amount grid, shows or hides the
 * custom amount field and sets its range hint. mMoney holds the amount that will be charged; a
 * preset tile, the text field, or a channel change sets it. showRechargeResult triggers
 * submitRecharge, which validates and calls recharge. rechargeResult then either starts the native
 * WeChat or Alipay SDK or opens IHisDetActivity with a payment URL. KEY_WALLET_COUNT events reload
 * the amount description.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.api.H5UrlConstant;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.thirdparty.paysdk.AliPayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayListener;
import com.meltetor.sports.common.thirdparty.paysdk.PayProvider;
import com.meltetor.sports.common.thirdparty.paysdk.WechatPayBean;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.WalletMoneyTabAdapter;
import com.meltetor.sports.user.adapter.WalletTabAdapter;
import com.meltetor.sports.user.data.Amount;
import com.meltetor.sports.user.data.RechargeEntity;
import com.meltetor.sports.user.data.WalTabList;
import com.meltetor.sports.user.data.WalletMoneyList;
import com.meltetor.sports.user.ui.account.activity.IHisDetActivity;
import com.meltetor.sports.user.ui.account.activity.vm.WalletVM;
import com.meltetor.sports.user.ui.tk.UMyMActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletTabFragment extends BaseFragment {

    private RecyclerView mChannelList;
    private long uid;
    private double mount;
    private TextView mTvDescribe;
    private TextView agreementText;
    private EditText amountInput;
    private WalletVM mViewModel;
    private List<WalTabList> mWalTabLists = new ArrayList<>();
    /**
     * The adapter wraps the same list object that the observers clear and refill in place, so
     * changes only appear after a notify or setNewData.
     */
    private WalletTabAdapter mWalletTabAdapter = new WalletTabAdapter(mWalTabLists);

    private List<WalletMoneyList> mWalletMoneyLists = new ArrayList<>();
    /**
     * This adapter also shares its backing list. refreshMoneyList mutates mWalletMoneyLists
     * directly and then notifies.
     */
    private WalletMoneyTabAdapter mWalletMoneyTabAdapter = new WalletMoneyTabAdapter(mWalletMoneyLists);
    /**
     * The channel currently selected. It stays null until the first non-empty walTabResult
     * arrives, and most handlers below read it.
     */
    private WalTabList mWalTabList;

    /**
     * The amount sent by submitRecharge. An empty string means nothing has been chosen yet.
     */
    private String mMoney = "";
    /**
     * The index of the selected channel in mWalTabLists. A new channel list resets it to 0.
     */
    private int clickPos = 0;
    /**
     * This is 1 for WX_APP and 3 for any other native channel. It is kept so onDestroyView
     * releases the provider that was used last.
     */
    private int payType; //支付方式
    private LinearLayout amountLayout;
    /**
     * Set when the user touches the amount field and cleared when a preset tile is tapped. Only
     * typed amounts are checked against the channel's min/max range in submitRecharge.
     */
    private boolean clickInputEdit = false;

    /**
     * The bundle keys written here are the ones getIntentData reads back.
     */
    public static WalletTabFragment newInstance(long uid, double mount) {
        WalletTabFragment walletTabFragment = new WalletTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putDouble("mount", mount);
        walletTabFragment.setArguments(bundle);
        return walletTabFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lvb;
    }

    @Override
    protected void initView() {
        agreementText = findViewById(R.id.sU2);
        mChannelList = findView(R.id.sUb);
        mChannelList.setAdapter(mWalletTabAdapter);

        mTvDescribe = findViewById(R.id.sUm);

        RecyclerView moneyList = findViewById(R.id.sUs);
        moneyList.setAdapter(mWalletMoneyTabAdapter);
        amountInput = findViewById(R.id.xJs);
        // This is only the initial hint. refreshMoneyList replaces it with a range hint once a
        // channel is selected.
        amountInput.setHint(StringChartEncrypt.chartString061);

        amountLayout = findViewById(R.id.sUh);
        // The extra amount layout is shown only for the two channel codes returned by
        // AppUtils.getChannel. Every other build hides it.
        if (AppUtils.getChannel().equals("SD07") || AppUtils.getChannel().equals("SD10")) {
            amountLayout.setVisibility(View.VISIBLE);
        } else {
            amountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            uid = getArguments().getLong("uid");
            mount = getArguments().getDouble("mount");
        }
    }


    @Override
    protected void initData() {
        // The two requests complete independently, through amountResult and walTabResult.
        mViewModel.loadAmount();
        mViewModel.loadWalTabs();
    }

    @Override
    protected void initVM() {
        // Shares the activity's WalletVM, so events from other fragments on the same activity
        // reach these observers.
        mViewModel = getViewModelWithActivity(WalletVM.class, getActivity());
    }

    @Override
    protected void bindEvent() {
        // WalletTabExchangeFragment posts this key after a successful exchange. The posted string
        // is ignored and only the amount is reloaded.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe
                (this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        mViewModel.loadAmount();
                    }
                });
        mViewModel.walTabResult.observe(this, new Observer<LiveDataResult<List<WalTabList>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WalTabList>> listLiveDataResult) {
                // A failed or empty response leaves the current channels and selection unchanged.
                // A usable list always reselects index 0.
                if (listLiveDataResult.isSuccess() && listLiveDataResult.getData() != null && listLiveDataResult.getData().size() > 0) {
                    //渠道变换
                    clickPos = 0;
                    mWalTabLists.clear();
                    mWalTabLists.addAll(listLiveDataResult.getData());
                    // mWalTabList must be assigned before refreshMoneyList, which dereferences it
                    // right away.
                    mWalTabList = mWalTabLists.get(clickPos);
                    mWalTabLists.get(clickPos).setSelect(true);
                    mWalletTabAdapter.setNewData(mWalTabLists);
                    refreshMoneyList();
                }
            }
        });
        mViewModel.amountResult.observe(this, new Observer<LiveDataResult<Amount>>() {
            @Override
            public void onChanged(LiveDataResult<Amount> result) {
                try {
                    if (result.isSuccess()) {
                        // The catch covers a null data object or description. In that case the
                        // description view keeps its previous state.
                        mTvDescribe.setVisibility(TextUtils.isEmpty(result.getData().getDescription()) ? View.GONE : View.VISIBLE);
                        // Puts a line break after each Chinese full stop: "A。B。" becomes
                        // "A。\nB。\n".
                        String content = formatDescription(result.getData().getDescription());
                        mTvDescribe.setText(content);
                    }
                } catch (Exception e) {

                }

            }
        });
        mViewModel.rechargeResult.observe(this, new Observer<LiveDataResult<RechargeEntity>>() {
            @Override
            public void onChanged(LiveDataResult<RechargeEntity> rechargeEntityLiveDataResult) {
                // Closes the loading dialog that submitRecharge opened, whether the request
                // succeeded or failed.
                hideDialogLoading();
                if (rechargeEntityLiveDataResult.isSuccess()) {
                    RechargeEntity result = rechargeEntityLiveDataResult.getData();
                    if (null == mWalTabList) {
                        return;
                    }
                    // These two channel ids go through the native pay SDKs. Every other channel is
                    // paid on a web page.
                    if (mWalTabList.getChannelId().equals("WX_APP") || mWalTabList.getChannelId().equals("ALIPAY_MOBILE")) {
                        startPay(result);
                    } else {
                        if (rechargeEntityLiveDataResult.getData() == null || rechargeEntityLiveDataResult.getData().getData() == null) {
                            return;
                        }

                        //H5wap
                        String payUrl;
                        // These four channels supply the URL in the pay_url field, while all other
                        // web channels use payUrl.
                        if (mWalTabList.getChannelId().equals("KJ_H5") || mWalTabList.getChannelId().equals(
                                "KJ_ALIPAY_WAPH5") || mWalTabList.getChannelId().equals("KJ_WX_MINI")
                                || mWalTabList.getChannelId().equals("KJ_KJZFXD")) {
                            payUrl = rechargeEntityLiveDataResult.getData().getData().getPay_url();
                        } else {
                            payUrl = rechargeEntityLiveDataResult.getData().getData().getPayUrl();
                        }
                        // mMoney is read when the response arrives, not when the request was sent.
                        IHisDetActivity.launch(getActivity(), payUrl, mMoney, rechargeEntityLiveDataResult.getData().getPayOrderId());
                    }
                } else {
                    String msg = rechargeEntityLiveDataResult.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = AppUtils.getStringById(R.string.pm);
                    }
                    ToastUtils.show(msg);
                }
            }
        });

        mWalletMoneyTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tile that is already selected does nothing, so it cannot clear a
                // value typed in the field.
                if (mWalletMoneyLists.get(position).isSelect()) {
                    return;
                }
                for (WalletMoneyList list : mWalletMoneyLists) {
                    list.setSelect(false);
                }
                if (mWalletMoneyLists.size() > position) {
                    mWalletMoneyLists.get(position).setSelect(true);
                    clickInputEdit = false;
                    mMoney = mWalletMoneyLists.get(position).getMoney();
                }
                // Clearing the field runs onTextChanged with "". parseInt throws on that, the
                // exception is caught, and the mMoney just taken from the tile survives.
                amountInput.setText("");
                amountInput.clearFocus();
                adapter.notifyDataSetChanged();
            }
        });

        // Touching the field drops any tile selection and the tile amount, so only typed text can
        // set mMoney. Returning false lets the EditText still handle the touch for focus and the
        // cursor.
        amountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mWalletMoneyTabAdapter.getData().size() > 0) {
                    for (WalletMoneyList list1 : mWalletMoneyTabAdapter.getData()) {
                        list1.setSelect(false);
                    }
                    mWalletMoneyTabAdapter.notifyDataSetChanged();
                }
                mMoney = "";
                clickInputEdit = true;
                return false;
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                try {
                    // Text that is not an integer, including an empty field, throws here, so
                    // mMoney keeps its previous value. A null mWalTabList also ends up in the
                    // catch.
                    int value = Integer.parseInt(charSequence.toString());
                    if (value > mWalTabList.getMaxAmount()) {
                        // The last character is removed only when the text has more digits than
                        // the maximum. With a maximum of 5000, "50001" is cut back to "5000", but
                        // "6000" stays. A value like that is then rejected by the range check in
                        // submitRecharge.
                        if (text.length() > String.valueOf(mWalTabList.getMaxAmount()).length()) {
                            text = charSequence.subSequence(0, charSequence.length() - 1).toString();
                            // This setText re-enters onTextChanged with the shortened text before
                            // the outer call sets mMoney to that same text.
                            amountInput.setText(text);
                            amountInput.setSelection(charSequence.length() - 1);
                        }
                        ToastUtils.show(AppUtils.getStringById(R.string.cx) + mWalTabList.getMaxAmount());
                    }
                    mMoney = text;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mViewModel.showRechargeResult.observe(this, new Observer<LiveDataResult<Boolean>>() {

            @Override
            public void onChanged(LiveDataResult<Boolean> showRechargeResult) {
                // A true result starts validation and payment; a false result only shows the
                // R.string.rl message.
                if (showRechargeResult.getData()) {
                    submitRecharge();
                } else {
                    ToastUtils.showRes(R.string.rl);
                }
            }
        });


        mWalletTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselects the old tab before moving clickPos, so exactly one channel stays
                // marked.
                mWalTabLists.get(clickPos).setSelect(false);
                clickPos = position;
                mWalTabLists.get(clickPos).setSelect(true);
                mWalTabList = mWalTabLists.get(clickPos);
                adapter.notifyDataSetChanged();

                // Switching channels replaces the presets and clears the typed amount, so mMoney
                // falls back to the new channel's first preset.
                refreshMoneyList();
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = H5UrlConstant.getRechargeServiceAgreementUrl();
                WebActivity.start(mContext, url, "星河竞技充值服务协议", true, 0);
            }
        });
    }

    /**
     * Rebuilds the preset grid for mWalTabList, which must be non-null. The first preset becomes
     * the default mMoney, or "" when the channel has none. The field is shown only when
     * isCustomize is 1, and its hint shows the range, for example "（10-5000）" for a minimum of 10
     * and a maximum of 5000. The final setText("") fails to parse in the text watcher, so the
     * default mMoney is kept.
     */
    private void refreshMoneyList() {
        mWalletMoneyLists.clear();
        final List<WalletMoneyList> walletMoneyLists = mWalTabList.replayMoneyList();
        if (walletMoneyLists != null && mWalTabList.replayMoneyList().size() > 0) {
            mWalletMoneyLists.addAll(mWalTabList.replayMoneyList());
            mMoney = mWalletMoneyLists.get(0).getMoney();
        } else {
            mMoney = "";
        }
        mWalletMoneyTabAdapter.notifyDataSetChanged();

        //是否开启自定义支付
        amountInput.setVisibility(mWalTabList.getIsCustomize() == 1 ? View.VISIBLE : View.GONE);
        int minAmount = mWalTabList.getMinAmount();
        int maxAmount = mWalTabList.getMaxAmount();
        amountInput.setHint("请输入购" + StringChartEncrypt.chartString060 + "钻数量（" + minAmount + "-" + maxAmount + "）");
        amountInput.setText("");
    }

    //格式化文本
    private String formatDescription(String content) {
        // The second replace undoes the doubled break when a full stop was already followed by a
        // newline: "A。\nB" becomes "A。\n\nB" and then "A。\nB" again.
        content = content.replace("。", "。\n");
        content = content.replace("\n\n", "\n");
        return content;
    }

    /**
     * Checks run in order and stop at the first failure: no channel; a custom channel with no
     * amount; no amount; zero; a typed amount outside min..max; an empty channel id. Only after
     * all of them pass is the loading dialog shown and recharge called with the amount converted
     * to int.
     */
    private void submitRecharge() {
        String money = mMoney;
        if (mWalTabList == null) {
            return;
        }
        if (mWalTabList.getIsCustomize() == 1 && TextUtils.isEmpty(money)) {
            ToastUtils.show(AppUtils.getStringById(R.string.cj));
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(AppUtils.getStringById(R.string.cn));
            return;
        }
        if (Double.parseDouble(money) == 0) {
            ToastUtils.show(AppUtils.getStringById(R.string.c1));
            return;
        }
        // Preset tile amounts skip this range check, which applies only when the amount came from
        // the field.
        if (clickInputEdit && mWalTabList.getIsCustomize() == 1
                && (Double.parseDouble(money) > mWalTabList.getMaxAmount() || Double.parseDouble(money) < mWalTabList.getMinAmount())) {
            ToastUtils.show(AppUtils.getStringById(R.string.cj));
            return;
        }

        if (null == mWalTabList || TextUtils.isEmpty(mWalTabList.getChannelId())) {
            ToastUtils.show(AppUtils.getStringById(R.string.cf));
            return;
        }
        //支付
        showDialogLoading(AppUtils.getStringById(R.string.cb));
        mViewModel.recharge(mWalTabList.getChannelId(), StringParser.toInt(money), StringChartEncrypt.chartString062, StringChartEncrypt.chartString062);


    }

    /**
     * 转到支付
     */
    private void startPay(RechargeEntity rechargeEntity) {
        PayBean payBean;
        // For WeChat, the JSON payParams are parsed into PayParamsBean. If parsing fails, an empty
        // bean is used, so every field passed on is null. The package value is the fixed
        // "Sign=WXPay" that WeChat app payment requires.
        if (mWalTabList.getChannelId().equals("WX_APP")) {
            payBean = new WechatPayBean();
            RechargeEntity.PayParamsBean payParamsBean = null;
            try {
                payParamsBean = new Gson().fromJson(rechargeEntity.getPayParams(), new TypeToken<RechargeEntity.PayParamsBean>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (payParamsBean == null) {
                payParamsBean = new RechargeEntity.PayParamsBean();
            }

            ((WechatPayBean) payBean).setSign(payParamsBean.getSign());
            ((WechatPayBean) payBean).setAppId(payParamsBean.getAppId());
            ((WechatPayBean) payBean).setTimeStamp(payParamsBean.getTimeStamp());
            ((WechatPayBean) payBean).setPartnerId(payParamsBean.getPartnerId());
            ((WechatPayBean) payBean).setPackageValue("Sign=WXPay");
            ((WechatPayBean) payBean).setNonceStr(payParamsBean.getNonceStr());
            ((WechatPayBean) payBean).setPrepayId(payParamsBean.getPrepayId());
        } else {
            // Alipay receives the raw payParams string without parsing.
            payBean = new AliPayBean();
            ((AliPayBean) payBean).setPayParams(rechargeEntity.getPayParams());
        }

        payType = mWalTabList.getChannelId().equals("WX_APP") ? 1 : 3;
        PayProvider.get(payType).pay(getActivity(), payBean, new PayListener() {
            @Override
            public void onPayFailed(int payType, int errorCode, String errorMsg) {
                // Error -110 on the WeChat provider shows "WeChat not installed". Every other
                // failure opens the order page with false, and success opens it with true.
                if (errorCode == -110 && payType == 1) {
                    showToastMsgShort("未安装微信");
                } else {
                    UMyMActivity.startPayOrder(getActivity(), rechargeEntity.getPayOrderId(), false);
                }
            }

            @Override
            public void onPaySuccess(int payType) {
                UMyMActivity.startPayOrder(getActivity(), rechargeEntity.getPayOrderId(), true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the provider for the last pay type used. Before any payment payType is still 0,
        // which is why the result of get is checked for null.
        if (PayProvider.get(payType) != null) {
            PayProvider.get(payType).onDestroy();
        }
    }
}
