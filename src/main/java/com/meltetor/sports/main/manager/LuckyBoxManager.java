/*
 * Shows a box button over the activity's content when updateBox finds the room live, the view
 * upright, a user logged in, a next box in the loaded group and the manager not released. The
 * group arrives from LuckyBoxPresenter's LiveData into onGroup, and each state setter stores its
 * flag and calls updateBox again. A tap opens the next box through the presenter. On success the
 * result goes to the listener and the group reloads, which moves the button to the following box
 * or hides it.
 */
package com.meltetor.sports.main.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.baselib.data.live.data.entity.LuckyBox;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyBoxGroup;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.vm.LuckyBoxPresenter;

/**
 * The lucky box of a live room: a box button over the room while the anchor is live, a user is
 * logged in and a next box exists. A tap opens the box through LuckyBoxPresenter and reports the
 * result to the listener; the box list reloads after each opening and on login. Hidden in
 * landscape.
 */
public class LuckyBoxManager {
    private final FragmentActivity activity;
    private final LucyBoxEventListener listener;
    private final LuckyBoxPresenter presenter;
    private TextView boxView;
    private LuckyBoxGroup group;
    private boolean live;
    private boolean horizontal;
    /**
     * Set once by release; after that updateBox never shows the button again.
     */
    private boolean released;

    public LuckyBoxManager(FragmentActivity activity, LifecycleOwner owner, LucyBoxEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.presenter = AppUtils.getViewModel(activity, LuckyBoxPresenter.class);
        presenter.group.observe(owner, this::onGroup);
        // Loads at once only for a logged-in user; otherwise onLoginStateChanged(true) starts the
        // first load.
        if (LoginManager.isLogin()) {
            presenter.loadBoxGroup();
        }
    }

    private void onGroup(LuckyBoxGroup group) {
        this.group = group;
        updateBox();
    }

    private LuckyBox nextBox() {
        // No group yet, or a group dropped on logout, means no next box and a hidden button.
        return group == null ? null : group.getNext();
    }

    private void ensureBoxView() {
        if (boxView == null) {
            // Sits 320 px up from the bottom; the packets button uses the same helper at 400 px,
            // just above it.
            boxView = addRoomButton(activity, "宝箱", 0xFFB35900, 320, v -> openBox());
        }
    }

    /** A labelled button at the bottom end of the room's content, bottomMargin px up; null without content. */
    static TextView addRoomButton(FragmentActivity activity, String label, int color, int bottomMargin,
                                  View.OnClickListener onClick) {
        // Returns null when the activity or its content view is missing. boxView then stays null,
        // so a later updateBox tries again.
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        TextView button = new TextView(activity);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(onClick);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, 32, bottomMargin);
        content.addView(button, lp);
        return button;
    }

    private void updateBox() {
        // The room counts as live from either the setter's flag or the listener, so one of them is
        // enough.
        boolean living = live || (listener != null && listener.isLiving());
        boolean show = !released && living && !horizontal && LoginManager.isLogin() && nextBox() != null;
        if (show) {
            ensureBoxView();
        }
        // Hiding needs no new view: a button that was never created simply stays absent.
        if (boxView != null) {
            boxView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    boolean isBoxShown() {
        return boxView != null && boxView.getVisibility() == View.VISIBLE;
    }

    private void openBox() {
        LuckyBox box = nextBox();
        if (box == null) {
            return;
        }
        presenter.openBox(box.getIndex(), new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onOpenBoxResult(true, result);
                    listener.onBoxStateChanged(true);
                }
                // Reloading the group lets the next box, or none, reach the button through
                // onGroup.
                presenter.loadBoxGroup();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the group is kept, so the same box can be tapped again.
                if (listener != null) {
                    listener.onOpenBoxResult(false, msg);
                }
            }
        });
    }

    public void onLoginStateChanged(boolean login) {
        if (login) {
            presenter.loadBoxGroup();
        } else {
            // Dropping the group hides the button at once; after login the button waits until the
            // reload reaches onGroup.
            group = null;
        }
        updateBox();
    }

    public void setLiveStatus(boolean live) {
        this.live = live;
        updateBox();
    }

    public void onOrientationChanged(boolean horizontal) {
        this.horizontal = horizontal;
        updateBox();
    }

    public void release() {
        released = true;
        presenter.stopTimer();
        if (boxView != null && boxView.getParent() instanceof ViewGroup) {
            ((ViewGroup) boxView.getParent()).removeView(boxView);
        }
        boxView = null;
    }
}
