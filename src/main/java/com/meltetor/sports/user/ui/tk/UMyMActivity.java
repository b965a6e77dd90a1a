/*
 * Shows the details of one payment order, lets the user pay it through WeChat or Alipay or cancel
 * it, and links to an online service page. The order id and a paying flag arrive as intent extras.
 * initData asks the view model to load the order, and bindEvent registers the LiveData observers
 * that receive the results. A loaded order is bound into the views and kept in orderEntity.
 * Paying, cancelling and the post-payment steps all read the payOrderId from that stored order, so
 * they do nothing until a load has succeeded. Leaving by back press or the title bar posts an
 * empty string on the KEY_WALLET_COUNT event bus channel and returns RESULT_OK.
 */
package com.meltetor.sports.user.ui.tk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.data.ConfigData;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.thirdparty.paysdk.AliPayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayBean;
import com.meltetor.sports.common.thirdparty.paysdk.PayListener;
import com.meltetor.sports.common.thirdparty.paysdk.PayProvider;
import com.meltetor.sports.common.thirdparty.paysdk.WechatPayBean;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.CallbackWithStatus;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.BallTkStatus;
import com.meltetor.sports.user.data.OrderCloseEntity;
import com.meltetor.sports.user.data.OrderEntity;
import com.meltetor.sports.user.data.OrderPayParamsEntity;
import com.meltetor.sports.user.data.WRDetail;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.activity.AdvancedSearchActivity;

import java.util.List;

public class UMyMActivity extends BaseRefreshActivity {

    private ImageView logoView;
    private TextView bodyView;
    private TextView amountView;
    private TextView statusView;
    private TextView channelView;
    private TextView timeView;
    private TextView orderIdView;
    private LinearLayout cancelLayout;
    private TextView cancelButton;
    private TextView payButton;
    private TextView serviceView;
    private String defaultServiceText = "点击获取客服QQ";

    /**
     * Id from the launching intent; used for the first load, retries and pull-to-refresh.
     */
    private String orderId;
    /**
     * Last successfully loaded order; stays null until the first load succeeds, which blocks
     * paying and cancelling until then.
     */
    private OrderEntity orderEntity = null;
    private boolean isPayingOrder = false;

    /**
     * Package-private so a span class in this package can reach it. It is set in initVM and must
     * exist before bindEvent or initData run, since both dereference it.
     */
    BallTkBuyVM viewModel;

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Updates the views locally without reloading: the status text changes and the cancel area is
     * hidden.
     */
    private void showCancelSuccess(){
        statusView.setText("交易关闭");
        cancelLayout.setVisibility(View.GONE);
        ToastUtils.show("取消成功");
    }

    /**
     * Asks for channel info. A success with non-empty data and status 1 opens that data in a web
     * page. A success with any other result falls back to AdvancedSearchActivity, and so does an
     * error.
     */
    private void openOnlineService() {
        ChannelInfoManager.INSTANCE.loadChannelInfo(new CallbackWithStatus() {
            @Override
            public void onError(@Nullable Integer code, @Nullable String errorMessage) {
                AdvancedSearchActivity.Companion.start(getContext());
            }

            @Override
            public void onSuccess(@Nullable String data, @Nullable Integer nStatus) {
                if (!StringUtils.isEmpty(data) && nStatus != null && nStatus == 1) {
                    WebActivity.start(getContext(), data, AppUtils.getStringById(R.string.jk), true, false, 1);
                } else {
                    AdvancedSearchActivity.Companion.start(getContext());
                }
            }
        });
    }

    /**
     * Maps the two known channel ids to display names; any other id, including null, gives an
     * empty label.
     */
    private String getChannelName(String channelId) {
        if ("WX_APP".equals(channelId)) return "微信支付";
        if ("ALIPAY_MOBILE".equals(channelId)) return "支付宝支付";
        return "";
    }

