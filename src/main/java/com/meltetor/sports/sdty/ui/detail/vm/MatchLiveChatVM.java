/*
 * Holds the state of a match's live chat panel as LiveData fields and fills them from network
 * requests. Each load method starts one request through the live API with an anonymous
 * ScopeCallback bound to this model, and that callback posts its result to a field the page
 * observes. Separate callback classes in this package post into the same fields through their
 * viewModel reference. Gift sends and user-info refreshes also write new points and balance onto
 * the stored login user and save it through LoginManager. A second set of methods near the end
 * forwards the page's own method names to these loaders.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.GiftPointMatch;
import com.meltetor.sports.baselib.data.live.HornBean;
import com.meltetor.sports.baselib.data.live.NoticeBean;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.live.data.entity.VipConfig;
import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.entity.GiftType;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.ImHttpApi;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.sdty1.data.ChatRoomIdentity;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 赛事直播聊天的view model
 */
public class MatchLiveChatVM extends BaseViewModel {
    LiveHttpApi liveApi = new LiveHttpApi();
    ImHttpApi imApi = new ImHttpApi();

    private CommonApi commonApi = new CommonApi();


    public MutableLiveData<List<LivePackData>> packList = new MutableLiveData<>();

    public MutableLiveData<List<Gift>> giftList = new MutableLiveData<>();
    //礼物赠送结果
    public MutableLiveData<LiveDataResult<GiftPointMatch>> giftResult = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<ChatUserInfo> chatUserInfo = new MutableLiveData<>();
    public MutableLiveData<UserVipInfo> nobilityInfo = new MutableLiveData<>();

    public MutableLiveData<ChatTxtColor> txtColor = new MutableLiveData<>();

    public MutableLiveData<List<LivePackData>> propList = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornList = new MutableLiveData<>();

    //0:观众,1:场管,2:全局管理员 3:主播
    public MutableLiveData<Integer> adminRole = new MutableLiveData<>();
    /**
     * Filled by SendMsgCallback: a success carries the completed message as data, a failure
     * carries an error code and text, and both carry the message body as extra.
     */
    public MutableLiveData<LiveDataResult<ChatMsgBody>> sendResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult = new MutableLiveData<>();
    public LiveDataWrap<CommonBannerInfo> bannerData = new LiveDataWrap<>();

    /**
     * These three flags are set by TxtColorCallback, PropsCallback and HornCallback: true after a
     * non-null response, false after a failed request.
     */
    public boolean txtColorLoaded = false;
    public boolean propsLoaded = false;
    public boolean hornLoaded = false;

    public IndexVM indexVM = null;

    /** The match odds of the chat's odds panel (the same IndexVM as indexVM). */
    public IndexVM indexRepository = null;

    // The chat page observes these under its own names; they are the same LiveData objects.
    public final MutableLiveData<List<Gift>> giftListData = giftList;
    public final MutableLiveData<List<LivePackData>> packListData = packList;
    public final MutableLiveData<UserVipInfo> vipInfoData = nobilityInfo;
    /** The user's role in the room: 0 viewer, 1 room manager, 2 admin, 3 anchor. */
    public final MutableLiveData<Integer> identityData = adminRole;


    /**
     * The IndexVM is created with the same Application and assigned to both fields, so reassigning
     * one field later does not change the other.
     */
    public MatchLiveChatVM(@NonNull Application application) {
        super(application);
        indexVM = new IndexVM(application);
        indexRepository = indexVM;
    }

    /**
     * Replaces every occurrence of {key} with the value's text; for example, url "user/{userId}",
     * key "userId" and value 42 give "user/42".
     */
    private String replacePlaceholder(String url, String key, Long value) {
        return url.replace("{" + key + "}", String.valueOf(value));
    }

