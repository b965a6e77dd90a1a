/*
 * Screen with a title bar and one SuperTextView switch. The switch is set checked when events are
 * bound, and its change callbacks are routed to onToggleChanged.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.SuperTextView;
import com.meltetor.sports.user.R;

public class PubViActivity extends SystemBarActivity {

    SuperTextView toggleView;
    CommonTitleBar titleBar;

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar action code 2 closes the screen, and every other code is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        // The checked state is set before the change listener is attached, so this initial value
        // never reaches onToggleChanged.
        toggleView.setSwitchChecked(true);
        // 设置切换监听
        toggleView.setOnSwitchCheckedChangeListener((button, isChecked) -> {
            onToggleChanged(button, isChecked);
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.l7n;
    }

    private static void onToggleChanged(CompoundButton button, boolean isChecked) {
    }

    @Override
    protected void initView() {
        toggleView = findViewById(R.id.xSj);
        titleBar = findViewById(R.id.hF);
    }
}
