/*
 * Runs chat-room moderation for the current user on top of LiveChatMuteVM. The constructor gets
 * the ViewModel, gives it the anchor id and subscribes to its LiveData. After that, the
 * IChatAdminManager calls (addMessage, replaceMessage, setAdminEnabled, clearMessages) only fire
 * ViewModel requests. Their results come back through the observers, which update the mute state,
 * show toasts, forward the admin list, or open the admin dialog once canManageUser approves the
 * target. Mute and delete actions pass through confirmation dialogs before they reach the
 * ViewModel. roomParams and muteViewModel are package-private so the listener classes in this
 * package can read them.
 */
package com.meltetor.sports.main.manager;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.base.event.IChatAdminManager;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.common.widget.dialog.ConfirmDialog;
import com.meltetor.sports.common.widget.dialog.DeleteMessageDialog;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.liveroom.vm.LiveChatMuteVM;
import com.meltetor.sports.main.widget.LiveChatAdminDialog;
import com.meltetor.sports.main.widget.MatchChatAdminDialog;
import com.meltetor.sports.routerApi.IUserProvider;

import java.util.List;

/**
 * 聊天室管理
 */

public class MatchChatAdminManager implements IChatAdminManager {

    /**
     * 是否被禁言
     */
    private boolean muted;

    /**
     * Never null after construction; the listener classes in this package read chat id and room id
     * from it.
     */
    LiveRoomParams roomParams;

    private LifecycleOwner lifecycleOwner;

    /**
     * Shared with those listener classes; every moderation request and role check goes through it.
     */
    LiveChatMuteVM muteViewModel;

    /**
     * Kept so that a new target result is ignored while a dialog is already showing, and so that
     * onDestroy can dismiss it.
     */
    private MatchChatAdminDialog adminDialog;
    /**
     * May be null; every use is null-checked.
     */
    private LiveChatAdminEventListener eventListener;
    private FragmentActivity activity;
    /**
     * Same role as adminDialog, for the message deletion dialog.
     */
    private DeleteMessageDialog deleteDialog;

    public MatchChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner,  //管理权限监听
                                 LiveRoomParams roomParams, LiveChatAdminEventListener eventListener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // An empty LiveRoomParams replaces null, so the later getChatId and getRoomId calls need
        // no null checks.
        this.roomParams = roomParams == null ? new LiveRoomParams() : roomParams;

        muteViewModel = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        // Reads this.roomParams, not the argument, so a null argument still gives an anchor id
        // lookup on the empty params.
        muteViewModel.setAnchorUserId(this.roomParams.getAnchorUserId());
        this.eventListener = eventListener;

        init();

