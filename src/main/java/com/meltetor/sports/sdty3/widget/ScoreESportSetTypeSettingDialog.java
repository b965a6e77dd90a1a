/*
 * Shows two text choices for the e-sports list layout and marks the one that matches the stored
 * setting as selected. Clicking a choice saves it, posts the event and closes the dialog.
 */
package com.meltetor.sports.sdty3.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.sdty3.R;

/**
 * Picks the e-sports list layout: professional (vertical) or traditional (horizontal). The choice
 * is saved and posted as KEY_change_esport_Typesetting (true for professional).
 */
public class ScoreESportSetTypeSettingDialog extends Dialog {

    public ScoreESportSetTypeSettingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        addChoice(root, "专业竖版", true);
        addChoice(root, "传统横版", false);
        setContentView(root);
    }

    private void addChoice(LinearLayout root, String text, boolean professional) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(16, 24, 16, 24);
        // Exactly one choice is selected, because isTypesetting() is compared with true for one
        // choice and with false for the other; the selector colour makes the difference visible.
        tv.setSelected(MatchNoticeManager.isTypesetting() == professional);
        tv.setTextColor(tv.getContext().getColorStateList(R.color.selector_choice));
        tv.setOnClickListener(v -> choose(professional));
        root.addView(tv);
    }

    /**
     * Saves before posting, so a receiver that reads MatchNoticeManager.isTypesetting() already
     * sees the new value.
     */
    void choose(boolean professional) {
        MatchNoticeManager.setTypesetting(professional);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).post(professional);
        dismiss();
    }
}
