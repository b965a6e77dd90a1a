/*
 * Shows three baseball push switches, saves each one under its own SpUtil key and keeps a running
 * count of how many are on. initView loads the saved states, which default to on, and seeds
 * switchCount from them. onPushSwitchChanged then adjusts the count, saves it as an "n/3" string
 * and posts a MatchSettingEvent on the key_setting_event_baseball channel.
 */
package com.meltetor.sports.sdty.ui.match.score.baseball;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;

/**
 * @brief 棒球推送开关设置
 */
public class BaBActivity extends SystemBarActivity {
    /**
     * Number of switches that are on, from 0 to 3. It is rebuilt from storage in initView, so
     * listeners must be attached after that point, because setChecked on a switch with a listener
     * would change the count again.
     */
    private int switchCount = 0;

    @Override
    protected void bindEvent() {
        bindClick(findView(R.id.o7i));
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (btn, isChecked) -> onPushSwitchChanged(btn, isChecked);
        ((CompoundButton) findView(R.id.gF4)).setOnCheckedChangeListener(checkedChangeListener);
        ((CompoundButton) findView(R.id.gFp)).setOnCheckedChangeListener(checkedChangeListener);
        ((CompoundButton) findView(R.id.gF9)).setOnCheckedChangeListener(checkedChangeListener);
    }

    private void onPushSwitchChanged(final CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        String key = null;
        if (id == R.id.gF4) {
            key = "base_t_attPushStarting_Base";
        } else if (id == R.id.gFp) {
            key = "base_t_attPushPeriod_Base";
        } else if (id == R.id.gF9) {
            key = "base_t_attPushFinish_Base";
        }

        if (!TextUtils.isEmpty(key)) {
            SpUtil.putBoolean(key, isChecked);
            // For example, with all three switches saved as on, the count starts at 3, and turning
            // one off saves "2/3".
            switchCount += isChecked ? 1 : -1;
            SpUtil.putString("base_t_attPushSwitchNum_Base", switchCount + "/3");
            // The event names the count key, not the key of the switch that was toggled.
            LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("base_t_attPushSwitchNum_Base", 3));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.o68;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findView(R.id.o75);
        tvTitle.setText(getString(R.string.bk));
        findView(R.id.oVu).setVisibility(View.GONE);

        CompoundButton scoreSwitch = (CompoundButton) findView(R.id.gF4);
        boolean score = SpUtil.getBoolean("base_t_attPushStarting_Base", true);
        scoreSwitch.setChecked(score);
        switchCount += score ? 1 : 0;

        CompoundButton periodSwitch = (CompoundButton) findView(R.id.gFp);
        boolean period = SpUtil.getBoolean("base_t_attPushPeriod_Base", true);
        periodSwitch.setChecked(period);
        switchCount += period ? 1 : 0;

        CompoundButton attendanceSwitch = (CompoundButton) findView(R.id.gF9);
        boolean attendance = SpUtil.getBoolean("base_t_attPushFinish_Base", true);
        attendanceSwitch.setChecked(attendance);
        switchCount += attendance ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume: dark status-bar icons over white status and navigation
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.o7i) {
            finish();
        }
    }
}
