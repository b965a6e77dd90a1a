/*
 * Holds the signed-in user in static fields backed by SpUtil, so a login survives a restart. User
 * info, wealth and anchor data are read from SP on first use and cached, and every setter writes
 * the memory copy and SP together, or removes the SP entry for null. Token, session token and
 * invite url are not cached and go straight to SP on each call. Saving a user also stores its
 * token and clears the logout flag; logout empties every part and sets that flag.
 */
package com.meltetor.sports.common.manager;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.UserAnchor;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.utils.SpUtil;

/**
 * Keeps the signed-in user: the user info, token, wealth and anchor data, held in memory and saved in SP
 * so a restart keeps the login.
 */
public class LoginManager {

    private static final String SP_USER_INFO = "SP_LOGIN_USER_INFO";
    private static final String SP_TOKEN = "SP_LOGIN_TOKEN";
    private static final String SP_SESSION_TOKEN = "SP_LOGIN_SESSION_TOKEN";
    private static final String SP_USER_WEALTH = "SP_LOGIN_USER_WEALTH";
    private static final String SP_USER_ANCHOR = "SP_LOGIN_USER_ANCHOR";
    private static final String SP_INVITE_URL = "SP_LOGIN_INVITE_URL";
    private static final String SP_LOGOUT_STATE = "SP_LOGOUT_STATE";

    private static final LoginManager INSTANCE = new LoginManager();

    private static UserInfo userInfo;
    /**
     * Tells "not read yet" apart from "read, nothing stored", so a logged-out user does not hit SP
     * on every isLogin call.
     */
    private static boolean userInfoLoaded;
    private static UserWealth userWealth;
    private static UserAnchor userAnchor;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with saveUserInfo, so a first load from SP cannot overwrite a user
     * that is being saved at the same time.
     */
    public static synchronized UserInfo getUserInfo() {
        if (!userInfoLoaded) {
            userInfo = SpUtil.getObject(SP_USER_INFO, UserInfo.class);
            userInfoLoaded = true;
        }
        return userInfo;
    }

    public static UserInfo getLoginUser() {
        return getUserInfo();
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    public static synchronized void saveUserInfo(UserInfo info) {
        userInfo = info;
        userInfoLoaded = true;
        if (info == null) {
            SpUtil.remove(SP_USER_INFO);
        } else {
            SpUtil.putObject(SP_USER_INFO, info);
            // The stored token is replaced only when the user carries a non-empty one; otherwise
            // the earlier token stays.
            if (!TextUtils.isEmpty(info.getToken())) {
                saveToken(info.getToken());
            }
            // Saving any user marks the app as not logged out.
            SpUtil.putBoolean(SP_LOGOUT_STATE, false);
        }
    }

    public static void setUserInfo(UserInfo info) {
        saveUserInfo(info);
    }

    /** Signed in when a user with a uid above 0 is held. */
    public static boolean isLogin() {
        UserInfo info = getUserInfo();
        // The uid is a boxed value, checked for null before unboxing; a uid of 0 or below counts
        // as logged out.
        return info != null && info.getUid() != null && info.getUid() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** The signed-in user's id, 0 when logged out. */
    public static long getUid() {
        UserInfo info = getUserInfo();
        // The null check comes before unboxing, which would otherwise throw; no user or no uid
        // both give 0.
        if (info == null || info.getUid() == null) {
            return 0L;
        }
        return info.getUid();
    }

    public static long getUserId() {
        return getUid();
    }

    public static long getLoginUserId() {
        return getUid();
    }

    public static long getLoginUid() {
        return getUid();
    }

    public static String getPhone() {
        UserInfo info = getUserInfo();
        // Empty string rather than null when there is no user or no number.
        return info == null || info.getMobile() == null ? "" : info.getMobile();
    }

    public static String getAreaNo() {
        UserInfo info = getUserInfo();
        return info == null || info.getAreaNo() == null ? "" : info.getAreaNo();
    }

    public static String getAreaCode() {
        return getAreaNo();
    }

    public static String getToken() {
        // Read from SP on every call; "" when no token was ever stored or after logout.
        return SpUtil.getString(SP_TOKEN, "");
    }

    public static void setToken(String token) {
        SpUtil.putString(SP_TOKEN, token);
    }

    public static void saveToken(String token) {
        setToken(token);
    }

    public static void setSessionToken(String token) {
        SpUtil.putString(SP_SESSION_TOKEN, token);
    }

    public static UserWealth getUserWealth() {
        // Unlike user info, a missing value is not remembered, so while nothing is stored each
        // call reads SP again.
        if (userWealth == null) {
            userWealth = SpUtil.getObject(SP_USER_WEALTH, UserWealth.class);
        }
        return userWealth;
    }

    public static void setUserWealth(UserWealth wealth) {
        userWealth = wealth;
        if (wealth == null) {
            SpUtil.remove(SP_USER_WEALTH);
        } else {
            SpUtil.putObject(SP_USER_WEALTH, wealth);
        }
    }

    public static void saveUserWealth(UserWealth wealth) {
        setUserWealth(wealth);
    }

    public static UserAnchor getUserAnchor() {
        if (userAnchor == null) {
            // Same lazy load as wealth: it is retried while the cached value is null.
            userAnchor = SpUtil.getObject(SP_USER_ANCHOR, UserAnchor.class);
        }
        return userAnchor;
    }

    public static void setUserAnchor(UserAnchor anchor) {
        userAnchor = anchor;
        if (anchor == null) {
            SpUtil.remove(SP_USER_ANCHOR);
        } else {
            SpUtil.putObject(SP_USER_ANCHOR, anchor);
        }
    }

    public static String getInviteUrl() {
        return SpUtil.getString(SP_INVITE_URL, "");
    }

    public static void setInviteUrl(String url) {
        SpUtil.putString(SP_INVITE_URL, url);
    }

    public static void setLogoutState(boolean loggedOut) {
        SpUtil.putBoolean(SP_LOGOUT_STATE, loggedOut);
    }

    public static String getDeviceId() {
        return BaseHttpApi.getDeviceId();
    }

    public static String getChannel() {
        return BaseHttpApi.getAppChannelValue();
    }

    /** Drops the user, token, wealth and anchor data. */
    public static void logout() {
        // The user goes first, so isLogin turns false at once; the logout flag is set last, after
        // the other parts are cleared.
        saveUserInfo(null);
        setToken("");
        setSessionToken("");
        setUserWealth(null);
        setUserAnchor(null);
        setLogoutState(true);
    }

    public static void clearLogin() {
        logout();
    }

    public static void clearLoginInfo() {
        logout();
    }
}
