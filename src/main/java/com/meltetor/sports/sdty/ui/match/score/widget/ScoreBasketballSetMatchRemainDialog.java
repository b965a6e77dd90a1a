/*
 * Fills the shared choice sheet for match reminders, picking the key, the bus and the event's
 * sport type from the sport given to the constructor; values 0 to 2 follow the labels, and 0 is
 * used when nothing is stored.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;

/**
 * Which matches remind before they start: all, followed only, or none. One sheet serves three
 * sports: 1 basketball, 2 tennis, 3 baseball.
 */
public class ScoreBasketballSetMatchRemainDialog extends ScoreChoiceDialog {

    private final int sport;

    public ScoreBasketballSetMatchRemainDialog(Context context, int sport) {
        super(context, new String[]{"全部比赛", "仅收藏", "关闭"}, new int[]{0, 1, 2});
        this.sport = sport;
    }

    @Override
    protected String key() {
        return sport == 2 ? "TENNIS_MATCH_REMIND_TYPE_tenis"
                : sport == 3 ? "BASEBALL_MATCH_REMIND_TYPE_Base" : "BASKETBALL_MATCH_REMIND_TYPE_basket";
    }

    @Override
    protected String busKey() {
        return sport == 2 ? "key_setting_event_tennisball"
                : sport == 3 ? "key_setting_event_baseball" : "key_setting_event_basketball";
    }

    @Override
    protected int sportType() {
        // Maps the sheet's own sport numbers to event sport types: 2 (tennis) becomes 5, 3
        // (baseball) stays 3 and anything else becomes 2, the same types the push sheet uses.
        return sport == 2 ? 5 : sport == 3 ? 3 : 2;
    }

    /**
     * apply is not overridden here and the base one is empty, so a choice is only stored and
     * announced.
     */
    @Override
    protected int defaultValue() {
        return 0;
    }
}
