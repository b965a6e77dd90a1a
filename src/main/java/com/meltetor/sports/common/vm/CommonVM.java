/*
 * A view model exposing LiveDataWrap fields for ads, marquee items, balances, version, tab
 * configuration and other shared results. commitAppStart reports an app launch with a GET to
 * /uc/api/finish/open/app and only logs the outcome. Success and failure are both written to Logan
 * under "commitAppStart", and no LiveDataWrap field changes. Failures travel through
 * CommitAppStartErrorHandler to the static forwardAppStartError, which calls the private logger
 * and rethrows anything it throws unchanged.
 */
package com.meltetor.sports.common.vm;

import android.app.Application;

import capture.utils.SchedulersUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.data.bean.CheckAuthRes;
import com.meltetor.sports.common.data.bean.CheckRoomInfo;
import com.meltetor.sports.common.data.bean.CommonAdv;
import com.meltetor.sports.common.data.bean.IntegralBalance;
import com.meltetor.sports.common.data.bean.Marquee;
import com.meltetor.sports.common.data.bean.TabConfigRes;
import com.meltetor.sports.common.data.bean.ULResult;
import com.meltetor.sports.common.data.bean.VersionInfo;
import com.meltetor.sports.common.data.bean.WInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonVM extends BaseViewModel {
    public LiveDataWrap<List<CommonAdv>> advList = new LiveDataWrap<>();//广告列表
    public LiveDataWrap<String> stringResult = new LiveDataWrap<>();
    public LiveDataWrap<WInfo> wInfo = new LiveDataWrap<>();
    public LiveDataWrap<IntegralBalance> integralBalance = new LiveDataWrap<>();
    public LiveDataWrap<CheckAuthRes> checkAuthResult = new LiveDataWrap<>();
    public LiveDataWrap<String> stringValue = new LiveDataWrap<>();
    public LiveDataWrap<ULResult> ulResult = new LiveDataWrap<>();
    public LiveDataWrap<VersionInfo> versionInfo = new LiveDataWrap<>();
    public LiveDataWrap<TabConfigRes> tabConfig = new LiveDataWrap<>();
    public LiveDataWrap<List<Marquee>> marqueeList = new LiveDataWrap<>();//跑马灯获取
    public LiveDataWrap<CheckRoomInfo> checkRoomInfo = new LiveDataWrap<>();

    public CommonVM(Application application) {
        super(application);
    }

    /**
     * Static because it uses no instance state. The success value is logged and nothing else.
     */
    private static void logAppStart(String result) throws Exception {
        Logan.log("commitAppStart", result);
    }

    private static void logAppStartError(ErrorInfo info) throws Exception {
        Logan.log("commitAppStart", info);
    }

    /**
     * 提交app启动
     */
    public void commitAppStart() {
        // An empty-bodied ResponseParser<String> subclass makes the reply's data parse as a
        // String. The Disposable goes to onScopeStart.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/uc/api/finish/open/app"))
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> logAppStart(result), new CommitAppStartErrorHandler()));
    }

    /**
     * Static and without a view model, which matches CommitAppStartErrorHandler being constructed
     * with no arguments.
     */
    public static void forwardAppStartError(ErrorInfo info) {
        try {
            logAppStartError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred T is erased, so the same throwable object propagates and this
        // cast cannot raise ClassCastException.
        throw (T) thrown;
    }
}