    /**
     * Only direction 2 is handled, and it does the same as onBackPressed; other directions are
     * ignored.
     */
    private void handleTitleBarAction(android.view.View view, int direction, String extra) {
        if (direction == 2) {
            LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Launches this screen. payOrderId becomes orderId. isPayingOrder true makes initData also
     * call requestOrderRefund on that id.
     */
    public static void startPayOrder(Context context, String payOrderId, boolean isPayingOrder) {
        Intent intent = new Intent(context, UMyMActivity.class);
        intent.putExtra("payOrderId", payOrderId);
        intent.putExtra("isPayingOrder", isPayingOrder);
        context.startActivity(intent);
    }


    /**
     * Builds a channel-specific pay request from the order and hands it to the matching
     * PayProvider. payType 1 is used for WX_APP and 3 for ALIPAY_MOBILE.
     */
    private void startPay(OrderEntity.ResultBean orderDisplay ) {
        final String channelId = orderDisplay.getChannelId();
        int payType = 1;
        PayBean payBean = null;
        if ("WX_APP".equals(channelId)) {
            // WeChat needs param1 to be JSON containing a payParams object. If param1 is empty or
            // payParams is absent, payBean stays null and the error toast is shown.
            if (!TextUtils.isEmpty(orderDisplay.getParam1())) {
                String param1 = orderDisplay.getParam1();
                Gson gson = new Gson();
                OrderPayParamsEntity orderPayParamsEntity = gson.fromJson(param1, OrderPayParamsEntity.class);
                if (orderPayParamsEntity != null && orderPayParamsEntity.getPayParams() != null) {
                    OrderPayParamsEntity.PayParamsBean payParams = orderPayParamsEntity.getPayParams();
                    payType = 1;
                    WechatPayBean wechatPayBean = new WechatPayBean();
                    wechatPayBean.setSign(payParams.getSign());
                    wechatPayBean.setAppId(payParams.getAppId());
                    wechatPayBean.setTimeStamp(payParams.getTimeStamp());
                    wechatPayBean.setPartnerId(payParams.getPartnerId());
                    wechatPayBean.setPackageValue(payParams.getPackageValue());
                    wechatPayBean.setNonceStr(payParams.getNonceStr());
                    wechatPayBean.setPrepayId(payParams.getPrepayId());
                    payBean = wechatPayBean;
                }
            }
        } else if ("ALIPAY_MOBILE".equals(channelId)) {
            // Alipay passes param1 through unchanged as the order info, so payBean is non-null
            // here even when param1 is empty.
            payType = 3;
            AliPayBean aliPayBean = new AliPayBean();
            payBean = aliPayBean;
            aliPayBean.setOrderInfo(orderDisplay.getParam1());
        }
        // Reached for unknown channels and for WeChat orders without usable pay parameters.
        if (payBean == null) {
            showToastMsgShort("支付渠道出错,请联系客服~");
            return;
        }
        PayProvider payProvider = PayProvider.create(payType);
        // A failure does not report an error. It opens a dialog that lets the user close the
        // screen if they did pay after all. Success goes to onPaySuccess.
        payProvider.pay(this, payBean, new PayListener() {
            @Override
            public void onFail(int i, int i1, String s) {
                showPayConfirmDialog();
            }

            @Override
            public void onSuccess(int i) {
                UMyMActivity.this.onPaySuccess();
            }
        });
    }

    /**
     * Only the confirm button closes the order. It shows a loading dialog that the orderCloseData
     * observer hides on either outcome.
     */
    private void showCancelDialog() {
        CommonDialog dialog=new CommonDialog(this,"","是否确定取消订单？");
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if(dialog!=null)dialog.dismiss();
            }
            @Override
            public void sure() {
                if(dialog!=null)dialog.dismiss();
                if (orderEntity!=null){
                    OrderEntity.ResultBean result = orderEntity.getResult();
                    if (result!=null){
                        String payOrderId = result.getPayOrderId();
                        showDialogLoading();
                        viewModel.closeOrder(payOrderId);
                    }
                }
            }
        });
        dialog.show();
        // Called after show(), so the label is set once the dialog is already displayed.
        dialog.setSureText("确定");

    }

    @Override
    protected void onRefresh() {
       viewModel.loadOrder(orderId);
    }

    /**
     * Fills every detail view from the order's result. A null result leaves the views as they were
     * but still stores the order.
     */
    private void bindOrder(OrderEntity order) {
        orderEntity = order;
        OrderEntity.ResultBean display = order.getResult();
        if (display != null) {
            ImgLoadUtil.loadWithPlaceholder(mContext, display.getQpLogo(), logoView,R.drawable.l0x);
            bodyView.setText(display.getBody());
            // The amount is treated as an integer in cents. For example, "1250" becomes 1250.0,
            // then 12.5, then "12.5" before StringUtils.formatAmount formats it.
            double amount = StringParser.toDouble(display.getAmount());
            String formatTkAmout = StringUtils.formatAmount(amount / 100f + "");
            // Only amounts above zero get "+"; zero gets "-".
            if (amount>0) amountView.setText("+"+formatTkAmout); else amountView.setText("-"+formatTkAmout);
            // The status text comes from the numeric status code looked up in BallTkStatus.
            BallTkStatus currSatusEnum = BallTkStatus.getStatus(StringParser.toInt(display.getStatus()));
            statusView.setText(currSatusEnum.getText());

            String channelId = display.getChannelId();//WX_APP微信支付      ALIPAY_MOBILE支付宝
            channelView.setText(getChannelName(channelId));
            // createTime is parsed as a long and formatted as a full date and time.
            long time = StringParser.toLong(display.getCreateTime());
            String timeString = TimeUtil.format(time, "yyyy-MM-dd HH:mm:ss");
            timeView.setText(timeString);
            orderIdView.setText(display.getPayOrderId());
            // Cancel is offered for WeChat orders only at status 0 and for Alipay orders only at
            // status 1. For other channels the cancel area keeps whatever visibility it already
            // had.
            if ("WX_APP".equals(channelId)) {
                cancelLayout.setVisibility(currSatusEnum.getStatus() != 0 ? View.GONE : View.VISIBLE);
            } else if ("ALIPAY_MOBILE".equals(channelId)) {
                cancelLayout.setVisibility(1 != currSatusEnum.getStatus() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Shown after a failed or interrupted payment. "Already paid" closes the screen; cancel leaves
     * the user on it.
     */
    private void showPayConfirmDialog(){
        CommonDialog dialog=new CommonDialog(this,"确认支付","如果已支付成功，请点击“已完成支付”");
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if(dialog!=null)dialog.dismiss();
            }
            @Override
            public void sure() {
                if(dialog!=null)dialog.dismiss();
               finish();
            }
        });
        dialog.show();
        dialog.setSureText("已完成支付");
    }

    /**
     * Updates the views at once, tells wallet listeners to refresh, then asks for
     * requestOrderRefund and a reload. Both use the stored order's payOrderId, not the intent's
     * orderId.
     */
    private void onPaySuccess() {
        statusView.setText("交易成功");
        cancelLayout.setVisibility(View.GONE);
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
        if (orderEntity!=null){
            OrderEntity.ResultBean result = orderEntity.getResult();
            if (result!=null){
                String payOrderId = result.getPayOrderId();
                viewModel.requestOrderRefund(payOrderId);
                viewModel.loadOrder(payOrderId);
            }
        }

    }

    @Override
    protected void bindEvent() {
        // Title bar actions go through handleTitleBarAction.
        titleBar.setListener(this::handleTitleBarAction);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                showCancelDialog();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                // Taps before an order has loaded do nothing.
                if (orderEntity!=null){
                    OrderEntity.ResultBean result = orderEntity.getResult();
                    if (result!=null){
                        startPay(result);
                    }
                }

            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The error placeholder's retry shows the page loader again and reloads the same
                // orderId.
                showPageLoading();
                viewModel.loadOrder(orderId);
            }
        });
        viewModel.wrDetailData.observe(this, new LiveDataObserver<WRDetail>() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(WRDetail prizeRecord) {

            }
        });
        // Each load outcome clears the page loader and any load-more spinner. A failure shows the
        // error page; a null body shows the empty page.
        viewModel.orderData.observe(this, new LiveDataObserver<OrderEntity>() {
            @Override
            public void onFailure(int i, String errorMessage) {
                hidePageLoading();
                finishLoadingMore();
                showPageError("");
            }

            @Override
            public void onSuccess(OrderEntity orderEntity) {
                hidePageLoading();
                finishLoadingMore();
                if (orderEntity != null) {
                    bindOrder(orderEntity);
                } else {
                    showPageEmpty("");
                }
            }
        });
        viewModel.orderCloseData.observe(this, new LiveDataObserver<OrderCloseEntity>() {
            @Override
            public void onFailure(int code, String errorMessage) {
                hideDialogLoading();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(OrderCloseEntity orderCloseEntity) {
                hideDialogLoading();
                if (orderCloseEntity != null) {
                    // The fallback message is prepared first and is used only when retCode is not
                    // "SUCCESS".
                    final String errMsg = !TextUtils.isEmpty(orderCloseEntity.getRetMsg()) ? orderCloseEntity.getRetMsg() : "取消失败";
                    if("SUCCESS".equals(orderCloseEntity.getRetCode())){
                        showCancelSuccess();
                    } else {
                        ToastUtils.show(errMsg);
                    }
                } else {
                    ToastUtils.show("取消失败");
                }
            }
        });
        viewModel.orderRefundData.observe(this, new LiveDataObserver<OrderCloseEntity>() {
            @Override
            public void onFailure(int i, String s) {
            }

            @Override
            public void onSuccess(OrderCloseEntity orderCloseEntity) {
            }
        });

        // Only the first config entry is read. Its value is saved under WALLET_CONNECT_QQ when
        // non-empty; empty lists and failures are ignored.
        viewModel.configListData.observe(this, new LiveDataObserver<List<ConfigData>>() {
            @Override
            public void onSuccess(List<ConfigData> configDatas) {
                if (configDatas!=null && !configDatas.isEmpty() && configDatas.get(0)!=null && !TextUtils.isEmpty(configDatas.get(0).value) ){
                    SpUtil.putString("WALLET_CONNECT_QQ",configDatas.get(0).value);
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ly8;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void initData() {
        // Without an intent, no order is loaded, but the configs are still requested.
        final Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("payOrderId");
            isPayingOrder = intent.getBooleanExtra("isPayingOrder", false);
            showPageLoading();
            viewModel.loadOrder(orderId);
            if (isPayingOrder) {
                viewModel.requestOrderRefund(orderId);
            }
        }
        // Configs are requested on every start, independent of the order load.
        viewModel.loadConfigs();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(BallTkBuyVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        refreshLayout   = findViewById(R.id.hS);
        placeholderView = findViewById(R.id.hM);

        // Setup smart refresh
        setupRefresh();
        // Pull-to-refresh is turned off and auto load-more is on, so further loading comes from
        // load-more. The order observers end it with finishLoadingMore. These calls come after
        // setupRefresh.
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);

        logoView = findViewById(R.id.x70);
        bodyView = findViewById(R.id.x7i);
        amountView = findViewById(R.id.x75);
        statusView = findViewById(R.id.xVy);
        channelView = findViewById(R.id.xVu);
        timeView = findViewById(R.id.xV7);
        orderIdView = findViewById(R.id.xVv);
        cancelLayout = findViewById(R.id.xVg);
        cancelButton = findViewById(R.id.lM7);
        payButton = findViewById(R.id.xV4);
        serviceView = findViewById(R.id.xVp);

        // Builds the service line as a leading icon, a prompt, then a colored clickable "在线客服"
        // that calls openOnlineService.
        SpannableStringBuilder serviceBuilder = new SpannableStringBuilder();
        Drawable icon = getResources().getDrawable(R.drawable.lfs);
        int iconSize = (int) getResources().getDimension(R.dimen.dp_14);
        icon.setBounds(0, 0, iconSize, iconSize);
        // The icon span needs a placeholder character to replace, hence the single space. The icon
        // is sized to the dp_14 dimension.
        serviceBuilder.append(TextTinter.imageSpan(" ", icon));
        serviceBuilder.append("充值有问题，请联系");
        final int textColor = Color.parseColor("#67B6FF");
        final SpannableString callSpan = TextTinter.colorSpan("在线客服", textColor);
        // The span covers the whole colored text, and its draw state repeats the color with the
        // underline turned off.
        callSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openOnlineService();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }
        }, 0, callSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        serviceBuilder.append(callSpan);
        serviceView.setText(serviceBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        serviceView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void processClick(View v) {
        // Button clicks are handled in bindEvent
    }

    @Override
    public void onBackPressed() {
        // Notifies wallet listeners and reports RESULT_OK before closing, the same as title bar
        // action 2.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
