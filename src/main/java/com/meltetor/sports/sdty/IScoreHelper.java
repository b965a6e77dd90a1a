/*
 * Callback that receives an Activity in which to show a score.
 */
package com.meltetor.sports.sdty;

import android.app.Activity;

public interface IScoreHelper {
    void showScore(Activity context);
}
