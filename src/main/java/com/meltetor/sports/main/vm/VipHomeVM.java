/*
 * Drives the VIP home screen through two LiveData results, each filled by its own GET request on
 * the base URL. Each request subscribes on the io scheduler and delivers on the main thread, where
 * setValue must be called. Handing the view model an owner through setOwner starts the user's VIP
 * request. The VIP list loads only when the screen calls loadVipList. A successful user-VIP
 * response is also kept for getUserVipInfo. The param is only stored and returned here; neither
 * request uses it.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipData;
import com.meltetor.sports.baselib.data.live.data.entity.VipHomeParam;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports1.IStringProcessorImpl;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/** View model of the VIP home: the VIP levels on sale and the user's current VIP. */
public class VipHomeVM extends BaseViewModel {
    /**
     * Relative paths that are appended to BaseHttpApi.getBaseUrl() to form the request URLs. They
     * are package-private, so other classes in this package can reach them.
     */
    static final String PATH_VIP_LIST = IStringProcessorImpl.a("", "");
    static final String PATH_USER_VIP = IStringProcessorImpl.a("", "");

    /**
     * Observers tell success from failure by the LiveDataResult: the data constructor marks
     * success, and failed() marks an error.
     */
    public final MutableLiveData<LiveDataResult<List<VipData>>> vipListResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<UserVipInfo>> userVipInfoResult = new MutableLiveData<>();
    private VipHomeParam param;
    /**
     * Holds the last successful response. It is cleared to null when no user is logged in, but a
     * failed request leaves the previous value in place.
     */
    private UserVipInfo userVipInfo;

    public VipHomeVM(@NonNull Application application) {
        super(application);
    }

    /** The VIP home hands itself over when it opens; the user's current VIP is asked for then. */
    @Override
    public void setOwner(LifecycleOwner owner) {
        // The owner is set on the base class first, then the request runs, so the user's VIP is
        // fetched again each time an owner is set.
        super.setOwner(owner);
        loadUserVipInfo();
    }

    public void setParam(VipHomeParam param) {
        this.param = param;
    }

    public VipHomeParam getParam() {
        return param;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    /**
     * Builds an error result. The type parameter lets one helper serve both the List<VipData>
     * result and the UserVipInfo result.
     */
    private static <T> LiveDataResult<T> failed(int code, String message) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        return result;
    }

    public void loadVipList() {
        // asResponseList parses the response body into VipData items. The subscription is handed
        // to the base class's onScopeStart.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_VIP_LIST))
                .asResponseList(VipData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> vipListResult.setValue(new LiveDataResult<>(list)),
                        (OnError) errorInfo -> vipListResult.setValue(failed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()))));
    }

    /** Loads the user's VIP; nothing is asked when no user is logged in. */
    public void loadUserVipInfo() {
        // When logged out, no request is sent: the cache is cleared and observers receive code -1
        // with an empty message.
        if (!LoginManager.isLogin()) {
            userVipInfo = null;
            userVipInfoResult.setValue(failed(-1, ""));
            return;
        }
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_USER_VIP))
                .asResponse(UserVipInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The cache is set before the result is published, so an observer that reads
                    // getUserVipInfo in its callback sees the new value.
                    userVipInfo = info;
                    userVipInfoResult.setValue(new LiveDataResult<>(info));
                }, (OnError) errorInfo -> userVipInfoResult.setValue(failed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()))));
    }
}
