/*
 * Holds the wallet flow list state. walletFlowData carries each page result, and pageIndex,
 * hasMore and refreshing are package-visible so that BallTkListVM$1 can update them as replies
 * arrive.
 */
package com.meltetor.sports.user.ui.tk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.WRDetail;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

public class BallTkListVM extends BaseViewModel {

    public MutableLiveData<LiveDataResult<List<WRDetail>>> walletFlowData = new MutableLiveData<>();

    private UserHttpApi userApi = new UserHttpApi();

    /**
     * 1-based page counter; BallTkListVM$1 increments it after each non-empty page.
     */
    int pageIndex = 1;    //页码
    private int pageSize = 15;

    boolean hasMore = false;
    boolean refreshing = false;

    private int loadedCount = 0;
    private int errorCount = 0;

    public BallTkListVM(@NonNull Application application) {
        super(application);
    }


}
