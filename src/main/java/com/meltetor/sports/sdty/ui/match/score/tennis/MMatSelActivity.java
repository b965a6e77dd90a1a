/*
 * Settings screen for three tennis push switches (start, period and finish). initView reads each
 * saved flag, defaulting to true, sets its switch and adds it to enabledCount. Each later toggle
 * saves that flag, moves the counter by one, stores the counter as "n/3" under
 * t_attPushSwitchNum_tenis and posts an event with that key. bindEvent must run after initView;
 * otherwise the setChecked calls in initView could reach the listener and move the counter a
 * second time.
 */
package com.meltetor.sports.sdty.ui.match.score.tennis;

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
 * 网球关注比赛推送项（开赛、节间、完场）设置
 */
public class MMatSelActivity extends SystemBarActivity {

    /**
     * Number of switches currently on, from 0 to 3. initView builds it up and each toggle moves it
     * by one.
     */
    private int enabledCount = 0;

    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        String key = null;
        final int i = buttonView.getId();
        if (i == R.id.gF4) {
            key = "t_attPushStarting_tenis";
        } else if (i == R.id.gFp) {
            key = "t_attPushPeriod_tenis";
        } else if (i == R.id.gF9) {
            key = "t_attPushFinish_tenis";
        }
        if (!TextUtils.isEmpty(key)) {
            SpUtil.putBoolean(key, isChecked);
            // Example: with all three switches on the count is 3; unchecking finish makes it 2 and
            // stores "2/3".
            enabledCount += isChecked ? 1 : -1;
            SpUtil.putString("t_attPushSwitchNum_tenis", enabledCount + "/3");
            // The event carries the counter key, not the switch key, so listeners learn the new
            // count rather than which switch changed.
            LiveEventBus.get("key_setting_event_tennisball").post(new MatchSettingEvent("t_attPushSwitchNum_tenis", 5));
        }
    }

    @Override
    protected void bindEvent() {
        bindClick(getView(R.id.o7i));
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> onSwitchChecked(buttonView, isChecked);

        ((CompoundButton) getView(R.id.gF4)).setOnCheckedChangeListener(listener);
        ((CompoundButton) getView(R.id.gFp)).setOnCheckedChangeListener(listener);
        ((CompoundButton) getView(R.id.gF9)).setOnCheckedChangeListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.o3h;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TextView) getView(R.id.o75)).setText(getString(R.string.bk));
        getView(R.id.oVu).setVisibility(View.GONE);

        boolean starting = SpUtil.getBoolean("t_attPushStarting_tenis", true);
        ((CompoundButton) getView(R.id.gF4)).setChecked(starting);
        enabledCount += starting ? 1 : 0;
        boolean period = SpUtil.getBoolean("t_attPushPeriod_tenis", true);
        ((CompoundButton) getView(R.id.gFp)).setChecked(period);
        enabledCount += period ? 1 : 0;
        boolean finish = SpUtil.getBoolean("t_attPushFinish_tenis", true);
        ((CompoundButton) getView(R.id.gF9)).setChecked(finish);
        enabledCount += finish ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: dark status bar icons over white status and navigation bars.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.o7i) {
            finish();
        }
    }
}