        // Runs last because it needs the ViewModel; observers are bound to lifecycleOwner, so
        // LiveData delivers only while the owner is at least started and removes them when it is
        // destroyed.
        observeViewModel();//禁言，解除禁言观察
    }

    /**
     * 初始化
     */
    private void init() {

    }

    /**
     * 观察ViewModel
     */
    private void observeViewModel() {

        //被禁言
        muteViewModel.selfUserInfo.observe(lifecycleOwner, chatUserInfo -> {
            // Any one of the three flags counts as muted; for example, isMuteGlobal true with the
            // other two false still reports muted to the listener.
            if (chatUserInfo != null) {
                setMuted(chatUserInfo.isMute()
                        || chatUserInfo.isMuteForever()
                        || chatUserInfo.isMuteGlobal());

                // A permanent mute also shows the lock dialog, whose confirm logs out and closes
                // the activity; a new dialog appears on every emission that carries this flag.
                if (chatUserInfo.isMuteForever()) {//账号被锁定
                    showAccountLockedDialog();
                }
            }
        });

        //接收禁言相关结果
        muteViewModel.actionResult.observe(lifecycleOwner, result -> {
            if (result.isSuccess()) {
                // On success the toast shows the result data; on failure it shows the error
                // message.
                ToastUtils.show(result.getData());
            } else {
                ToastUtils.show(result.getMessage());
            }
        });

        //管理员列表
        muteViewModel.adminList.observe(lifecycleOwner, result -> {
            if (result.isSuccess()) {
                // Only successful lists reach the listener; failures show a toast instead.
                if (eventListener != null)
                    eventListener.onAdminsUpdated(result.getData());
            } else {
                ToastUtils.show(result.getMessage());
            }
        });

        //管理权限管理dialog
        muteViewModel.targetUserInfo.observe(lifecycleOwner, userInfoResult -> showAdminDialog(userInfoResult));
    }

    /**
     * 获取用户信息结果
     */
    private void showAdminDialog(LiveDataResult<ChatUserInfo> userInfoResult) {
        // Failed lookups are dropped without any message.
        if (userInfoResult.isSuccess()) {
            ChatUserInfo result = userInfoResult.getData();
            if (canManageUser(result)) {//判断管理权限
                // Only one admin dialog at a time: a result that arrives while one is showing is
                // discarded, not queued.
                if (adminDialog != null && adminDialog.isShowing()) {//聊天管理弹窗
                    return;
                }

                // Roles are checked in the order anchor, then super admin, with room admin as the
                // default; a user who is both anchor and super admin gets ROLE_ANCHOR because
                // isAnchor is checked first.
                int adminRole = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
                if (muteViewModel.isAnchor()) {
                    adminRole = LiveChatAdminDialog.ROLE_ANCHOR;
                } else if (muteViewModel.isSuperAdmin()) {
                    adminRole = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
                }
                adminDialog = new MatchChatAdminDialog(activity, result, adminRole);
                adminDialog.setOnActionListener(new MatchChatAdminDialog.OnActionListener() {
                    @Override
                    public void onMute(ChatUserInfo target) {
                        // This callback toggles the device ban: unbanDevice when the target is
                        // already banned, banDevice otherwise; the last argument is null here.
                        if (target == null) {
                            return;
                        }
                        if (target.isBanDevice()) {
                            muteViewModel.unbanDevice(roomParams.getChatId(), roomParams.getRoomId(), target.getUserId(), null);
                        } else {
                            muteViewModel.banDevice(roomParams.getChatId(), roomParams.getRoomId(), target.getUserId(), null);
                        }
                    }

                    //禁用IP
                    @Override
                    public void onBanIp(ChatUserInfo target) {
                        if (target == null) {
                            return;
                        }
                        // Same toggle pattern for the IP ban, driven by isBanIP.
                        if (target.isBanIP()) {
                            muteViewModel.unbanIp(roomParams.getChatId(), roomParams.getRoomId(), target.getUserId(), null);
                        } else {
                            muteViewModel.banIp(roomParams.getChatId(), roomParams.getRoomId(), target.getUserId(), null);
                        }
                    }
                });
                adminDialog.show();
            }
        }
    }

    /**
     * 当前用户是否可以管理该用户
     */
    private boolean canManageUser(ChatUserInfo info) {
        // Targets that are permanently muted, globally muted or kicked out can never be managed,
        // whatever the caller's role.
        if (info == null) {
            return false;
        }
        if (info.isMuteForever()) {
            return false;
        }
        if (info.isMuteGlobal()) {
            return false;
        }
        if (info.isKickOut()) {
            return false;
        }
        // Super admins are protected from every role. Anchors and super admins may manage anyone
        // else; room admins may manage only plain users, not the anchor and not another room
        // admin. Example: a room admin tapping another room admin falls through to false, while an
        // anchor tapping that same room admin gets true.
        if (muteViewModel.isAnchor() || muteViewModel.isRoomAdmin() || muteViewModel.isSuperAdmin()) {
            if (muteViewModel.isAnchor() && !info.isSuperAdmin()) {
                return true;
            }
            if (muteViewModel.isSuperAdmin() && !info.isSuperAdmin()) {
                return true;
            }
            if (muteViewModel.isRoomAdmin() && !info.isSuperAdmin() && !muteViewModel.isAnchorUser(info.getUserId()) && !info.isRoomAdmin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建昵称 Span
     *
     * @param nickname 用户昵称
     * @return 样式化的 SpannableString
     */
    private SpannableString createNicknameSpan(String nickname) {
        // The same color is used for tinting and in updateDrawState, because ClickableSpan's
        // default drawing applies the link color and an underline that would override the tint.
        final int color = Color.parseColor("#67B6FF");
        SpannableString spannable = TextTinter.tint(nickname, color);

        // 点击事件 Span
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    ds.setColor(color);
                    ds.setUnderlineText(false); // 去除下划线
                }
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };

        // The click span covers the whole nickname; with INCLUSIVE_EXCLUSIVE, text inserted at its
        // start joins the span but text appended after it does not.
        spannable.setSpan(clickableSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 账号被锁定提示
     */
    private void showAccountLockedDialog() {
        // Confirming runs handleAccountLocked, which logs out and finishes the activity.
        final ConfirmDialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        dialog.setOnConfirmListener(() -> {
            handleAccountLocked(dialog);
        });
        dialog.show();
    }

    private void handleAccountLocked(ConfirmDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The user provider is looked up by its ARouter path and given the activity and lifecycle
        // owner before logout runs.
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance()
                .build("/USER/info_http_api_provider")
                .navigation();
        userProvider.init(activity);
        userProvider.setLifecycleOwner(lifecycleOwner);
        userProvider.logout();

        // 关闭当前页面
        if (activity != null) {
            // The activity is finished only after logout has been requested.
            activity.finish();
        }
    }

    /**
     * Called from the wheel callback when the permanent option is picked; the prompt is plain text
     * around the tinted nickname span.
     */
    final void confirmPermanentMute(ChatUserInfo info) {
        String nickname = info.getNickname();
        final String userId = info.getUserId();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("是否确定永久禁止");
        builder.append(createNicknameSpan(nickname));
        builder.append("发言?");
        final ChoiceDialog choiceDialog = new ChoiceDialog(activity, builder);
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
                }
                // Unlike muteUser, the permanent mute passes only the user id, with no chat id or
                // room id.
                muteViewModel.muteForever(userId);
            }
        });
        choiceDialog.show();
    }

    /**
     * 确认禁言
     */
    final void confirmMute(ChatUserInfo info, final int duration) {
        String nickname = info.getNickname();
        final String userId = info.getUserId();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("确定禁言");
        builder.append(createNicknameSpan(nickname));
        builder.append("？");
        final ChoiceDialog choiceDialog = new ChoiceDialog(activity, builder);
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
                }
                // The duration is sent as a string, so 30 becomes "30", in whatever unit the wheel
                // values use.
                muteViewModel.muteUser(roomParams.getChatId(), roomParams.getRoomId(), userId, duration + "");
            }
        });
        choiceDialog.show();
    }

    @Override
    public void setAdminEnabled(boolean enabled) {
        // Only enabling starts a load; passing false changes nothing.
        if (enabled) {
            muteViewModel.loadAdminInfo(roomParams.getRoomId());//管理员列表
        }
    }

    @Override
    public void addMessage(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        // The guards run in order: no manage permission, a missing user id, or the user's own
        // message each end the call.
        if (!muteViewModel.hasManagePermission()) {
            return;
        }
        String userId = msg.getUserId();
        if (TextUtils.isEmpty(userId) || userId.equals(muteViewModel.getSelfUserId())) {
            return;
        }
        // If roles are not loaded yet, the tap only starts the load and is then dropped, so the
        // user has to tap again once roles arrive.
        if (!muteViewModel.isRoleLoaded()) {
            muteViewModel.loadAdminInfo(roomParams.getRoomId());
            return;
        }
        // Only the anchor looks up the target here; the result comes back through targetUserInfo
        // and opens the admin dialog via showAdminDialog.
        if (muteViewModel.isAnchor()) {  //////判断是否是主播
            muteViewModel.queryUserInfo(userId, roomParams.getRoomId(), msg.getNobleLevel(), msg.getWealthImgUrl());
        }
    }

    @Override
    public void replaceMessage(ChatMsgBody msg, final List<ChatMsgBody> list) {
        // Unlike addMessage, own messages are not filtered out here, and an empty list aborts the
        // call because option 1 works on it.
        if (msg == null || list == null || list.isEmpty()) {
            return;
        }
        if (!muteViewModel.hasManagePermission()) {
            return;
        }
        final String userId = msg.getUserId();
        final String msgUid = msg.getMsgUid();
        // The send time is turned into a string once and captured for the dialog callback.
        final String sendTime = msg.getSendTime() + "";
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!muteViewModel.isRoleLoaded()) {
            muteViewModel.loadAdminInfo(roomParams.getRoomId());
            return;
        }

        // One delete dialog at a time; a second request while it is showing is ignored.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        if (muteViewModel.isAnchor()) {//判断是主播
            deleteDialog = new DeleteMessageDialog(activity);
            deleteDialog.setSureListener(new DeleteMessageDialog.SureListener() {
                @Override
                public void onChoice(int choice) {
                    // Choice 0 deletes the single message by msgUid, and choice 1 deletes this
                    // user's messages using the passed list; any other value does nothing.
                    if (choice == 0) {
                        if (muteViewModel != null)
                            muteViewModel.deleteMessage(userId, roomParams.getChatId(), msgUid, sendTime);
                    } else if (choice == 1) {
                        if (muteViewModel != null)
                            muteViewModel.deleteUserMessages(userId, roomParams.getChatId(), list, sendTime);
                    }
                }
            });
            deleteDialog.show();
        }
    }

    @Override
    public void clearMessages() {
        // Clearing only reloads admin info; no local state is reset here.
        muteViewModel.loadAdminInfo(roomParams.getRoomId());
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog that is still showing so that none outlives the activity window.
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    //是否被禁言
    public void setMuted(boolean muted) {
        // Stores the flag and then pushes it to the listener through onAdminModeChanged.
        this.muted = muted;
        if (eventListener != null) eventListener.onAdminModeChanged(muted);
    }

}
