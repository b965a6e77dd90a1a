/*
 * Holds an order screen's state in five LiveDataWrap fields, filled from UserHttpApi calls. Each
 * public method starts one request, hands it to onScopeStart and writes the reply into its own
 * field, so each field's observers see only that request's outcome. Close and refund failures fall
 * back to a generic network-error message when the server sends none. Config failures and empty
 * config lists leave configListData unchanged. BallTkBuyVM$1 writes wrDetailData.
 */
package com.meltetor.sports.user.ui.tk;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.ConfigData;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.data.OrderCloseEntity;
import com.meltetor.sports.user.data.OrderEntity;
import com.meltetor.sports.user.data.WRDetail;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

public class BallTkBuyVM extends BaseViewModel {

    /**
     * Not written by any method in this class; BallTkBuyVM$1 sets it.
     */
    public LiveDataWrap<WRDetail> wrDetailData = new LiveDataWrap<>();
    public LiveDataWrap<OrderEntity> orderData = new LiveDataWrap<>();
    public LiveDataWrap<OrderCloseEntity> orderCloseData = new LiveDataWrap<>();
    public LiveDataWrap<OrderCloseEntity> orderRefundData = new LiveDataWrap<>();
    public LiveDataWrap<List<ConfigData>> configListData = new LiveDataWrap<>();

    private UserHttpApi userApi = new UserHttpApi();

    public BallTkBuyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Like every request method here, the value returned by the UserHttpApi call is passed to
     * onScopeStart.
     */
    public void closeOrder(String orderId) {
        onScopeStart(
                userApi.closeOrder(orderId, new ApiCallback<OrderCloseEntity>() {
                    @Override
                    public void onSuccess(OrderCloseEntity orderCloseEntity) {
                        orderCloseData.setData(orderCloseEntity);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // A null or empty server message is replaced with a generic "network
                        // error, please try again later" text, so setError always gets a non-empty
                        // message.
                        if (TextUtils.isEmpty(message)) {
                            message = "网络异常，请稍后再试";
                        }
                        orderCloseData.setError(errorCode, message);
                    }
                })
        );
    }

    public void loadConfigs() {
        onScopeStart(
                userApi.fetchConfigs(3, new ApiCallback<List<ConfigData>>() {
                    @Override
                    public void onSuccess(List<ConfigData> configData) {
                        // A null or empty list is ignored, so observers keep the previous configs;
                        // the empty onFailed below likewise leaves them untouched.
                        if (configData == null || configData.size() == 0) return;

                        configListData.setData(configData);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                    }
                })
        );
    }

    /**
     * Same flow as closeOrder, including the fallback message, but results go to orderRefundData.
     */
    public void requestOrderRefund(String orderId) {
        onScopeStart(
                userApi.requestOrderRefund(orderId, new ApiCallback<OrderCloseEntity>() {
                    @Override
                    public void onSuccess(OrderCloseEntity orderCloseEntity) {
                        orderRefundData.setData(orderCloseEntity);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (TextUtils.isEmpty(message)) {
                            message = "网络异常，请稍后再试";
                        }
                        orderRefundData.setError(errorCode, message);
                    }
                })
        );
    }

    /**
     * Unlike close and refund, failures pass the server's message through unchanged, even when it
     * is empty.
     */
    public void loadOrder(String orderId) {
        onScopeStart(
                userApi.fetchOrder(orderId, new ApiCallback<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity orderEntity) {
                        orderData.setData(orderEntity);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        orderData.setError(errorCode, message);
                    }
                })
        );
    }
}
