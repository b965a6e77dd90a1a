/*
 * Opens a sport-specific screen for a numeric sport type by choosing an activity class and handing
 * it to AppUtils.startActivityByClass.
 */
package com.meltetor.sports.sdty.ui.match.score;

import android.content.Context;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty.ui.match.score.baseball.ConversationListActivity;
import com.meltetor.sports.sdty.ui.match.score.basketball.GeneralSettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.football.CacheCleanActivity;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.tennis.AccNotActivity;

public class ScoreUtils {

    public static void startSportActivity(int sportType, Context context) {
        Class<?> clz;
        // Types 1, 2, 3, 5 and 10 each pick a class. Any other value, such as 4 or 0, falls back
        // to the same class as type 1, so clz is always set before the start call.
        switch (sportType) {
            case 1:
                clz = SettingsActivity.class;
                break;
            case 2:
                clz = GeneralSettingsActivity.class;
                break;
            case 3:
                clz = ConversationListActivity.class;
                break;
            case 5:
                clz = AccNotActivity.class;
                break;
            case 10:
                clz = CacheCleanActivity.class;
                break;
            default:
                clz = SettingsActivity.class;
                break;
        }
        AppUtils.startActivityByClass(context, clz);
    }
}