    /**
     * 获取当前登录用户id,未登录时返回null
     */
    private Long getCurrentUserId() {
        Long uid = LoginManager.getUserId();
        if (uid == 0) {
            return null;
        }
        return uid;
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo(UserInfo userInfo) throws Exception {
        if (userInfo == null) {
            return;
        }
        // Only the stored login user is changed: points and balance are copied onto it, then it is
        // saved and posted to userInfoLiveData. Without a stored user, the response is dropped.
        UserInfo oldUser = LoginManager.getUserInfo();
        if (oldUser != null) {
            oldUser.setIntegralAmount(userInfo.getIntegralAmount());
            // The balance text is parsed, multiplied by 100 and stored back as text, so a parsed
            // 12.5 is saved as "1250.0".
            oldUser.setBalance("" + StringParser.parseNumber(userInfo.getBalance()) * 100.0);
            LoginManager.saveUserInfo(oldUser);
            userInfoLiveData.setValue(oldUser);
        }
    }

    /**
     * 获取礼物列表
     */
    public void loadGifts() {
        //先从缓存获取
        List<Gift> gifts = liveApi.getCachedGifts();
        // A non-empty cached list is shown at once and the network list then replaces it, so
        // observers of giftList can receive two values.
        if (gifts != null && gifts.size() > 0) {
            giftList.setValue(gifts);
        }
        liveApi.requestGifts(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> bean) {
                if (bean != null) {
                    giftList.setValue(bean);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {

            }
        });
    }

    /**
     * Returns the first non-null entry, in list order, whose article type is 3 and user status is
     * 1. Null or empty input, or a list with no match, gives null.
     */
    public LivePackData findPropWithStatus(List<LivePackData> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (LivePackData packData : data) {
            if (packData == null) {
                continue;
            }
            //文章类型为道具 且用户状态为已激活状态
            if (3 == packData.getArticleType() && 1 == packData.getUserStatus()) {
                return packData;
            }
        }
        return null;
    }

    public void loadPacks() {
        // The pack list is fetched from the live base URL plus PACK_LIST_PATH with no parameters.
        // A null result leaves packList unchanged, and failures are ignored.
        liveApi.getRequestList(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.PACK_LIST_PATH, null, LivePackData.class, new ScopeCallback<List<LivePackData>>(this) {
            @Override
            public void onSuccess(List<LivePackData> bean) {
                if (bean != null) {
                    packList.setValue(bean);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {

            }
        });
    }

    public void loadChatRoomIdentity(String myUserId, String targetUserId) {
        liveApi.requestChatRoomIdentity(myUserId, targetUserId, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity bean) {
                // Checks run in the order admin, anchor, room manager, so a user flagged as both
                // admin and anchor gets 2. Flags must equal "true" exactly; anything else,
                // including a null response, gives 0.
                int role = 0;
                if (bean != null) {
                    if ("true".equals(bean.getIsAdmin())) {//超管
                        role = 2;
                    } else if ("true".equals(bean.getIsAnchor())) {//主播
                        role = 3;
                    } else if ("true".equals(bean.getIsRoomManager())) {//场管
                        role = 1;
                    }
                }
                adminRole.setValue(role);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                // A failed request also posts 0, so the page always receives a role.
                adminRole.setValue(0);
            }
        });

    }

    /**
     * 获取贵族相关信息
     */
    public void loadNobility() {
        liveApi.requestVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig bean) {
                // A null response leaves nobilityInfo unchanged, while a response with no nobility
                // posts null and clears any earlier value.
                if (bean != null) {
                    UserVipInfo vipList = bean.getNobility();
                    if (vipList != null) {
                        nobilityInfo.setValue(vipList);
                    } else {
                        nobilityInfo.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {

            }
        });
    }

    /**
     * Works on the message in place and ignores a null message. When the link flag is "1" and the
     * content contains **, the content is split on ** into the prefix, link and suffix fields; the
     * content itself is not changed.
     */
    public void parseLink(ChatMsgBody message) {
        if (message != null) {
            //解析消息中的链接类型的文本信息
            //文本信息默认都是普通文本,在这一步解析其中的链接文本段,使用**作为匹配符
            if ("1".equals(message.getIsLink())) {
                //1、包含链接的消息文本中符号格式为(**网址**)这样的格式
                //2、分割选中的链接文本段
                //3、将消息文本段按需要分割为文本+链接+文本结构等
                //4、存在链接的消息文本重新设置
                String content = message.getContent();
                if (!TextUtils.isEmpty(content) && content.contains("**")) {
                    // The split drops trailing empty pieces: "a**b**c" gives [a, b, c], "b**"
                    // gives [b], "**b**" gives ["", b], and "**" alone gives an empty array, which
                    // the length check skips.
                    String[] contentsList = content.split("\\*\\*");
                    if (contentsList != null && contentsList.length > 0) {
                        if (contentsList.length == 1) {
                            //说明只是纯链接,没有任何文本
                            message.setLink(contentsList[0]);
                        } else {
                            //说明至少存在前缀文本和链接
                            message.setPreLink(contentsList[0]);
                            message.setLink(contentsList[1]);

                            String tempString = "";
                            //从第三位开始往后的作为后缀文本
                            for (int i = 2; i < contentsList.length; i++) {
                                tempString = tempString + DefaultV.orEmpty(contentsList[i]);
                            }
                            message.setSufLink(tempString);
                        }
                    }
                }
            }
        }
    }


    /**
     * 请求用户财富
     */
    public void loadUserWealth() {
        // Only saves the wealth into LoginManager; nothing is posted, so readers must take it from
        // there.
        liveApi.requestUserWealth(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth bean) {
                if (bean != null) {
                    LoginManager.saveUserWealth(bean);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {

            }
        });
    }


    /**
     * Sends giftCount as text along with the other gift fields. The result goes to giftResult with
     * giftType as extra, so the observer can tell which balance was spent.
     */
    public void sendGiftPoints(int giftCount, String giftId, String giftName, String targetUid, String pkId, int giftType) {
        liveApi.sendGift(giftName, "" + giftCount, pkId, targetUid, giftId, new ScopeCallback<GiftPointMatch>(this) {
            @Override
            public void onSuccess(GiftPointMatch bean) {
                if (bean != null) {
                    long leftPoints = -1;
                    // A leftAmount that cannot be parsed yields -1, which skips the balance update
                    // below while the result is still posted.
                    leftPoints = StringParser.parseLong(bean.getLeftAmount(), -1L);
                    //更新用户信息中余额信息
                    UserInfo uInfo = LoginManager.getUserInfo();
                    if (uInfo != null && leftPoints >= 0) {
                        // GiftType.type_qiupiao updates the integral amount (cast to int) and
                        // GiftType.type_qiuzuan updates the balance text; any other type saves the
                        // user unchanged.
                        if (giftType == GiftType.type_qiupiao) {
                            uInfo.setIntegralAmount((int) leftPoints);
                        } else if (giftType == GiftType.type_qiuzuan) {
                            uInfo.setBalance(leftPoints + "");
                        }
                        LoginManager.saveUserInfo(uInfo);
                    }
                    LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                    result.setData(bean);
                    result.setExtra(giftType);
                    giftResult.setValue(result);
                } else {
                    // A null response is turned into a failure with code -1 and empty text, which
                    // onFailed replaces with its default network message.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                result.setError(errcode, TextUtils.isEmpty(errmsg) ? "网络异常,请稍后再试！" : errmsg);
                result.setExtra(giftType);
                giftResult.setValue(result);
            }
        });
    }

    /**
     * 请求用户信息,主要用来更新秋钻和秋票.
     */
    public void fetchUserInfo() {
        UserInfo user = LoginManager.getUserInfo();
        if (user == null) {
            return;
        }
        // Fills the userId placeholder of USER_INFO_PATH with the logged-in id.
        String route = replacePlaceholder(LiveHttpApi.USER_INFO_PATH, "userId", getCurrentUserId());
        // RxLife.asOnMain delivers the response on the main thread, which refreshUserInfo needs
        // for setValue, and ties the subscription to this model. Errors go to ErrorHandler and are
        // dropped.
        liveApi.getApi(RxHttp.get(route)).asResponse(UserInfo.class).as(RxLife.asOnMain(this)).subscribe(userinfo -> {
            refreshUserInfo(userinfo);
        }, new ErrorHandler());
    }

    /**
     * 用户信息请求失败时不做处理
     */
    public static void onUserInfoError(ErrorInfo info) {
    }


    // The chat page calls these under its own names.

    /** The user's role in the room (into identityData): same as loadChatRoomIdentity. */
    public void fetchUserRoomInfo(String userId, String roomId) {
        loadChatRoomIdentity(userId, roomId);
    }

    /** The prop in use (a prop the user has activated), or null: same as findPropWithStatus. */
    public LivePackData findActivePack(List<LivePackData> data) {
        return findPropWithStatus(data);
    }

    /** The noble levels (into vipInfoData): same as loadNobility. */
    public void loadVipInfo() {
        loadNobility();
    }

    /** The user's wealth level: same as loadUserWealth. */
    public void loadUserLevel() {
        loadUserWealth();
    }

    /** The user's points and balance the gift panel shows: same as fetchUserInfo. */
    public void loadRoomConfig() {
        fetchUserInfo();
    }

    /**
     * Sends a gift to the room's anchor: giftCount is a number as text (an unparsable one sends
     * 0). The type of the send is not part of the request.
     */
    public void sendGiftRequest(int type, String targetUid, String pkId, String giftId, String giftCount, int giftType) {
        // The count text is parsed to an int, and the gift is sent with an empty name.
        sendGiftPoints(StringParser.parseInt(giftCount), giftId, "", targetUid, pkId, giftType);
    }
}
