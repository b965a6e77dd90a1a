/*
 * Builds two check boxes preset from MatchNoticeManager, whose listeners write each change
 * straight back, and reports how many are on.
 */
package com.meltetor.sports.sdty3.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meltetor.sports.manager.MatchNoticeManager;

/** How e-sports notices alert: sound and vibration, each saved when switched. */
public class ScoreEsportPushDialog extends Dialog {
    /**
     * Kept as fields so getPushSummaryText can read their current states.
     */
    private final CheckBox soundBox;
    private final CheckBox vibrateBox;

    public ScoreEsportPushDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        soundBox = new CheckBox(activity);
        soundBox.setText("声音");
        soundBox.setChecked(MatchNoticeManager.isSoundType());
        // The listeners are attached after setChecked, so restoring the stored states does not
        // write them again.
        soundBox.setOnCheckedChangeListener((b, on) -> MatchNoticeManager.setSoundType(on));
        vibrateBox = new CheckBox(activity);
        vibrateBox.setText("震动");
        vibrateBox.setChecked(MatchNoticeManager.isVibrate());
        vibrateBox.setOnCheckedChangeListener((b, on) -> MatchNoticeManager.setVibrate(on));
        root.addView(soundBox);
        root.addView(vibrateBox);
        setContentView(root);
    }

    /** "selected/2". */
    public String getPushSummaryText() {
        // Reads the boxes' current states and gives 0/2, 1/2 or 2/2; with only sound on, the
        // result is "1/2".
        int selected = (soundBox.isChecked() ? 1 : 0) + (vibrateBox.isChecked() ? 1 : 0);
        return selected + "/2";
    }
}
