package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.presenter.LoadMoreVM;

/** The user's horn (broadcast) records, paged through LoadMoreVM. */
public class HornVM extends LoadMoreVM<TheHornItem> {
    private final LiveHttpApi liveApi = new LiveHttpApi();

    public HornVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // Paging parameters and the result callback both come from LoadMoreVM.
        liveApi.getHornRecords(getParams(), getScopeCallback());
    }
}
