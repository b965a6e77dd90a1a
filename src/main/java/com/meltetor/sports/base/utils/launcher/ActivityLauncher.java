/*
 * Both public methods open the same ARouter path and pass the params object as the Serializable
 * extra "params". launch only delegates to startMatchLibDetail.
 */
package com.meltetor.sports.base.utils.launcher;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;

/** Opens the match database page of a league or tournament (by ARouter, with its params). */
public class ActivityLauncher {

    public static final String PATH_MATCH_LIB_DETAIL = "/SCORE/StreamQualityActivity";

    private ActivityLauncher() {
    }

    /**
     * navigation(activity) starts the target from the given activity's context.
     */
    public static void startMatchLibDetail(Activity activity, MatchLibDetailParams params) {
        ARouter.getInstance().build(PATH_MATCH_LIB_DETAIL)
                .withSerializable("params", params)
                .navigation(activity);
    }

    public static void launch(Activity activity, MatchLibDetailParams params) {
        startMatchLibDetail(activity, params);
    }
}
