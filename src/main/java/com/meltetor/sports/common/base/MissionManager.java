/*
 * Process-wide scheduler that fetches mission data for the bound activity and, when the response
 * says to show it, opens MissionActivity with the task list and check-in value. Each response
 * reschedules the next fetch on a Handler: success waits until the computed next-day time, and
 * failure retries after 30 seconds. refreshRunnable calls requestMission again, forming a loop
 * that runs until cancelRefresh is called or requestMission returns early. bindActivity must run
 * first, because requestMission returns at once while no owner is bound, the user is logged out,
 * or the owner has been collected.
 */
package com.meltetor.sports.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.meltetor.sports.baselib.utils.DateUtil;
import com.meltetor.sports.common.activity.MissionActivity;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.MissionBaseBean;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.data.FollowedHttpApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MissionManager {
    
    private static MissionManager instance;
    
    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
        }
        return instance;
    }
    
    private FollowedHttpApi followedApi = new FollowedHttpApi();
    private long delayMillis = 0;
    /**
     * Bound to the looper of the thread that creates the manager, so the refresh loop runs there.
     */
    private Handler handler = new Handler();
    private WeakReference<LifecycleOwner> ownerRef;
    
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ownerRef != null) {
                requestMission();
            }
        }
    };
    
    private long calculateNextDelay() {
        // The returned value is used as the current time in milliseconds.
        long now = ResourceConfigApi.getServerTimeOffset();
        long nextDay = now + 86400_000L;//下一天
        String nextDayStr = DateUtil.formatTime(nextDay, BaseCommonConstant.p);
        // Formatting one day ahead with pattern p and parsing it back drops whatever fields p
        // omits; the gap from now, plus the margin, is the wait.
        long next0Clock = DateUtil.parseToMillis(nextDayStr, BaseCommonConstant.p);
        return next0Clock - now + 10_000L;//多延迟10秒刷新
    }
    
    public void requestMission() {
        if (!LoginManager.isLoggedIn() || ownerRef == null || ownerRef.get() == null) {
            return;
        }
        followedApi.getMissionData(new LifecycleCallback<MissionBaseBean>(ownerRef.get()) {
            @Override
            public void onSuccess(MissionBaseBean data) {
                // show needs a non-empty task list, a non-empty check-in value and an isShow of
                // "1"; cancelling first stops a second refresh from stacking on an earlier one.
                boolean show = data != null && data.getTaskList() != null && !data.getTaskList().isEmpty() &&
                        data.getUserCheckInVO() != null && !TextUtils.isEmpty(data.getUserCheckInVO().getCheckIn()) &&
                        data.getUserCheckInVO().getIsShow().equals("1");
                //无论成功还是失败，都继续刷新
                cancelRefresh();
                delayMillis = calculateNextDelay();
                handler.postDelayed(refreshRunnable, delayMillis);
                if (show && ownerRef != null && ownerRef.get() != null) {
                    Context context = null;
                    LifecycleOwner owner = ownerRef.get();
                    // Only an Activity owner can start MissionActivity; other owners get the
                    // reschedule but no screen.
                    if (owner instanceof Activity) {
                        context = (Context) owner;
                        MissionActivity.start(context, (ArrayList) data.getTaskList(), data.getUserCheckInVO().getCheckIn());
                    }
                }
            }
            
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                //无论成功还是失败，都继续刷新
                cancelRefresh();
                delayMillis = 30_000L;
                handler.postDelayed(refreshRunnable, delayMillis);
            }
        });
    }
    
    public void cancelRefresh() {
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
    
    public void bindActivity(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            // An activity that is not a LifecycleOwner leaves the previous binding in place.
            ownerRef = new WeakReference<>((LifecycleOwner) activity);
        }
    }
}
