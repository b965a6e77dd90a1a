/*
 * Lists the three notice modes as text choices labelled by MatchNoticeManager.getFilterLabel, and
 * marks the stored mode as selected. choose saves the picked mode, passes its label to the
 * optional listener and closes the dialog.
 */
package com.meltetor.sports.sdty3.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.sdty3.R;

/**
 * Which matches raise notices: all matches (1), followed only (2) or none (3). The choice is saved
 * as the notice mode and its label handed to the listener.
 */
public class ScoreEsportSetMatchRemainDialog extends Dialog {
    private Listener listener;

    public interface Listener {
        void onSelected(String text);
    }

    public ScoreEsportSetMatchRemainDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        for (int mode = 1; mode <= 3; mode++) {
            // A copy of the loop counter; the click lambda cannot capture the counter itself
            // because it changes.
            final int m = mode;
            TextView tv = new TextView(activity);
            tv.setText(MatchNoticeManager.getFilterLabel(mode));
            tv.setPadding(16, 24, 16, 24);
            tv.setSelected(MatchNoticeManager.getNoticeMode() == mode);
            tv.setTextColor(tv.getContext().getColorStateList(R.color.selector_choice));
            tv.setOnClickListener(v -> choose(m));
            root.addView(tv);
        }
        setContentView(root);
    }

    /**
     * Must be set before a choice is clicked to receive that choice; with no listener, the mode is
     * still saved.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void choose(int mode) {
        // Saved first, so the listener and any later getNoticeMode call agree on the new mode.
        MatchNoticeManager.setNoticeMode(mode);
        if (listener != null) {
            listener.onSelected(MatchNoticeManager.getFilterLabel(mode));
        }
        dismiss();
    }
}
