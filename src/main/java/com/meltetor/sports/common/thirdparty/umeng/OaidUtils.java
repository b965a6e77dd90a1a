/*
 * Returns the OAID from a two-level cache: first the static field, then SharedPreferences under
 * UPDATA_TAG_OAID. Only when both are empty does it ask Umeng, which answers through a callback. A
 * first call may therefore return an empty string, while later calls return the saved id.
 */
package com.meltetor.sports.common.thirdparty.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.dplib.updata.util.AndroidSpUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * 获取 oaid
 */
public class OaidUtils {

    private static String oaid = "";

    public static String getOaid(Context context) {
        // 内存缓存
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // 磁盘缓存
        oaid = AndroidSpUtils.getString("UPDATA_TAG_OAID", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // 友盟通过回调获取，本次调用可能拿不到
        UMConfigure.getOaid(context, OaidUtils::saveOaid);
        return oaid;
    }


    /**
     * 保存 oaid
     */
    private static void saveOaid(String oaid) {
        // Empty results are ignored, so they never overwrite a saved value.
        if (!TextUtils.isEmpty(oaid)) {
            AndroidSpUtils.putString("UPDATA_TAG_OAID", oaid);
            OaidUtils.oaid = oaid;
        }
    }

}
