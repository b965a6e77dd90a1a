/*
 * Basketball's odds sheet keeps its value as a string, unlike the other choice sheets:
 * currentValue parses the stored text and save writes the value back as text.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.utils.Constants;

/** The odds shown in the basketball list: handicap, European or total ("f_index_type", as text). */
public class ScoreBasketballSetIndexDialog extends ScoreChoiceDialog {

    public ScoreBasketballSetIndexDialog(Context context) {
        super(context, new String[]{"Handicap", "European", "Total"}, new int[]{1, 2, 3});
    }

    @Override
    protected String key() { return "f_index_type"; }

    @Override
    protected String busKey() { return "key_setting_event_basketball"; }

    @Override
    protected int sportType() { return 2; }

    @Override
    protected int defaultValue() { return 1; }

    @Override
    protected int currentValue() {
        try {
            // A missing key reads "1", and stored text that is not a number, such as "x", falls
            // back to 1 through the catch.
            return Integer.parseInt(SpUtil.getString(key(), "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    protected void save(int value) {
        SpUtil.putString(key(), String.valueOf(value));
    }

    @Override
    protected void apply(int value) {
        // The in-memory setting takes text as well, so the value 2 is applied as "2".
        Constants.ScoreSetConstant.Companion.setIndexType(String.valueOf(value));
    }
}
