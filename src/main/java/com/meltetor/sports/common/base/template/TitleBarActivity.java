/*
 * Configures a title bar supplied by the subclass. initTitleBar sets the centre text from
 * getTitleText, reinstalls any centre custom view, hooks button clicks, and shows or hides the bar
 * according to isTitleBarVisible. Clicks on actions 1 to 4 close the screen through closeActivity,
 * action 9 goes to onRightButtonClick, and any other action is ignored.
 */
package com.meltetor.sports.common.base.template;

import android.view.View;

import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;

abstract class TitleBarActivity extends BaseRefreshActivity {

    @Override
    protected abstract CommonTitleBar getCommonTitleBar();

    protected abstract String getTitleText();

    /**
     * Override to return false, which hides the bar with GONE so it takes no layout space.
     */
    protected boolean isTitleBarVisible() {
        return true;
    }

    protected void onRightButtonClick() {

    }

    /**
     * Does nothing when getCommonTitleBar() returns null, so the subclass must return its bar by
     * the time this runs.
     */
    protected void initTitleBar() {
        if (getCommonTitleBar() != null) {
            if (getCommonTitleBar().getCenterTextView() != null) {
                getCommonTitleBar().getCenterTextView().setText(getTitleText());
            }
            View centerView = getCommonTitleBar().getCenterCustomView();
            if (centerView != null) {
                getCommonTitleBar().setCenterView(centerView);
            }
            getCommonTitleBar().setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int buttonAction, String extraData) {
                    // 动作 1、2 和 3、4 关闭页面，动作 9 交给子类处理
                    if (buttonAction == 2
                            || buttonAction == 1) {
                        closeActivity();
                    } else if (buttonAction == 4
                            || buttonAction == 3) {
                        closeActivity();
                    } else if (buttonAction == 9) {
                        onRightButtonClick();
                    }
                }
            });
            if (isTitleBarVisible()) {
                getCommonTitleBar().setVisibility(View.VISIBLE);
            } else {
                getCommonTitleBar().setVisibility(View.GONE);
            }
        }
    }



    /**
     * All four close actions route here, so overriding this changes what they do.
     */
    protected void closeActivity() {
        finish();
    }
}
