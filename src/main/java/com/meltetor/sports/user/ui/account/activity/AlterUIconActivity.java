/*
 * Shows a page with a title bar and a row of tabs whose selected state is toggled by taps.
 * initView finds the views and selects the first tab, and bindEvent wires the title bar actions
 * and a click listener on each tab child.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.CommonViewPager;
import com.meltetor.sports.user.R;

import java.util.ArrayList;
import java.util.List;

public class AlterUIconActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private CommonViewPager viewPager;
    private LinearLayout tabContainer;
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Selects the child at position and clears the one at |position - 1|, which pairs two tabs: 0
     * clears 1, and 1 clears 0. The container needs at least two children, or getChildAt returns
     * null.
     */
    private void selectTab(int position) {
        View view = this.tabContainer.getChildAt(position);
        view.setSelected(true);
        View view2 = this.tabContainer.getChildAt(Math.abs(position - 1));
        view2.setSelected(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv8;
    }

    protected void initData() {

    }

    /**
     * Dark status bar text on a white status bar, with a white navigation bar.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white).init();
    }

    protected void initView() {
        this.titleBar = findViewById(R.id.hF);
        this.viewPager = (CommonViewPager) findViewById(R.id.l);
        this.tabContainer = (LinearLayout) findViewById(R.id.sY);
        selectTab(0);
    }

    protected void bindEvent() {
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int i, String str) {
                // Action 1 or 2 closes the page, 4 selects the second tab, and any other action is
                // ignored.
                if (!(i == 2 || i == 1)) {
                    if (i == 4) {
                        selectTab(1);
                        return;
                    }
                    return;
                }
                finish();
            }
        });
        for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
            // A final copy of the loop index so each listener selects its own tab.
            final int i2 = i;
            this.tabContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onTabClick(i2, view);
                }
            });
        }
    }

    private void onTabClick(int position, View view) {
        selectTab(position);
    }
}
