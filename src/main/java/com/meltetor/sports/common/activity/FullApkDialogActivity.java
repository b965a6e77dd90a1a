/*
 * Portrait activity with a transparent status bar that hosts a MajorVersionTipDialog. The dialog
 * is built and shown in initView. Cancel dismisses it, finishes the activity and records today
 * through ChannelApkManager. Confirm dismisses it, shows a toast and asks ChannelApkManager to
 * launch its target activity.
 */
package com.meltetor.sports.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.config.api.ChannelApkManager;
import com.meltetor.sports.config.ui.MajorVersionTipDialog;

public class FullApkDialogActivity extends BaseRefreshActivity {

    private MajorVersionTipDialog tipDialog;

    /**
     * A null activity starts nothing. No new-task flag is added, so the caller must be an
     * Activity.
     */
    public static void start(Activity activity) {
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity ,FullApkDialogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.oyh;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tipDialog = new MajorVersionTipDialog(this);
        tipDialog.setSureOrCancelListener(new MajorVersionTipDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                FullApkDialogActivity.this.tipDialog.dismiss();
                FullApkDialogActivity.this.finish();
                ChannelApkManager.getInstance().recordToday();
            }

            @Override
            public void sure() {
                FullApkDialogActivity.this.tipDialog.dismiss();
                ToastUtils.showMessage(FullApkDialogActivity.this.mContext.getString(R.string.zb));
                ChannelApkManager.getInstance().launchTargetActivity();
            }
        });
        tipDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may already be dismissed by either button, so it is dismissed here only if it
        // is still showing.
        if(this.tipDialog != null && this.tipDialog.isShowing()){
            this.tipDialog.dismiss();
        }
    }

    @Override
    protected void processClick(View view) {

    }
}
