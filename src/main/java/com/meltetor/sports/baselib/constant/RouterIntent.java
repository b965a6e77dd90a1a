package com.meltetor.sports.baselib.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.common.base.MissionManager;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.LoaderClassFactory;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.entity.LiveParams;

import java.util.ArrayList;

/**
 * Opens pages that live in other modules: match detail pages by the class names the application's
 * LoaderClassFactory gives, the rest by ARouter path. Sport types: 1 football, 2 basketball,
 * 3 baseball, 5 tennis.
 */
public class RouterIntent {

    public static final String PATH_LOGIN = "/USER/LoginRegisterActivity";
    public static final String PATH_WALLET = "/USER/WalletActivity";
    public static final String PATH_EMATCH_ODS = "/E_LIVE/MatchOdsESportsFragment";
    public static final String PATH_KOG_DATA = "/E_LIVE/KogDataESportsFragment";
    public static final String PATH_KOG_LEAGUE = "/E_LIVE/KogLeagueESportsFragment";
    public static final String PATH_LEAGUE = "/E_LIVE/LolLeagueESportsFragment";
    /** Argument key of the e-sports match tabs (BaseMatchESportsFragment.KEY_MATCH_INFO). */
    public static final String KEY_MATCH_INFO = "matchInfo";
    public static final int REQUEST_LOGIN = 3000;

    private RouterIntent() {
    }

    /** The match detail class name for a sport type, null for an unknown type. */
    public static String matchActivityClass(int sportType) {
        LoaderClassFactory factory = AppContext.getApplication().getLoaderClassFactory();
        switch (sportType) {
            case 1:
                return factory.loadFootballMatchActivity();
            case 2:
                return factory.loadBasketballMatchActivity();
            case 3:
                return factory.loadBaseballMatchActivity();
            case 5:
                return factory.loadTennisballMatchActivity();
            default:
                return null;
        }
    }

    public static void startMatchActivity(Context context, int matchId, int sportType) {
        startMatchActivity(context, matchId, sportType, null);
    }

    public static void startMatchActivity(Context context, String matchId, int sportType) {
        startMatchActivity(context, parseId(matchId), sportType, null);
    }

    public static void startMatchActivity(Context context, Integer matchId, Integer sportType) {
        startMatchActivity(context, matchId == null ? 0 : matchId, sportType == null ? 0 : sportType, null);
    }

