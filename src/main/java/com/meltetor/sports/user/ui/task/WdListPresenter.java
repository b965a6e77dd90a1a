/*
 * Connects withdrawal records to the LoadMoreVM paging base. Each load() call sends the base
 * class's current parameters through TaskHttpApi.fetchWithdrawals and passes the result to the
 * base class's scope callback.
 */
package com.meltetor.sports.user.ui.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.user.data.WdrawalListBean;

import java.util.HashMap;
import java.util.Map;

public class WdListPresenter extends LoadMoreVM<WdrawalListBean.WdItemBean> {
    public TaskHttpApi api = new TaskHttpApi();


    private Map<String, String> cachedParams = new HashMap<>();

    public WdListPresenter( @NonNull Application application) {
        super( application );
    }

    @Override
    protected void load() {
        Map<String, String> params1 = getParams();

        api.fetchWithdrawals( params1, getScopeCallback());
    }

}
