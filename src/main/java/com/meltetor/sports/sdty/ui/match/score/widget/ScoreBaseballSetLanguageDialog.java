/*
 * Fills the shared choice sheet for baseball: label i maps to value i+1, 1 is used when nothing is
 * stored, and a choice is announced on the baseball bus with sport type 3.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;

import com.meltetor.sports.sdty.utils.Constants;

/** Baseball name language: simplified, traditional or English ("base_t_language_Base"). */
public class ScoreBaseballSetLanguageDialog extends ScoreChoiceDialog {

    public ScoreBaseballSetLanguageDialog(Context context) {
        super(context, new String[]{"中文简体", "中文繁体", "English"}, new int[]{1, 2, 3});
    }

    @Override
    protected String key() { return "base_t_language_Base"; }

    @Override
    protected String busKey() { return "key_setting_event_baseball"; }

    @Override
    protected int sportType() { return 3; }

    @Override
    protected int defaultValue() { return 1; }

    @Override
    protected void apply(int value) {
        // Runs after the SP write in choose, so the in-memory setting and the stored one agree
        // before the event goes out.
        Constants.ScoreBaseballSet.Companion.setLanguage(value);
    }
}