    /** Opens the match detail page; tabName ("直播" …) names the tab it opens on, null for its default. */
    private static void startMatchActivity(Context context, int matchId, int sportType, String tabName) {
        String className = matchActivityClass(sportType);
        if (context == null || className == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, Class.forName(className));
            intent.putExtra("matchId", matchId);
            if (tabName != null) {
                intent.putExtra("tabName", tabName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the e-sports match page of a game (MatchEnum codes: 1 DOTA, 2 LOL, 3 CS, 4 KOG) on
     * the given battle ("" for none); newTask starts it in a new task.
     */
    public static void startMatchDetailActivity(Context context, int gameType, String matchId, String battleId,
                                                boolean newTask) {
        if (context == null) {
            return;
        }
        LoaderClassFactory factory = AppContext.getApplication().getLoaderClassFactory();
        String className;
        switch (gameType) {
            case 1:
                className = factory.loadDotaDetailActivity();
                break;
            case 2:
                className = factory.loadLolDetailActivity();
                break;
            case 3:
                className = factory.loadCsDetailActivity();
                break;
            case 4:
                className = factory.loadKogDetailActivity();
                break;
            default:
                return;
        }
        try {
            Intent intent = new Intent(context, Class.forName(className));
            intent.putExtra("matchId", matchId);
            intent.putExtra("battleId", battleId);
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void toMatchDetail(Context context, int matchId, int sportType, String tabName) {
        startMatchActivity(context, matchId, sportType, tabName);
    }

    public static void startMatchActivityWithTab(Activity activity, int matchId, int sportType, String tabName) {
        startMatchActivity(activity, matchId, sportType, tabName);
    }

    public static void openMatchDetail(Activity activity, double matchId, double sportType, String tabName) {
        startMatchActivity(activity, (int) matchId, (int) sportType, tabName);
    }

    /** Opens the live room of the anchor with this id. */
    public static void startDetailActivity(Activity activity, String id, Object extra) {
        try {
            Intent intent = new Intent(activity,
                    Class.forName(AppContext.getApplication().getLoaderClassFactory().loadPCLiveActivity()));
            LiveParams params = new LiveParams();
            params.setAnchorId(id);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void toLogin(Activity activity) {
        ARouter.getInstance().build(PATH_LOGIN).navigation(activity, REQUEST_LOGIN);
    }

    public static void startLogin(Activity activity) {
        toLogin(activity);
    }

    /** The wallet when logged in, else the login page. */
    public static void openWalletOrLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        if (LoginManager.isLogin()) {
            ARouter.getInstance().build(PATH_WALLET).navigation(activity);
        } else {
            toLogin(activity);
        }
    }

    public static void toRechargePage(Activity activity) {
        openWalletOrLogin(activity);
    }

    /** Tickets are bought in the wallet's exchange tab. */
    public static void toTicketPage(Activity activity) {
        if (activity == null) {
            return;
        }
        if (LoginManager.isLogin()) {
            ARouter.getInstance().build(PATH_WALLET).withInt("tab", 1).navigation(activity);
        } else {
            toLogin(activity);
        }
    }

    /** The task centre (ball-bean tasks): fetched, then shown over this activity; logged-out users log in first. */
    public static void openIntegralPage(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!LoginManager.isLogin()) {
            toLogin(activity);
            return;
        }
        MissionManager.getInstance().bindActivity(activity);
        MissionManager.getInstance().requestMission();
    }

    public static final String PATH_GAME_DETAIL = "/E_LIVE/QrCResActivity";
    public static final String PATH_TEAM_SCORE_RANKING = "/E_LIVE/DoTActivity";

    /** The e-sports tournament page, with the user's tournament list it may add to or remove from. */
    public static void startGameDetail(Activity activity, long leagueId, int sportId, boolean isFollow,
                                       ArrayList<MatchLib> matchLibs) {
        ARouter.getInstance().build(PATH_GAME_DETAIL)
                .withLong("leagueId", leagueId)
                .withInt("sportId", sportId)
                .withBoolean("isFollow", isFollow)
                .withParcelableArrayList("matchLibs", matchLibs)
                .navigation(activity);
    }

    /** The e-sports team score ranking. */
    public static void openTeamScoreRanking(Activity activity) {
        ARouter.getInstance().build(PATH_TEAM_SCORE_RANKING).navigation(activity);
    }

    /** The ticket entry of the live room opens nothing. */
    public static void doNothing(Activity activity) {
    }

    public static Fragment getEmatchOdsFragment(Object matchInfo) {
        return matchFragment(PATH_EMATCH_ODS, matchInfo);
    }

    public static Fragment getMatchInfoFragment(Object matchInfo) {
        return matchFragment(PATH_EMATCH_ODS, matchInfo);
    }

    public static Fragment getKogDataFragment(Object matchInfo) {
        return matchFragment(PATH_KOG_DATA, matchInfo);
    }

    public static Fragment getKogLeagueFragment(Object matchInfo) {
        return matchFragment(PATH_KOG_LEAGUE, matchInfo);
    }

    public static Fragment createLeagueFragment(Object matchInfo) {
        return matchFragment(PATH_LEAGUE, matchInfo);
    }

    public static Fragment getLeagueFragment(Object matchInfo) {
        return matchFragment(PATH_LEAGUE, matchInfo);
    }

    public static Fragment getCsgoLeagueFragment(Object matchInfo) {
        return matchFragment(PATH_LEAGUE, matchInfo);
    }

    /** The e-sports tab at this path with the match as JSON in its arguments; an empty page when no route answers. */
    private static Fragment matchFragment(String path, Object matchInfo) {
        Object fragment = ARouter.getInstance().build(path)
                .withString(KEY_MATCH_INFO, new Gson().toJson(matchInfo))
                .navigation();
        return fragment instanceof Fragment ? (Fragment) fragment : new Fragment();
    }

    private static int parseId(String id) {
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
