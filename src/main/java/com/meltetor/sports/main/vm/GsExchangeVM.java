/*
 * Sends an exchange request with honor point and gold amounts given as text, and loads the
 * exchange limit. exchange posts its outcome to exchangeResult, and loadExchangeLimit posts to
 * exchangeLimit. Both can write exchangeRate: it takes the rate from the limit response, or from
 * the error text when an exchange fails with code 6038. Requests run through onScopeStart with
 * LifecycleCallbacks bound to getOwner().
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.data.ExchangeLimit;

public class GsExchangeVM extends BaseViewModel {
    private final LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<String> exchangeResult = new LiveDataWrap<>();
    public MutableLiveData<String> exchangeRate = new MutableLiveData<>();
    public LiveDataWrap<ExchangeLimit> exchangeLimit = new LiveDataWrap<>();

    public GsExchangeVM(@NonNull Application application) {
        super(application);
    }

    public void exchange(String honorPointsText, String goldText) {
        onScopeStart(
                liveApi.exchange(honorPointsText, goldText, new LifecycleCallback<Object>(getOwner()) {
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Only error code 6038 makes the message get scanned for a rate. Other
                        // failures leave exchangeRate unchanged.
                        if (errCode == 6038) {
                            // take the text after the last ':' up to its last digit as the rate
                            String rateString = null;
                            int start = errMsg.lastIndexOf(":");
                            if (start != -1) {
                                int last = start + 1;
                                int end = errMsg.length();
                                // Scans backwards for the last digit after the colon. end becomes
                                // the index just past that digit, or last - 1 if there is none.
                                // For example, "rate:1.5x" gives last 5, end 8 and the rate "1.5".
                                // "rate:x" leaves end at 4, below last, so no rate is set.
                                for (int i = end; last <= i; i--) {
                                    if  (Character.isDigit(errMsg.charAt(i-1))) {
                                        end = i;
                                        break;
                                    }
                                    end = last - 1;
                                }
                                if (last <= end) {
                                    rateString = errMsg.substring(last, end);
                                }
                            }
                            if (rateString != null) {
                                exchangeRate.setValue(rateString);
                            }
                        }
                        // The error is posted whether or not a rate was found, and after
                        // exchangeRate has been updated.
                        exchangeResult.setError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Success posts a fixed message string rather than anything from the
                        // response.
                        exchangeResult.setSuccess("兑换成功");
                    }
                })
        );
    }

    public void loadExchangeLimit() {
        onScopeStart(
                liveApi.getExchangeLimit(new LifecycleCallback<ExchangeLimit>(getOwner()) {
                    @Override
                    public void onSuccess(ExchangeLimit exchangeLimit) {
                        // The limit response also refreshes exchangeRate, so the rate shown stays
                        // in step with the loaded limit.
                        exchangeRate.setValue(exchangeLimit.getExchangeRate());
                        // The qualified name is needed because the parameter exchangeLimit shadows
                        // the field inside this method.
                        GsExchangeVM.this.exchangeLimit.setSuccess(exchangeLimit);
                    }

                    @Override
                    public void onFailed(int errCode, String errorMsg) {
                        // No parameter shadows the field in onFailed, so the field is written here
                        // directly.
                        exchangeLimit.setFailed(errCode, errorMsg);
                    }
                })
        );
    }
}
