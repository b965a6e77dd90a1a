/*
 * Pages an anchor's VIP seat list. load sends the stored anchorId along with the LoadMoreVM base's
 * getParams() and getScopeCallback(), so the base class supplies the paging parameters and handles
 * result delivery. setAnchorId must run before load.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.AnchorVipSeat;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.presenter.LoadMoreVM;

public class AnchorVipSeatVM extends LoadMoreVM<AnchorVipSeat> {

    public AnchorVipSeatVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi liveApi = new LiveHttpApi();
    private String anchorId;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        liveApi.getVipSeats(anchorId, getParams(), getScopeCallback());
    }
}
