/*
 * Backs a live-room screen: each load method sends one request, mostly through LiveHttpApi, and
 * publishes the outcome into a public LiveDataWrap field that the screen observes. followAnchor
 * and cancelFollow share followResult, posting true and false respectively. Not every result goes
 * into a field: the private-chat switch is written to SpUtil and the user's wealth to
 * LoginManager. startTimer and stopTimer drive a Timer whose task posts elapsed seconds into
 * watchTime. Most failures are either mapped to a default message or ignored.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.constant.BaseAppConfig;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.baselib.data.live.data.entity.BtInfo;
import com.meltetor.sports.baselib.data.live.data.entity.BtResultGiftData;
import com.meltetor.sports.baselib.data.live.data.entity.LiveAd;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.ShareTextUitl;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.VidLiveUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import rxhttp.RxHttp;

public class PCLiveVM extends BaseViewModel {

    /**
     * Holds at most one running Timer, because startTimer always stops the previous one before
     * creating another.
     */
    private Timer timer;
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public LiveDataWrap<Boolean> followResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> isFans = new LiveDataWrap<>();
    public LiveDataWrap<String> onlineCount = new LiveDataWrap<>();//在线人数
    public LiveDataWrap<String> liveUrl = new LiveDataWrap<>();//视频m3u8地址
    public LiveDataWrap<List<BtInfo>> btInfoList = new LiveDataWrap<>();
    public LiveDataWrap<BtResultGiftData> btGiftResult = new LiveDataWrap<>();
    public LiveDataWrap<LiveDetailEntityV4> liveDetail = new LiveDataWrap<>();
    public LiveDataWrap<Long> watchTime = new LiveDataWrap<>();
    public LiveDataWrap<LiveAd> liveAd = new LiveDataWrap<>();
    private BaseHttpApi baseHttpApi = new BaseHttpApi();
    /**
     * Zero means no number has been drawn yet; see getRandomNumber.
     */
    private int randomNumber;

    //判断是否是当前用户(传过来的用户信息是文本,所以只能用字符串比较)
    static public boolean isCurrentUser(String uid) {
        // An empty uid or a login uid of 0 never matches. Otherwise uid 123 matches "123" but not
        // "0123" or " 123".
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        long loginUid = LoginManager.getLoginUid();
        if (loginUid == 0) {
            return false;
        }

        //传过来的uid是字符串,所以比较需要使用字符串比较
        return String.valueOf(loginUid).equals(uid);
    }

    public PCLiveVM(@NonNull Application application) {
        super(application);
    }

    /**
     * All three images load one after another on a background thread, each blocking on get(). The
     * listener receives the three bitmaps in argument order, or null if any one is null or any
     * load throws.
     */
    public void loadBitmaps(String url1, String url2, String url3, final OnRxMainListener<List<Bitmap>> listener) {
        RxScheduler.execute(new OnRxSubListener<List<Bitmap>>() {
            @Override
            public List<Bitmap> onSubThread() {
                try {
                    Bitmap bitmap1 = Glide.with(getApplication()).asBitmap().load(url1).submit().get();
                    Bitmap bitmap2 = Glide.with(getApplication()).asBitmap().load(url2).submit().get();
                    Bitmap bitmap3 = Glide.with(getApplication()).asBitmap().load(url3).submit().get();
                    if (bitmap1 == null || bitmap2 == null || bitmap3 == null) {
                        return null;
                    } else {
                        List<Bitmap> list = new ArrayList<>();
                        list.add(bitmap1);
                        list.add(bitmap2);
                        list.add(bitmap3);
                        return list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }, listener);
    }

    //关注主播
    public void followAnchor(String anchorId) {
        // On failure the code is always -1, whatever the server sent, and an empty message gets a
        // default follow-failed text.
        liveHttpApi.followAnchor(anchorId, new ScopeCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                followResult.setData(true);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                errMsg = TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg;
                followResult.setError(-1, errMsg);
            }
        });
    }

    //查询是否关注主播
    public void loadAnchorFans(String anchorId) {
        // userId stays null when nobody is logged in and is passed as is. isFans is only set when
        // both the detail and its anchor detail exist; failures post nothing.
        UserInfo me = LoginManager.getUserInfo();
        Long userId = null;
        if (me != null) {
            userId = me.getUid();
        }
        onScopeStart(liveHttpApi.getLiveDetailV4(anchorId, userId, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                if (data != null) {
                    LiveDetailEntityV4.AnchorDetailBean anchorDetailBean = data.getAnchorDetail();
                    if (anchorDetailBean != null) {
                        // A fansType that parses to 1 means the user follows this anchor; any
                        // other value posts false.
                        boolean fans = StringParser.toInt(anchorDetailBean.getFansType()) == 1;
                        isFans.setData(fans);
                    }
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {

            }
        }));
    }

    public void loadLiveAd(String liveId) {
        // The ad is posted even when it is null, and failures leave liveAd untouched.
        liveHttpApi.getLiveAd(liveId, new ScopeCallback<LiveAd>(this) {
            @Override
            public void onSuccess(LiveAd data) {
                liveAd.setData(data);
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        });
    }


    //查询直播信息
    public void loadLiveDetail(String liveId) {
        //查询私聊开关状态
        liveHttpApi.getPrivateChatSwitch(new ApiCallback<PrivateChateSwitchEntity>() {
            @Override
            public void onSuccess(PrivateChateSwitchEntity data) {
                // A null response is stored as a closed switch with an empty link. The failure
                // path writes the same values, so a value stored earlier is overwritten either
                // way.
                SpUtil.putBoolean("show_private_chat", data != null ? data.isOpen : false);
                SpUtil.putString("privateLink", data != null ? data.privateLink : "");
            }

            @Override
            public void onFailed(int code, String errMsg) {
                SpUtil.putBoolean("show_private_chat", false);
                SpUtil.putString("privateLink", "");
            }
        });

        UserInfo me = LoginManager.getUserInfo();
        Long userId = null;
        if (me != null) {
            userId = me.getUid();
        }
        //查询V4
        liveHttpApi.prefetch();
        onScopeStart(liveHttpApi.getLiveDetailV4(liveId, userId, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                // A response that lacks the anchor detail is treated as failure code -1, so
                // observers get the default network-error message instead of partial data.
                if (data == null || data.getAnchorDetail() == null) {
                    onFailed(-1, "");
                } else {
                    liveDetail.setData(data);
                }

            }

            @Override
            public void onFailed(int code, String errMsg) {
                errMsg = TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg;
                liveDetail.setError(code, errMsg);
            }
        }));
    }

    //刷新在线人数
    public void loadOnlineCount(String liveId) {
        onScopeStart(liveHttpApi.getOnlineCount(liveId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                Logan.e("OnlineCount--->" + data);
                // The count may arrive empty or as the literal text "null"; both are shown as "0".
                if (TextUtils.isEmpty(data) || data.equals("null")) {
                    data = "0";
                }
                onlineCount.setData(data);
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        }));
    }

    //上报观看时长
    public void reportWatchTime(String anchorId, long watchTime) {
        // Sends an empty userId when nobody is logged in or the uid is null. Both outcomes are
        // ignored.
        UserInfo user = LoginManager.getUserInfo();
        String userId = "";
        if (user != null) {
            Long id = user.getUid();
            if (id != null) {
                userId = id + "";
            }
        }
        onScopeStart(liveHttpApi.reportWatchTime(userId, anchorId, watchTime, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        }));
    }

    public int getRandomNumber() {
        if (randomNumber == 0) {
            // nextInt(899999) yields 0 to 899998, so the result lies between 100000 and 999998 and
            // always has six digits. Because it is never 0, it is drawn once and reused for this
            // view model's lifetime.
            randomNumber = new Random().nextInt(899999) + 100000;
        }
        return randomNumber;
    }

    public ShareSdkParamBean buildSharePayload(LiveDetailEntityV4 room, LiveRoomParams liveRoomParams) {
        // Returns null if either input is null. The share text stays empty when the room has no H5
        // address.
        if (room == null || liveRoomParams == null) {
            return null;
        }
        ShareSdkParamBean sdkParamBean = new ShareSdkParamBean(ShareTextUitl.format(room.getLiveTitle()), room.getShareUrl(), room.getLiveTitle(), "", room.getShareUrl(),
                room.getAnchorId(), "3");
        sdkParamBean.setShowDownload(false);
        sdkParamBean.setShowCollect(false);
        sdkParamBean.setShowCopyLink(true);
        sdkParamBean.setShowWechat(true);
        sdkParamBean.setShowWechatMoments(true);


        String h5Addr = room.getH5addr();
        String msg = "";//外层的
        if (!TextUtils.isEmpty(h5Addr)) {
            String appLinkAddress = "";
            try {
                if (!TextUtils.isEmpty(h5Addr)) {
                    // The app link is read from the address's "android" query parameter and is
                    // empty if that parameter is absent.
                    Uri parse = Uri.parse(h5Addr);
                    String androidParam = parse.getQueryParameter("android");
                    appLinkAddress = androidParam != null ? androidParam : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                appLinkAddress = DefaultV.ofString("");
            }
            // The message puts the anchor name between $$ markers, then the title, then
            // anchorId-appLink between ## markers, and the H5 address on a new line.
            msg = "邀您共享星河直播精彩赛事 $$" + liveRoomParams.getAnchorName() + "$$ " + liveRoomParams.getTitle() + "##" + liveRoomParams.getAnchorId() + "-" + appLinkAddress + "##\n" + h5Addr;
        }
        sdkParamBean.setShareText(msg);
        sdkParamBean.setH5Url(h5Addr);
        return sdkParamBean;
    }

    /**
     * 拉取视频流M3U8地址
     */
    public void loadVidLiveUrl(String vid) {
        HashMap maps = new HashMap<>();
        maps.put("appid", "YOUR_APP_ID");
        maps.put("vid", vid);
        maps.put("time", String.valueOf(System.currentTimeMillis()));
        // buildSignContent runs before "sign" is put, so the signature covers only appid, vid and
        // time.
        maps.put("sign", new VidLiveUtil().sign(new VidLiveUtil().buildSignContent(maps)));
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this view model.
        baseHttpApi.getApi(RxHttp.get(BaseAppConfig.getLiveM3u8Url())).addAll(maps).asClass(String.class).as(RxLife.asOnMain(this)).subscribe((s) -> {
            parseVidLiveResponse(s);
        }, e -> {
            onVidLiveError(e);
        });
    }

    private void parseVidLiveResponse(String s) throws Exception {
        Gson gson = new Gson();
        VidLiveUtil.LiveBean bean = gson.fromJson(s, VidLiveUtil.LiveBean.class);
        // Only the url field of the JSON response is published.
        liveUrl.setData(bean.getUrl());
    }

    private void onVidLiveError(Throwable e) throws Exception {
        // Errors post an empty string, so observers must treat an empty URL as a failed load.
        liveUrl.setData("");
    }

    public void startTimer() {
        // Stopping first keeps repeated calls from stacking tasks on several timers.
        stopTimer();
        timer = new Timer();
        // There is no initial delay, so 0 is posted at once, then every 10 seconds.
        timer.schedule(new MyTimerTask(watchTime), 0, 10 * 1000);
    }

    public void stopTimer() {
        try {
            if (timer != null) {
                // A cancelled java.util.Timer cannot schedule again, which is why the reference is
                // cleared and startTimer builds a new one.
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The class is static and holds its target weakly, so the timer thread does not keep the view
     * model's LiveData alive. run executes on the Timer's own thread, which is where postData is
     * used.
     */
    private static class MyTimerTask extends TimerTask {

        private WeakReference<LiveDataWrap<Long>> targetRef;
        private long tickCount;

        public MyTimerTask(LiveDataWrap<Long> target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            if (targetRef != null) {
                LiveDataWrap<Long> target = targetRef.get();
                if (target != null) {
                    target.postData(tickCount);
                    // The task posts before incrementing, giving 0, 10, 20 and so on. These are
                    // seconds only because the period is fixed at 10 seconds.
                    tickCount = tickCount + 10;
                }
            }
        }
    }


    //拉取用户余额
    public void loadUserWealth() {
        // A non-null balance is stored in LoginManager, not in a field of this view model, and
        // failures are ignored.
        liveHttpApi.getUserWealth(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        });
    }

    //取消关注
    public void cancelFollow(String uid) {

        // Unlike followAnchor, the server's error code is passed through. On success, followResult
        // receives false, which lets observers tell an unfollow from a follow.
        liveHttpApi.cancelFollow(uid, new ScopeCallback(this) {
            @Override
            public void onFailed(int code, String msg) {
                msg = TextUtils.isEmpty(msg) ? "取消失败" : msg;
                followResult.setError(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                followResult.setData(false);
            }
        });
    }
}
