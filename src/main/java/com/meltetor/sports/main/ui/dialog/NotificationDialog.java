/*
 * Shows a queue of notifications one at a time in a dialog the user cannot cancel, and reports the
 * ids of every notification shown once the queue is exhausted. initEvent clicks the action button
 * once in code, so the first notification appears as soon as the dialog opens. Each further click
 * shows the next one, and after the last one a click dismisses the dialog and calls the
 * OnReadFinishListener.
 */
package com.meltetor.sports.main.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.live.data.entity.Notification;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.main.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialog extends BaseDialogFragment {
    private OnReadFinishListener readFinishListener;
    private TextView titleView;
    private TextView actionButton;
    private TextView contentView;
    /**
     * Collects the ids in the order they were displayed; handed to the listener as is.
     */
    private List<String> readIds = new ArrayList<>();
    /**
     * The list passed to the constructor, consumed from the front, so the caller's list shrinks as
     * notifications are shown.
     */
    private List<Notification> notifications;

    public NotificationDialog(List<Notification> notifications) {
        this.notifications = notifications;
    }

    private void onActionClick(View view) {
        showNextNotification();
    }

    /**
     * With two items, the first call shows item one and labels the button "下一条" because two
     * remain. The second call shows item two with "我知道了". The third call finds the list empty,
     * dismisses and reports both ids. A null or empty list dismisses at once and reports an empty
     * list.
     */
    private void showNextNotification() {
        if (notifications == null || notifications.isEmpty()) {
            dismiss();

            if (readFinishListener != null) {
                readFinishListener.onReadFinish(readIds);
            }
            return;
        }

        actionButton.setText(notifications.size() > 1 ? "下一条" : "我知道了");
        Notification notification = notifications.get(0);
        titleView.setText(notification.getTitle());
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            contentView.setText(Html.fromHtml(notification.getContent(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentView.setText(Html.fromHtml(notification.getContent()));
        }

        readIds.add(String.valueOf(notification.getId()));
        notifications.remove(0);
    }

    public void setListener(OnReadFinishListener listener) {
        this.readFinishListener = listener;
    }

    @Override
    protected void initDialogWindow() {
        if (getDialog() == null) {
            return;
        }

        // Back and outside touches are blocked, so the dialog only closes through the action
        // button path, which is also what reports the read ids.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setDialogOption(true);
        titleView = findView(R.id.tv_notification_title);
        contentView = findView(R.id.tv_notification_content);
        actionButton = findView(R.id.tv_notification_action);
    }

    @Override
    protected void initEvent() {
        // The listener must be attached before performClick, otherwise the first notification
        // would not be shown.
        actionButton.setOnClickListener(this::onActionClick);
        // 立即显示第一条通知
        actionButton.performClick();
    }

    public interface OnReadFinishListener {
        void onReadFinish(List<String> ids);
    }
}
