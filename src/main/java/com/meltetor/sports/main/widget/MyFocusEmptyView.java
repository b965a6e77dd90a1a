/*
 * Builds a centred column of a message and a login button and switches it between three looks:
 * blank, a login prompt with the button, and a no-follows message without it. Every show method
 * first calls reset, so no text or button from the previous look survives.
 */
package com.meltetor.sports.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The empty view of the followed-anchors list: asks a logged-out user to log in, tells a
 * logged-in user without follows that there are none, and stays blank while loading.
 */
public class MyFocusEmptyView extends LinearLayout {
    private final TextView messageView;
    private final TextView loginButton;

    public MyFocusEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 48, 0, 48);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        loginButton = new TextView(context);
        loginButton.setText("去登录");
        loginButton.setPadding(32, 16, 32, 16);
        // Tapping the button routes by ARouter path to the login screen, using this view's context
        // for the navigation.
        loginButton.setOnClickListener(v -> ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext()));
        addView(messageView);
        addView(loginButton);
        reset();
    }

    public void reset() {
        messageView.setText("");
        messageView.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
    }

    public void showLoggedIn() {
        // Logged in, the view shows nothing until showNoFocus is called.
        reset();
    }

    public void showLoggedOut() {
        reset();
        messageView.setText("登录后查看关注的主播");
        messageView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
    }

    public void showNoFocus() {
        reset();
        messageView.setText("暂无关注的主播");
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private read of the shown message; it is empty after reset or showLoggedIn.
     */
    CharSequence getMessage() {
        return messageView.getText();
    }
}
