/*
 * Backs the lucky packet feature. loadPkgList fetches an anchor's packets, drops those without a
 * positive time, stamps each remaining packet with an absolute target on the elapsedRealtime
 * clock, and posts the list to pkgResult. sendPkg posts its outcome to sendResult. openPkg sends
 * an open request and uses the requesting flag to ignore overlapping calls. formatCountdown and
 * getBalance are display helpers.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkgParams;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LuckyPkgVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();

    public LuckyPkgVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<List<LuckyPkg>>> pkgResult = new MutableLiveData<>();

    /**
     * Formats a millisecond span as minutes and seconds: minutes are omitted when zero and
     * leftover milliseconds are truncated. Zero or negative input gives "0秒". For example, 125500
     * gives 2 minutes with 5500 left over, so "2分5秒".
     */
    public static String formatCountdown(long time) {
        if (time <= 0) {
            return "0秒";
        }
        long minutes = time / 60000L;
        time = time - (minutes * 60) * 1000;
        long seconds = time / 1000;
        return (minutes > 0 ? (minutes + "分") : "") + seconds + "秒";
    }

    public void loadPkgList(String anchorId) {
        api.getLuckyPkgList(anchorId, new ScopeCallback<List<LuckyPkg>>(this) {
            @Override
            public void onSuccess(List<LuckyPkg> result) {
                // A null list is replaced by an empty one, so observers always get a success
                // holding a list.
                if (result == null) {
                    result = new ArrayList<>();
                }
                LiveDataResult<List<LuckyPkg>> r = new LiveDataResult<>();
                // 转换成目标时间，（elapsedRealTime单位是毫秒）
                long received = SystemClock.elapsedRealtime();
                Iterator<LuckyPkg> it = result.iterator();
                for (; it.hasNext(); ) {
                    LuckyPkg pkg = it.next();
                    // Removing through the iterator lets entries be deleted during the loop. Null
                    // packets and those whose time parses to 0 or less are dropped. The rest get
                    // target = receipt time + time; for example, received 10000 and time 3000 give
                    // 13000.
                    if (pkg == null || StringParser.parseLong(pkg.getTime()) <= 0) {
                        it.remove();
                    } else {
                        pkg.setTargetTime(received + StringParser.parseLong(pkg.getTime()));
                    }
                }
                r.setSuccess(result);
                pkgResult.setValue(r);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LuckyPkg>> r = new LiveDataResult<>();
                // An empty or null message falls back to a fixed network-error text.
                r.setError(code, TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
                pkgResult.setValue(r);
            }
        });
    }

    /**
     * True while an open request is in flight; openPkg ignores calls until a callback clears it.
     */
    private boolean requesting;

    public void openPkg(LuckyPkgParams pkg) {
        if (pkg == null) return;
        if (requesting) return;
        requesting = true;
        api.openLuckyPkg(pkg.getRoomId(), pkg.getLuckyPkgId(), new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The response body is ignored, and only the in-flight flag is reset.
                requesting = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                requesting = false;
            }
        });
    }

    public MutableLiveData<LiveDataResult<String>> sendResult = new MutableLiveData<>();

    public void sendPkg(LuckyPkgParams pkg) {
        if (pkg == null) return;
        // The getMount() value is multiplied by 100 before sending, so 5 becomes 500. The other
        // fields are passed unchanged.
        api.sendLuckyPkg(pkg.getRoomId(),
                pkg.getChatId(),
                pkg.getAnchorId(),
                pkg.getMount() * 100,
                pkg.getNum(),
                pkg.getSubType(),
                pkg.getType(), new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        LiveDataResult<String> r = new LiveDataResult<>();
                        r.setSuccess(result);
                        sendResult.setValue(r);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LiveDataResult<String> r = new LiveDataResult<>();
                        r.setError(code, TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
                        sendResult.setValue(r);
                    }
                });
    }

    /**
     * Returns the logged-in user's raw balance, parsed and cast to long, or 0 when no user info is
     * available.
     */
    public long getBalance() {
        UserInfo u = LoginManager.getUserInfo();
        if (u != null) {
            return (long) StringParser.parseNumber(u.getRawBalance());
        }
        return 0;
    }
}
