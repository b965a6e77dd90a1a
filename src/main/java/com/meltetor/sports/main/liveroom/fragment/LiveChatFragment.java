/*
 * Runs a live room's chat tab. initVM takes LiveChatVM from the activity's scope, so other
 * fragments of the same activity share it. initView builds the message list, the barrage prop
 * list, the input bar, the gift dialog and LiveChatAdminManager. bindEvent connects the view
 * model's live data and two LiveEventBus keys to these views. initData loads gifts, horns, props,
 * colours, VIP config, chat config and chat info, and enters the room with action "0". Every text
 * or gift send first passes canSend, which checks login and the muted flag; onDestroyView leaves
 * the room with "1".
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.HornBean;
import com.meltetor.sports.baselib.data.live.data.entity.VipHomeParam;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.utils.utils.LiveChatLayoutHelper;
import com.meltetor.sports.baselib.widget.chat.GiftLayout;
import com.meltetor.sports.baselib.widget.chat.LiveChatNewLayout;
import com.meltetor.sports.baselib.widget.chat.LiveGiftDialog;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.adapter.BarrageListAdapter;
import com.meltetor.sports.main.liveroom.vm.LiveChatVM;
import com.meltetor.sports.main.manager.LiveChatAdminManager;
import com.meltetor.sports.main.ui.activity.VipHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab of a live room: the room's messages (sent ones once the server has checked them,
 * and those arriving on the room's danmaku event), the chat input bar (text in a chosen colour, by
 * horn or as a colour barrage), the gift panel, the VIP entry, and the room admin's mute, delete and
 * kick dialogs (LiveChatAdminManager) on a tapped or long-pressed message.
 */
public class LiveChatFragment extends BaseLiveRoomFragment {
    /**
     * Passed to VipHomeActivity.start. onActivityResult reloads the VIP config for this request
     * code whatever the result code is.
     */
    private static final int REQUEST_VIP = 1001;
    /**
     * Sent as the room type with every horn request.
     */
    private static final String ROOM_TYPE = "LIVE_CHAT_ROOM";

    private LiveChatVM chatVM;
    private MessageAdapter adapter;
    private RecyclerView listView;
    private RecyclerView barrageList;
    private BarrageListAdapter barrageAdapter;
    /**
     * Created along with the fragment and bound to the input layout in initView. It holds the
     * input type, the chosen colour, the selected barrage and the horn list that sendText reads.
     */
    private final LiveChatLayoutHelper layoutHelper = new LiveChatLayoutHelper();
    private LiveGiftDialog giftDialog;
    private LiveChatAdminManager adminManager;
    /**
     * False until the admin listener reports otherwise; while it is true, canSend refuses every
     * text and gift send.
     */
    private boolean muted;

    public static LiveChatFragment newInstance(LiveRoomParams roomParams) {
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.setArguments(roomArgs(roomParams));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_chat;
    }

    @Override
    protected void initVM() {
        // Activity scope means the messages, gifts and config live data outlive this fragment's
        // view and are shared with the activity's other fragments.
        chatVM = getViewModelWithActivity(LiveChatVM.class, requireActivity());
    }

