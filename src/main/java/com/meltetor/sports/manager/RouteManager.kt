/*
 * Wraps ARouter. navigate builds a postcard for a route path, attaches optional bundle extras and
 * launches it; the other entry points forward to it, and inject lets ARouter fill a target's
 * fields.
 */
package com.meltetor.sports.manager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object RouteManager {

    // The names Java callers reach this object and navigate by.
    @JvmField
    val instance: RouteManager = this

    @JvmStatic
    fun navigateTo(context: Context?, destination: String) = navigate(context, null, destination)

    @JvmStatic
    fun navigateWithBundle(context: Context?, bundle: Bundle?, destination: String) = navigate(context, bundle, destination)

    fun inject(target: Any) {
        ARouter.getInstance().inject(target)
    }

    @JvmStatic
    @JvmOverloads
    fun navigate(context: Context?, bundle: Bundle? = null, destination: String, requestCode: Int = -1) {
        val postcard: Postcard = ARouter.getInstance().build(destination).with(bundle)
        // A result is requested only with a request code other than -1 and an Activity context.
        // For example, requestCode 5 with an application context falls back to plain navigation
        // without a result.
        if (requestCode != -1 && context is Activity) {
            postcard.navigation(context, requestCode)
        } else {
            postcard.navigation(context)
        }
    }

}
