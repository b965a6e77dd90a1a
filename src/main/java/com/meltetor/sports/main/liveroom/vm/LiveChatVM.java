/*
 * Backs the live room chat panel. Most load and send methods issue a request through the live, IM
 * or common API and turn the callback into a value on one of the public MutableLiveData or
 * LiveDataWrap fields, which the view observes. Results that can fail are wrapped in
 * LiveDataResult, whose extra slot carries the gift type or the message body so a result can be
 * matched to its request. After a gift or a user-info refresh, the logged-in user is read from
 * LoginManager, updated and saved back. A few methods are pass-throughs that hand the caller's own
 * callback straight to LiveHttpApi.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.GiftPointLive;
import com.meltetor.sports.baselib.data.live.HornBean;
import com.meltetor.sports.baselib.data.live.NoticeBean;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipConfig;
import com.meltetor.sports.baselib.data.match.BarrageList;
import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.entity.GiftType;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.ImHttpApi;
import com.meltetor.sports.common.im.entity.MsgCheckResult;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.sdty1.data.ChatRoomIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class LiveChatVM extends BaseViewModel {
    /**
     * Used by the gift, barrage, prop, color, horn, notice, pack, identity and VIP requests, and
     * by the user-info refresh through getApi.
     */
    LiveHttpApi liveHttpApi = new LiveHttpApi();
    /**
     * Within this class, used only for the message check in sendChatMessageWithCheck.
     */
    ImHttpApi imHttpApi = new ImHttpApi();
    private CommonApi commonApi = new CommonApi();

    public LiveChatVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Replaces every occurrence of the braced name with the uid as literal text, not as a regular
     * expression. For example, regexStr userId and uid 42 turn {userId} into 42. A null uid is
     * written as the text null.
     */
    private String replacePlaceholder(String src, String regexStr, Long uid) {
        return src.replace("{" + regexStr + "}", String.valueOf(uid));
    }

    /**
     * Returns the logged-in uid, with 0 turned into null.
     */
    private Long currentUid() {
        Long uid = LoginManager.getUid();
        if (uid == 0L) uid = null;
        return uid;
    }

    /**
     * Set by loadPackList from each non-null response and left unchanged on failure.
     */
    public MutableLiveData<List<LivePackData>> packList = new MutableLiveData<>();

    // 礼物列表
    public MutableLiveData<List<Gift>> giftList = new MutableLiveData<>();
    // 赠送礼物结果
    public MutableLiveData<LiveDataResult<GiftPointLive>> giftPointResult = new MutableLiveData<>();
    // 用户金钱和积分
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    // 弹幕错误信息
    public MutableLiveData<String> barrageError = new MutableLiveData<>();
    // 聊天用户信息
    public MutableLiveData<ChatUserInfo> chatUserInfo = new MutableLiveData<>();
    // vip贵族信息
    public MutableLiveData<UserVipInfo> nobilityInfo = new MutableLiveData<>();
    // 颜色列表
    public MutableLiveData<ChatTxtColor> txtColor = new MutableLiveData<>();
    // 礼物道具列表
    public MutableLiveData<List<LivePackData>> propList = new MutableLiveData<>();
    // 小喇叭列表
    public MutableLiveData<List<HornBean>> hornList = new MutableLiveData<>();
    // 聊天身份
    public MutableLiveData<Integer> identityType = new MutableLiveData<>();
    // 发送聊天消息结果
    public MutableLiveData<LiveDataResult<ChatMsgBody>> chatMsgResult = new MutableLiveData<>();
    // 加载公告结果
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult = new MutableLiveData<>();
    // 加载横幅结果
    public LiveDataWrap<CommonBannerInfo> bannerInfo = new LiveDataWrap<>();

    // 判断请求数据的加载状态
    public boolean colorLoaded = false;
    /**
     * Becomes true when the barrage prop response body is non-null and false on failure. A null
     * body leaves it as it was.
     */
    public boolean propsLoaded = false;
    /**
     * Becomes true only after a non-null horn list arrives and is reset to false on failure. A
     * null list leaves it unchanged.
     */
    public boolean hornLoaded = false;

    /**
     * Sends sendNum gifts of giftType, passing both numbers as strings. Success and failure both
     * publish to giftPointResult, and the extra always holds giftType.
     */
    public void sendGift(int sendNum, String chatId, String chatUserId, String createUserId, String chatVersion, int giftType) {
        liveHttpApi.sendGift(createUserId, chatId, chatUserId, chatVersion, giftType + "", sendNum + "", new ScopeCallback<GiftPointLive>(this) {
            @Override
            public void onSuccess(GiftPointLive data) {
                if (data != null) {
                    // An unparsable left amount becomes -1, which fails the check below, so the
                    // local user is not updated.
                    long leftAmount = StringParser.parseLong(data.getLeftAmount(), -1L);

                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null && leftAmount >= 0) {
                        // type_qiupiao updates the integral amount and type_qiuzuan updates the
                        // balance. Any other type saves the user info unchanged.
                        if (giftType == GiftType.type_qiupiao) {
                            userInfo.setIntegralAmount((int) leftAmount);
                        } else if (giftType == GiftType.type_qiuzuan) {
                            userInfo.setBalance(leftAmount + "");
                        }

                        // Saving here means later reads of LoginManager.getUserInfo see the new
                        // amount.
                        LoginManager.saveUserInfo(userInfo);
                    }

                    LiveDataResult<GiftPointLive> rst = new LiveDataResult<>();
                    rst.setData(data);
                    rst.setExtra(giftType);
                    giftPointResult.setValue(rst);
                    return;
                }

                // A null body is reported as code -1 with an empty message, which onFailed
                // replaces with the default network-error text.
                onFailed(-1, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<GiftPointLive> rst = new LiveDataResult<>();
                rst.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试！" : errMsg);
                rst.setExtra(giftType);
                giftPointResult.setValue(rst);
            }
        });
    }

    /**
     * This is a pass-through: the horn list goes to the caller's callback, and hornList and
     * hornLoaded are not touched.
     */
    public void fetchHornList(String chatRoomId, String startMatchId, String chatUserId, String chatType, String chatVersion, String leagueId, LifecycleCallback<List<HornBean>> callback) {
        liveHttpApi.requestHornList(chatRoomId, startMatchId, chatUserId, chatType, chatVersion, leagueId, callback);
    }

    /**
     * A successful send is ignored. Only the failure message reaches barrageError.
     */
    public void sendBarrage(String chatId, String chatUserId, String chatVersion, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("barrageContent", content);
        params.put("chatId", chatVersion);
        params.put("createUserId", chatId);
        params.put("anchorId", chatUserId);

        liveHttpApi.postRequest(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.SEND_BARRAGE_PATH, params, String.class, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) { }

            @Override
            public void onFailed(int errCode, String errMsg) {
                barrageError.setValue(errMsg);
            }
        });
    }

    /**
     * The argument order differs from LiveHttpApi.requestRoomAction, which takes chatVersion
     * first.
     */
    public void requestRoomAction(String anchorId, String chatUserId, String chatId, String chatVersion, String tv, String removed, LifecycleCallback<String> callback) {
        liveHttpApi.requestRoomAction(chatVersion, anchorId, chatUserId, chatId, tv, removed, callback);
    }

    /**
     * Refreshes the stored user's points and balance. No request is made while LoginManager holds
     * no user.
     */
    public void loadUserInfo() {
        if (LoginManager.getUserInfo() != null) {
            // RxLife.asOnMain(this) delivers the response on the main thread and ties the
            // subscription to this view model, so the setValue below runs on the main thread.
            liveHttpApi
                    .getApi(RxHttp
                            .get(replacePlaceholder(LiveHttpApi.USER_INFO_PATH, "userId", currentUid()))
                    )
                    .asResponse(UserInfo.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(data -> {
                        if (data != null) {
                            // The user is read again when the response arrives, so if no user is
                            // held by then, the update is skipped.
                            UserInfo userInfo = LoginManager.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setIntegralAmount(data.getIntegralAmount());
                                // The parsed balance is multiplied by 100 before it is stored, so
                                // 12.5 becomes "1250.0". The integral amount is copied as it is.
                                userInfo.setBalance((StringParser.parseDecimal(data.getBalance()) * 100.0) + "");
                                LoginManager.saveUserInfo(userInfo);

                                LiveChatVM.this.userInfo.setValue(userInfo);
                            }
                        }
                    }, new LiveChatErrorListener());
        }
    }

    /** Errors of loadUserInfo (through LiveChatErrorListener). */
    static void dispatchError(ErrorInfo error) {
        // 错误忽略
    }

    /**
     * Uses the LIVE_CHAT_ROOM type with no league, so the check is sent with an input length of 0.
     */
    public void sendChatMessage(ChatMsgBody msgBody) {
        sendChatMessageWithCheck(msgBody, "LIVE_CHAT_ROOM", null);
    }

    /**
     * Checks the message through the IM API and publishes the checked body to chatMsgResult. The
     * extra always holds msgBody, so a failure still identifies its message. A null body returns
     * without publishing anything.
     */
    public void sendChatMessageWithCheck(ChatMsgBody msgBody, String roomType, String leagueId) {
        if (msgBody == null) return;

        int inputLen = 0;
        if (leagueId != null && !leagueId.isEmpty()) {
            // The length is the league id plus one, so league id "abc" gives 4. A null or empty
            // league id gives 0.
            inputLen = leagueId.length() + 1;
        }

        imHttpApi.checkMessage(msgBody.getContent(), inputLen, new ScopeCallback<MsgCheckResult>(this) {
            @Override
            public void onSuccess(MsgCheckResult data) {
                // When some result came back, a user without stored user info is let through even
                // if the check does not report success.
                if (data != null && (data.isSuccess() || LoginManager.getUserInfo() == null)) {
                    LiveDataResult<ChatMsgBody> rst = new LiveDataResult<>();

                    if (!TextUtils.isEmpty(data.getUserId())) {
                        msgBody.setUserId(data.getUserId());
                    }
                    if (!TextUtils.isEmpty(data.getNickname())) {
                        msgBody.setNickName(data.getNickname());
                    }
                    // Content, sign, push time and link flag are always taken from the check
                    // result. User id and nickname replace the local values only when they are
                    // non-empty.
                    msgBody.setContent(data.getContent());
                    msgBody.setSign(data.getSign());
                    msgBody.setPushTime(data.getPushTime());
                    msgBody.setIsLink(data.getIsLink());

                    // This call has to come after setContent and setIsLink, because parseLinks
                    // reads both.
                    parseLinks(msgBody);

                    rst.setData(msgBody);
                    rst.setExtra(msgBody);
                    chatMsgResult.setValue(rst);
                    return;
                }

                // Integer.MIN_VALUE marks a rejected or null check result. Its desc becomes the
                // error text, and an empty one falls back to the default send-failed text.
                onFailed(Integer.MIN_VALUE, data != null ? data.getDesc() : "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<ChatMsgBody> rst = new LiveDataResult<>();
                rst.setError(errCode, TextUtils.isEmpty(errMsg) ? "发送消息失败" : errMsg);
                rst.setExtra(msgBody);
                chatMsgResult.setValue(rst);
            }
        }, roomType);
    }

    /**
     * Reports whether the logged-in uid appears in uids, a JSON array of strings. The substring
     * test is only a quick precheck, and parsing gives the exact answer. For example, ["12","345"]
     * with uid 34 passes the precheck, but the list holds no "34", so the result is false. Empty
     * input, no login or a parse error also gives false.
     */
    public boolean isUidInList(String uids) {
        if (!TextUtils.isEmpty(uids) && LoginManager.isLogin()) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && userInfo.getUid() != null) {
                String uid = userInfo.getUid() + "";
                if (uids.contains(uid)) {
                    try {
                        List<String> uidList = new Gson().fromJson(uids, new TypeToken<List<String>>(){}.getType());
                        if (uidList.contains(uid)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Publishes the barrage prop list. Observers always get a list, never null: it is empty on
     * failure, on a null body or on a null prop list.
     */
    public void loadBarrageProps() {
        liveHttpApi.loadBarrageProps(new ScopeCallback<BarrageList>(this) {
            @Override
            public void onSuccess(BarrageList data) {
                if (data != null) {
                    propsLoaded = true;
                    List<LivePackData> source = data.getProps();
                    if (source != null) {
                        propList.setValue(source);
                    } else {
                        propList.setValue(new ArrayList<>());
                    }
                } else {
                    propList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                propsLoaded = false;
                propList.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Pass-through: the raw string result goes to the caller's callback.
     */
    public void requestChatInfo(String createId, String chatId, String chatVersion, LifecycleCallback<String> callback) {
        liveHttpApi.requestChatInfo(createId, chatId, chatVersion, callback);
    }

    /**
     * Publishes colors only when the list is non-empty. colorLoaded becomes true for any non-null
     * response, even an empty one, and in that case txtColor keeps its previous value.
     */
    public void loadTxtColors() {
        liveHttpApi.loadTxtColors(new ScopeCallback<ChatTxtColor>(this) {
            @Override
            public void onSuccess(ChatTxtColor data) {
                if (data != null) {
                    List<ChatTxtColor.ColorList> items = data.getList();

                    colorLoaded = true;
                    if (items == null || items.isEmpty()) {
                        return;
                    }

                    txtColor.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                colorLoaded = false;
            }
        });
    }

    /**
     * Publishes only the first entry of the banner list requested with argument 8. An empty list,
     * a null entry or a failure leaves bannerInfo unchanged.
     */
    public void loadBanner() {
        commonApi.fetchBanners(8, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null) {
                    if (!data.isEmpty()) {
                        CommonBannerInfo rst = data.get(0);
                        if (rst != null) {
                            bannerInfo.setSuccess(rst);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) { }
        });
    }

    /**
     * Publishes cached gifts at once when the cache is non-empty, then requests fresh ones.
     * Observers may see two values, the cached list and then the network list. On failure they
     * keep the cached list.
     */
    public void loadGifts() {
        List<Gift> source = liveHttpApi.getCachedGifts();
        if (source != null && source.size() > 0) {
            giftList.setValue(source);
        }

        liveHttpApi.loadGifts(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> data) {
                if (data != null) {
                    giftList.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) { }
        });
    }

    public void loadHorns() {
        liveHttpApi.loadHorns(new ScopeCallback<List<HornBean>>(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                hornLoaded = false;
            }

            @Override
            public void onSuccess(List<HornBean> data) {
                if (data != null) {
                    hornList.setValue(data);
                    hornLoaded = true;
                }
            }
        });
    }

    /**
     * Publishes the notice only when its value text is non-empty. A null notice or an empty value
     * becomes an error result with code -1 and an empty message.
     */
    public void loadNotice() {
        liveHttpApi.loadNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean data) {
                if (data != null && !TextUtils.isEmpty(data.getValue())) {
                    data.getValue();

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

    /**
     * Scans the list in order and returns the first non-null pack whose article type is 3 and user
     * status is 1. A null list, an empty list or no match gives null.
     */
    public LivePackData findActivePack(List<LivePackData> packs) {
        if (packs != null && !packs.isEmpty()) {
            for (LivePackData pack : packs) {
                if (pack != null && 3 == pack.getArticleType() && 1 == pack.getUserStatus()) {
                    return pack;
                }
            }
        }

        return null;
    }

    /**
     * A null list or a failure leaves packList unchanged.
     */
    public void loadPackList() {
        liveHttpApi.getRequestList(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.PACK_LIST_PATH
                , null, LivePackData.class, new ScopeCallback<List<LivePackData>>(this) {
            @Override
            public void onSuccess(List<LivePackData> data) {
                if (data != null) {
                    packList.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Publishes an identity number to identityType: 2 for admin, 3 for anchor, 1 for room manager
     * and 0 otherwise. The flags are tested in that order, so a user who is both admin and anchor
     * gets 2. A flag counts only when it is exactly the text "true". A null body or a failure also
     * gives 0, so every response produces a value.
     */
    public void loadChatIdentity(String anchorId, String vipVersion) {

        liveHttpApi.loadChatIdentity(anchorId, vipVersion, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity data) {
                int type = 0;
                if (data != null) {
                    if ("true".equals(data.getIsAdmin())) {
                        type = 2;
                    } else if ("true".equals(data.getIsAnchor())) {
                        type = 3;
                    } else if ("true".equals(data.getIsRoomManager())) {
                        type = 1;
                    }
                }
                identityType.setValue(type);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                identityType.setValue(0);
            }
        });
    }

    public void requestChatConfig(String anchorId, String vipVersion, String leagueId, LifecycleCallback<String> callback) {
        liveHttpApi.requestChatConfig(anchorId, vipVersion, leagueId, callback);
    }

    /**
     * Publishes the nobility part of the VIP config. When the config has no nobility, null is
     * published and the previous value is cleared. A null config or a failure changes nothing.
     */
    public void loadVipConfig() {
        liveHttpApi.loadVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig data) {
                if (data != null) {
                    UserVipInfo info = data.getNobility();
                    if (info != null) {
                        nobilityInfo.setValue(info);
                    } else {
                        nobilityInfo.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * When isLink is "1" and the content contains "**", splits the content into prefix, link and
     * suffix. For example, "go **url** now" gives "go ", "url" and " now". "a**b**c**d" gives a, b
     * and suffix "cd", with the later separators dropped. Because split drops trailing empty
     * pieces, "url**" yields a single piece that becomes the link, and content of just "**" yields
     * no pieces and is left unchanged.
     */
    public void parseLinks(ChatMsgBody body) {
        if (body == null || !"1".equals(body.getIsLink())) return;

        String value = body.getContent();
        if (TextUtils.isEmpty(value)) return;
        if (!value.contains("**")) return;

        String[] cuts = value.split("\\*\\*");
        if (cuts == null || cuts.length <= 0) return;

        if (cuts.length == 1) {
            body.setLink(cuts[0]);
        } else {
            body.setPreLink(cuts[0]);
            body.setLink(cuts[1]);
            String sufLink = "";
            for (int index = 2; index < cuts.length; index++) {
                sufLink = sufLink + DefaultV.orEmpty(cuts[index]);
            }
            body.setSufLink(sufLink);
        }
    }
}
