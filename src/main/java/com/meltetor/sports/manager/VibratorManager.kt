/*
 * Gives short haptic feedback on touches when the user has enabled it, and walks view hierarchies
 * handing clickable views and compound buttons to HookUtil. The enabled flag is read from
 * preferences once at initialization. setTouchShock later updates it in both memory and
 * preferences. vibrate is throttled to at most one pulse per 200 ms, and the attach, bind and
 * register functions all forward to hookViews.
 */
package com.meltetor.sports.manager

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.meltetor.sports.common.baseapp.AppContext
import com.meltetor.sports.common.utils.AndroidSpUtils
import com.meltetor.sports.hook.HookUtil

object VibratorManager {

    private var touchShockEnabled: Boolean = false
    private var lastVibrateTime = 0L
    private val hookedViewIds = mutableSetOf<Int>()
    private val systemVibrator: Vibrator

    init {
        touchShockEnabled = AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false)
        systemVibrator = AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun vibrate() {
        if (!touchShockEnabled) return
        val now = System.currentTimeMillis()
        // The timestamp moves only when a pulse fires. So calls at 0, 150 and 250 ms vibrate at 0
        // and 250 but not at 150, since 150 − 0 < 200 while 250 − 0 ≥ 200.
        if (now - lastVibrateTime >= 200) {
            lastVibrateTime = now
            systemVibrator.vibrate(50, null)
        }
    }

    private fun hookClickView(view: View) {
        // Views with a click listener, and compound buttons without one, are handed on unless
        // their id is in hookedViewIds; views with neither are left alone.
        if (view.hasOnClickListeners()) {
            if (!hookedViewIds.contains(view.id)) {
                HookUtil.hookView(view)
            }
        } else if (view is CompoundButton && !hookedViewIds.contains(view.id)) {
            HookUtil.hookCompoundButton(view)
        }

    }

    private fun hookViewTree(view: View?) {
        if (view == null || view !is ViewGroup) return
        hookClickView(view)
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            hookClickView(child)
            // Only groups that have children are descended into; an empty group was already
            // handled by the hookClickView call above.
            if (child is ViewGroup && child.childCount > 0) {
                hookViewTree(child)
            }
        }
    }

    fun hookViews(vararg viewRoot: View?) {
        for (view in viewRoot) {
            if (view == null) continue
            if (view is ViewGroup) {
                hookViewTree(view)
            } else {
                hookClickView(view)
            }
        }
    }

    fun setTouchShock(enabled: Boolean) {
        AndroidSpUtils.put("KEY_TOUCH_SHOCK", enabled)
        touchShockEnabled = enabled
    }

    // The names Java callers reach this object and hookViews by.
    @JvmField
    val instance: VibratorManager = this

    @JvmField
    val vibrator: VibratorManager = this

    fun attachVibration(vararg views: View?) = hookViews(*views)

    fun bindVibration(vararg views: View?) = hookViews(*views)

    fun registerSwipeViews(vararg views: View?) = hookViews(*views)

    fun attachViews(vararg views: View?) = hookViews(*views)

    object Companion {
        @JvmStatic
        fun vibrate() = VibratorManager.vibrate()

        @JvmStatic
        fun attachTabLayout(view: View?) = VibratorManager.hookViews(view)
    }

}
