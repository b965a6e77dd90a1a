/*
 * Runs one app-wide timer on the main looper that ticks every 10 seconds. Each tick stamps
 * startTime and calls statics() for per-tick manager updates and counter-based reports and service
 * starts. It then calls send() to post refresh events on the event bus at several intervals and to
 * refresh the domain. Finally it calls start() to schedule the next tick. stop() ends the loop
 * through isStop, and isLive() and onFinish() read startTime and counter to judge the loop and
 * report elapsed time.
 */
package com.meltetor.sports1.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bfw.tydomain.provider.TYDomainProviderSDK;
import com.bfw.tydomain.provider.bean.PingResultBean;
import com.bfw.tydomain.provider.callback.Callback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.api.StatisticsHttpApi;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.service.BaseService;
import com.meltetor.sports.manager.PointManager;
import com.meltetor.sports.sdty.util.WaterMarkMatchManager;
import com.meltetor.sports.utils.ActiveStatusManager;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.httpapi.MainHttpApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.wrapper.entity.Response;

public class HandlerTimerService {


    /**
     * Lazily created by getInstance; a single instance per process.
     */
    private static HandlerTimerService mHandlerTimerService;
    /**
     * Raised once per statics() call, even after an exception; its remainders pick every 3rd, 6th
     * and 30th tick and feed onFinish.
     */
    private int counter = 0;
    private final StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    private final MainHttpApi mainHttpApi = new MainHttpApi();
    /**
     * The application context, so the singleton never holds on to the caller's activity or
     * service.
     */
    private        Context mApplicationContext;
    private        Handler timerHandler    = new Handler(Looper.getMainLooper());
    /**
     * Delay between ticks in milliseconds, 10 s.
     */
    private static final int TIME = 1000 * 10;

