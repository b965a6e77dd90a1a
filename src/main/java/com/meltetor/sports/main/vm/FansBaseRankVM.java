/*
 * Loads the fans rank list and exposes it through the public rankList LiveDataWrap. loadRankList
 * hands a FansBaseRankVM$1 callback to LiveHttpApi.getFansRank. That callback calls
 * publishRankList, which pads the list before posting it.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

public class FansBaseRankVM extends BaseViewModel {
    private LiveHttpApi liveApi = new LiveHttpApi();

    public FansBaseRankVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<AnchorRankBean>> rankList = new LiveDataWrap<>();

    /**
     * Loads the fans (wealth) ranking; FansBaseRankVM$1 publishes it, or the failure, to rankList.
     */
    public void loadRankList() {
        FansBaseRankVM$1 callback = new FansBaseRankVM$1();
        // The callback reads outer on every result, so it is linked here before the request
        // starts.
        callback.outer = this;
        onScopeStart(liveApi.getFansRank(callback));
    }

    /**
     * A null list becomes an empty one before padding, so rankList is never posted a null list
     * from here.
     */
    public void publishRankList(List<AnchorRankBean> beanList) {
        if (beanList == null) {
            beanList = new ArrayList<>();
        }

        // fill the remaining slots up to 10 with placeholder entries
        int loseCount = (beanList.isEmpty()) ? 10 : 10 - beanList.size();
        // For example, 7 entries get 3 placeholders and an empty list gets 10. With more than 10
        // entries the count is negative, the loop runs zero times and the list is posted as it is.
        if (loseCount != 0) {
            for (int i = 0; i < loseCount; i++) {
                beanList.add(
                        new AnchorRankBean("虚位以待", "-100")
                );
            }
        }
        rankList.setSuccess(beanList);
    }

}
