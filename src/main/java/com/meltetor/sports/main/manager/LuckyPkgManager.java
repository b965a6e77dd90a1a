package com.meltetor.sports.main.manager;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.LuckyPkgMsg;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.ui.dialog.LuckyPkgDialog;

/**
 * The lucky packets of a live room: a packets button over the room that opens LuckyPkgDialog, and
 * the packet messages the push service posts: a new packet (type 8) opens the dialog, a claimed one
 * (type 9) reloads it when it is open. The button goes with its owner.
 */
public class LuckyPkgManager {
    private final FragmentActivity activity;
    private final LiveRoomParams roomParams;
    private TextView entryView;

    public LuckyPkgManager(FragmentActivity activity, LifecycleOwner owner, LiveRoomParams roomParams) {
        this.activity = activity;
        this.roomParams = roomParams;
        addEntry();
        LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class)
                .observe(owner, msg -> showDialog());
        LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class)
                .observe(owner, msg -> {
                    LuckyPkgDialog dialog = shownDialog();
                    if (dialog != null) {
                        dialog.reload();
                    }
                });
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && entryView != null && entryView.getParent() instanceof ViewGroup) {
                ((ViewGroup) entryView.getParent()).removeView(entryView);
            }
        });
    }

    private void addEntry() {
        // Above the lucky box button.
        entryView = LuckyBoxManager.addRoomButton(activity, "红包", 0xFFC62828, 400, v -> showDialog());
    }

    private LuckyPkgDialog shownDialog() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(LuckyPkgDialog.class.getSimpleName());
        return fragment instanceof LuckyPkgDialog ? (LuckyPkgDialog) fragment : null;
    }

    /** Opens the packets dialog, or reloads it when it is already open. */
    private void showDialog() {
        LuckyPkgDialog dialog = shownDialog();
        if (dialog != null) {
            dialog.reload();
        } else {
            LuckyPkgDialog.newInstance(roomParams).showDialog(activity.getSupportFragmentManager());
        }
    }
}
