/*
 * Drives the live-room admin features for the signed-in user by observing the mute view model and
 * opening the matching dialogs. It watches the current user's status, action results, the admin
 * list and looked-up target users. A chat message from another user triggers a target lookup when
 * the current user is super admin, room admin or anchor. The result arrives on targetUserLiveData
 * and, if canManage allows, opens the admin dialog, whose actions return through
 * AdminActionListener into the confirm dialogs here, which send mute, kick, ban or delete
 * requests. The current user's mute state is kept in muted and pushed to the listener, and a
 * permanent mute opens a locked-account dialog that logs out and finishes the activity.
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
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.base.event.LiveChatAdminEventListener;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.entity.StringWheel;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.ColumnWheelDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.common.widget.dialog.ConfirmDialog;
import com.meltetor.sports.common.widget.dialog.DeleteMessageDialog;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.vm.LiveChatMuteVM;
import com.meltetor.sports.main.widget.LiveChatAdminDialog;
import com.meltetor.sports.routerApi.IUserProvider;

import java.util.List;

/**
 * 直播间管理员模式管理
 * 负责当前用户的禁言状态、管理员状态、管理员弹窗、禁言/踢人相关交互
 */
public class LiveChatAdminManager {
    /**
     * Only one admin dialog is tracked; showAdminDialog ignores new targets while this one is
     * showing.
     */
    private LiveChatAdminDialog adminDialog;
    private DeleteMessageDialog deleteDialog;
    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Package-private, like roomParams, so AdminActionListener can send requests with the room's
     * chat and room ids.
     */
    LiveChatMuteVM muteViewModel;
    LiveRoomParams roomParams;
    /**
     * True when the current user has any of the three mute flags; it is changed only through
     * setMuted, which also notifies the listener.
     */
    private boolean muted;

    private LiveChatAdminEventListener listener;

    public LiveChatAdminManager(FragmentActivity activity,
                               LifecycleOwner lifecycleOwner,
                               LiveRoomParams params,
                               LiveChatAdminEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // A null params is replaced by an empty LiveRoomParams, so every later getChatId,
        // getRoomId and getAnchorUserId call has an object to read from.
        this.roomParams = (params == null ? new LiveRoomParams() : params);
        // 当前用户禁言状态的初始化
        this.muteViewModel = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        // The anchor id is handed over before the observers are attached and before any user
        // lookup starts.
        this.muteViewModel.setAnchorUserId(roomParams.getAnchorUserId());

        this.listener = listener;
        onInit();
        // The observers are bound to lifecycleOwner, so LiveData stops delivering to them once
        // that owner is destroyed.
        observeLiveData();
    }

    private void onInit() {
    }

