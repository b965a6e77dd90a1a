/*
 * Runs the chat tab of a live match page. It joins an IM chat room keyed by the live id. Incoming
 * messages arrive through LiveEventBus, pass a block-list check and type rules, and then go to the
 * chat list, the gift float list or the one-line marquee. Outgoing text goes through a
 * sensitive-word filter before it is sent over IM. The adapter's data list, the pending-combo map
 * tagPlotMsg and the marquee queue are shared by the receive, send and timer paths, and most of
 * this runs on the main thread through handlers. bindEvent depends on the views found in initView
 * and on the view model created in initVM. The entry animation fires only after both the room join
 * and, for logged-in users, the pack list load have completed.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.base.LimitQueue;
import com.meltetor.sports.base.event.IChatAdminManager;
import com.meltetor.sports.base.event.ILiveChatClickListener;
import com.meltetor.sports.base.event.ILiveLongChatClickListener;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.base.manager.LiveAnimManager;
import com.meltetor.sports.base.manager.LiveAnimationPreference;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.ChatMsgAboutMe;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.UserVipInfo;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.ChatBlackRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.baselib.utils.SoftInputUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.utils.ThreadManager;
import com.meltetor.sports.baselib.widget.chat.GiftLayout;
import com.meltetor.sports.baselib.widget.chat.LiveGiftDialog;
import com.meltetor.sports.baselib.widget.chat.MatchChatLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.im.ChatContent;
import com.meltetor.sports.common.im.ImHttpApi;
import com.meltetor.sports.common.im.iminterface.ICallback;
import com.meltetor.sports.common.im.iminterface.IMUtils;
import com.meltetor.sports.common.im.iminterface.ISendCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.detail.adapter.LiveChatAdapterMatch;
import com.meltetor.sports.sdty.ui.detail.adapter.chat.LiveChatAdapterFormarquee;
import com.meltetor.sports.sdty.ui.detail.adapter.chat.LiveChatHolder;
import com.meltetor.sports.sdty.ui.detail.vm.MatchLiveChatVM;
import com.meltetor.sports.sdty.ui.match.score.adapter.YPanAdapter;
import com.meltetor.sports.utils.HiExecutor;
import com.meltetor.sports.utils.PollingCall;
import com.meltetor.sports.utils.PollingTimeHelper;
import com.meltetor.sports.widget.AutoPollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Registered under this ARouter path and normally built through newInstance, which stores the live
 * id and room parameters that initVM reads back.
 */