    @Override
    protected void initView() {
        listView = findView(R.id.main_chat_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        // adminManager is only assigned at the end of initView, but these listeners run on taps,
        // which come after initView has finished.
        adapter.setOnItemClickListener((a, v, position) -> adminManager.onChatMessage(adapter.getItem(position)));
        adapter.setOnItemLongClickListener((a, v, position) -> {
            // Returning true consumes the long press, so the same touch does not also fire the
            // item click.
            adminManager.showDeleteMessageDialog(adapter.getItem(position), adapter.getData());
            return true;
        });
        listView.setAdapter(adapter);

        barrageList = findView(R.id.main_chat_barrage_list);
        barrageAdapter = new BarrageListAdapter(new ArrayList<>());
        barrageAdapter.setOnItemClickListener((a, v, position) -> pickBarrage(barrageAdapter.getItem(position)));
        barrageList.setAdapter(barrageAdapter);

        LiveChatNewLayout chatLayout = findView(R.id.main_chat_input_layout);
        layoutHelper.bind(chatLayout);
        layoutHelper.setClickListener(this::onInputBarClick);

        GiftLayout giftLayout = new GiftLayout(requireActivity());
        giftLayout.setGiftSendClickListener(this::sendGift);
        giftDialog = new LiveGiftDialog(requireActivity(), giftLayout);
        // The gift dialog opens from the gift button. It is dismissed when a gift result succeeds
        // and when the view is destroyed.
        findView(R.id.main_chat_gift).setOnClickListener(v -> giftDialog.show());

        // adminListener is a field initializer, so it is already set by the time the fragment
        // exists and reaches this call.
        adminManager = new LiveChatAdminManager(requireActivity(), getViewLifecycleOwner(), roomParams, adminListener);
    }

    @Override
    protected void bindEvent() {
        // A null result is ignored. A success appends the message the view model returned. A
        // failure shows a toast only if its message is not empty.
        chatVM.chatMsgResult.observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                addMessage(result.getData());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(result.getMessage());
            }
        });
        chatVM.giftList.observe(getViewLifecycleOwner(), gifts -> giftDialog.getGiftLayout().setGiftsData(gifts));
        // On success the dialog closes; on failure the server's message is shown in a toast and
        // the dialog stays open.
        chatVM.giftPointResult.observe(getViewLifecycleOwner(), result -> {
            if (result != null && result.isSuccess()) {
                giftDialog.dismiss();
            } else if (result != null) {
                ToastUtils.show(result.getMessage());
            }
        });
        // Only the list inside the colour result reaches the input bar.
        chatVM.txtColor.observe(getViewLifecycleOwner(), colors -> layoutHelper.setColorList(colors.getList()));
        chatVM.hornList.observe(getViewLifecycleOwner(), layoutHelper::setHornList);
        chatVM.propList.observe(getViewLifecycleOwner(), props -> barrageAdapter.setNewData(props));
        chatVM.barrageError.observe(getViewLifecycleOwner(), message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
        });
        // The key is "event_danma" plus the liveUUID in roomParams, so only messages tagged for
        // this room arrive. Observing with the view's lifecycle stops delivery once the view is
        // destroyed.
        LiveEventBus.get("event_danma" + roomParams.getLiveUUID(), ChatMsgBody.class)
                .observe(getViewLifecycleOwner(), this::addMessage);
        // The landscape input of the room sends its text through the chat tab.
        LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class)
                .observe(getViewLifecycleOwner(), this::sendText);
    }

    @Override
    protected void initData() {
        chatVM.loadGifts();
        chatVM.loadHorns();
        chatVM.loadBarrageProps();
        chatVM.loadTxtColors();
        chatVM.loadVipConfig();
        // The answers to the config, info and room-action requests are discarded by RoomCallback.
        // Each request gets its own callback, bound to this fragment.
        chatVM.requestChatConfig(roomParams.getAnchorId(), "", "", new RoomCallback());
        chatVM.requestChatInfo(String.valueOf(LoginManager.getUid()), roomParams.getChatId(), "", new RoomCallback());
        requestRoomAction("0");
        // The admin manager reloads the room only for a logged-in user.
        if (LoginManager.isLogin()) {
            adminManager.reloadRoom();
        }
    }

    @Override
    public void onDestroyView() {
        // Leaves the room and closes both dialogs before super.onDestroyView, while roomParams and
        // the dialogs are still available.
        requestRoomAction("1");
        adminManager.dismissDialogs();
        giftDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIP) {
            chatVM.loadVipConfig();
        }
    }

    /** Entering ("0") or leaving ("1") the room's chat. */
    private void requestRoomAction(String removed) {
        chatVM.requestRoomAction(roomParams.getAnchorId(), String.valueOf(LoginManager.getUid()),
                roomParams.getChatId(), "", "", removed, new RoomCallback());
    }

    /** A tap on the input bar: send, the VIP entry, or a panel (horn, barrage) the helper opened. */
    private void onInputBarClick(View view) {
        int id = view.getId();
        // Send, VIP, and the oU7 id each have their own branch. Any other click on the input bar
        // hides the barrage prop list.
        if (id == R.id.main_chat_send) {
            sendText(layoutHelper.getInputContent());
        } else if (id == R.id.main_chat_vip) {
            VipHomeActivity.start(this, REQUEST_VIP, new VipHomeParam());
        } else if (id == R.id.oU7) {
            barrageList.setVisibility(View.VISIBLE);
        } else {
            barrageList.setVisibility(View.GONE);
        }
    }

    private void pickBarrage(LivePackData barrage) {
        // The chosen prop is stored in the helper, applied to the input, and then the list is
        // hidden.
        layoutHelper.setSelectedBarrage(barrage);
        layoutHelper.applyBarrage(barrage);
        barrageList.setVisibility(View.GONE);
    }

    private void addMessage(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        adapter.addData(msg);
        // After the append, size minus one is the index of the new last row. For example, with 5
        // rows it scrolls to index 4.
        listView.scrollToPosition(adapter.getData().size() - 1);
    }

    /** Sends the text as the input bar says: as chat in the chosen colour, by horn or as a barrage. */
    private void sendText(String content) {
        // Empty text or a refused send returns early, so the input is kept and not reset.
        if (TextUtils.isEmpty(content) || !canSend()) {
            return;
        }
        String uid = String.valueOf(LoginManager.getUid());
        int inputType = layoutHelper.getInputType();
        // The horn path sends the text together with the helper's article id and ROOM_TYPE. On
        // success the returned horn list replaces the helper's list; on failure the error is shown
        // in a toast.
        if (inputType == LiveChatNewLayout.INPUT_HORN) {
            chatVM.fetchHornList(roomParams.getChatId(), layoutHelper.getArticleId(), uid, ROOM_TYPE, content, "",
                    new LifecycleCallback<List<HornBean>>(this) {
                        @Override
                        public void onSuccess(List<HornBean> horns) {
                            layoutHelper.setHornList(horns);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            ToastUtils.show(errorMsg);
                        }
                    });
        } else if (inputType == LiveChatNewLayout.INPUT_BARRAGE) {
            // Barrage failures come back through the barrageError observer in bindEvent.
            chatVM.sendBarrage(uid, roomParams.getAnchorId(), roomParams.getChatId(), content);
        } else {
            // Plain chat builds the message locally from the text, the chosen colour, the user id,
            // the nickname and the current time. It appears in the list only when chatMsgResult
            // reports success.
            ChatMsgBody body = new ChatMsgBody();
            body.setContent(content);
            body.setContentColor(layoutHelper.getSelectChatColor());
            body.setUserId(uid);
            body.setNickName(LoginManager.getUserInfo().getNickName());
            body.setSendTime(System.currentTimeMillis());
            chatVM.sendChatMessage(body);
        }
        // The input is reset as soon as one of the three requests is issued, without waiting for
        // its outcome.
        layoutHelper.resetInput();
    }

    private void sendGift(Gift gift) {
        if (gift == null || !canSend()) {
            return;
        }
        // The outcome comes back through giftPointResult, which closes the dialog on success.
        chatVM.sendGift(1, roomParams.getChatId(), roomParams.getAnchorUserId(), String.valueOf(LoginManager.getUid()),
                gift.getId(), gift.getType());
    }

    private boolean canSend() {
        // Login is checked before the mute state, so a logged-out user always gets the login
        // prompt toast.
        if (!LoginManager.isLogin()) {
            ToastUtils.show("请先登录");
            return false;
        }
        if (muted) {
            ToastUtils.show("您已被禁言");
            return false;
        }
        return true;
    }

    private final LiveChatAdminEventListener adminListener = new LiveChatAdminEventListener() {
        // Changes to the admin list need no action in this tab.
        @Override
        public void onAdminsUpdated(List<String> admins) {
        }

        @Override
        public void onAdminModeChanged(boolean enabled) {
            // The manager reports the current user's mute state here.
            muted = enabled;
        }
    };

    /** The room's chat config, chat info and room action answers need no more than the request. */
    private class RoomCallback extends LifecycleCallback<String> {
        /**
         * Binds each callback to this fragment's lifecycle.
         */
        RoomCallback() {
            super(LiveChatFragment.this);
        }

        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    }

    /** Chat rows: "name: text". */
    static class MessageAdapter extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.main_item_text_row, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMsgBody item, int position) {
            // The nickname becomes a prefix. For example, nickname "fan" with content "hi" shows
            // "fan: hi", and an empty nickname shows just "hi".
            String name = TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName() + ": ";
            helper.setText(R.id.main_row_title, name + item.getContent());
            helper.setText(R.id.main_row_value, "");
            helper.setText(R.id.main_row_action, "");
            // Chat rows have no image, so the row layout's logo view is hidden.
            helper.setVisibleGone(R.id.main_row_logo, false);
        }
    }
}
