package com.meltetor.sports.common.manager.levitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meltetor.sports.common.utils.SpUtil;

/**
 * The floating (picture-in-picture) window: the overlay permission, whether it may show now, and whether
 * it is showing.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private boolean canShow = true;
    private boolean showing;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** Whether the app may draw over other apps. */
    public boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public boolean hasOverlayPermission(Context context) {
        return hasPermission(context);
    }

    public boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    /** Floating play is on in the settings (SP "SP_LIVE_FLOAT_WINDOW") and the permission is granted. */
    public boolean isFloatEnabled(Context context) {
        return SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW", true) && hasPermission(context);
    }

    /** Opens the system page where the user grants the overlay permission. */
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void requestPermission(Context context) {
        openPermissionSetting(context);
    }

    public void applyPermission(Context context) {
        openPermissionSetting(context);
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowFullScreen() {
        return SpUtil.getBoolean("SP_FLOAT_SHOW_FULL_SCREEN", false);
    }

    public boolean isShowListCover() {
        return SpUtil.getBoolean("SP_FLOAT_SHOW_LIST_COVER", true);
    }

    public void dismiss() {
        showing = false;
    }

    public void dismissWindow() {
        dismiss();
    }

    public void clear() {
        dismiss();
    }

    /** Same as hasPermission: whether the app may draw over other apps. */
    public boolean canFloat(Context context) {
        return hasPermission(context);
    }
}
