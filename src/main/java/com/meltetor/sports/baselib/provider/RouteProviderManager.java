/*
 * Resolves a module provider by route path through ARouter and returns null on failure.
 */
package com.meltetor.sports.baselib.provider;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteProviderManager {

    /**
     * 获取对应模块提供能力信息
     */
    public static <T extends IProvider> T getProvider(Class<T> clazz, String holderName) {
        // A null or empty path returns null without calling ARouter.
        if (TextUtils.isEmpty(holderName)){
            return null;
        }
        T result = null;
        try {
            // 返回引用特定值的IProvider对象
            result = (T) ARouter.getInstance().build(holderName).navigation();
        } catch (Exception e) {
            // Any exception from building or navigating the route is printed and null is returned.
            // The cast to T is unchecked, so a wrong type only fails where the caller uses the
            // result.
            e.printStackTrace();
        }
        return result;
    }
}
