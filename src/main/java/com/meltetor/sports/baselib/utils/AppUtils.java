/*
 * Static helpers built on the application context: resource lookups, package and version info,
 * intents for files, sharing, the browser and activities, posting work to the main thread, and
 * stable device identifiers. Several results are cached in static fields after the first non-empty
 * lookup (channel, version name, Android ID, device ids). Device ids are also persisted through
 * SpUtil or AndroidSpUtils, so they survive restarts. getDeviceId32 falls back to
 * generateDeviceId, which reads getAndroidId and, in one branch, getImei. Most context access goes
 * through getApplication(), so the application object must exist before these methods are called.
 */
package com.meltetor.sports.baselib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bfw.util.ToastUtils;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * Bound to the main looper when the class loads, so any thread can post through it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Plain holder filled by getBean from PackageManager data. Fields are public and mutable, and
     * the no-arg constructor leaves them at their defaults.
     */
    public static class AppInfo {
        /**
         * pkg name; app icon; app name; app path; app v name; app v code; is system;
         */
        public String packageName;
        public Drawable icon;
        public String appName;
        public String sourcePath;
        public String versionName;
        public int versionCode;
        public boolean isSystem;

        public AppInfo() {
        }

        @NonNull
        @Override
        public String toString() {
            return "pkg name: " + packageName + "\napp icon: " + icon + "\napp name: " + appName + "\napp path: " + sourcePath + "\napp v name: " + versionName + "\napp v code: " + versionCode + "\nis system: " + isSystem;
        }

        public AppInfo(final String packageName, final String appName, final Drawable icon, final String appPath,
                       final String versionName, final int versionCode, final boolean isSystem) {
            this.packageName = packageName;
            this.appName = appName;
            this.icon = icon;
            this.sourcePath = appPath;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.isSystem = isSystem;
        }
    }

    private static LinkedList<Activity> activityStack = new LinkedList<>();
    private static HashMap<Long, Boolean> activityFlags = new HashMap<>();

    public static Application getApplication() {
        return BaseApplication.getApplication();
    }

    public static int getColorById(@ColorRes int id) {
        try {
            return getAppContext().getResources().getColor(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static float getDimension2(@DimenRes int id) {
        return getAppContext().getResources().getDimension(id);
    }

    /**
     * 获取 dimension 值 转换为 px
     */
    public static int getDimensionPixelSize(@DimenRes int id) {
        // getDimensionPixelOffset truncates the converted value toward zero, so a dimension that
        // resolves to 10.7px returns 10.
        return getAppContext().getResources().getDimensionPixelOffset(id);
    }

    @Nullable
    public static Drawable getDrawableById(@DrawableRes int id) {
        return ContextCompat.getDrawable(getAppContext(), id);
    }

    private static String channel = "";

    /**
     * Caches the first non-empty result, so later calls skip the APK channel read. Exceptions from
     * the reader are swallowed, and the value is trimmed before the empty check.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            channel = ChannelReaderUtil.getChannel(AppContext.getAppContext());
        } catch (Exception e) {

        }

        if (channel != null) {
            channel = channel.trim();
        }

        if (TextUtils.isEmpty(channel)) {
            // Channel used when the APK carries none or reading it failed.
            channel = "SD01";
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "F0";
        }
        return channel;
    }

    private static String versionName = "";

    public static int getVersionCode() {
        try {
            // getPackageInfo2 returns null on failure. The resulting NullPointerException is
            // caught below, so the method returns 0.
            return getPackageInfo2().versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        try {
            // Cached only once non-empty, so a failed lookup is retried on the next call.
            if (TextUtils.isEmpty(versionName)) {
                versionName = getPackageInfo2().versionName;
            }
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <T extends ViewModel> T getViewModel(FragmentActivity act, Class<T> cls) {
        // Uses the activity as the ViewModelStoreOwner, so repeated calls for the same activity
        // and class return the same instance.
        return new ViewModelProvider(act, new ViewModelProvider.AndroidViewModelFactory(act.getApplication())).get(cls);
    }

    public static void openFile(File file, String type) {
        // Returns quietly when the file is null or does not exist, so callers get no feedback.
        if (!isFileExists(file)) return;
        Intent intent = IntentUtils.helper.createFileIntent(file, type, true);
        AppUtils.getAppContext().startActivity(intent);
    }

    public static void openFileByPath(String filePath, String type) {
        File file = toFile(filePath);
        openFile(file, type);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    public static String getPackageName2() {
        return getAppContext().getPackageName();
    }

    public static PackageInfo getPackageInfo2() {
        try {
            final PackageManager pm = getAppContext().getPackageManager();
            String pkName = getPackageName2();
            // Flags 0 requests no extra package data. Returns null if the lookup throws.
            return pm.getPackageInfo(pkName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static List<String> chartEncryptValues = Arrays.asList(
            StringChartEncrypt.chartString001,
            StringChartEncrypt.chartString002,
            StringChartEncrypt.chartString003,
            StringChartEncrypt.chartString004,
            StringChartEncrypt.chartString005);

    /**
     * True only when the running package name equals one of the five StringChartEncrypt values
     * listed above.
     */
    public static boolean isSpecialChannel() {
        String pkgName = getPackageName2();
        return chartEncryptValues.contains(pkgName);
    }

    private static boolean isBlank(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.getBytes()[i])) return false;
        }
        return true;
    }

    public static void runOnMainThread(final Runnable runnable) {
        mainHandler.removeCallbacks(null);
        // Always posts, even when already on the main thread, so the runnable runs on a later loop
        // pass and never synchronously.
        mainHandler.post(runnable);
    }

    public static void runOnMainThreadDelayed(final Runnable runnable, long delay) {
        mainHandler.removeCallbacks(null);
        mainHandler.postDelayed(runnable, delay);
    }

    public static void shareText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        // Both the send intent and the chooser need FLAG_ACTIVITY_NEW_TASK because they are
        // started from the application context rather than an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            //设置分享列表的标题，并且每次都显示分享列表
            getAppContext().startActivity(Intent.createChooser(shareIntent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            // Shown when no activity can handle the chooser or startActivity otherwise throws.
            ToastUtils.show(getStringById(R.string.share_failed));
        }
    }

    public static void startIntent(Context context, Intent intent) {
        if (context == null) {
            context = getAppContext();
        }
        // When the fallback application context is used, the caller's intent must already allow
        // starting outside an activity.
        context.startActivity(intent);
    }

    public static void startActivityByClass(Context context, Class cls) {
        if (context == null) {
            context = getAppContext();
        }
        final Intent intent = new Intent(context, cls);
        startIntent(context, intent);
    }

    public static void openBrowser(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Every '*' is removed before parsing, so "ab*c" opens "abc". Null or empty URLs
                // are ignored, and any launch failure is only printed.
                if (url.contains("*")) {
                    url = url.replace("*", "");
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitApp() {
        ActivityHelper.finishAllActivities();
    }

    private static String deviceId = "";
    public static String getImei(int sim) {
        // Reflection is attempted at most twice per process (imeiCount). After that, or once a
        // non-empty value is cached, the stored value is returned, which may still be "" or null.
        if (TextUtils.isEmpty(imei) && imeiCount < 2) {
            imeiCount++;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> telephonyClass = telephonyManager.getClass();
                // getImei(int) is looked up reflectively on the TelephonyManager class. The int is
                // the slot index passed by the caller.
                Method method = telephonyClass.getDeclaredMethod("getImei", int.class);
                method.setAccessible(true);
                imei = (String) method.invoke(telephonyManager, sim);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are also recorded through Logan, not only printed.
                Logan.logError(e);
            }
        }
        return imei;
    }

    /**
     * 随机生成去掉 "-" 的 UUID
     */
    public static String getRandomId32() {
        String uuid = UUID.randomUUID().toString();
        // Trims the 36-character UUID string: removing the dashes leaves 32 hex characters, which
        // is not over 32, so the second cut is skipped for UUID input.
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        try {
            if (uuid.length() > 32) {
                if (uuid.contains("-")) {
                    uuid = uuid.replace("-", "");
                }
                if (uuid.length() > 32) {
                    uuid = uuid.substring(0, 31);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    @NotNull
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String generateDeviceId() {
        // Lookup order: in-memory cache, then the SpUtil "DEVICE_ID" entry, then a newly built id
        // that is written back to both.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = SpUtil.getString("DEVICE_ID", "");
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Random fallback that is kept when neither the Android ID nor the IMEI gives a usable
        // seed.
        String newDeviceId = UUID.randomUUID().toString();
        String androidId = AppUtils.getAndroidId();
        if (!"9774d56d682e549c".equals(androidId)) {
            try {
                // A name-based UUID is deterministic, so the same Android ID always yields the
                // same device id. A null Android ID throws here, is swallowed, and leaves the
                // random UUID.
                newDeviceId = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.defaultCharset())).toString();
            } catch (Exception e) {

            }
        } else {
            // This branch runs only when the Android ID equals the constant above. It then tries
            // the IMEI, but only with READ_PHONE_STATE granted and on API 26 or later.
            boolean READ_PHONE_STATE = getAppContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
            if (READ_PHONE_STATE) {
                String imei = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        imei = AppUtils.getImei(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (imei != null) {
                    newDeviceId = UUID.nameUUIDFromBytes(imei.getBytes(Charset.defaultCharset())).toString();
                }
            }
        }
        deviceId = newDeviceId;
        SpUtil.putString("DEVICE_ID", deviceId);
        return newDeviceId;
    }

    private static String deviceId32 = "";
    /**
     * Uses its own cache and the AndroidSpUtils "DEVICE_ID_32" entry, separate from
     * generateDeviceId's SpUtil entry. A fresh id is derived from generateDeviceId and then
     * persisted.
     */
    public static String getDeviceId32() {
        if (deviceId32 != null && !TextUtils.isEmpty(deviceId32)) {
            return deviceId32;
        }
        deviceId32 = AndroidSpUtils.getString("DEVICE_ID_32", "");
        if (deviceId32 != null && !TextUtils.isEmpty(deviceId32)) {
            return deviceId32;
        }
        String device_id = generateDeviceId();
        // A 36-character UUID loses its four dashes and becomes exactly 32 characters, so the
        // substring below does not apply to it.
        if (device_id.length() > 32) {
            device_id = device_id.replace("-", "");
            if (device_id.length() > 32) {
                device_id = device_id.substring(0, 31).toString();
            }
        }
        deviceId32 = device_id;
        AndroidSpUtils.putString("DEVICE_ID_32", device_id);
        return deviceId32;
    }

    public static String decryptAes(String encryptedData, String key) throws Exception {
        // The UTF-8 bytes of the key string become the raw AES key, so they must be 16, 24 or 32
        // bytes long or init throws. Plain "AES" uses the provider's default mode and padding.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decodedBytes;
        // java.util.Base64 exists only from API 26, so older devices use android.util.Base64.
        // Malformed input or a wrong key makes this method throw.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            decodedBytes = Base64.getDecoder().decode(encryptedData);
        } else {
            decodedBytes = android.util.Base64.decode(encryptedData, android.util.Base64.DEFAULT);
        }
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
        return new String(decryptedBytes, "UTF-8");
    }

    /**
     * Number of reflective IMEI attempts made so far. getImei stops after two.
     */
    private static int imeiCount = 0;
    private static String imei = "";
    private static String androidId = "";

    /**
     * Lookup order: memory, then the AndroidSpUtils "ANDROID_ID" entry, then the system setting.
     */
    public static String getAndroidId() {
        try {
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            androidId = AndroidSpUtils.getString("ANDROID_ID", "");
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            androidId = Settings.System.getString(AppContext.getAppContext().getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after every non-cached lookup, including one that threw, so whatever value is
        // held at that point, possibly null, is written back.
        AndroidSpUtils.putString("ANDROID_ID", androidId);
        return androidId;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getThemeColor(Context context, int styleablId) {
        // Resolves one theme attribute. LTGRAY is returned when it does not resolve to a color,
        // and the TypedArray is recycled so its backing storage can be reused.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{styleablId});
        int color = typedArray.getColor(0, Color.LTGRAY);
        typedArray.recycle();
        return color;
    }

    public static String getAppLabel() {
        PackageInfo pinfo = getPackageInfo2();
        if (pinfo != null) {
            // A labelRes of 0 makes getString throw inside getStringById, which then returns "".
            return getStringById(pinfo.applicationInfo.labelRes);
        }
        return "";
    }

    public static AppInfo getAppInfo() {
        return getAppInfoByPackage(AppUtils.getAppContext().getPackageName());
    }

    public static AppInfo getAppInfoByPackage(final String pkgName) {
        try {
            final PackageManager pm = AppUtils.getAppContext().getPackageManager();
            // Returns null when the package is not installed (NameNotFoundException).
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return getBean(pm, pi);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static AppInfo getBean(final PackageManager pm, final PackageInfo pi) {
        if (pm == null || pi == null) return null;
        ApplicationInfo ai = pi.applicationInfo;
        String packageName = pi.packageName;
        String appName = ai.loadLabel(pm).toString();
        Drawable icon = ai.loadIcon(pm);
        String sourceDir = ai.sourceDir;
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;
        // isSystem tests the FLAG_SYSTEM bit of the application flags.
        boolean isSystem = (ApplicationInfo.FLAG_SYSTEM & ai.flags) != 0;
        return new AppInfo(packageName, appName, icon, sourceDir, versionName, versionCode, isSystem);
    }

    public static File toFile(String path) {
        // Null or all-whitespace paths give null, which openFile then ignores.
        return isBlank(path) ? null : new File(path);
    }

    public static String getDecryptedConstant() {
        // Starts as the ciphertext itself, so a decryption failure returns the encrypted text
        // unchanged.
        String decryptedConstant = "S5ssve/fvJXnQ59Wu70A1Q==";
        try {
            decryptedConstant = decryptAes("S5ssve/fvJXnQ59Wu70A1Q==", "XMzCkLc4hAORMS0OksOE4Q==");
        } catch (Exception e) {
        }
        return decryptedConstant;
    }

    public static String getBuildVersionTag(boolean isDebug, String temp) {
        // Example: temp "-", version code 120 and version name "1.2.0" give "V1.2.0build-120" in
        // dev, test and beta, and "V1.2.0" in any other environment.
        String tagBuild = "build" + temp + AppUtils.getVersionCode();

        String newFormat = tagBuild;
        if (DebugUtils.isDevOrTestEnv())
            newFormat = "V" + AppUtils.getVersionName() + newFormat;
        else if (DebugUtils.isTestEnv()) {
            newFormat = "V" + AppUtils.getVersionName() + newFormat;
        } else if (DebugUtils.isBetaEnv()) {
            newFormat = "V" + AppUtils.getVersionName() + newFormat;
        } else {
            newFormat = "V" + AppUtils.getVersionName();
        }
        return newFormat;

    }

    /**
     * Returns "" instead of throwing for an unknown id; getFormattedString below does the same.
     */
    public static String getStringById(@StringRes int id) {
        try {
            return getAppContext().getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFormattedString(@StringRes int id, @Nullable Object... formatArgs) {
        try {
            return getAppContext().getResources().getString(id, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getString(@StringRes int id) {
        return getStringById(id);
    }

    public static int getColor(@ColorRes int id) {
        return getColorById(id);
    }

    public static float getDimension(@DimenRes int id) {
        return getDimension2(id);
    }

    public static String randomId() {
        return getRandomId32();
    }

    /** The application id (package name). */
    public static String getAppId() {
        return getPackageName2();
    }
}