    private void observeLiveData() {
        // 当前用户禁言状态
        muteViewModel.currentUserLiveData.observe(lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                // Any one of room mute, permanent mute or global mute counts as muted. For
                // example, a user with only isMuteGlobal true still gives muted = true and a call
                // to listener.onAdminModeChanged(true).
                setMuted(userInfo.isMute() || userInfo.isMuteForever() || userInfo.isMuteGlobal());
                if (userInfo.isMuteForever()) {
                    // A permanent mute also locks the account: confirming the dialog logs out and
                    // finishes the activity.
                    showAccountLockedDialog();
                }
            }
        });

        muteViewModel.actionResultLiveData.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                // On success the returned data string is shown as a toast; on failure the message
                // is shown instead.
                if (stringLiveDataResult.isSuccess()) {
                    ToastUtils.show(stringLiveDataResult.getData());
                } else {
                    ToastUtils.show(stringLiveDataResult.getMessage());
                }
            }
        });

        muteViewModel.adminListLiveData.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> stringLiveDataResult) {
                if (stringLiveDataResult.isSuccess()) {
                    if (listener != null) {
                        // Only a successful result reaches the listener, with the list exactly as
                        // received; a failure only shows a toast.
                        listener.onAdminsUpdated(stringLiveDataResult.getData());
                    }
                } else {
                    ToastUtils.show(stringLiveDataResult.getMessage());
                }
            }
        });

        // Every looked-up target is routed to showAdminDialog, which filters by permission and by
        // whether an admin dialog is already open.
        muteViewModel.targetUserLiveData.observe(lifecycleOwner, this::showAdminDialog);
    }

    public boolean getMuted() {
        return muted;
    }

    /**
     * Only the tracked admin and delete dialogs are dismissed; the confirm, wheel and
     * locked-account dialogs are created per call and not held here.
     */
    public void dismissDialogs() {
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * The current user info is reloaded only when the flag is true; with false this call does
     * nothing.
     */
    public void reloadAfterUnban(boolean muteAfterUnban) {
        if (muteAfterUnban) {
            muteViewModel.loadCurrentUserInfo(roomParams.getRoomId());
        }
    }

    public void reloadRoom() {
        muteViewModel.loadCurrentUserInfo(roomParams.getRoomId());
    }

    public void onAccountLocked() {
        showAccountLockedDialog();
    }

    /**
     * Decides whether the current user may open admin actions on the target. Targets that are
     * permanently muted, globally muted or kicked out are rejected first, as is a current user
     * with none of the three roles. A super admin or the anchor may manage anyone who is not a
     * super admin. A room admin may manage only targets that are not super admin, not the anchor
     * and not room admin. Example: a room admin looking at another room admin gets false, while
     * the anchor looking at that same user gets true.
     */
    private boolean canManage(ChatUserInfo user) {
        if (user == null) {
            return false;
        }
        if (user.isMuteForever()) {
            return false;
        }
        if (user.isMuteGlobal()) {
            return false;
        }
        if (user.isKickOut()) {
            return false;
        }
        if (!muteViewModel.isSuperAdmin() && !muteViewModel.isRoomAdmin() && !muteViewModel.isAnchor()) {
            return false;
        }
        if (muteViewModel.isSuperAdmin() && !user.isSuperAdmin()) {
            return true;
        }
        if (muteViewModel.isAnchor() && !user.isSuperAdmin()) {
            return true;
        }
        return muteViewModel.isRoomAdmin()
                && !user.isSuperAdmin()
                && !muteViewModel.isAnchorUser(user.getUserId())
                && !user.isRoomAdmin();
    }

    /**
     * Tints the whole nickname (0 to length) and adds a ClickableSpan whose onClick is empty. Its
     * updateDrawState repaints the same blue and removes the underline a ClickableSpan would
     * otherwise draw, so the name looks like highlighted text rather than a link.
     */
    final SpannableString highlightNickname(String nickName) {
        int highlightColor = Color.parseColor("#67B6FF");
        SpannableString spannableString = TextTinter.tint(nickName, highlightColor);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    ds.setColor(highlightColor);
                    ds.setUnderlineText(false);
                }
            }
        }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A failed lookup, a target canManage rejects, and an admin dialog already on screen all end
     * here without any message.
     */
    private void showAdminDialog(LiveDataResult<ChatUserInfo> result) {
        if (!result.isSuccess()) {
            return;
        }

        final ChatUserInfo chatUserInfo = result.getData();
        if (!canManage(chatUserInfo)) {
            return;
        }

        if (adminDialog != null && adminDialog.isShowing()) {
            return;
        }

        // Role precedence is super admin, then anchor, then room admin. A user who is both super
        // admin and anchor gets TYPE_SUPER_ADMIN.
        int adminType = LiveChatAdminDialog.TYPE_ROOM_ADMIN;
        if (muteViewModel.isSuperAdmin()) {
            adminType = LiveChatAdminDialog.TYPE_SUPER_ADMIN;
        } else if (muteViewModel.isAnchor()) {
            adminType = LiveChatAdminDialog.TYPE_ANCHOR;
        }

        adminDialog = new LiveChatAdminDialog(activity, chatUserInfo, adminType);
        // A fresh listener is attached to each new dialog; it holds this manager and calls back
        // into its show and view-model methods.
        adminDialog.setOnActionListener(new AdminActionListener(this));
        adminDialog.show();
    }

    // 踢出房间二次确认
    final void showKickOutDialog(ChatUserInfo chatUserInfo) {
        final String nickname = chatUserInfo.getNickname();
        final String userId = chatUserInfo.getUserId();

        SpannableStringBuilder kickContent = new SpannableStringBuilder();
        kickContent.append("把");
        kickContent.append(highlightNickname(nickname));
        kickContent.append("踢出直播间吗？");
        ChoiceDialog dialog = new ChoiceDialog(activity, kickContent);
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the kick request is sent, so the outcome is
                // reported only through actionResultLiveData toasts.
                muteViewModel.kickOut(roomParams.getChatId(), roomParams.getRoomId(), nickname, userId);
            }
        });
        dialog.show();
    }

    // 禁止永久发言时的登录拦截弹窗
    private void showAccountLockedDialog() {
        // A new dialog is created on every call; both the currentUserLiveData observer and
        // onAccountLocked can open one.
        ConfirmDialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        dialog.setOnConfirmListener(() -> logoutAndFinish(dialog));
        dialog.show();
    }

    private void logoutAndFinish(ConfirmDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The user provider is looked up by its route path through ARouter and cast to
        // IUserProvider. It receives the activity and lifecycle owner before logout is called, and
        // the activity is finished afterwards.
        IUserProvider infoHttpApi = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        infoHttpApi.setActivity(activity);
        infoHttpApi.setLifecycleOwner(lifecycleOwner);
        infoHttpApi.logout();

        if (activity != null) {
            activity.finish();
        }
    }

    // 显示禁言时长弹窗
    final void showMuteTimeDialog(ChatUserInfo user) {
        final ColumnWheelDialog<StringWheel> wheelDialog = new ColumnWheelDialog<StringWheel>(activity);
        wheelDialog.setWheelHeight((int) AppUtils.getDimension2(R.dimen.dp_217));
        wheelDialog.setItemSpacing((int) AppUtils.getDimension2(R.dimen.dp_20));
        wheelDialog.setTextSize(AppUtils.getDimension2(R.dimen.sp_17));
        wheelDialog.show();
        // The duration options come from the view model, and each item's getText value is the
        // duration handed on by the confirm button.
        wheelDialog.setItems(muteViewModel.getMuteDurations());
        wheelDialog.setTitle("请选择禁言时间");

        int cancelColor = Color.parseColor("#a5a5a5");
        wheelDialog.setCancelButton(TextTinter.tint("取消", cancelColor), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel item) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                // Each button dismisses the wheel dialog itself before returning false.
                return false;
            }
        });

        int sureColor = Color.parseColor("#cb9a66");
        wheelDialog.setConfirmButton(TextTinter.tint("确定", sureColor), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel item) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                // Integer.MAX_VALUE marks the permanent option and leads to the permanent-mute
                // confirmation; any other value becomes the duration. For example, an item of 60
                // leads to showMuteDialog(user, 60) and finally mute(..., "60").
                if (item.getText() == Integer.MAX_VALUE) {
                    showMuteForeverDialog(user);
                } else {
                    showMuteDialog(user, item.getText());
                }
                return false;
            }
        });
    }

    private void showMuteDialog(ChatUserInfo chatUserInfo, int duration) {
        final String nickname = chatUserInfo.getNickname();
        final String userId = chatUserInfo.getUserId();

        SpannableStringBuilder muteContent = new SpannableStringBuilder();
        muteContent.append("确定禁言");
        muteContent.append(highlightNickname(nickname));
        muteContent.append("？");
        ChoiceDialog dialog = new ChoiceDialog(activity, muteContent);
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The duration is sent as its decimal string, so 30 becomes "30".
                muteViewModel.mute(roomParams.getChatId(), roomParams.getRoomId(), userId, "" + duration);
            }
        });
        dialog.show();
    }

    private void showMuteForeverDialog(ChatUserInfo chatUserInfo) {
        final String nickname = chatUserInfo.getNickname();
        final String userId = chatUserInfo.getUserId();

        SpannableStringBuilder muteForeverContent = new SpannableStringBuilder();
        muteForeverContent.append("是否确定永久禁止");
        muteForeverContent.append(highlightNickname(nickname));
        muteForeverContent.append("发言?");
        ChoiceDialog dialog = new ChoiceDialog(activity, muteForeverContent);
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The permanent-mute request takes only the user id, with no chat or room ids.
                muteViewModel.muteForever(userId);
            }
        });
        dialog.show();
    }

    final void showUnmuteDialog(ChatUserInfo chatUserInfo) {
        final String nickname = chatUserInfo.getNickname();
        final String userId = chatUserInfo.getUserId();

        SpannableStringBuilder unmuteContent = new SpannableStringBuilder();
        unmuteContent.append("是否确定解除");
        unmuteContent.append(highlightNickname(nickname));
        unmuteContent.append("禁言?");
        ChoiceDialog dialog = new ChoiceDialog(activity, unmuteContent);
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                muteViewModel.unmute(roomParams.getChatId(), roomParams.getRoomId(), userId);
            }
        });
        dialog.show();
    }

    // 点击 IP/设备 操作后的二次确认弹窗
    final void showBanConfirmDialog(ChatUserInfo chatUserInfo, int actionType, SpannableStringBuilder stringBuilder) {
        // actionType selects the request: 1 unbanDevice, 2 banDevice, 3 unbanIp, 4 banIp. Any
        // other value shows the dialog with no sure/cancel listener set.
        ChoiceDialog dialog = new ChoiceDialog(activity, stringBuilder);
        switch (actionType) {
            case 1:
                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        // Unlike the mute and kick dialogs, confirming does not dismiss at once.
                        // The dialog closes only when the callback reports success, and it stays
                        // open when the request fails.
                        muteViewModel.unbanDevice(roomParams.getChatId(), roomParams.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (!isSuccess) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 2:
                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        muteViewModel.banDevice(roomParams.getChatId(), roomParams.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (!isSuccess) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 3:
                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        muteViewModel.unbanIp(roomParams.getChatId(), roomParams.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (!isSuccess) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        muteViewModel.banIp(roomParams.getChatId(), roomParams.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (!isSuccess) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        dialog.show();
    }

    /**
     * Ignores a null message, a logged-out user, an empty sender id and the user's own messages.
     * If the current user info is not loaded yet, it requests that info and drops this message, so
     * that message never leads to a target lookup. Only a super admin, room admin or anchor
     * triggers the target lookup, which passes the sender's noble level and wealth image URL
     * along.
     */
    public void onChatMessage(ChatMsgBody msgBody) {
        if (msgBody == null || !muteViewModel.isLogin()) {
            return;
        }

        final String userId = msgBody.getUserId();
        if (TextUtils.isEmpty(userId) || userId.equals(muteViewModel.getCurrentUserId())) {
            return;
        }

        if (!muteViewModel.hasCurrentUserInfo()) {
            muteViewModel.loadCurrentUserInfo(roomParams.getRoomId());
            return;
        }

        if (muteViewModel.isSuperAdmin() || muteViewModel.isRoomAdmin() || muteViewModel.isAnchor()) {
            muteViewModel.loadTargetUserInfo(userId, roomParams.getRoomId(), msgBody.getNobleLevel(), msgBody.getWealthImgUrl());
        }
    }

    /**
     * Returns without a dialog for a null message, a null or empty list, a logged-out user or an
     * empty sender id. If the current user info is missing, it is requested and this tap is
     * dropped.
     */
    public void showDeleteMessageDialog(ChatMsgBody msgBody, List<ChatMsgBody> messages) {
        if (msgBody == null
                || messages == null
                || messages.isEmpty()
                || !muteViewModel.isLogin()) {
            return;
        }

        final String userId = msgBody.getUserId();
        final String msgUid = msgBody.getMsgUid();
        // The send time is passed on as its decimal string, the same as mute durations.
        final String msgTime = "" + msgBody.getSendTime();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (!muteViewModel.hasCurrentUserInfo()) {
            muteViewModel.loadCurrentUserInfo(roomParams.getRoomId());
            return;
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }

        // Only a super admin or the anchor gets the delete dialog; a room admin reaches this point
        // and nothing is shown.
        if (muteViewModel.isSuperAdmin() || muteViewModel.isAnchor()) {
            deleteDialog = new DeleteMessageDialog(activity);
            deleteDialog.setSureListener(new DeleteMessageDialog.SureListener() {
                @Override
                public void onSure(int messageType) {
                    // Type 0 deletes the single message by its uid; type 1 deletes this sender's
                    // messages using the whole list passed in. Any other value does nothing.
                    if (messageType == 0) {
                        if (muteViewModel != null) {
                            muteViewModel.deleteMessage(userId, roomParams.getChatId(), msgUid, msgTime);
                        }
                    } else if (messageType == 1) {
                        if (muteViewModel != null) {
                            muteViewModel.deleteUserMessages(userId, roomParams.getChatId(), messages, msgTime);
                        }
                    }
                }
            });
            deleteDialog.show();
        }
    }

    /**
     * The listener is notified on every call, even when the value does not change.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;

        if (listener != null) {
            listener.onAdminModeChanged(muted);
        }
    }

    /**
     * Callback the ban and unban requests use to report their result. The IP and device confirm
     * dialogs dismiss themselves only when it reports true.
     */
    public interface VisitNetSucess {
        void onResult(boolean isSuccess);
    }
}
