/*
 * Base activity that styles the status and navigation bars with ImmersionBar after the content
 * view is set and again before async loading. In night mode it uses fixed dark colors and light
 * status text and bypasses the overridable color and font hooks; in day mode those hooks decide.
 * It also offers a tint-manager route for the status bar and switches a subclass's title bar
 * between two status-bar modes.
 */
package com.meltetor.sports.common.base;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.skin.SkinUpdateManager;

/**
 * @describe: 修改状态栏
 */

public abstract class SystemBarActivity extends BaseActivity {
    @Override
    protected void doAfterSetcontentView() {
        // Does not call the superclass version; styling is skipped entirely when hasImmersionBar
        // returns false.
        if (hasImmersionBar()) {
            initImmersionBar();
        }
    }

    @Override
    protected void doBeforeAsyncLoad() {
        super.doBeforeAsyncLoad();
        if (hasImmersionBar()) {
            initImmersionBar();
        }
    }
    /**
     * 设置为沉浸式状态栏
     */
    protected boolean hasImmersionBar() {
        return true;
    }

    @ColorRes
    protected int getNavigationBarColor() {
        return SkinUpdateManager.getInstance().isNightMode()?R.color.color_181920:R.color.white;
    }

    @ColorRes
    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected void initImmersionBar() {
        if(SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_black_real).statusBarDarkFont(false).navigationBarColor(R.color.color_181920).init();
        }else{
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }
    }

    /**
     * 是否深色字体
     */
    protected boolean getStatusBarDarkFont() {
        return true;
    }

    protected void setStatusBarColor(@ColorRes int c){
        Window window = this.getWindow();
        // The translucent status flag lets the tint manager draw a colored view behind the status
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(c);
    }
    /**
     * 颜色亮度不低于 0.5 时为 true
     */
    protected boolean isLightColor(@ColorInt int color) {
        // Relative luminance runs from 0 to 1, so white (1.0) counts as light while mid grey
        // #808080 (about 0.22) does not.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }
    @Override
    public void initViewData() {
        super.initViewData();
        // Mode 1 is applied in night mode and 0 otherwise, and only for subclasses that supply a
        // title bar.
        if (getCommonTitleBar() != null) {
            if(SkinUpdateManager.getInstance().isNightMode()){
                getCommonTitleBar().setStatusBarMode(1);
            }else{
                getCommonTitleBar().setStatusBarMode(0);
            }
        }
    }
}
