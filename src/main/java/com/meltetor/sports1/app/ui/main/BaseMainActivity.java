package com.meltetor.sports1.app.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.activity.DepretedAlertActivity;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.update.PkgInfo;
import com.meltetor.sports.common.update.UpdateManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.dialog.UpdateDialog;
import com.meltetor.sports.config.api.MenuConfigHelper;
import com.meltetor.sports.dialog.AlertDialog;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.SportsApplication;
import com.meltetor.sports1.app.constant.HomeConstant;
import com.meltetor.sports1.app.constant.SpCons;
import com.meltetor.sports1.app.httpapi.MainHttpApi;
import com.meltetor.sports1.app.httpapi.SplashHttpApi;
import com.meltetor.sports1.app.service.HandlerTimerService;
import com.meltetor.sports1.app.service.InitDataManager;

/**
 * 主页基类: the main screen's shared steps: the consent asked on the first start, the offer of a newer
 * build, the delayed-task handler, the 10 s app timer, the launch report and the agent-code report.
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
        checkAgreement();
        observeNewVersion();
    }

    /**
     * 用户协议: asked on the first start. "Agree" saves the agreement, starts the SDKs that wait for it, then
     * the app timer, and fetches the menu switches; "disagree" leaves the app. Later starts fetch the menu at once.
     */
    private void checkAgreement() {
        if (SpUtil.getBoolean(HomeConstant.KEY_AGREEMENT_STATE, false)) {
            MenuConfigHelper.getInstance().init();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.common_dialog)
                .setLayoutId(R.layout.dialog_agreement)
                .setCancelable(false)
                .create();
        dialog.setButtonClickListener(R.id.tv_agree, v -> {
            dialog.dismiss();
            SpUtil.putBoolean(HomeConstant.KEY_AGREEMENT_STATE, true);
            SpUtil.putBoolean(SpCons.SP_APP_AGREEMENT, true);
            SpCons.putAgreement(this, true);
            SplashHttpApi.setNeedPermissionDialog(false);
            InitDataManager.setInitThirdsdkKey(true);
            ((SportsApplication) getApplication()).initThirdSdk();
            startTimer();
            MenuConfigHelper.getInstance().init();
        });
        dialog.setButtonClickListener(R.id.tv_disagree, v -> {
            dialog.dismiss();
            finish();
            AppUtils.exitApp();
        });
        dialog.show();
    }

    /**
     * 新版本: a newer build found by the update check. A forced one opens the blocking update screen, an
     * optional one the update dialog over the top screen, whose confirm downloads and installs it.
     */
    private void observeNewVersion() {
        LiveEventBus.get(UpdateManager.KEY_NEW_VERSION_FOUND, PkgInfo.class).observe(this, pkgInfo -> {
            if (pkgInfo.isForce()) {
                DepretedAlertActivity.start(this, pkgInfo);
                return;
            }
            Activity top = ActivityHelper.getTopActivity();
            new UpdateDialog(top == null ? this : top, pkgInfo, false).setSureOrCancelListener(new UpdateDialog.SureOrCancelListener() {
                @Override
                public void sure() {
                    UpdateManager.getInstance().downloadAndInstall(BaseMainActivity.this);
                }

                @Override
                public void cancel() {
                }
            }).show();
        });
    }

    /**
     * Runs once the base create steps (layout, views, events, data) are done.
     */
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Starts the app-wide timer (refresh events, active-user report, push and IM services, domain ping),
     * only once the agreement is stored: its services need the SDKs that wait for it.
     */
    protected void startTimer() {
        if (SpUtil.getBoolean(HomeConstant.KEY_AGREEMENT_STATE, false)) {
            HandlerTimerService.getInstance(this).start();
        }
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
