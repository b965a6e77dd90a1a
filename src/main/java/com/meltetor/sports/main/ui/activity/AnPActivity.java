/*
 * Shows a static page from activity_anp whose only actions close it. In initView, the title bar's
 * status-bar mode follows the skin's night mode. The close button and the title bar's action 2
 * both finish the activity. applySkin, from SkinCompatSupportable, resets the navigation bar color
 * through ImmersionBar whenever the skin is applied.
 */
package com.meltetor.sports.main.ui.activity;

import android.view.View;
import android.widget.Button;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.main.R;
import com.meltetor.sports.skin.SkinUpdateManager;

public class AnPActivity extends BaseRefreshActivity implements SkinCompatSupportable {



    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anp;
    }

    @Override
    protected void initView() {
        Button closeBtn = (Button) this.findView(R.id.btn_close);
        CommonTitleBar titleBar = (CommonTitleBar) findView(R.id.anp_title_bar);
        // Mode 1 is used in night mode and mode 0 otherwise; both values go to CommonTitleBar
        // unchanged.
        if(SkinUpdateManager.getInstance().isNightMode()) {
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }
        closeBtn.setOnClickListener((v) -> {
            onCloseClick(v);
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                onTitleBarClick(view, action, extra);
            }
        });
    }

    /**
     * Only action 2 is handled; every other title-bar action is ignored.
     */
    private void onTitleBarClick(View v, int act, String data) {
        if (act == 2) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {


    }

    /**
     * Called when a skin is applied, so the navigation bar color is set again after a skin change.
     */
    @Override
    public void applySkin() {
        ImmersionBar.with(this).navigationBarColor(R.color.black_00).init();
    }
}