    /**
     * Set by stop() and cleared by start(); the runnable tests it first, so a tick that is already
     * posted returns without rescheduling.
     */
    private boolean isStop = false;
    private long startTime = 0;
    /**
     * Each lastTimeN holds when its event was last posted. Starting at 0 makes every interval
     * event fire on the first foreground send(). lastTime5 also uses -1 to mean its one-time event
     * has fired.
     */
    private long lastTime1 = 0;
    private long lastTime2 = 0;
    private long lastTime3 = 0;
    private long lastTime4 = 0;
    private long lastTime5 = 0;
    private long lastTime6 = 0;
    private long lastTime7 = 0;
    private long lastTime8 = 0;
    private long lastTime9 = 0;
    /**
     * Zero means no domain check yet, which forces the first send() to run one.
     */
    private long lastDomainTime = 0;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isStop){
                return;
            }
            startTime = System.currentTimeMillis();
            statics();
            send();
            // Re-arms the loop; start() also removes any pending copy, so only one tick stays
            // queued.
            start();

        }
    };

    private HandlerTimerService(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation. Only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public static HandlerTimerService getInstance(Context context) {
        if (mHandlerTimerService == null) {
            synchronized (HandlerTimerService.class) {
                if (mHandlerTimerService == null) {
                    mHandlerTimerService = new HandlerTimerService(context);
                }
            }
        }
        return mHandlerTimerService;
    }

    private void send() {
        // The interval events are posted only while the app is in front; the domain check below is
        // evaluated on every tick.
        if (AppContext.isAppFront()){
            // The Observable exists only to run the checks on a computation thread; the observer
            // ignores every signal.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {
                        // 10秒钟检测一次
                        if (System.currentTimeMillis()-lastTime1 >= 1000*10){
                            LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime1 = System.currentTimeMillis();
                        }

                        // 30秒刷新一次
                        if (System.currentTimeMillis()-lastTime3 >= 1000*30){
                            LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime3 = System.currentTimeMillis();
                        }

                        // 15秒检测一次
                        if (System.currentTimeMillis()-lastTime2 >= 1000*15){
                            LiveEventBus.get("KEY_TimeToRefreshScoreDataDetial", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime2 = System.currentTimeMillis();
                        }

                        // 60秒刷新一次
                        if (System.currentTimeMillis()-lastTime4 >= 1000*60){
                            LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime4 = System.currentTimeMillis();
                        }

                        // 30分钟后关闭传感器，只通知一次
                        if (System.currentTimeMillis() - lastTime5 > 1000*60*30 && lastTime5 != -1){
                            // The first pass finds now minus 0 above 30 min and only starts the
                            // clock. For example, with the clock started at minute 0, the pass at
                            // about minute 30 posts KEY_STOP_SENSOR and stores -1, which the guard
                            // then excludes for good.
                            if (lastTime5 == 0){
                                lastTime5 = System.currentTimeMillis();
                            }else{
                                lastTime5 = -1;
                                LiveEventBus.get("KEY_STOP_SENSOR", String.class).post("");
                            }
                        }

                        // 300秒刷新一次
                        if (System.currentTimeMillis()-lastTime6 >= 1000*300){
                            LiveEventBus.get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime6 = System.currentTimeMillis();
                        }

                        // 180秒刷新一次
                        if (System.currentTimeMillis()-lastTime7 >= 1000*180){
                            LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime7 = System.currentTimeMillis();
                        }

                        // 每5秒检查一次
                        if (System.currentTimeMillis()-lastTime8 >= 1000*5){
                            LiveEventBus.get("KEY_REFRESH_RATE_5S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime8 = System.currentTimeMillis();
                        }

                        // 每20秒刷新一次
                        if (System.currentTimeMillis()-lastTime9 >= 1000*20){
                            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime9 = System.currentTimeMillis();
                        }



                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    emitter.onNext(mApplicationContext.getString(R.string.i));
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String value) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // The timestamp is updated even when updateDomain skips because the app is in the
        // background, so the next attempt waits another 8 minutes.
        if (System.currentTimeMillis()-lastDomainTime >= 1000*60*8 || lastDomainTime == 0){
            // 8分钟检测一次
            lastDomainTime = System.currentTimeMillis();

            updateDomain();
        }

    }

    /**
     * Starts SocialFeedService only while in front and not already running; any exception is
     * printed and swallowed. Also called from statics() every third tick.
     */
    public static void startIMService(Context applicationContext) {
        try {
            if (AppContext.isAppFront()) {
                if (!SocialFeedService.isRunning()) {
                    BaseService.startService(applicationContext, SocialFeedService.class);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as startIMService, for UserReportService.
     */
    public static void startPushService(Context applicationContext) {
        try {
            if (AppContext.isAppFront()) {
                if (!UserReportService.isRunning()) {
                    BaseService.startService(applicationContext, UserReportService.class);
                }
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Per-tick work called from the main-looper runnable. Exceptions are caught so that counter++
     * below always runs.
     */
    private void statics() {
        try {
            // 在主线程的定时器中执行
            WaterMarkMatchManager.INSTANCE.onTimerTick();

            ActiveStatusManager.INSTANCE.onTimerTick();

            PointManager.getInstance().onTick();

            // 每6个周期（约1分钟）上报一次
            if (counter % 6 == 0) {
                mainHttpApi.activeUserReport(new ApiCallback<String>() {
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(String data) {


                    }
                });
            }

            // Every third tick, about every 30 s, the two services are started again if they are
            // not running.
            if (counter % 3 == 0) {
                startPushService(mApplicationContext);
                startIMService(mApplicationContext);
            }
            // Every 30 ticks, about 300 s, which matches the value sent.
            if (counter % 30 == 0) {
                upDateTime(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        counter++;
    }

    private void upDateTime(int timeValue) {
        // Sends only when a user is logged in; the outcome of the request is ignored.
        if (LoginManager.getUserInfo() != null) {
            statisticsHttpApi.fetchServerTime(timeValue, new ApiCallback<Response<String>>() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccess(Response<String> data) {

                }
            });
        }
    }

    /**
     * Pings for a domain and caches it only when the result is non-null, successful and valid; the
     * second callback does nothing.
     */
    public static void updateDomain() {
        if (AppContext.isAppFront()){
            TYDomainProviderSDK.ping(new Callback<PingResultBean>() {
                @Override
                public void onCallback(PingResultBean bean) {
                    if (null != bean && bean.isSuccess() && bean.isValid()) {
                        DomainCacheManager.getInstance().saveDomain(bean.getDomain());
                    }
                }

            }, new Callback<Void>() {
                @Override
                public void onCallback(Void aVoid) {

                }

            });
        }
    }

    public boolean isLive(){
        // A 15 s window over the 10 s tick keeps a running loop reporting true. After stop(), or
        // if ticks stall for more than 15 s, it reports false.
        if (System.currentTimeMillis() - startTime <= 15000){
            return true;
        }
        return false;
    }

    public void onFinish(){
        // 10 s for each tick of the current 30-tick cycle plus the whole seconds since the last
        // tick. For example, counter 7 with 4.9 s elapsed gives 70 + 4 = 74. Nothing is sent when
        // the sum is 0.
        int time = (int) ((counter % 30) * 10 +(System.currentTimeMillis() - startTime)/1000);
        if (time > 0) {
            upDateTime(time);
        }
    }

    public void start(){
        isStop = false;
        // Resetting startTime here makes isLive() true immediately, before the first tick runs.
        startTime = System.currentTimeMillis();
        timerHandler.removeCallbacks(runnable);
        // removeCallbacks first, so calling start() repeatedly never queues more than one tick.
        timerHandler.postDelayed(runnable, TIME);
    }

    public void stop(){
        // The pending callback is not removed; it runs once more and returns at the isStop check.
        // Calling start() again clears the flag.
        isStop = true;
    }

}
