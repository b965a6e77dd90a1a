package com.meltetor.sports.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.launcher.entity.MatchLiveParams;

/**
 * Opens live rooms and match-live pages. The page classes come from the application's
 * LoaderClassFactory; the params travel under "params" (read back with ParamsUtil).
 */
public class LiveLauncher {
    /** Title of the guessing tab of a live room. */
    public static final String GS_TAB_TITLE = "竞猜";

    /** Opens the live room of params' anchor. */
    public static void startLive(Context context, LiveParams params) {
        if (context == null || params == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, Class.forName(AppContext.getApplication().getLoaderClassFactory().loadPCLiveActivity()));
            intent.putExtra(ParamsUtil.KEY_PARAMS, params);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof Activity && params.getRequestCode() > 0) {
                ((Activity) context).startActivityForResult(intent, params.getRequestCode());
            } else {
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Same as startLive, from an activity, a fragment or any context. */
    public static void launch(Object from, LiveParams params) {
        if (from instanceof Fragment) {
            startLive(((Fragment) from).getActivity(), params);
        } else if (from instanceof Context) {
            startLive((Context) from, params);
        }
    }

    public static void start(Activity activity, LiveParams params) {
        startLive(activity, params);
    }

    public static void startLiveRoom(Activity activity, LiveParams params) {
        startLive(activity, params);
    }

    /**
     * Opens the match page of params' sport with params; an activity that is itself a match page and
     * names no sport opens itself again.
     */
    public static void startMatchLive(Activity activity, MatchLiveParams params) {
        if (activity == null || params == null) {
            return;
        }
        String className = RouterIntent.matchActivityClass(params.getSportType());
        try {
            Class<?> target = className != null ? Class.forName(className) : activity.getClass();
            Intent intent = new Intent(activity, target);
            intent.putExtra(ParamsUtil.KEY_PARAMS, params);
            try {
                intent.putExtra("matchId", params.getMatchId());
            } catch (NumberFormatException e) {
                // A match id that is not a number travels in params only.
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