@Route(path = "/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
public class MatchLiveChatFragment extends BaseRefreshFragment {

    /**
     * Created in initVM, so it is null until then. It supplies the gift, pack, VIP, identity and
     * match-index LiveData that bindEvent and observeLiveEvents observe.
     */
    MatchLiveChatVM viewModel;

    /**
     * Set by a long press on another user's message and read by sendText to attach the target's
     * user id and nickname. filterAndSend clears it right after it issues the filter request, so
     * it applies to one send only.
     */
    private ChatMsgBody replyTarget;

    private RelativeLayout containerLayout;

    private ImageView statusIcon;
    private TextView titleText, imStatusText;
    PlaceholderView placeholder;
    private LinearLayout bottomLayout;
    private MatchChatLayout inputLayout;
    private RecyclerView chatList;
    private NestedScrollView emptyScroll;
    private RecyclerView floatList;
    private AutoPollRecyclerView marqueeList;
    private RelativeLayout animLayout;
    private TextView aboutMeCountText, scrollTopText, scrollBottomText;
    private RelativeLayout aboutMeLayout;

    private MultTextView matchIndexFirstText, matchIndexSecondText;
    private View matchIndexPanel;

    /**
     * A non-null value means the 30-second book-index polling is running. onResume subscribes only
     * while this is null, which prevents a second interval. The KEY_DELETE_INDEX observer and
     * onDetach dispose it and set it back to null.
     */
    private Disposable bookIdDisposable;

    /**
     * Built in initView from the video height. handleIncomingMessage and showPackEnterAnimation
     * queue mount animations on it, and both check it for null first.
     */
    private LiveAnimManager animManager;
    /**
     * 礼品列表
     */
    private List<Gift> giftList = new ArrayList<>();

    /**
     * 背包列表
     */
    List<LivePackData> packList = new ArrayList<>();
    /**
     * current pack data
     */
    LivePackData currentPack;
    /**
     * whether the enter room message has already been scheduled
     */
    private boolean enterRequested = false;
    /**
     * whether the pack list has been loaded
     */
    boolean packsLoaded = false;
    /**
     * Holds the gift id taken from the content of the latest type 8 or 9 message. addChatMessage
     * reads it afterwards to pick the float list or the chat list, so it must be set before
     * addChatMessage runs for a gift. expireCombo swaps it temporarily for that reason.
     */
    private String lastGiftId;

    /**
     * store recent normal messages for rolling display in top view
     */
    LimitQueue<ChatMsgBody> recentMsgQueue = new LimitQueue<>(50, null);
    /**
     * Cached user, refreshed on IM login events and cleared on logout. sendText falls back to
     * LoginManager when this is null.
     */
    private UserInfo userInfo = null;

    private volatile boolean marqueeIdle = true;

    /**
     * True only between a successful join callback and either a failed join or leaveChatRoom.
     * scheduleEnterAnimation refuses to run while it is false.
     */
    boolean inChatRoom = false;

    /**
     * 送礼弹框
     */
    private LiveGiftDialog giftDialog;
    private GiftLayout giftLayout;

    /**
     * 当前 liveId
     */
    private String liveId = "";

    /**
     * 重试次数
     */
    private int retryCount = 3;

    private int spareCounter = 0;

    /**
     * Passed to the LiveChatHolder constructor in bindEvent as the adapter's starting data.
     */
    private LinkedList<ChatMsgBody> pendingMsgs = new LinkedList<>();
    /**
     * Drained into the adapter and cleared 150 ms after the device turns to portrait, in
     * onConfigurationChanged.
     */
    private LinkedList<ChatMsgBody> backgroundMsgs = new LinkedList<>();

    /**
     * Created in bindEvent. Helpers that may run earlier (getChatData, refreshMessage,
     * removeMessageById, isAtBottom) return early or return an empty result while it is null.
     */
    private LiveChatHolder chatAdapter = null;

    private LiveChatAdapterFormarquee marqueeAdapter;

    /**
     * The single message the marquee currently shows. refreshMarquee replaces it on every poll
     * tick that finds a queued message.
     */
    ChatMsgBody marqueeBody;
    /**
     * 浮动评论
     **/
    private LiveChatAdapterMatch floatAdapter;

    /**
     * A no-argument Handler bound to the Looper of the thread that creates the fragment. It runs
     * the 2000 ms entry-animation delay, the 6000 ms combo expiry timers and the float-list scroll
     * steps.
     */
    private Handler handler = new Handler();

    /**
     * 尚未结束的连击礼物消息
     */
    private Map<String, ChatMsgBody> tagPlotMsg = new HashMap<>();
    /**
     * Updated from viewModel.identityData, with null stored as 0. Its decimal form is written into
     * the identity field of every message built by sendChatMessage and fillSenderInfo.
     */
    private int userIdentity = 0;

    /**
     * 与我相关的消息
     */
    private List<ChatMsgAboutMe> aboutMeList = new ArrayList<>();
    /**
     * Badge value for the "about me" button. updateAboutMeCount keeps it at zero or above and
     * hides the button when it reaches zero.
     */
    private int aboutMeCount = 0;

    /**
     * Tracks which of the scroll-top and scroll-bottom buttons is showing. Each button acts only
     * in its own state and then flips this flag.
     */
    private boolean autoScroll = true;

    /**
     * Used only by filterAndSend to run message text through the sensitive-word service before IM
     * delivery.
     */
    ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * Maps IM connection states to status text. Codes -1, 1, 2 and 5 each show a fixed resource
     * string and 0 clears the text. Any other code leaves the previous text in place.
     */
    private Observer<Integer> imStatusObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            Logan.log("MatchLiveChatFragment", "imStatusChangeObserver status:" + integer);
            if (-1 == integer) {
                imStatusText.setText(AppUtils.getStringById(R.string.ah));
            } else if (1 == integer) {
                imStatusText.setText(AppUtils.getStringById(R.string.a2));
            } else if (2 == integer) {
                imStatusText.setText(AppUtils.getStringById(R.string.a_));
            } else if (5 == integer) {
                imStatusText.setText(AppUtils.getStringById(R.string.aq));
            } else if (0 == integer) {
                imStatusText.setText("");
            }
        }
    };

    /**
     * Messages of type 1 or 10 whose send time is earlier than this value are dropped in
     * receiveChatMessage. It is reset to 0 before a join that asks for history and set to the
     * current time when that join succeeds. For example, after a join that succeeds at time 5000,
     * a replayed type 1 message stamped 4900 is discarded, while a type 0 message with the same
     * stamp still passes.
     */
    long historyCutoff = 0L;

    /**
     * On logout the cached user is cleared and admin actions are disabled. The chat room itself is
     * not left.
     */
    private Observer<LogoutEvent> logoutObserver = new Observer<LogoutEvent>() {
        @Override
        public void onChanged(LogoutEvent logoutEvent) {
            Logan.log("MatchLiveChatFragment", "userExitBeanBusObserver success");
            userInfo = null;

            if (adminManager != null) {
                adminManager.setAdminEnabled(false);
            }
        }
    };

    /**
     * IM login has started: the loading placeholder is hidden and the cached user is refreshed.
     */
    private Observer<Integer> imLoginStartObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            Logan.log("MatchLiveChatFragment", "imLoginStartObserver");
            placeholder.hide();
            userInfo = LoginManager.getUserInfo();
        }
    };

    /**
     * After IM login, only the default channel triggers a join. It asks for 50 history messages
     * when the list is empty and -1 when it already has rows, so existing rows are not reloaded.
     * Other channels only hide the placeholder.
     */
    private Observer<Integer> imLoginCompleteObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            Logan.log("MatchLiveChatFragment", "imLoginCompleteObserver");
            userInfo = LoginManager.getUserInfo();
            if (IMUtils.defaultChannel == integer) {
                if (getActivity() != null) {
                    int queryDaySize = 50;
                    if (chatAdapter.getData() != null && chatAdapter.getData().size() != 0) {
                        queryDaySize = -1;
                    }
                    enterChatRoom(getLiveId(), queryDaySize);
                }
            } else {
                placeholder.hide();
            }
        }
    };


    /**
     * 用户登录成功
     */
    private Observer<UserInfo> userLoginObserver = new Observer<UserInfo>() {
        // A user logged in while the room was open: admin actions are re-enabled and room-specific
        // user info is fetched with the new uid and the room id from roomParams.
        @Override
        public void onChanged(UserInfo message) {
            Logan.log("MatchLiveChatFragment", "userLoginSuccessBusObserver message:" + message);
            userInfo = LoginManager.getUserInfo();

            if (adminManager != null) {
                adminManager.setAdminEnabled(true);
            }

            viewModel.fetchUserRoomInfo(String.valueOf(message.getUid()), roomParams.getRoomId());

        }
    };

    /**
     * Every chat message posted on the IM event bus enters the receive path here.
     */
    private Observer<ChatMsgBody> receiveMsgObserver = new Observer<ChatMsgBody>() {
        @Override
        public void onChanged(ChatMsgBody chatMsgBody) {
            Logan.log("MatchLiveChatFragment", "imReceiveChatMessageObserver message:" + chatMsgBody);
            receiveChatMessage(chatMsgBody);
        }
    };

    /**
     * 是否允许进入聊天室
     */
    private boolean readyToEnter;

    /**
     * Created in initView through an ARouter provider and left null when that provider is not
     * found, which is why each use checks for null.
     */
    IChatAdminManager adminManager;
    private CommonDialog commonDialog;
    private ChoiceDialog choiceDialog;
    private boolean visible = true;

    /**
     * Scroll cursor into floatMsgs for the float list. pendingFlush counts the steps still to
     * take, and flushIndex is the next position to scroll to.
     */
    int flushIndex = 0;
    int pendingFlush = 0;
    List<ChatMsgBody> floatMsgs = new ArrayList<>();
    /**
     * Never null after initVM, which substitutes an empty LiveRoomParams when the arguments carry
     * none. Anchor, UUID and room lookups therefore do not need null checks.
     */
    private LiveRoomParams roomParams;

    private IReportProvider reportProvider;
    private UserVipInfo vipInfo;

    /**
     * Bound to this fragment in initVM. It only posts and cancels hideMarqueeTask.
     */
    LifecycleHandler lifecycleHandler;

    /**
     * live chat room admin event listener
     */
    private LiveChatAdminEventListener adminEventListener = new LiveChatAdminEventListener() {
        // Removes from the chat list every message whose msgUid is in ids. The loop walks
        // backwards so that removing a row does not shift rows not yet visited; with rows A, B, C
        // and ids matching A and C, C goes first, then A, leaving B. Any exception is printed and
        // the loop stops.
        @Override
        public void onAdminsUpdated(List<String> ids) {
            try {
                if (ids == null || ids.isEmpty()) {
                    return;
                }
                List<ChatMsgBody> data = getChatData();

                if (data == null || data.isEmpty()) {
                    return;
                }
                for (int index = data.size() - 1; index > -1; index--) {
                    ChatMsgBody msg = data.get(index);
                    if (msg == null) {
                        continue;
                    }
                    String uid = msg.getMsgUid();
                    if (TextUtils.isEmpty(uid)) {
                        continue;
                    }
                    if (ids.contains(uid) && chatAdapter != null) {
                        chatAdapter.remove(index);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Mode changes are ignored.
        @Override
        public void onAdminModeChanged(boolean disabled) {

        }
    };
    /**
     * The poller reaches the fragment only through a weak reference inside PollingInner. It is
     * registered in initView and unregistered in onDestroyView.
     */
    private PollingInner pollingCall = new PollingInner(this);


    /**
     * Error consumer for subscribeBookIndex. The throws clause matches RxJava's Consumer
     * signature, so the method can be passed as a lambda.
     */
    private static void printError(Throwable throwable) throws Exception {
        System.err.println("发生错误: " + throwable.getMessage());
    }

    /**
     * Deletes the first row whose numeric id equals id or whose msgUid equals id written in
     * decimal. For id 42, a row with msgUid "42" matches even if its own id differs. Rows with a
     * null id or null msgUid are skipped. The whole list is redrawn.
     */
    private void removeMessageById(Long id) {
        if (chatAdapter == null || chatAdapter.getData() == null) {
            return;
        }
        ChatMsgBody msg = null;
        for (int i = 0; i < (chatAdapter.getData().size()); i++) {
            if (chatAdapter.getData().get(i).getId() != null && chatAdapter.getData().get(i).getMsgUid() != null) {
                if (chatAdapter.getData().get(i).getId().equals(id) || chatAdapter.getData().get(i).getMsgUid().equals(String.valueOf(id))) {
                    msg = chatAdapter.getData().get(i);
                    break;
                }
            }
        }
        if (msg != null) {
            chatAdapter.getData().remove(msg);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * queryDaySize controls the history replay: 50 from an empty list, -1 when rows exist, and 0
     * for an IM rejoin. Only a positive value resets historyCutoff, so a rejoin keeps the earlier
     * cutoff.
     */
    private void enterChatRoom(String livePk, int queryDaySize) {
        Logan.log("MatchLiveChatFragment", "enterChatRoom :" + livePk);
        if (livePk == null || livePk.isEmpty()) {
            Logan.log("MatchLiveChatFragment", "enterChatRoom mRoomId:" + livePk);
            return;
        }
        if (queryDaySize > 0) {
            historyCutoff = 0L;
        }
        IMUtils.getInstance().joinChatRoom(livePk, queryDaySize, new ICallback() {
            @Override
            public void onFail(int code) {
                Logan.log("MatchLiveChatFragment", "enterChatRoom fail");
                // The flag is cleared before the isActive check, so a failed join blocks the entry
                // animation even when the fragment is no longer active.
                MatchLiveChatFragment.this.inChatRoom = false;
                if (!isActive()) {
                    return;
                }
                placeholder.hide();
                showPageError(AppUtils.getStringById(R.string.a0));
            }

            @Override
            public void onSuccess() {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                // The rest of the success path touches views and fields, so it is posted to the UI
                // thread after the activity is confirmed alive.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDaySize > 0) {
                            // The cutoff is stamped only after the join with history succeeds, so
                            // live type 1 and 10 messages sent earlier than now are treated as
                            // replayed history.
                            historyCutoff = System.currentTimeMillis();
                        }
                        Logan.log("MatchLiveChatFragment", "enterChatRoom success");
                        MatchLiveChatFragment.this.inChatRoom = true;
                        if (!isActive()) {
                            return;
                        }
                        placeholder.hide();
                        hidePageLoading();

                        // Admin message state from before the join is cleared only for logged-in
                        // users.
                        if (LoginManager.isLogin()) {
                            if (adminManager != null) {
                                adminManager.clearMessages();
                            }
                        }
                        // The join may complete before or after the pack list loads. Both paths
                        // recompute the active pack and call scheduleEnterAnimation, and that
                        // method lets only the second arrival through.
                        currentPack = viewModel.findActivePack(packList);
                        scheduleEnterAnimation(currentPack);
                    }
                });
            }
        });

    }


    /**
     * Fires at most once per fragment instance, because the shown code never resets
     * enterRequested. Logged-in users wait for the pack list, guests do not, and the room must be
     * joined. After 2000 ms it plays the active pack's mount animation if there is one, or
     * otherwise sends the plain entry message.
     */
    final void scheduleEnterAnimation(LivePackData pack) {
        if (enterRequested) {
            return;
        }
        if (!packsLoaded && isLoggedIn()) {
            return;
        }
        if (!inChatRoom) {
            return;
        }
        enterRequested = true;

        if (pack != null) {
            if (handler != null)
                handler.postDelayed(() -> showPackEnterAnimation(pack), 2000);
        } else {
            if (null != handler) {
                handler.postDelayed(() -> sendEnterRoomMessage(), 2000);
            }
        }

    }


    /**
     * Returns a fresh empty list when the adapter does not exist yet. When the adapter's data is
     * null, it installs an empty list first so callers always receive the adapter's live list.
     */
    private List<ChatMsgBody> getChatData() {
        if (chatAdapter == null) {
            return new ArrayList<>();
        } else if (chatAdapter.getData() == null) {
            chatAdapter.setNewData(new ArrayList<>());
        }
        return chatAdapter.getData();
    }

    /**
     * Linear search by id over the list last delivered by viewModel.giftListData. It returns null
     * for an empty id or before the gift list has loaded, and dispatchMessage then keeps the raw
     * id as the message content.
     */
    private Gift findGift(String id) {
        if (giftList == null || giftList.isEmpty() || TextUtils.isEmpty(id)) {
            return null;
        }
        for (Gift gift : giftList) {
            if (gift.getId().equals(id)) {
                return gift;
            }
        }
        return null;
    }

    private String getLiveId() {
        return liveId;
    }

    /**
     * "add" raises the badge. Any other module name lowers it, stopping at zero, and hides the
     * button at zero. Starting from 1, a "remain" call gives 0 and hides the layout, and a second
     * "remain" keeps it at 0. The text is rewritten on every call.
     */
    private synchronized void updateAboutMeCount(String module) {
        if ("add".equals(module)) {
            aboutMeCount += 1;
        } else {
            if (aboutMeCount > 0) {
                //减去一个，如果为0则隐藏
                aboutMeCount -= 1;
            }
            if (aboutMeCount == 0) {
                aboutMeLayout.setVisibility(View.GONE);
            }
        }
        aboutMeCountText.setText("" + aboutMeCount);
    }

    /**
     * Messages without a nickname are dropped. A type 10 mount message gets readable text built
     * from the mount name and, when the entry animation preference is on, a mount animation. Every
     * kept message is then routed through dispatchMessage, and any exception ends the handling
     * with no further effect.
     */
    private void handleIncomingMessage(ChatMsgBody body) {
        if (body == null || body.getNickName() == null || body.getNickName().isEmpty()) {
            return;
        }
        try {
            if (10 == body.getMsgType()) {
                body.setContent("骑着 " + body.getMountName() + " 驾临");
                if (LiveAnimationPreference.isEnabled("ID_show_enter_room_animation")) {
                    Gift gift = LiveAnimManager.Builder.buildMountGift(body);
                    if (animManager != null)
                        animManager.addAnimation(gift);
                }
            }
            dispatchMessage(body);
        } catch (Exception e) {

        }
    }

    /**
     * Wires the gift panel buttons, the about-me jump and the two scroll buttons. It runs from
     * initView after all those views have been found.
     */
    private void setupGiftLayout() {
        giftLayout.setOnTkClickListener(new GiftLayout.onTkClickLisenter() {
            @Override
            public void onClick() {
                trackClick("AJ_live_tk", "直播间-礼物页-球票");
                RouterIntent.doNothing(getActivity());
            }
        });
        giftLayout.setOnMoneyClickListener(new GiftLayout.onMoneyClickLisenter() {
            @Override
            public void onClick() {
                trackClick("AJ_live_diamond", "直播间-礼物页-球钻");
                RouterIntent.openWalletOrLogin(getActivity());
            }
        });

        giftLayout.setGiftSendClickListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
                if (gift == null) {
                    return;
                }
                String tips = "";
                //送礼
                if (gift.getType() == 1) {
                    //判断球票是否足够
                    try {
                        // Ticket gifts cost getIntegral() tickets. An unparsable value throws and
                        // is caught below, so nothing is sent. With 100 tickets and a gift costing
                        // 30, the balance shown becomes 70 and the tip reads "-30". The balance is
                        // only updated in the panel here; the server request is made later through
                        // sendGift and reportGiftCount.
                        if (giftLayout.getTk() < Integer.parseInt(gift.getIntegral())) {
                            showTicketDialog();
                            return;
                        }
                        //更新当前可用球票数量
                        int tk = giftLayout.getTk();
                        tk = tk - Integer.valueOf(gift.getIntegral());
                        if (tk < 0) {
                            tk = 0;
                        }
                        giftLayout.setTk(String.valueOf(tk));
                        //动画提示送出礼物并减的数量
                        tips = "-" + gift.getIntegral();
                        giftLayout.showConsumeTips(tips, gift.getType());

                        //如果 礼物 是连击或者暴击礼物 不置按钮为不可点击状态
                        if ("2".equals(gift.getGiftMark())
                                || "3".equals(gift.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);

                        } else {
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGift(gift);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (gift.getType() == 2) {
                    try {
                        //判断钻石是否足够
                        if (giftLayout.getMoney() < Double.parseDouble(gift.getPrice()) / 100) {
                            showRechargeDialog();
                            return;
                        }
                        // Prices are kept in hundredths. A price of "500" costs 5.0, so a balance
                        // of 12.0 becomes 7.0, and values below zero are clamped to 0.
                        double money = giftLayout.getMoney() - (Double.parseDouble(gift.getPrice()) / 100);
                        if (money < 0) {
                            money = 0;
                        }
                        giftLayout.setMoney(String.valueOf(money));
                        tips = "-" + StringUtils.formatPrice(gift.getPrice());
                        giftLayout.showConsumeTips(tips, gift.getType());

                        //如果 礼物 是连击或者暴击礼物 不置按钮为不可点击状态
                        if ("2".equals(gift.getGiftMark())
                                || "3".equals(gift.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);

                        } else {
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGift(gift);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        /* 点击查看消息 */
        aboutMeLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The badge drops before the lookup. The first entry flagged as about me is
                // scrolled to and removed. When none is flagged, the entry at index 0 is removed
                // without scrolling.
                updateAboutMeCount("remain");
                //选出一条相关的并跳转
                int size = aboutMeList.size();
                if (size > 0) {
                    int firstAboutMe = 0;
                    for (int i = 0; i < size; i++) {
                        if (aboutMeList.get(i).isAboutMeMessage()) {
                            //置位第一个与我相关的消息的位置
                            firstAboutMe = i;
                            scrollChatTo((aboutMeList.get(i).getCurrentMsgInListIndex()));
                            break;
                        }
                    }
                    aboutMeList.remove(firstAboutMe);
                }
            }
        });

        // 滚到聊天顶部
        scrollTopText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (chatAdapter == null || chatAdapter.getData() == null || chatAdapter.getData().size() <= 0) {
                    return;
                }
                // Acts only while autoScroll is true. It then shows the bottom button in place of
                // the top one, so the two buttons alternate.
                if (autoScroll) {
                    scrollChatTo(0);
                    scrollBottomText.setVisibility(View.VISIBLE);
                    scrollTopText.setVisibility(View.GONE);
                    autoScroll = !autoScroll;
                }
            }
        });
        scrollBottomText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (chatAdapter == null || chatAdapter.getData() == null || chatAdapter.getData().size() <= 0) {
                    return;
                }
                if (!autoScroll) {
                    // Scrolls to the item count, one past the last position, which brings the
                    // newest row into view.
                    scrollChatTo(chatList.getLayoutManager().getItemCount());
                    scrollBottomText.setVisibility(View.GONE);
                    scrollTopText.setVisibility(View.VISIBLE);
                    autoScroll = !autoScroll;
                }
            }
        });
        VibratorManager.instance.hookViews(scrollBottomText);
    }

    /**
     * An empty or null list hides the panel. Only the first two entries are shown. When the list
     * has one entry, the second view keeps its earlier text, because setIndexTexts returns early
     * on null.
     */
    private void updateMatchIndex(List<MatchIndex> indexList) {
        if (ListUtil.isEmpty(indexList)) {
            matchIndexPanel.setVisibility(View.GONE);
            return;
        }
        matchIndexPanel.setVisibility(View.VISIBLE);
        MatchIndex one = ListUtil.getOrNull(indexList, 0);
        setIndexTexts(matchIndexFirstText, one);

        MatchIndex two = ListUtil.getOrNull(indexList, 1);
        setIndexTexts(matchIndexSecondText, two);
    }

    /**
     * Registers the one-second poller that drives refreshMarquee.
     */
    private void startPolling() {
        PollingTimeHelper.INSTANCE.register(pollingCall);
    }

    /**
     * True when the fragment is detached or its activity is finishing. Timers and callbacks use it
     * to skip UI work.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    private boolean isLoggedIn() {
        return LoginManager.getUserInfo() != null;
    }

    /**
     * Compares uid with the logged-in user's uid as text. An empty uid, or no logged-in user,
     * gives false, so guest messages never count as the viewer's own.
     */
    private boolean isSelf(String uid) {
        if (TextUtils.isEmpty(uid)) return false;
        UserInfo info = LoginManager.getUserInfo();
        String strUid = "";
        if (info != null && info.getUid() != null)
            strUid = "" + info.getUid();
        return uid.equals(strUid);
    }

    /**
     * Compares the last visible row with the last index. With an empty list both are -1
     * (NO_POSITION and 0 - 1), so an empty list counts as being at the bottom.
     */
    private boolean isAtBottom() {
        if (chatAdapter == null) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        int visibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItem = chatAdapter.getItemCount() - 1;
        return visibleItem == totalItem;
    }

    /**
     * Runs on each interval tick on an Rx worker thread. It re-reads the stored book id each time,
     * so clearing it through dismissBookIndex stops fetching even before the subscription is
     * disposed.
     */
    private void refreshBookIndex(Long aLong) throws Exception {
        String bookId = SpUtil.getString("bookId");
        if (!TextUtils.isEmpty(bookId))
            viewModel.indexRepository.fetchMatchIndex(liveId, bookId);
    }

    /**
     * Builds a type 10 mount message from the active pack. sendLocalMessage later overwrites its
     * content with the entry text, and sendImMessage restores the mount text once IM confirms
     * delivery. force is true, so a guest is sent to login instead of posting. The message also
     * goes into the marquee queue immediately.
     */
    private void showPackEnterAnimation(LivePackData pack) {
        try {
            if (LiveAnimationPreference.isEnabled("ID_show_enter_room_animation")) {
                ChatMsgBody body = new ChatMsgBody();
                body.setMountName(pack.getName());
                body.setMsgType(10);
                body.setContent("骑着 " + body.getMountName() + " 驾临");
                body.setMountUrl(pack.getAnimationUrl());
                sendLocalMessage(body, true);
                recentMsgQueue.enqueue(body);
                Gift gift = LiveAnimManager.Builder.buildMountGift(body);
                if (animManager != null) {
                    animManager.addAnimation(gift);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The plain entry announcement is sent only when the viewer has a wealth level image or an
     * active VIP. Other viewers enter silently.
     */
    private void sendEnterRoomMessage() {
        boolean showLevel = LoginManager.isLogin()
                && LoginManager.getUserWealth() != null
                && !TextUtils.isEmpty(LoginManager.getUserWealth().getWealthLevelImg());

        boolean showNoble = vipInfo != null && vipInfo.isVip();

        if (showNoble || showLevel) {
            try {
                ChatMsgBody body = new ChatMsgBody();
                body.setMsgType(1);
                body.setContent("进入直播间");
                sendLocalMessage(body, false);
                recentMsgQueue.enqueue(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the stored book id keeps onResume from restarting the polling. The posted event
     * reaches the KEY_DELETE_INDEX observer in bindEvent, which disposes the running interval.
     */
    private void dismissBookIndex(View v) {
        matchIndexPanel.setVisibility(View.GONE);
        SpUtil.putString("bookId", "");
        LiveEventBus.get("KEY_DELETE_INDEX", String.class).post("book");
    }

    /**
     * Timer callback for a held combo. It flushes the entry only when the entry was last updated
     * more than 4000 ms earlier. The key is gift id plus user id, so cutting off the user id's
     * length recovers the gift id; for example "g7" + "123" gives "g7123", and that becomes "g7".
     * lastGiftId is swapped in around addChatMessage so the float-or-list choice uses this gift,
     * then restored.
     */
    private void expireCombo(String tag) {
        if (isActivityGone()) return;
        try {
            ChatMsgBody body = tagPlotMsg.get(tag);
            if (body != null && System.currentTimeMillis() - body.getTempTime() > 4000) {
                tagPlotMsg.remove(tag);
                body.setTag(null);
                String heldGiftId = lastGiftId;
                lastGiftId = tag.substring(0, tag.length() - body.getUserId().length());
                addChatMessage(body);
                lastGiftId = heldGiftId;
                updateEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * inChatRoom is cleared before the request, so the entry animation cannot be scheduled while
     * the leave is pending. The callbacks only log.
     */
    private void leaveChatRoom(String id) {
        Logan.log("MatchLiveChatFragment", "leaveChatRoom roomId:" + id);
        MatchLiveChatFragment.this.inChatRoom = false;
        IMUtils.getInstance().leaveChatRoom(id, new ICallback() {
            @Override
            public void onFail(int code) {
                Logan.log("MatchLiveChatFragment", "leaveChatRoom fail");
            }

            @Override
            public void onSuccess() {
                Logan.log("MatchLiveChatFragment", "leaveChatRoom success");
            }
        });
    }

    /**
     * Handle combo gift messages.
     * <p>
     * Returns true if the message is held back as a pending combo
     * and should not be shown in the chat list yet.
     */
    private boolean handleCombo(ChatMsgBody body, String key) {
        if (body == null || TextUtils.isEmpty(key)) {
            return false;
        }

        // Unparsable or missing status and count values come back from StringParser as a number
        // that is then tested against the rules below.
        int qm = StringParser.parseInt(body.getContinuityStatus());
        int count = StringParser.parseInt(body.getCount());

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(body.getUserId())) {
            return false;
        }

        // Holding applies to status 1 or 2 with at least 10 items, or to any status 3 message.
        // Smaller gifts return false and are listed at once.
        boolean isCombo = (qm == 1 && count >= 10)
                || (qm == 2 && count >= 10)
                || (qm == 3);

        if (!isCombo) {
            return false;
        }

        // Combos are tracked per gift and sender, so two users sending the same gift are held
        // separately.
        String mapKey = key + body.getUserId();

        ChatMsgBody old = tagPlotMsg.get(mapKey);
        int oldCount = 0;
        Runnable pendingTimer = null;

        // A repeat cancels the old entry's pending timer and keeps that Runnable for reuse. With
        // status 1, the old entry is flushed to the list and the new one starts its own count.
        // With other statuses, the old count is carried forward.
        if (old != null) {
            if (old.getTag() != null && old.getTag() instanceof Runnable) {
                if (handler != null) {
                    try {
                        handler.removeCallbacks((Runnable) old.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pendingTimer = (Runnable) old.getTag();
                old.setTag(null);
            }
            if (qm != 1) {
                oldCount = StringParser.parseInt(old.getCount());
            } else {
                tagPlotMsg.remove(mapKey);
                addChatMessage(old);
                updateEmptyState();
            }
        }

        // With status 2, a first message of 10 is held as "10", and a second message of 15
        // replaces it as "25". With status 1, the count always restarts from the new message.
        body.setCount("" + (oldCount + count));
        body.setTempTime(System.currentTimeMillis());

        // Status 1 and 2 entries are held and expire 6000 ms after the last update through
        // expireCombo. Each repeat pushes that deadline back and refreshes tempTime, so the
        // over-4000 ms check there passes.
        if (qm == 2 || qm == 1) {
            tagPlotMsg.put(mapKey, body);
            if (handler != null) {
                if (pendingTimer == null) {
                    Runnable expiryTask = () -> expireCombo(mapKey);
                    pendingTimer = expiryTask;
                }
                body.setTag(pendingTimer);
                handler.postDelayed(pendingTimer, 6000);
            }
            return true;
        }

        // Status 3 ends the combo: the accumulated total is written on this message, the entry is
        // dropped, and false lets the caller list it.
        if (old != null) {
            tagPlotMsg.remove(mapKey);
        }

        return false;
    }


    /**
     * Stores the live id and room parameters under the keys that initVM reads.
     */
    public static MatchLiveChatFragment newInstance(String param1, LiveRoomParams params) {
        MatchLiveChatFragment fragment = new MatchLiveChatFragment();
        Bundle args = new Bundle();
        args.putString("LIVE_ID", param1);
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list holds this same object, so it is found by reference. Only the first match is
     * redrawn.
     */
    private void refreshMessage(ChatMsgBody msg) {
        if (chatAdapter == null || chatAdapter.getData() == null) {
            return;
        }
        ChatMsgBody body;
        for (int i = 0; i < chatAdapter.getData().size(); i++) {
            body = chatAdapter.getData().get(i);
            if (body == msg) {
                chatAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * When localMsg is true, the message is shown at once with status 0 before filtering. The
     * retry path passes false because that message is already in the list. The empty view is then
     * toggled the same way updateEmptyState does it.
     */
    private void sendChatMessage(ChatMsgBody body, boolean localMsg, int msgType, String nickname) {
        body.setUserId("" + LoginManager.getUid());
        body.setStatus(0);
        body.setIdentity("" + userIdentity);
        if (localMsg) {
            appendMessage(body);
        }
        hidePageLoading();
        filterAndSend(body, msgType);
        if (chatAdapter.getData() != null) {
            if (chatAdapter.getData().size() > 0) {
                if (emptyScroll.getVisibility() == View.VISIBLE) {
                    emptyScroll.setVisibility(View.GONE);
                }
            } else {
                if (emptyScroll.getVisibility() == View.GONE) {
                    emptyScroll.setVisibility(View.VISIBLE);
                    showPageEmpty(getString(R.string.lg));
                }
            }
        }

    }

    /**
     * Checks run in order: network, then login (opening the login page when absent), then live id,
     * then non-empty text. Type 1 may be empty.
     */
    private void sendText(String text, int msgType) {
        long sendTime;
        String linkUserId, linkNickName;
        ChatMsgBody body = null;
        if (isNetworkUnavailable()) {
            showToastMsgShort(AppUtils.getStringById(R.string.aw));
            return;
        }
        if (userInfo == null) {
            userInfo = LoginManager.getUserInfo();
        }
        if (userInfo == null) {
            goToLogin();
            return;
        }
        if (getLiveId() == null || getLiveId().isEmpty()) {
            showToastMsgShort(AppUtils.getStringById(R.string.am));
            return;
        }
        if (TextUtils.isEmpty(text) && msgType != 1) {
            showToastMsgShort(getString(R.string.lv));
            return;
        }
        sendTime = System.currentTimeMillis();

        //根据临时评论人构造消息实体
        linkUserId = "";
        linkNickName = "";

        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getNickName();
        }

        // In reply mode, once the resource string is removed, "@name:text" becomes
        // "@name&nbsp;text" and anything after a second colon is dropped. The target's ids are
        // attached only when the split yields two parts.
        if (replyTarget != null) {
            if (text.contains("@") && text.contains(":")) {
                text = text.replaceAll(getContext().getString(com.meltetor.sports.baselib.R.string.zd), "");
                String[] replyArr = text.split(":");
                //第一组是针对谁，第二组是回复的消息
                if (replyArr != null && replyArr.length > 1) {
                    //合并消息体
                    text = replyArr.length > 0 ? replyArr[0] : "";
                    text = replyArr.length > 1 ? (text + "&nbsp;" + replyArr[1]) : text;
                    linkUserId = replyTarget.getUserId();
                    linkNickName = replyTarget.getNickName();
                }
            }
        }

        // The message carries the sender uid and nickname, the send time and any reply target.
        // Noble level, wealth image and experience level are filled in below when available.
        body = new ChatMsgBody(0L, liveId, "" + LoginManager.getUid(), nickName, "", msgType, text, "", "", null, 0, "", "", sendTime, linkUserId, linkNickName, false, "");

        if (vipInfo != null) {
            body.setNobleLevel(vipInfo.getSorted());
        }
        if (LoginManager.getUserWealth() != null && LoginManager.getUserWealth().getWealthLevelImg() != null) {
            body.setWealthImgUrl(LoginManager.getUserWealth().getWealthLevelImg());
        }
        if (LoginManager.getUserInfo() != null) {
            body.setExperienceLevel(LoginManager.getUserInfo().getExperienceLevel());
        }

        // The input is cleared right after the send is queued, before the filter or IM has
        // answered.
        sendChatMessage(body, true, msgType, inputLayout.getNickName());
        inputLayout.clearInput();
    }

    /**
     * Called once per second by the poller. When the queue is empty, the marquee is hidden after
     * 1000 ms. When a message is waiting, the pending hide is cancelled, the chat list is scrolled
     * to the end and the marquee is reset to that single message.
     */
    private void refreshMarquee() {
        marqueeBody = recentMsgQueue.dequeue();
        if (marqueeBody == null) {
            if (lifecycleHandler != null) {
                lifecycleHandler.postDelayed(hideMarqueeTask, 1000);
            }
            return;
        }
        if (lifecycleHandler != null) {
            lifecycleHandler.removeCallbacks(hideMarqueeTask);
        }

        if (marqueeList != null) {
            marqueeList.setVisibility(View.VISIBLE);
            if (chatList != null) {
                scrollChatTo(((LinearLayoutManager) chatList.getLayoutManager()).getItemCount());
            }
        }
        marqueeAdapter.getData().clear();
        if (LoginManager.getUserInfo() != null) {
            marqueeBody.setExperienceLevel(LoginManager.getUserInfo().getExperienceLevel());
        }
        marqueeAdapter.addData(marqueeBody);
    }

    /**
     * Replayed type 1 and 10 history older than the cutoff is dropped, as are messages for other
     * sessions. The block-list lookup answers asynchronously, and only senders it does not report
     * as blocked reach handleIncomingMessage. An error from the lookup drops the message.
     */
    private void receiveChatMessage(ChatMsgBody chatMsgBody) {
        if (null == chatMsgBody) {
            Logan.log("MatchLiveChatFragment", "receiveChatMessageObserver chatMsgBody == null");
            return;
        }

        //过滤历史消息
        if ((chatMsgBody.getMsgType() == 1 || chatMsgBody.getMsgType() == 10) && chatMsgBody.getSendTime() < historyCutoff) {
            return;
        }
        if (getLiveId().equals(chatMsgBody.getSessionId())) {
            ChatBlackRepository.queryChatBlackState(chatMsgBody.getFromAccount(), chatMsgBody.getSessionId(), new DatabaseManager.DatabaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (!data) handleIncomingMessage(chatMsgBody);
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * Type 101 deletes an earlier row and type 0 is ordinary chat. Every other type takes the
     * first branch. Type 1 entries from nicknames starting with "游客", or with no wealth level,
     * noble level or wealth image, are dropped first.
     */
    private void dispatchMessage(ChatMsgBody body) {
        Logan.log("MatchLiveChatFragment", "reciverData chatMsgBody:" + new Gson().toJson(body));
        if (body.getMsgType() == 1) {
            boolean wealthLevelLess = TextUtils.isEmpty(body.getWealthLevel()) || body.getWealthLevel().equals("0");
            boolean nobleLevelLess = TextUtils.isEmpty(body.getNobleLevel()) || body.getNobleLevel().equals("0");
            boolean wealthImgNone = TextUtils.isEmpty(body.getWealthImgUrl());
            if (!TextUtils.isEmpty(body.getNickName()) && body.getNickName().startsWith("游客")) {
                return;
            }
            if (nobleLevelLess && wealthLevelLess && wealthImgNone) {
                return;
            }
        }
        // Types 1 and 10 also reach addChatMessage, which ignores them. Those two types therefore
        // appear only in the marquee queue.
        if (101 != body.getMsgType() && body.getMsgType() != 0) {
            if (8 == body.getMsgType()) {
                //礼物消息对象
                lastGiftId = body.getContent();
                Gift giftBean = findGift(lastGiftId);
                if (null != giftBean) {

                    body.setContent(giftBean.getName());

                    // Animations play only for live messages from other users. The sender's own
                    // gifts are animated locally by sendGift, and history replays are not
                    // animated.
                    if (!body.isHistoryMsg() && !isSelf(body.getUserId())) {
                        if (LiveAnimationPreference.isEnabled("ID_show_gift_animation")) {
                            showGiftAnimation(body, giftBean, false);
                        }
                    }

                    // A held combo is not listed now. It appears later through expireCombo, a
                    // status 1 repeat, or the final status 3 message.
                    if (handleCombo(body, lastGiftId)) {
                        return;
                    }
                }
            }
            if (9 == body.getMsgType()) {
                //重礼物消息
                lastGiftId = body.getContent();
                Gift giftBean = findGift(lastGiftId);
                if (null != giftBean) {
                    body.setContent(giftBean.getName());
                    if (!body.isHistoryMsg() && !isSelf(body.getUserId())) {
                        if (LiveAnimationPreference.isEnabled("ID_show_gift_animation")) {
                            showGiftAnimation(body, giftBean, true);
                        }
                    }
                }
            }

            // Reward tips come only from live messages, so replayed history raises no toast or
            // feedback animation.
            if (14 == body.getMsgType() && !body.isHistoryMsg()) {
                showRewardTip(body);
            }

            if (body.getMsgType() == 1 || body.getMsgType() == 10) {
                recentMsgQueue.enqueue(body);
            }
            addChatMessage(body);
        } else {
            if (101 == body.getMsgType()) {
                //移除之前包含相同ID的一条消息
                String uid = body.getContent();
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                List<ChatMsgBody> data = getChatData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                for (int index = data.size() - 1; index > -1; index--) {
                    ChatMsgBody msg = data.get(index);
                    if (msg == null) {
                        continue;
                    }
                    if (uid.equals(msg.getMsgUid()) && chatAdapter != null) {
                        chatAdapter.remove(index);
                        updateEmptyState();
                        return;
                    }
                }
                return;
            }
            // sendText joins a reply prefix and its text with "&nbsp;"; here it is stripped from
            // other users' messages.
            if (!isSelf(body.getUserId())) {
                String content = body.getContent();
                if (content.contains("&nbsp;")) {
                    //去掉"&nbsp;",如果不是自己发的
                    body.setContent(content.replaceAll("&nbsp;", ""));
                }
            }

            try {
                // The about-me index records the list size before the add, which is the position
                // the new row takes. Later trimming in addChatMessage can move the row away from
                // that position.
                int lastIndex = getChatData().size();
                //根据linkUserId判断是否与自己相关
                if (LoginManager.getUserInfo() != null && ("" + LoginManager.getUserInfo().getUid()).equals(body.getLinkUserId())) {
                    aboutMeList.add(new ChatMsgAboutMe(body, lastIndex, true));
                    //每次收到自己相关的信息，数量要+1
                    updateAboutMeCount("add");
                    //置为可见
                    aboutMeLayout.setVisibility(View.VISIBLE);
                } else {
                    aboutMeList.add(new ChatMsgAboutMe(body, lastIndex, false));
                }
                addChatMessage(body);
                updateEmptyState();
            } catch (Exception e) {
                Log.d("devlog", "size....................:" + e.toString());
            }
            // Messages are added through addChatMessage, which scrolls on its own, and the list is
            // then scrolled again here toward the newest row.
            if (!isAtBottom()) {
                if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                    scrollToLatest();
                }
            } else {
                scrollChatTo(((LinearLayoutManager) chatList.getLayoutManager()).getItemCount());
            }
            if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                hidePageLoading();
            }
        }

        updateEmptyState();
    }


    /**
     * Removes the message at its current position in the list, and shows the empty placeholder
     * once the list is empty.
     */
    private void removeChatMessage(ChatMsgBody body) {
        if (null == body) return;
        if (chatAdapter.getData() != null && chatAdapter.getData().contains(body)) {
            chatAdapter.remove(chatAdapter.getData().indexOf(body));

            if (chatAdapter.getData() != null && chatAdapter.getData().isEmpty()) {
                if (placeholder != null) {
                    placeholder.showEmpty(getString(R.string.lg));
                }
            }
        }
    }


    /** The detail page switched to the chat tab: the list shows the latest messages. */
    public void onPageShown() {
        if (chatList != null && chatList.getLayoutManager() instanceof LinearLayoutManager) {
            scrollToLatest();
        }
    }

    /**
     * Skips the scroll when the last row is already visible, so repeated calls do not restart a
     * smooth scroll.
     */
    private void scrollToLatest() {
        if (!isAtBottom()) {
            scrollChatTo(((LinearLayoutManager) chatList.getLayoutManager()).getItemCount());
        }
    }

    /**
     * A toast appears only for the viewer's own reward. Room show type "1" also posts a feedback
     * animation on the event key suffixed with this room's live UUID.
     */
    private void showRewardTip(ChatMsgBody msg) {
        if (msg == null || isActivityGone()) {
            return;
        }
        if (isSelf(msg.getUserId())) {
            showToastMsgShort("恭喜您,获得" + msg.getMultiple() + "倍返奖" + msg.getQzNum() + "球钻");
        }
        if ("1".equals(msg.getRoomShowType())) {
            Gift gift = LiveAnimManager.Builder.buildFeedbackGift(msg, roomParams.getAnchorId());
            LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + roomParams.getLiveUUID(), Gift.class).post(gift);
        }
    }

    /**
     * Clicks are tracked only for logged-in users, and each is tagged with the match id from
     * roomParams.
     */
    private void trackClick(String eventId, String elementName) {
        if (LoginManager.getUserInfo() != null) {
            UmengUtil.trackClick(mContext, "", "直播id: " + roomParams.getMatchId(), -1, eventId, elementName);
        }
    }

    /**
     * The live id is passed for both room arguments. The type code is passed through unchanged:
     * the combo observers use 1 and 2 mid-combo and 0 or 3 at the end, and sendGift uses 0.
     * Failures are printed and ignored.
     */
    private void reportGiftCount(Gift gift, int giftCount, int type) {
        try {
            if (gift == null || isActivityGone()) {
                return;
            }
            viewModel.sendGiftRequest(type, liveId, liveId, gift.getId(), "" + giftCount, gift.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 送出礼物并播放动画
     */
    private void sendGift(Gift gift) {
        // Guests get nothing. The tag carries the gift type as text. Mark "1" plays the lite
        // animation only. Marks "2" and "3" play the pro animation and report one item for gifts
        // not taken from the pack, with later counts reported by the combo observers.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        ChatMsgBody body = new ChatMsgBody();
        body.setUserId("" + userInfo.getUid());
        body.setNickName(userInfo.getNickName());
        body.setHeadUrl(userInfo.getImg());
        body.setTag("" + gift.getType());


        if ("1".equals(gift.getGiftMark())) {
            showGiftAnimation(body, gift, false);

        } else if ("2".equals(gift.getGiftMark())
                || "3".equals(gift.getGiftMark())) {
            showGiftAnimation(body, gift, true);
            if (!gift.isPackageGIft()) {
                reportGiftCount(gift, 1, 0);
            }
        }
    }

    /**
     * force only matters for guests: true sends them to login, false lets fillSenderInfo give them
     * a timestamped guest name. The content check happens before the content is overwritten with
     * the entry text, so the caller's content only needs to be non-empty.
     */
    private void sendLocalMessage(ChatMsgBody body, boolean force) {
        if (isActivityGone()) {
            return;
        }
        if (body == null || TextUtils.isEmpty(body.getContent())) {
            showToastMsgShort("聊天内容不可以为空");
            return;
        }
        if (isNetworkUnavailable()) {
            ToastUtils.showShort("请检查网络");
            return;
        }
        if (force && !isLoggedIn()) {
            goToLogin();
            return;
        }
        fillSenderInfo(body);
        body.setContent("进入直播间");
        body.setStatus(1);
        filterAndSend(body, body.getMsgType());
    }

    /**
     * On delivery, the IM id, account and msgUid are copied onto the same object and its status
     * becomes 1. A type 0 message is already in the list, so only its row is redrawn. For type 10,
     * the entry text placed by sendLocalMessage is swapped back to the mount text. On failure,
     * only type 0 rows are marked failed (status 2).
     */
    private void sendImMessage(ChatMsgBody body, ChatContent chatContent, String content) {
        IMUtils.getInstance().sendChatRoomMessage(getLiveId(), content, new ISendCallback() {
            @Override
            public void onMessageSent(long id, String account, String msgUid, long time) {
                //设置消息发送状态
                body.setId(id);
                body.setFromAccount(account);
                body.setUserId(account);
                body.setMsgUid(msgUid);

                body.setStatus(1);
                int type = chatContent.type;
                if (type == 0) {
                    refreshMessage(body);
                } else if (type == 10) {
                    if (body.getMsgType() == 10) {
                        if ("进入直播间".equals(body.getContent())) {
                            body.setContent("骑着 " + body.getMountName() + " 驾临");
                        }
                    }
                    appendMessage(body);
                    updateEmptyState();
                } else if (type == 1) {
                    appendMessage(body);
                    updateEmptyState();
                }
                Logan.log("MatchLiveChatFragment", "IM=====消息发送成功:" + content);
            }

            @Override
            public void onFail(int i) {
                Logan.log("MatchLiveChatFragment", "IM=====消息发送失败:" + content);
                if (chatContent.type == 0) {
                    body.setStatus(2);
                    refreshMessage(body);
                }
            }
        });
    }

    /**
     * Fills three colored segments. For type ids "1" and "121", the middle segment uses the slash
     * value and rate coloring; other types use the plain value and ordinary coloring. A null entry
     * leaves the view unchanged.
     */
    private void setIndexTexts(MultTextView view, MatchIndex index) {
        if (index == null) {
            return;
        }
        //斜线要进行颜色转换
        int slashColor;
        String valueForType2;
        if (index.getTypeId().equals("1") || index.getTypeId().equals("121")) {
            //大小球、让球
            slashColor = YPanAdapter.getRateColor(index.getOvalue0Num(), index.getOvalueNum());
            valueForType2 = index.getOvalueSlash();
        } else {
            slashColor = YPanAdapter.getColor(index.getOvalue0Num(), index.getOvalueNum());
            valueForType2 = index.getOvalueNum();
        }
        view.setTexts(
                new StyleString(index.getValueForType1(), YPanAdapter.getColor(index.getValue0ForType1(), index.getValueForType1())),
                new StyleString(valueForType2, slashColor),
                new StyleString(index.getValueForType2(), YPanAdapter.getColor(index.getValue0ForType2(), index.getValueForType2())));
    }

    /**
     * Each ticket gift is appended and raises pendingFlush to the current count. A task scheduled
     * through ThreadManager posts each step to the main handler; a step scrolls to flushIndex
     * while steps remain. Once they run out, the list is emptied and hidden, the cursor resets to
     * 0 and the ThreadManager proxy is cancelled.
     */
    private void addFloatMessage(ChatMsgBody msg) {
        if (floatList.getVisibility() == View.GONE) {
            floatList.setVisibility(View.VISIBLE);
        }

        floatAdapter.addData(msg);
        floatMsgs.add(msg);
        pendingFlush = floatMsgs.size();
        ThreadManager.getProxy().schedule(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingFlush > 0 && flushIndex < floatMsgs.size()) {
                            scrollFloatTo(flushIndex);
                            flushIndex++;
                            pendingFlush--;

                        } else {
                            if (floatList.getVisibility() == View.VISIBLE) {
                                floatAdapter.setNewData(null);
                                floatList.setVisibility(View.GONE);
                                floatMsgs.clear();
                                floatMsgs = new ArrayList<>();
                                flushIndex = 0;
                            }
                            ThreadManager.getProxy().cancel();
                        }
                    }
                });


            }
        }, 2L);
    }

    /**
     * Visibility is changed only on a real transition, so showPageEmpty runs once when the list
     * empties rather than on every call.
     */
    private void updateEmptyState() {
        if (chatAdapter.getData() != null) {
            if (chatAdapter.getData().size() > 0) {
                if (emptyScroll.getVisibility() == View.VISIBLE) {
                    emptyScroll.setVisibility(View.GONE);
                }
            } else {
                if (emptyScroll.getVisibility() == View.GONE) {
                    emptyScroll.setVisibility(View.VISIBLE);
                    showPageEmpty(getString(R.string.lg));
                }
            }
        }
    }

    /**
     * Pro and lite animations are posted on event keys suffixed with this room's live UUID, so
     * only listeners for the same room receive them. pro also passes the anchor name from
     * roomParams.
     */
    private void showGiftAnimation(ChatMsgBody body, Gift gift, boolean pro) {
        if (body == null || isActivityGone()) {
            return;
        }
        if (pro) {
            Gift animGift = LiveAnimManager.Builder.buildProGift(body, gift, roomParams.getAnchorName());
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + roomParams.getLiveUUID(), Gift.class).post(animGift);
        } else {
            Gift animGift = LiveAnimManager.Builder.buildLiteGift(body, gift);
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + roomParams.getLiveUUID(), Gift.class).post(animGift);
        }
    }

    /**
     * Created once and reused. A second request while the dialog is open is ignored. Confirming
     * opens the wallet, or login when needed.
     */
    private void showRechargeDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext, "立即充值", "球钻余额不足,请前往充值");
        }
        if (commonDialog.isShowing()) {
            return;
        }
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    RouterIntent.openWalletOrLogin(getActivity());
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确定");
    }

    /**
     * The same single-instance pattern as the recharge dialog, for a shortage of ticket balance.
     */
    private void showTicketDialog() {
        if (choiceDialog == null) {
            choiceDialog = new ChoiceDialog(getContext(), "球票余额不足,请前往充值");
        }
        if (choiceDialog.isShowing()) {
            return;
        }
        choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                    RouterIntent.doNothing(getActivity());
                }
            }
        });
        choiceDialog.show();
    }

    private void scrollChatTo(int position) {
        chatList.smoothScrollToPosition(position);
    }

    /**
     * Skips types 1 and 10. The position returned by addData is stored in indexPos.
     */
    private void appendMessage(ChatMsgBody body) {
        // indexPos is set to size minus one right after the add, which is the row just appended.
        if (body != null && body.getMsgType() != 1 && body.getMsgType() != 10) {
            chatAdapter.addData(body);
            body.setIndexPos(chatAdapter.getData().size() - 1);
            if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                scrollToLatest();
            }
        }
    }

    private void scrollFloatTo(int position) {
        floatList.smoothScrollToPosition(position);
    }

    /**
     * Every observer is tied to this fragment's lifecycle, so none is delivered after destruction.
     * The rejoin event passes 0 so no history is replayed and the cutoff is kept. The pack
     * observer sets packsLoaded before it recomputes the active pack, which opens the gate in
     * scheduleEnterAnimation.
     */
    private void observeLiveEvents() {
        Logan.log("MatchLiveChatFragment", "addLiveEventBusObserve");
        LiveEventBus.get("KEY_IMLoginStartObserver", Integer.class).observe(this, imLoginStartObserver);
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, imLoginCompleteObserver);
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(this, receiveMsgObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userLoginObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).observe(this, imStatusObserver);
        LiveEventBus.get("KEY_IMDeleteMqttMessageObserver", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long id) {
                removeMessageById(id);
            }
        });
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rejoin) {
                enterChatRoom(getLiveId(), 0);
            }
        });
        viewModel.giftListData.observe(this, new Observer<List<Gift>>() {
            @Override
            public void onChanged(List<Gift> gifts) {
                giftList = gifts;
                giftLayout.setGiftsData(gifts);
                hideDialogLoading();
            }
        });
        viewModel.packListData.observe(this, new Observer<List<LivePackData>>() {
            @Override
            public void onChanged(List<LivePackData> packs) {
                packsLoaded = true;
                packList = packs;
                giftLayout.setPacksData(packs);
                currentPack = viewModel.findActivePack(packList);
                scheduleEnterAnimation(currentPack);
            }
        });
        viewModel.vipInfoData.observe(this, new Observer<UserVipInfo>() {
            @Override
            public void onChanged(UserVipInfo info) {
                if (info != null) {
                    vipInfo = info;
                }
            }
        });
        LiveEventBus.get("KEY_ANIM_CB_TEN", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                // A combo milestone event reports type 1 when the running count is exactly 11 and
                // type 2 otherwise, each with the combo's total count.
                if (gift.getCurrentCbCount() == 11) {
                    reportGiftCount(gift, gift.getCbCount(), 1);
                } else {
                    reportGiftCount(gift, gift.getCbCount(), 2);
                }
            }
        });
        LiveEventBus.get("KEY_ANIM_CB_END", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                // When a combo ends, only non-pack gifts with a positive count are reported. A
                // combo that went past 10 reports type 3 and any other reports type 0. The send
                // button is re-enabled first.
                if (!gift.isPackageGIft()) {
                    giftLayout.setSendBtSelected(false);
                    if (gift.getCbCount() > 0) {
                        if (gift.isCbStatus()) {
                            if (gift.getCurrentCbCount() > 10) {
                                reportGiftCount(gift, gift.getCbCount(), 3);
                            } else {
                                reportGiftCount(gift, gift.getCbCount(), 0);
                            }
                        } else {
                            reportGiftCount(gift, gift.getCbCount(), 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * 敏感词过滤后发送消息
     */
    private void filterAndSend(ChatMsgBody body, int msgType) {
        // The outgoing payload is copied from the message. Type 1 keeps its own nickname; other
        // types use the logged-in nickname, or an empty string for guests. Types 1 and 10 are
        // filtered on the "LOGIN_SIGN" channel and all other types on "LIVE_CHAT_ROOM".
        ChatContent chatContent = new ChatContent();
        chatContent.content = body.getContent();
        chatContent.type = body.getMsgType();
        if (body.getMsgType() == 1 && !TextUtils.isEmpty(body.getNickName())) {
            chatContent.nickname = body.getNickName();
        } else {
            UserInfo info = LoginManager.getUserInfo();
            chatContent.nickname = info != null ? DefaultV.orEmpty(info.getNickName()) : "";
        }
        chatContent.contentColor = body.getContentColor();
        chatContent.nobleLevel = body.getNobleLevel();
        chatContent.wealthLevel = body.getWealthLevel();
        chatContent.linkUserId = body.getLinkUserId();
        chatContent.linkNickName = body.getLinkNickName();
        chatContent.userId = body.getUserId();
        chatContent.mountUrl = body.getMountUrl();
        chatContent.mountName = body.getMountName();
        chatContent.identity = body.getIdentity();
        chatContent.headUrl = body.getHeadUrl();
        chatContent.wealthImgUrl = body.getWealthImgUrl();
        String channel = msgType != 1 && msgType != 10 ? "LIVE_CHAT_ROOM" : "LOGIN_SIGN";
        imHttpApi.filterSensitiveWords(body.getContent(), new OnUICallback<String>() {
            @Override
            public void onUIFailed(int code, String msg) {
                Logan.log("MatchLiveChatFragment", "IM=====消息敏感词过滤失败:" + new Gson().toJson(chatContent));
                // A filter failure marks only type 0 messages as failed, and only while the
                // activity is alive.
                if (getActivity() != null
                        && !getActivity().isFinishing()
                        && !getActivity().isDestroyed() && chatContent.type == 0) {
                    body.setStatus(2);
                    refreshMessage(body);
                }
            }

            @Override
            public void onUISuccess(String result) {
                try {
                    if (getActivity() == null
                            || getActivity().isFinishing()
                            || getActivity().isDestroyed()) {
                        return;
                    }
                    //游客进入直播间
                    if (result.startsWith("{\"userId\"") && result.contains("游客")
                            && result.contains("进入直播间")) {
                        JSONObject object = new JSONObject(result);
                        chatContent.content = object.getString("content");
                        body.setContent(chatContent.content);
                        body.setUserId(object.getString("userId"));
                        chatContent.userId = body.getUserId();
                        body.setSign(object.getString("sign"));
                        chatContent.sign = body.getSign();
                        body.setPushTime(object.getString("pushTime"));
                        chatContent.pushTime = body.getPushTime();
                        body.setNickName(object.getString("nickname"));
                        chatContent.nickname = body.getNickName();
                        chatContent.experienceLevel = body.getExperienceLevel();
                        String json = new Gson().toJson(chatContent);
                        sendImMessage(body, chatContent, json);
                        return;
                    }
                    // A reply with success "true" supplies the cleaned content and, when present,
                    // the user id, nickname, sign, push time and link flag. Noble level and wealth
                    // image are refreshed only for VIP users before the JSON is sent over IM.
                    JSONObject object = new JSONObject(result);
                    if (object.has("success") && object.getString("success").equalsIgnoreCase("true")) {
                        chatContent.content = object.getString("content");
                        body.setContent(chatContent.content);
                        if (object.has("user")) {
                            JSONObject user = new JSONObject(object.getString("user"));
                            if (user.has("id")) {
                                body.setUserId(user.getString("id"));
                                chatContent.userId = body.getUserId();
                            }
                            if (user.has("nickname")) {
                                body.setNickName(user.getString("nickname"));
                                chatContent.nickname = body.getNickName();
                            }
                        }
                        if (object.has("sign")) {
                            body.setSign(object.getString("sign"));
                            chatContent.sign = body.getSign();
                        }
                        if (object.has("pushTime")) {
                            body.setPushTime(object.getString("pushTime"));
                            chatContent.pushTime = body.getPushTime();
                        }
                        if (object.has("isLink")) {
                            body.setIsLink(object.getString("isLink"));
                            chatContent.isLink = body.getIsLink();
                        }
                        if (vipInfo != null) {
                            chatContent.nobleLevel = vipInfo.getSorted();
                            UserWealth wealth = LoginManager.getUserWealth();
                            if (wealth != null) {
                                chatContent.wealthImgUrl = wealth.getWealthLevelImg();
                            }
                        }
                        chatContent.experienceLevel = body.getExperienceLevel();
                        String json = new Gson().toJson(chatContent);
                        sendImMessage(body, chatContent, json);
                    } else {
                        // A rejection shows the server's message (clientDesc first, otherwise
                        // desc) and removes the optimistic row.
                        if (object.has("clientRes")) {
                            JSONObject clientRes = object.getJSONObject("clientRes");
                            if (clientRes != null && clientRes.has("clientDesc")) {
                                showToastMsgShort(clientRes.getString("clientDesc"));
                            }
                        } else if (object.has("desc")) {
                            showToastMsgShort(object.getString("desc"));
                        }
                        body.setStatus(2);
                        removeChatMessage(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed leaves the row in place, marked failed, so the
                    // retry action can resend it.
                    body.setStatus(2);
                    refreshMessage(body);
                }
            }
        }, channel);
        // The reply target is cleared as soon as the request is issued, not when it completes, so
        // the next message is not a reply.
        if (replyTarget != null) {
            replyTarget = null;
        }
    }

    private void addChatMessage(ChatMsgBody msg) {
        if (null == msg) return;
        try {
            List<ChatMsgBody> tempList = getChatData();
            // Once the list holds more than 700 rows, positions 150 down to 0 are removed, which
            // is 151 rows. Going from the highest index downward keeps each remaining index valid.
            // A list of 701 rows drops to 550.
            int mCurrentIndex = tempList == null ? 0 : tempList.size();
            if (mCurrentIndex > 700) {
                for (int i = 150; i >= 0; i--) {
                    chatAdapter.remove(i);
                }
            }
            Logan.logInfo("infolive", "size=" + mCurrentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gift messages go to the float list when the gift found by lastGiftId is a ticket gift
        // (type 1). All other gifts go to the chat list. Types 1 and 10 are never added, and other
        // types go to the chat list.
        if (msg.getMsgType() == 8 || msg.getMsgType() == 9) {
            Gift gift = findGift(lastGiftId);
            if (gift != null && 1 == gift.getType()) {
                //球票礼物添加在浮动消息窗口
                addFloatMessage(msg);
            } else {
                if (!isAtBottom()) {
                    chatAdapter.addData(msg);
                    if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                        scrollToLatest();
                    }
                } else {
                    chatAdapter.addData(msg);
                    scrollChatTo(chatList.getLayoutManager().getItemCount());
                }
            }

        } else {
            if (msg.getMsgType() != 10 && msg.getMsgType() != 1) {

                if (!isAtBottom()) {
                    chatAdapter.addData(msg);
                    if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                        scrollToLatest();
                    }
                } else {
                    chatAdapter.addData(msg);
                    scrollChatTo(chatList.getLayoutManager().getItemCount());
                }
            }
        }
    }

    /**
     * Checks connectivity against the current activity.
     */
    private boolean isNetworkUnavailable() {
        return !NetWorkUtils.isConnected(getActivity());
    }

    /**
     * 填充发送者的相关信息
     */
    private ChatMsgBody fillSenderInfo(ChatMsgBody body) {
        if (body == null) {
            return null;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            body.setNickName("游客" + new SimpleDateFormat("mmssSSS").format(new Date()));
            body.setUserId("0");
        } else {
            String nickName = userInfo.getNickName();
            Long uid = userInfo.getUid();
            body.setUserId(uid == null ? "" : "" + uid);
            body.setNickName(nickName == null ? "" : nickName);
        }
        body.setId(0L);
        body.setSessionId(getLiveId());
        body.setStatus(0);
        body.setUserType("");
        body.setUserLevel("");
        body.setFontColor(null);
        body.setIdentity("" + userIdentity);
        body.setFromAccount("");
        UserWealth userWealth = LoginManager.getUserWealth();
        if (userWealth != null) {
            body.setWealthImgUrl(userWealth.getWealthLevelImg());
        }
        if (null != vipInfo) {
            body.setNobleLevel(vipInfo.getSorted());
        }
        return body;
    }

    /**
     * Does nothing until initData sets readyToEnter, so the event that calls this earlier is
     * ignored. It asks for 50 history messages when the list is empty and -1 otherwise.
     */
    public void enterRoomIfReady() {
        if (!readyToEnter) return;
        Logan.log("MatchLiveChatFragment", "enterChatRoom");
        if (placeholder != null) placeholder.showLoading();
        int count = -1;
        if (chatAdapter.getData() == null || chatAdapter.getData().size() == 0) {
            count = 50;
        }
        enterChatRoom(getLiveId(), count);
    }

    @Override
    protected void bindEvent() {

        // The adapter is created and its listeners attached before it is set on the list.
        // observeLiveEvents runs last, so its callbacks always find the adapter in place.
        chatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter = new LiveChatHolder(pendingMsgs, getActivity(), "");

        marqueeAdapter = new LiveChatAdapterFormarquee(getContext(), "", "");
        LinearLayoutManager marqueeManager = new LinearLayoutManager(getContext());
        marqueeList = findView(R.id.lO0);
        marqueeList.setLayoutManager(marqueeManager);
        marqueeList.setAdapter(marqueeAdapter);
        marqueeList.start();
        viewModel.identityData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer identity) {
                if (identity == null) identity = 0;
                userIdentity = identity;
            }
        });
        viewModel.indexRepository.matchIndexData.observe(this, new Observer<List<MatchIndex>>() {
            @Override
            public void onChanged(List<MatchIndex> matchIndices) {
                updateMatchIndex(matchIndices);
            }
        });
        LiveEventBus.get("KEY_DELETE_INDEX", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                matchIndexPanel.setVisibility(View.GONE);
                if (null != bookIdDisposable) {
                    bookIdDisposable.dispose();
                    bookIdDisposable = null;
                }
            }
        });
        chatAdapter.setChatClickListener(new ILiveChatClickListener() {

            @Override
            public void onChatClick(ChatMsgBody chatMsgBody, int ChatClickEvent, int position) {
                // Event 0 on a message with a user id sends guests to login and passes the message
                // to the admin manager. Event 3 hands the admin manager the message together with
                // the live chat list.
                if (ChatClickEvent == 0) {
                    if (null == chatMsgBody || TextUtils.isEmpty(chatMsgBody.getUserId())) {
                        return;
                    }
                    if (!LoginManager.isLogin()) {
                        goToLogin();
                        return;
                    }

                    if (adminManager != null)
                        adminManager.addMessage(chatMsgBody);
                } else if (ChatClickEvent == 3) {
                    if (adminManager != null)
                        adminManager.replaceMessage(chatMsgBody, getChatData());
                }
            }
        });

        //重试按钮的点击回调
        chatAdapter.setMsgOnRetryListener(new LiveChatHolder.OnRetryListener() {
            @Override
            public void onRetry(@NotNull ChatMsgBody message) {
                // Passes false because the failed message is already in the list. Only its status
                // and content are refreshed by the new send.
                sendChatMessage(message, false, 0, inputLayout.getNickName());
            }
        });

        chatList.setAdapter(chatAdapter);

        userInfo = LoginManager.getUserInfo();

        inputLayout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputLayout.getInputContent();
                sendText(text, 0);
            }
        });

        inputLayout.setOnReportListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (reportProvider != null) {
                    reportProvider.showReport(liveId, 7);
                }
            }
        });
        inputLayout.setOnGiftDialogListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!isLoggedIn()) {
                    goToLogin();
                    return;
                }
                if (giftList == null) {
                    giftList = new ArrayList<>();
                }
                // Opens only when not already showing. Each opening reloads the packs and copies
                // the ticket and diamond balances from the logged-in user into the panel.
                if (giftDialog != null && !giftDialog.isShowing()) {

                    giftDialog.show();
                    viewModel.loadPacks();

                    int integral = LoginManager.getUserInfo().getIntegralAmount();
                    giftLayout.setTk(String.valueOf(integral));
                    String money = LoginManager.getUserInfo().getRawBalance();
                    giftLayout.setMoney(StringUtils.formatPrice(money));
                }
            }
        });

        chatAdapter.setLongChatClickListener(new ILiveLongChatClickListener() {
            @Override
            public void onChatLongClick(ChatMsgBody chatMsgBody, int ChatClickEvent, int position) {
                if (!LoginManager.isLogin()) {
                    return;
                }
                // Long presses on messages carrying the viewer's own nickname are ignored.
                // Otherwise the message becomes the reply target and the input shows "@" plus its
                // nickname.
                if (chatMsgBody.getNickName().equals(LoginManager.getUserInfo().getNickName())) {
                    return;
                }
                replyTarget = chatMsgBody;
                inputLayout.setNickName("@" + replyTarget.getNickName());
            }
        });

        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.canScrollVertically(1);
            }
        });

        // When the input area changes size, the list scrolls to the newest row. An empty view
        // scrolls to its bottom so the placeholder stays visible above the keyboard.
        inputLayout.setOnSizeChangeListener(new MatchChatLayout.OnSizeChangeListener() {
            @Override
            public void onChange() {
                //输入框尺寸变化时滚动到最新消息
                if (chatAdapter != null && chatAdapter.getItemCount() != 0) {
                    scrollToLatest();
                }
                if (emptyScroll.getVisibility() == View.VISIBLE) {
                    emptyScroll.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
        observeLiveEvents();
        // This event only retries the room join. It takes effect after initData, because of the
        // readyToEnter gate.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                enterRoomIfReady();
            }
        });
    }

    private void goToLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc1;
    }


    @Override
    protected void initData() {
        // Room-specific user info is fetched only when logged in. readyToEnter is set right before
        // the first join attempt so that enterRoomIfReady can proceed. Gifts, VIP info, packs,
        // level and room config are then requested, and they arrive through the observers set up
        // in observeLiveEvents.
        if (LoginManager.isLogin()) {
            viewModel.fetchUserRoomInfo(String.valueOf(LoginManager.getUid()), getLiveId());
        }
        showDialogLoading();
        readyToEnter = true;
        enterRoomIfReady();
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (reportProvider != null) {
            reportProvider.attach(getActivity());
        }
        viewModel.loadGifts();
        viewModel.loadVipInfo();
        viewModel.loadPacks();
        viewModel.loadUserLevel();
        viewModel.loadRoomConfig();
    }

    @Override
    public void initVM() {
        // Runs before the views exist. It reads the live id and room parameters from the
        // arguments, substitutes an empty LiveRoomParams when none are found, and creates the
        // lifecycle-bound handler the marquee uses.
        Bundle args = getArguments();
        viewModel = getViewModel(MatchLiveChatVM.class);
        if (args != null) {
            liveId = args.getString("LIVE_ID");
        }

        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);

        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }

        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void initView() {

        // Finds the views that bindEvent and setupGiftLayout depend on. It also starts the
        // one-second marquee poller, which onDestroyView unregisters.
        containerLayout = findView(R.id.lOn);
        statusIcon = findView(R.id.lO1);
        titleText = findView(R.id.l9p);
        imStatusText = findView(R.id.m57);

        inputLayout = findView(R.id.m5m);
        placeholder = findView(R.id.hM);
        chatList = findView(R.id.m58);
        emptyScroll = findView(R.id.lO);
        emptyScroll.setVisibility(View.VISIBLE);
        matchIndexFirstText = findView(R.id.t81);
        matchIndexSecondText = findView(R.id.t8);
        bottomLayout = findView(R.id.mIi);
        matchIndexPanel = findView(R.id.m5v);
        giftLayout = new GiftLayout(getActivity());
        giftLayout.getRlPack().setVisibility(View.GONE);
        giftDialog = new LiveGiftDialog(getActivity(), giftLayout);
        startPolling();

        //房主权限信息初始化
        IAnchorApplyProvider juiProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (juiProvider != null) {
            // The admin manager gets its own LiveRoomParams in which both chat id and room id are
            // the live id. This local variable shadows the roomParams field.
            LiveRoomParams roomParams = new LiveRoomParams();
            roomParams.setChatId(getLiveId());
            roomParams.setRoomId(this.liveId);
            this.adminManager = juiProvider.createChatAdminManager(getActivity(), this, roomParams, this.adminEventListener);
        }

        aboutMeLayout = findViewById(R.id.lOm);
        aboutMeCountText = findViewById(R.id.lO2);
        floatList = findViewById(R.id.m59);
        floatAdapter = new LiveChatAdapterMatch(getContext(), roomParams.getAnchorUserId(), roomParams.getAnchorLevelUrl());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        floatList.setLayoutManager(linearLayoutManager);
        floatList.setAdapter(floatAdapter);

        scrollTopText = findViewById(R.id.m5b);
        scrollBottomText = findViewById(R.id.m5s);

        setupGiftLayout();

        // The animation area is bounded by the video height, with dp_100 added for the second and
        // third limits.
        int videoHeight = roomParams.getVideoHeight();
        int dp_100 = (int) AppUtils.getDimension2(com.meltetor.sports.baselib.R.dimen.dp_100);
        animLayout = findView(R.id.o0b);
        animManager = new LiveAnimManager(animLayout, videoHeight, videoHeight + dp_100, videoHeight + dp_100);

        findView(R.id.l5).setOnClickListener(this::dismissBookIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only a change to portrait flushes backgroundMsgs, after a 150 ms delay, and then scrolls
        // to the newest row.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ChatMsgBody body : backgroundMsgs) {
                        chatAdapter.addData(body);
                    }
                    scrollToLatest();
                    backgroundMsgs.clear();
                }
            }, 150L);
        }
    }

    /**
     * Leaves the IM room only when the fragment itself is destroyed, not when just its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        leaveChatRoom(getLiveId());

    }

    @Override
    public void onDestroyView() {
        // Releases the input, admin manager, marquee, queued marquee messages and poller together
        // with the view.
        inputLayout.release();
        visible = false;
        super.onDestroyView();
        SoftInputUtils.hideSoftInput(getContext());
        if (adminManager != null)
            adminManager.onDestroy();
        if (marqueeList != null) {
            marqueeList.stop();
        }
        if (recentMsgQueue != null && recentMsgQueue.size() > 0) {
            recentMsgQueue.flush();
        }
        PollingTimeHelper.INSTANCE.unregister(pollingCall);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops the book-index interval so that it no longer runs once the fragment is detached.
        if (null != bookIdDisposable) {
            bookIdDisposable.dispose();
            bookIdDisposable = null;
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        SoftInputUtils.hideSoftInput(getContext());
        HiExecutor.INSTANCE.pause();
    }

    @Override
    public void onResume() {
        // The book index is fetched immediately when a book id is stored, and the 30-second
        // polling is started only when it is not already running.
        super.onResume();
        HiExecutor.INSTANCE.resume();
        visible = true;
        String bookId = SpUtil.getString("bookId");
        if (!TextUtils.isEmpty(bookId))
            viewModel.indexRepository.fetchMatchIndex(liveId, bookId);

        if (!TextUtils.isEmpty(bookId) && null == bookIdDisposable)
            subscribeBookIndex();
    }

    /**
     * Posted by refreshMarquee one second after it finds the queue empty. It is cancelled as soon
     * as a new message is dequeued.
     */
    Runnable hideMarqueeTask = new Runnable() {
        @Override
        public void run() {
            marqueeList.setVisibility(View.GONE);
            marqueeIdle = true;
        }
    };

    private boolean enterPending = false;

    @Override
    protected void processClick(View v) {

    }

    /**
     * RxJava's interval emits its first tick after one full 30-second period. Ticks are handled on
     * a new thread, and errors go to printError.
     */
    public void subscribeBookIndex() {
        bookIdDisposable = Observable.interval(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(aLong -> refreshBookIndex(aLong),
                        throwable -> printError(throwable));
    }

    /**
     * Static, and it holds the fragment only weakly. Each one-second poll drives refreshMarquee
     * while the fragment is still reachable; once it has been collected, a poll does nothing.
     */
    static class PollingInner implements PollingCall {
        private WeakReference<MatchLiveChatFragment> fragmentRef;

        public PollingInner(MatchLiveChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPoll(long currentTime) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().refreshMarquee();
            }
        }

        @Override
        public int getIntervalSeconds() {
            return 1;
        }
    }

}
