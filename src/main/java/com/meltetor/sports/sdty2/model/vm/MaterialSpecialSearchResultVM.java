/*
 * Runs a material special search through MaterialApi and publishes the matching FocusBean list, or
 * an error, in searchData. It also sends follow and unfollow requests for a post through
 * InforMationHttpApi, with the caller's callback receiving the result directly. Each request is
 * passed to onScopeStart.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.FocusListBean.FocusBean;

import java.util.List;

public class MaterialSpecialSearchResultVM extends BaseViewModel {
    private InforMationHttpApi inforMationHttpApi;
    private MaterialApi api;

    public MaterialSpecialSearchResultVM(@NonNull Application application) {
        super(application);
        inforMationHttpApi = new InforMationHttpApi();
        api = new MaterialApi();
    }

    public MutableLiveData<LiveDataResult<List<FocusBean>>> searchData = new MutableLiveData<>();


    /**
     * isSuccess true sends unfollowPost and false sends followPost; nothing is written to
     * searchData here.
     */
    public void attentionAction(int postId, boolean isSuccess, ApiCallback callback) {
        if (isSuccess) {
            onScopeStart(inforMationHttpApi.unfollowPost(postId, callback));
        } else {
            onScopeStart(inforMationHttpApi.followPost(postId,callback));
        }
    }

    public void search(String key) {
        onScopeStart(api.getMaterialSpecialSearch(key, new ApiCallback<List<FocusBean>>() {
            @Override
            public void onSuccess(List<FocusBean> bean) {
                // A null body is turned into a failure carrying the fallback message, so observers
                // always get either data or an error.
                if (bean != null) {
                    LiveDataResult<List<FocusBean>> result = new LiveDataResult<>();
                    result.setData(bean);
                    searchData.setValue(result);
                } else {
                    onFailed(-1, "网络出了小差，连接失败~");
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<FocusBean>> result = new LiveDataResult<>();
                // The error code is always -1 whatever code arrives; an empty or null message is
                // replaced by the fallback text.
                result.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络出了小差，连接失败~" : errorMsg);
                searchData.setValue(result);
            }
        }));
    }
}
