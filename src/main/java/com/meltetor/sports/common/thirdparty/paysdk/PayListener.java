package com.meltetor.sports.common.thirdparty.paysdk;

/**
 * The outcome of a payment. Callers override either pair of names; each pair hands on to the other.
 */
public interface PayListener {

    default void onPaySuccess(int payType) {
        onSuccess(payType);
    }

    default void onPayFailed(int payType, int errorCode, String errorMsg) {
        onFail(payType, errorCode, errorMsg);
    }

    default void onSuccess(int payType) {
    }

    default void onFail(int payType, int errorCode, String errorMsg) {
    }
}
