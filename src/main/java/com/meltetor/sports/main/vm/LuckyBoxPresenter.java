/*
 * Drives the live-room lucky box. It loads the user's box group, works out how long until the next
 * box opens from a start value stored in shared preferences, and posts the group to group.
 * claimReward and openBox send requests for the logged-in user and report back through the
 * caller's listener. Each API-calling method returns silently when the user id is 0. startTimer
 * and stopTimer manage a single Timer that runs a caller's task every second.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dueeeke.videoplayer.util.SharedPreferenceUtil;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyBox;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyBoxGroup;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DateUtil;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.manager.LoginManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 直播间宝箱
 */
public class LuckyBoxPresenter extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    private Timer timer;
    public MutableLiveData<LuckyBoxGroup> group = new MutableLiveData<>();

    /**
     * Turns the user id 0 into null, which every caller treats as logged out.
     */
    private Long getLoginUid() {
        Long uid = LoginManager.getUserId();
        if (uid == 0L) {
            return null;
        }
        return uid;
    }

    public LuckyBoxPresenter(@NonNull Application application) {
        super(application);
    }

    public void loadBoxGroup() {
        // When logged out, no request is sent and group receives no update.
        Long uid = getLoginUid();
        if (uid == null) return;
        api.getLuckyBoxGroup(uid + "", new ScopeCallback<LuckyBoxGroup>(this) {
            @Override
            public void onSuccess(LuckyBoxGroup result) {

                try {
                    if (result != null && result.getNext() != null) {
                        LuckyBox luckyBox = result.getNext();
                        // 宝箱倒计时处理
                        long uid = LoginManager.getUserInfo().getUid();
                        int index = luckyBox.getIndex();
                        // 日期
                        String date = DateUtil.formatTime(StringParser.parseLong(luckyBox.getCurrentTime()), "yyyy-MM-dd");
                        // The key combines uid, the server's current date and the box index. For
                        // example, uid 42 and index 3 give "42_<yyyy-MM-dd>_3". The key is stored
                        // on the box so that code reading it later uses the same preference entry.
                        String key = uid + "_" + date + "_" + index;
                        Long localStart = SharedPreferenceUtil.getInstance(AppUtils.getAppContext()).getLong(key);
                        // 1000 is added to the stored value, the result is subtracted from the
                        // countdown, and negatives are clamped to "0". For example, countdown 5000
                        // and stored 1000 give 5000 - 2000 = 3000.
                        long localStartTime = localStart + 1000L;
                        long openTime = luckyBox.getCountdown() - localStartTime;
                        luckyBox.setOpenTime(openTime < 0 ? "0" : openTime + "");
                        luckyBox.setKey(key);
                    }
                } catch (Exception e) {
                    // Any exception while computing the countdown is only logged. The group is
                    // still posted, possibly without openTime or key set.
                    e.printStackTrace();
                }
                // A null result is posted as is, so observers must handle null.
                group.setValue(result);

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure a new empty LuckyBoxGroup is posted instead of null.
                group.setValue(new LuckyBoxGroup());
            }
        });
    }

    public void claimReward(String chatId, LifecycleCallback<String> listener) {
        Long uid = getLoginUid();
        // When logged out, the listener is never called.
        if (uid == null) return;
        api.claimLuckyBoxReward(uid + "", chatId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body is parsed as JSON, and only a code of 200 counts as success. In
                    // that case the listener gets a fixed message; any other code goes to onFailed
                    // with the body's msg.
                    JSONObject js = new JSONObject(result);
                    int code = js.optInt("code");
                    if (200 == code) {
                        int leftAmount = js.optInt("leftAmount");
                        if (listener != null) {
                            listener.onSuccess("领取成功");
                        }
                    } else {
                        String msg = js.optString("msg");
                        onFailed(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unparseable JSON, or any other exception, is reported as code -1 with a
                    // fixed message.
                    onFailed(-1, "操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    // A null or empty message is replaced by a fixed fallback text.
                    listener.onFailed(code, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
                }
            }
        });
    }

    public void openBox(int index, LifecycleCallback<String> listener) {
        Long uid = getLoginUid();
        if (uid == null) return;
        // The caller's listener is handed straight to the API, so this class never inspects the
        // open result.
        api.openLuckyBox(uid + "", index, listener);
    }

    public void startTimer(TimerTask timerTask) {

        // Cancelling first keeps at most one timer alive, so a null task just stops any running
        // timer.
        stopTimer();

        if (timerTask == null) return;

        timer = new Timer();
        // The task first runs after 1000 ms and then every 1000 ms. A TimerTask cannot be
        // scheduled twice, so each call needs a fresh task.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                // Clearing the field makes a later stopTimer call a no-op.
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
