/*
 * Builds one Anchor result for a match type and publishes it through resultLiveData. load counts
 * completions with callCount and successCount. Tab steps count as successes without sending a
 * request, and the match-anchor request counts when it returns. checkComplete publishes once
 * enough calls have arrived (two for most types, three for "1", "2" and "7") and then resets the
 * counters. setMatchType must be called before load.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.List;

public class AnchorMatchVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();

    public MutableLiveData<LiveDataResult<Anchor>> resultLiveData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<Anchor>> anchorLiveData = new MutableLiveData<>();

    private String matchType;

    private Anchor anchor;
    /**
     * Shared by load, fetchTab, requestMatchList and checkComplete. They are reset by load and
     * after each full publish.
     */
    private int callCount = 0;
    private int successCount = 0;

    private boolean loading = false;

    /**
     * Set only by reloadMatchList. While it is true, the next checkComplete publishes that single
     * call's outcome on its own.
     */
    private boolean refreshing = false;

    public AnchorMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 记录一次成功的调用
     */
    private void completeSuccess() {
        checkComplete(true);
    }

    /**
     * 请求数据列表
     */
    private void requestMatchList() {
        httpApi.getMatchAnchors(matchType, new ScopeCallback<List<AnchorInfo>>(this) {

            @Override
            public void onSuccess(List<AnchorInfo> anchorInfosnew) {
                try {
                    if (null != anchorInfosnew && !anchorInfosnew.isEmpty()) {
                        // The list is stored only when it is non-empty. Because of the catch, an
                        // exception while storing still leaves this call counted as a success.
                        anchor.setMatchLiveList(anchorInfosnew);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkComplete(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                checkComplete(false);
            }
        });
    }

    /**
     * 不发请求，直接记为一次成功的调用
     */
    private void fetchTab(String matchType, boolean withLoading, boolean update) {
        checkComplete(true);

    }

    private void checkComplete(boolean isSuccess) {
        callCount++;
        if (isSuccess) {
            successCount++;
        }
        // In this branch the counters keep the increment from this call, since only the branch
        // below resets them.
        if (refreshing) {
            LiveDataResult<Anchor> result = new LiveDataResult<>();
            if (isSuccess) {
                result.setSuccess(anchor);
            } else {
                result.setError(-1, "网络异常");
            }
            resultLiveData.setValue(result);
            refreshing = false;
        } else if (callCount == 2 && !"1".equals(matchType)
                && !"2".equals(matchType)
                && !"7".equals(matchType)
                || callCount == 3) {
            loading = false;
            LiveDataResult<Anchor> result = new LiveDataResult<>();
            try {
                // Tab steps always count as successes, so on the load paths successCount is at
                // least 1 here. A failed list request therefore still publishes the Anchor as a
                // success.
                if (successCount > 0) {
                    result.setSuccess(anchor);
                } else {
                    result.setError(-1, "网络异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setError(-1, "网络异常");
            }
            resultLiveData.setValue(result);
            callCount = 0;
            successCount = 0;
            refreshing = false;
        }

    }

    /**
     * For every non-null item, copies each non-empty live* field onto its display setter. A null
     * or empty list is left untouched.
     */
    public void fixData(List<AnchorInfo> list) {
        if (null != list && !list.isEmpty()) {
            for (AnchorInfo i : list) {
                if (null != i) {
                    if (!TextUtils.isEmpty(i.liveImage)) {
                        i.setRoomImg(i.liveImage);
                    }
                    if (!TextUtils.isEmpty(i.liveHeadImage)) {
                        i.setHeadImageUrl(i.liveHeadImage);
                    }
                    if (!TextUtils.isEmpty(i.liveTitle)) {
                        i.setTitle(i.liveTitle);
                    }
                    if (!TextUtils.isEmpty(i.nickname)) {
                        i.setNickName(i.nickname);
                    }
                }
            }
        }
    }

    public void load() {
        loading = true;
        anchor = new Anchor();
        callCount = 0;
        successCount = 0;
        // For "14", the two fetchTab calls bring callCount to 2. That publishes the still-empty
        // Anchor at once, and no list request is sent.
        if ("14".equals(matchType)) {
            fetchTab("", false, false);
            fetchTab("2", false, false);
            return ;
        }
        if ("1".equals(matchType)) {
            fetchTab("3", true, false);
        } else if ("2".equals(matchType)) {
            fetchTab("4", true, false);
        } else if ("7".equals(matchType)) {
            fetchTab("5", true, false);
        }
        // Counts as a success immediately. Together with an optional fetchTab, this lets the list
        // response complete the count of two or three.
        completeSuccess();
        requestMatchList();
    }

    public void refreshData() {
        loading = true;
        if ("1".equals(matchType)) {
            fetchTab("3", true, true);
        } else if ("2".equals(matchType)) {
            fetchTab("4", true, true);
        } else if ("7".equals(matchType)) {
            fetchTab("5", true, true);
        }
    }

    public void reloadMatchList() {
        refreshing = true;
        requestMatchList();
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
