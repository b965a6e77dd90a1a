package com.meltetor.sports.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;

/**
 * The admin menu for a chat user: the user's nickname above the buttons the subclass adds. Each button
 * closes the menu, then tells the listener (of type L) when there is one.
 */
public class ChatAdminMenuDialog<L> extends Dialog {

    /** What a button tells the listener. */
    protected interface Action<L> {
        void tell(L listener);
    }

    private final LinearLayout root;
    private L listener;

    public ChatAdminMenuDialog(Activity activity, ChatUserInfo user) {
        super(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(user == null ? "" : user.getNickname());
        root.addView(title);
        setContentView(root);
    }

    protected void addButton(String text, Action<L> action) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(16, 24, 16, 24);
        tv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                action.tell(listener);
            }
        });
        root.addView(tv);
    }

    public void setOnActionListener(L listener) {
        this.listener = listener;
    }
}
