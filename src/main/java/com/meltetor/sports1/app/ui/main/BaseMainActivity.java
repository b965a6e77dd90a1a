package com.meltetor.sports1.app.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports1.app.httpapi.MainHttpApi;
import com.meltetor.sports1.app.service.HandlerTimerService;

/**
 * 主页基类: the main screen's shared steps: the delayed-task handler, the 10 s app timer, the launch
 * report and the agent-code report.
 */
public abstract class BaseMainActivity extends BaseActivity {

    /**
     * Posts the main screen's delayed tasks; the subclass drops them and nulls it in onDestroy.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final MainHttpApi mainHttpApi = new MainHttpApi();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAfterCreate(savedInstanceState);
    }

    /**
     * Runs once the base create steps (layout, views, events, data) are done.
     */
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Starts the app-wide timer (refresh events, active-user report, push and IM services, domain ping).
     */
    protected void startTimer() {
        HandlerTimerService.getInstance(this).start();
    }

    /**
     * 启动上报: reports the app open with the device id.
     */
    protected void upAppStart() {
        mainHttpApi.postOpenApp();
    }

    /**
     * 渠道上报: reports the agent code taken from the clipboard (SP_CHANNEL_NUM), if there is one.
     */
    protected void upAgentCode() {
        String agentCode = SpUtil.getString("SP_CHANNEL_NUM");
        if (!TextUtils.isEmpty(agentCode)) {
            mainHttpApi.upAgentCode(agentCode);
        }
    }

    /**
     * Whether the window is in full-screen mode.
     */
    protected boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Override
    protected void onDestroy() {
        HandlerTimerService timer = HandlerTimerService.getInstance(this);
        timer.stop();
        timer.onFinish();
        super.onDestroy();
    }
}
