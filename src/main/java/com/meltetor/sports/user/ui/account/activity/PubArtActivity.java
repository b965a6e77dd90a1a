/*
 * Screen with one checkbox that mirrors a stored boolean preference under the key
 * "personalized_push". initView binds the title bar and checkbox. bindEvent wires the back action,
 * loads the checkbox state from storage and passes the box to HookUtil. Each click then writes the
 * box's new checked state back to storage.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.hook.HookUtil;
import com.meltetor.sports.user.R;

public class PubArtActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private CheckBox pushCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.lyq;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        pushCheckBox = (CheckBox) findView(R.id.xPu);
    }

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
        pushCheckBox.setOnClickListener(v -> {
            savePushSwitch(v);
        });
        // setChecked does not fire an OnClickListener, so loading the saved value here writes
        // nothing back to storage.
        pushCheckBox.setChecked(SpUtil.getBoolean("personalized_push"));
        HookUtil.hook(pushCheckBox);
    }

    private void savePushSwitch(View v) {
        // The CheckBox has already toggled by the time its click listener runs, so isChecked is
        // the new state to persist.
        boolean isChecked = pushCheckBox.isChecked();
        SpUtil.putBoolean("personalized_push", isChecked);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PubArtActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

}
