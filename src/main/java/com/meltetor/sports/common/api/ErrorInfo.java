/*
 * Turns a request failure into the code and message handed to onFailed. The message starts as
 * RxHttp's network-error text. For HTTP status and parse failures, the localized message is read
 * as the error code. Some values swap in a fixed message from BaseCommonConstant.
 */
package com.meltetor.sports.common.api;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {
    /**
     * Stays 0 for other throwable types, and whenever the message is not an integer.
     */
    private int errorCode;
    private String errorMsg;
    private Throwable throwable;


    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        errorMsg = ExceptionHelper.handleNetworkException(throwable);
        if (throwable instanceof HttpStatusCodeException) {
            String error = throwable.getLocalizedMessage();
            try {
                // A message of "404" gives errorCode 404; non-numeric text is logged and leaves
                // the code at 0.
                errorCode = Integer.valueOf(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A 416 status replaces the network-error text with BaseCommonConstant.p2 after the
            // code is set to 416.
            if ("416".equals(error)) {
                errorMsg = BaseCommonConstant.p2;
            }
        } else if (throwable instanceof ParseException) {
            String error = throwable.getLocalizedMessage();
            // "-1" keeps errorCode at 0 and uses q2. Any other parse failure uses the exception's
            // own message.
            if ("-1".equals(error)) {
                errorMsg = BaseCommonConstant.q2;
            } else {
                try {
                    errorCode = Integer.valueOf(error);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                errorMsg = throwable.getMessage();
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
