package com.meltetor.sports.common.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.activity.InstallPermissoinActivity;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;

import java.io.File;

/**
 * Checks the server for a newer build of this channel and installs a downloaded APK. A newer build
 * found by a check (at start, type 1, or asked for in the settings, type 0) is posted on
 * "KEY_NEW_VERSION_FOUND" for the main screen to offer.
 */
public class UpdateManager {
    public static final String KEY_NEW_VERSION_FOUND = "KEY_NEW_VERSION_FOUND";
    private static final UpdateManager INSTANCE = new UpdateManager();
    private final UpdateApi api = new UpdateApi();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(int type) {
        checkUpdate(type, null);
    }

    /** Asks for the newest build; the callback hears whether it is newer than this one. */
    public void checkUpdate(int type, ApiCallback<Boolean> callback) {
        api.getPkgInfo(new ApiCallback<PkgInfo>() {
            @Override
            public void onSuccess(PkgInfo info) {
                boolean newer = info != null && isNewer(info.getVersion(), AppUtils.getVersionName());
                if (newer) {
                    LiveEventBus.get(KEY_NEW_VERSION_FOUND, PkgInfo.class).post(info);
                }
                if (callback != null) {
                    callback.onSuccess(newer);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /** Whether dotted version a (e.g. "2.10.1") is above b; missing parts count as 0. */
    public static boolean isNewer(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return false;
        }
        String[] x = a.trim().replaceFirst("^[vV]", "").split("\\.");
        String[] y = (b == null ? "" : b.trim().replaceFirst("^[vV]", "")).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0;
            int q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Downloads the newest build from its update URL and hands it to InstallPermissoinActivity, which asks
     * for the unknown-sources permission and then installs it. A failure is shown as a toast.
     */
    public void downloadAndInstall(LifecycleOwner owner) {
        Context context = AppUtils.getAppContext();
        LifecycleCallback<String> installer = new LifecycleCallback<String>(owner) {
            @Override
            public void onSuccess(String path) {
                InstallPermissoinActivity.start(context, path);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        };
        api.getUpdateUrl(new LifecycleCallback<String>(owner) {
            @Override
            public void onSuccess(String url) {
                api.downloadApk(url, new File(context.getCacheDir(), "update.apk").getPath(), installer);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                installer.onFailed(errorCode, errorMsg);
            }
        });
    }

    /** Opens the system installer on the APK at path. */
    public void installApk(String path) {
        Context context = AppUtils.getAppContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider7.INSTANCE.getUriForFile(context, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
