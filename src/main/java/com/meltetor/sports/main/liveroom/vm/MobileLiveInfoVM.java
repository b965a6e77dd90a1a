/*
 * Loads the room notice on demand and polls the anchor's heat numbers every 15 seconds, publishing
 * each as a LiveDataResult. startHotTimer and stopTimer share the hotTimer runnable and the
 * handler. The runnable loads once and then reposts itself, so polling continues until stopTimer
 * removes it.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.live.NoticeBean;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotNum;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

public class MobileLiveInfoVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    /**
     * Non-null exactly while polling runs, which keeps startHotTimer from starting a second loop.
     */
    private Runnable hotTimer;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view model.
     */
    private Handler handler = new Handler();

    public MobileLiveInfoVM(@NonNull Application application) {
        super(application);
    }

    // 加载公告结果
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult = new MutableLiveData<>();
    // 加载热度饭圈结果
    public MutableLiveData<LiveDataResult<AnchorHotNum>> hotNumResult = new MutableLiveData<>();
    public void loadNotice() {
        liveHttpApi.loadNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean data) {
                // A null notice or an empty value text is reported as code -1 with an empty
                // message.
                if (data != null && !TextUtils.isEmpty(data.getValue())) {
                    LiveDataResult<NoticeBean> rst = new LiveDataResult<>();
                    rst.setData(data);
                    noticeResult.setValue(rst);
                    return;
                }

                onFailed(-1, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<NoticeBean> rst = new LiveDataResult<>();
                rst.setError(errCode, errMsg);
                noticeResult.setValue(rst);
            }
        });
    }

    public void loadHotNum(String anchorId) {
        liveHttpApi.loadAnchorHotNum(anchorId, new ScopeCallback<AnchorHotNum>(this) {
            @Override
            public void onSuccess(AnchorHotNum data) {
                if (data != null) {
                    LiveDataResult<AnchorHotNum> rst = new LiveDataResult<>();
                    rst.setData(data);
                    hotNumResult.setValue(rst);

                    Logan.log("0x直播热度", "hot=" + data.getAnchorHot() + "/qz=" + data.getAnchorQz());
                    return;
                }

                onFailed(-1, "");
            }

            // Failures, including a null body, are only logged, and hotNumResult keeps its last
            // value.
            @Override
            public void onFailed(int errCode, String errMsg) {
                Logan.log("0x直播热度", "失败/errMsg=" + DefaultV.orEmpty(errMsg));
            }
        });
    }

    public void startHotTimer(String anchorId) {
        // A call while a timer exists is ignored, even with a different anchorId. The first
        // anchorId stays in use until stopTimer.
        if (hotTimer == null) {
            hotTimer = new Runnable() {
                @Override
                public void run() {
                    loadHotNum(anchorId);
                    // The runnable reposts itself after each load whatever the outcome, so
                    // requests start 15 000 ms apart.
                    handler.postDelayed(this, 15 * 1000);
                }
            };
            // post runs the first load right away instead of after the delay.
            handler.post(hotTimer);
        }
    }

    public void stopTimer() {
        if (hotTimer != null) {
            // Clearing hotTimer lets a later startHotTimer begin a new loop.
            handler.removeCallbacks(hotTimer);
            hotTimer = null;
        }
    }
}
