// Stand-in for RxHttp's LogUtil: logs to logcat under "RxHttp".
package rxhttp.wrapper.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "RxHttp";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
