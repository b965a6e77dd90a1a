/*
 * Holds balance, second-balance and info results that this package's callbacks write into.
 * requestBalance is the one request started here, and it links its callback back to this view
 * model before the call goes out.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.BtBalance;
import com.meltetor.sports.baselib.data.live.data.entity.BtInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveBtVM extends BaseViewModel {
    public LiveBtVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi api = new LiveHttpApi();

    public LiveDataWrap<BtBalance> balance = new LiveDataWrap<>();
    /**
     * SecondBalanceCallback writes its results here, kept apart from balance.
     */
    public LiveDataWrap<BtBalance> secondBalance = new LiveDataWrap<>();
    /**
     * BtInfoCallback publishes info lists or errors here.
     */
    public LiveDataWrap<List<BtInfo>> btInfos = new LiveDataWrap<>();

    /** Asks the user's balance; BalanceCallback hands the answer, or the refusal, to balance. */
    public void requestBalance() {
        BalanceCallback callback = new BalanceCallback();
        // Set before onScopeStart, because the callback's success and failure paths both
        // dereference viewModel.
        callback.viewModel = this;
        onScopeStart(api.getBtBalance(callback));
    }
}
