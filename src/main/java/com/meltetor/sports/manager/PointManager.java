/*
 * Tracks how long a logged-in user watches and reports watch and login tasks to a report endpoint.
 * While watching is on, each onTick call adds 10 seconds to a running total saved per user id and
 * to a per-session count, then checks thresholds. Reaching a threshold sends a task report.
 * restoreProgress reloads the saved total, and setWatching(false) resets the session count.
 */
package com.meltetor.sports.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class PointManager {


    /**
     * 上报URL
     */
    public static final String REPORT_URL = StringChartEncrypt.chartString091+"-usercenter/userExpTask/report";

    /**
     * Total across sessions, stored under mem_keep_live_ followed by the uid.
     */
    private long watchSeconds=0;
    /**
     * Count for the current watching session; setWatching(false) sets it back to zero.
     */
    private long taskSeconds=0;
    private boolean watching=false;

    private BaseHttpApi httpApi = new BaseHttpApi();

    private PointManager(){

    }

    public void onTick() {
        if (isWatching()) {
            if(!LoginManager.isLogin()){
                return ;
            }
            watchSeconds += 10;
            taskSeconds += 10;
            // Saved before the threshold check, so progress survives a failed report.
            SpUtil.putLong("mem_keep_live_" + LoginManager.getInstance().getUid(), watchSeconds);
            reportWatchProgress();
        }
    }

    private void reportWatchProgress(){
        // The checks are exact matches on multiples of 10. Thirty ticks in one session give 300
        // and send task 5, once per session. The total reaches 1800 after 180 ticks for task 6,
        // and 5400 for task 7.
        if(taskSeconds==300){
            reportTask(5);
        }
        if(watchSeconds==1800){
            reportTask(6);
        }else if(watchSeconds==5400){
            reportTask(7);
        }
    }

    private void reportTask(int task){
        // Only the latest report's disposable is kept; if tasks 5 and 6 fire in the same tick,
        // cancelReport can reach only task 6's.
        disposable=report(task, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // After task 7 succeeds, the total restarts at 0, so tasks 6 and 7 can come round
                // again.
                if(task==7){
                    watchSeconds=0;
                    SpUtil.putInt("mem_keep_live_" + LoginManager.getInstance().getUid(), (int) watchSeconds);
                }
                Log.d("PointManager_log", "新用户5分钟观看打点成功");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.d("PointManager_log", "新用户5分钟观看打点失败");
            }
        });
    }

    private Disposable disposable;
    public void cancelReport(){
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    public void restoreProgress(){
        if(!LoginManager.isLogin()){
            return ;
        }
        // Loads only the total; the session count is left as it is.
        watchSeconds=SpUtil.getLong("mem_keep_live_" + LoginManager.getInstance().getUid(), 0L);

    }

    public boolean isWatching() {
        return watching;
    }

    public void setWatching(boolean watching) {
        this.watching = watching;
        if(!watching){
            taskSeconds=0;
        }
    }

    private void postLoginReport() {
        if(!LoginManager.isLogin()){
            return ;
        }
        int task = 2;
        postReport(task, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    public void reportLogin(){
        postLoginReport();
    }

    public Disposable report(int task, ApiCallback<String> callback){
        return postReport(task, callback);
    }

    @NonNull
    private Disposable postReport(int task, ApiCallback<String> callback) {
        // Posts JSON with the task number as type to the base URL plus REPORT_URL; failures reach
        // callback.onFailed through notifyFailed.
        return httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl()+REPORT_URL))
                .add("type", task)
                .asString()
                .subscribe(callback::onSuccess, (OnError) error -> notifyFailed(callback, error));
    }

    private static void notifyFailed(ApiCallback<String> callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(),errorInfo.getErrorMsg());
    }

    private static class SingletonHolder {
        private static final PointManager INSTANCE = new PointManager();
    }

    public static PointManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
