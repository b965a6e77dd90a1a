/*
 * A dialog built in code: a text line above two text buttons, whose taps go to the listener. Home
 * calls onSure and follow calls onCancel. setData fills the fans count and the follow label.
 * isSelf is fixed when the dialog is built and hides the follow button.
 */
package com.meltetor.sports.main.widget;

import android.content.Context;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.live.data.AnchorContribution;

/**
 * A ranking user's card: fans and follow state, with "home page" (sure) and "follow" (cancel)
 * buttons; for the user's own card the follow button is hidden.
 */
public class AnchorDialog extends Dialog {
    private final boolean isSelf;
    private final TextView infoView;
    private final TextView followButton;
    /**
     * Stays null until set; taps are ignored while it is null.
     */
    private SureOrCancelListener listener;

    public interface SureOrCancelListener {
        void onSure();

        void onCancel();
    }

    public AnchorDialog(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        infoView = new TextView(context);
        root.addView(infoView);
        TextView homeButton = new TextView(context);
        homeButton.setText("主页");
        homeButton.setPadding(16, 24, 16, 24);
        homeButton.setOnClickListener(v -> {
            if (listener != null) listener.onSure();
        });
        root.addView(homeButton);
        followButton = new TextView(context);
        followButton.setPadding(16, 24, 16, 24);
        followButton.setText("关注");
        followButton.setOnClickListener(v -> {
            // The follow button reports onCancel, so a listener must treat onCancel as the follow
            // action.
            if (listener != null) listener.onCancel();
        });
        followButton.setVisibility(isSelf ? android.view.View.GONE : android.view.View.VISIBLE);
        root.addView(followButton);
        setContentView(root);
    }

    public void setData(AnchorContribution item) {
        // A null item leaves the texts shown before unchanged.
        if (item == null) {
            return;
        }
        infoView.setText("粉丝 " + item.getFansCount());
        // A focus status of 1 shows the followed label; any other value shows the follow label.
        followButton.setText(item.getFocusStatus() == 1 ? "已关注" : "关注");
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }
}
