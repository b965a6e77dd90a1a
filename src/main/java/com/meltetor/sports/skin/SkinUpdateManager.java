/*
 * Keeps every look setting in SP and holds no fields of its own, so each query reads SP again and
 * any change is seen at once. The day/night mode feeds isNightMode, to which all the dark, night
 * and light checks delegate. A skin is a stored SkinInfo paired with an enabled flag; loadSkin
 * sets both and resetDefaultSkin clears both. requestSkinList fetches the list of skins over HTTP.
 */
package com.meltetor.sports.skin;

import android.content.Context;
import android.content.res.Configuration;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports1.IStringProcessorImpl;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * The app's look: day, night or following the system (SkinModeType, kept in SP "SKIN_MODE_TYPE"), and an
 * optional downloaded skin (kept in SP "SKIN_CURRENT"). All the night/dark checks read the same state.
 */
public class SkinUpdateManager {

    private static final String SP_MODE = "SKIN_MODE_TYPE";
    private static final String SP_CURRENT = "SKIN_CURRENT";
    private static final String SP_ENABLED = "SKIN_ENABLED";
    /**
     * The skin-list path, appended to the API base URL in requestSkinList.
     */
    private static final String PATH_SKIN_LIST = IStringProcessorImpl.a("", "");

    private static final SkinUpdateManager INSTANCE = new SkinUpdateManager();

    public static SkinUpdateManager getInstance() {
        return INSTANCE;
    }

    public SkinModeType getSkinModeType() {
        // With nothing stored, the DAY code is read, so a fresh install starts in day mode.
        return SkinModeType.Companion.fromCode(SpUtil.getInt(SP_MODE, SkinModeType.DAY.getCode()));
    }

    public void setSkinModeType(SkinModeType type) {
        SpUtil.putInt(SP_MODE, type.getCode());
    }

    /** Night when chosen, or when following the system and the system is in night mode. */
    public boolean isNightMode() {
        // Only NIGHT and SYSTEM can give night; DAY and any other mode give day.
        SkinModeType type = getSkinModeType();
        if (type == SkinModeType.NIGHT) {
            return true;
        }
        if (type == SkinModeType.SYSTEM) {
            // Without an app context, SYSTEM counts as day. Otherwise uiMode is masked to its
            // night bits, so a system in dark mode gives UI_MODE_NIGHT_YES and the result is true.
            Context context = AppContext.getAppContext();
            return context != null && (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        return false;
    }

    public boolean isDarkMode() {
        return isNightMode();
    }

    public boolean isDarkSkin() {
        return isNightMode();
    }

    public boolean isNightSkin() {
        return isNightMode();
    }

    public boolean isDarkTheme() {
        return isNightMode();
    }

    public boolean isLightTheme() {
        return !isNightMode();
    }

    public void loadNightSkin() {
        setSkinModeType(SkinModeType.NIGHT);
    }

    /** Follows the system's day/night setting. */
    public void followSystemSkin(Context context) {
        // Stores SYSTEM only and does not read the context; isNightMode checks the system each
        // time it is called.
        setSkinModeType(SkinModeType.SYSTEM);
    }

    public void applySkin(boolean night) {
        setSkinModeType(night ? SkinModeType.NIGHT : SkinModeType.DAY);
    }

    public boolean isSkinEnabled() {
        return SpUtil.getBoolean(SP_ENABLED, false);
    }

    public void setSkinEnabled(boolean enabled) {
        SpUtil.putBoolean(SP_ENABLED, enabled);
    }

    public SkinInfo getCurrentSkin() {
        return SpUtil.getObject(SP_CURRENT, SkinInfo.class);
    }

    public SkinInfo getSelectedSkin() {
        return getCurrentSkin();
    }

    /** A downloaded (non-default) skin is in use. */
    public boolean isSkinApplied() {
        SkinInfo skin = getCurrentSkin();
        // All three must hold: the flag is on, a skin is stored, and that skin is not the default.
        // After resetDefaultSkin the flag is off, so this gives false.
        return isSkinEnabled() && skin != null && !skin.isDefault;
    }

    public boolean isSkinActive() {
        return isSkinApplied();
    }

    public boolean isSpecialSkin() {
        return isSkinApplied();
    }

    public void loadSkin(SkinInfo skinInfo) {
        if (skinInfo == null) {
            return;
        }
        // The stored copy carries enabled = true, and the SP flag is set after the skin is
        // written.
        skinInfo.enabled = true;
        SpUtil.putObject(SP_CURRENT, skinInfo);
        setSkinEnabled(true);
    }

    public void resetDefaultSkin() {
        // Clears both the stored skin and the flag, the reverse of loadSkin.
        SpUtil.remove(SP_CURRENT);
        setSkinEnabled(false);
    }

    public void restoreDefaultSkin() {
        resetDefaultSkin();
    }

    /** Fetches the skin list; the answer's data (the list as JSON text) or the error reaches the callback. */
    public void requestSkinList(LifecycleCallback<String> callback) {
        BaseHttpApi api = new BaseHttpApi();
        // RxLife ties the request to the callback's owner and delivers the result on the main
        // thread. The response data arrives as a String, and an error passes its code and message
        // to onFailed.
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_SKIN_LIST))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
