/*
 * Fills the shared choice sheet for basketball names: label i maps to value i+1, 1 is used when
 * nothing is stored, and a choice is announced on the basketball bus with sport type 2.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;

import com.meltetor.sports.sdty.utils.Constants;

/** Basketball name language: simplified, traditional or English ("b_language_basket"). */
public class ScoreBasketballSetLanguageDialog extends ScoreChoiceDialog {

    public ScoreBasketballSetLanguageDialog(Context context) {
        super(context, new String[]{"中文简体", "中文繁体", "English"}, new int[]{1, 2, 3});
    }

    @Override
    protected String key() { return "b_language_basket"; }

    @Override
    protected String busKey() { return "key_setting_event_basketball"; }

    @Override
    protected int sportType() { return 2; }

    @Override
    protected int defaultValue() { return 1; }

    @Override
    protected void apply(int value) {
        // Applied after the SP write in choose, so memory and storage hold the same value when the
        // event is posted.
        Constants.ScoreBasketballSet.Companion.setLanguage(value);
    }
}
