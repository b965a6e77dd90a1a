/*
 * Blocking screen that asks the user to update. initView shows a DepretedAlertDialog and starts
 * fetching an update URL through UpdateApi. On success the URL is stored and written into the
 * dialog text. Pressing the dialog button opens the stored URL, finishes, and exits the app. If
 * there is no URL yet, or opening it throws, the activity shows a toast and fetches again. Back
 * presses are ignored, and the dialog is dismissed in both finish and onDestroy.
 */
package com.meltetor.sports.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.update.PkgInfo;
import com.meltetor.sports.common.update.UpdateApi;
import com.meltetor.sports.common.widget.dialog.DepretedAlertDialog;

public class DepretedAlertActivity extends BaseRefreshActivity {

    private UpdateApi updateApi = new UpdateApi();
    /**
     * Empty means no URL yet. The button handler checks this before it tries to open anything.
     */
    private String updateUrl  = "";
    private DepretedAlertDialog dialog;

    private void loadUpdateUrl(){
        updateApi.getUpdateUrl(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                updateUrl = data;
                if(dialog != null) {
                    if(!TextUtils.isEmpty(data)) {
                        dialog.setContent(mContext.getString(R.string.zj) + data + mContext.getString(R.string.zn));
                    }
                }
            }

            @Override
            public void onFailed(int i, String msg) {

            }
        });
    }

    private void dismissDialog(){
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Null context or pkgInfo starts nothing. FLAG_ACTIVITY_NEW_TASK lets the caller be a
     * non-Activity context.
     */
    public static void start(Context context, PkgInfo pkgInfo){
        if(context == null || pkgInfo == null){
            return;
        }
        Intent intent = new Intent(context ,DepretedAlertActivity.class);
        intent.putExtra(BaseCommonConstant.u0,pkgInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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
    public void finish() {
        // The dialog is dismissed before the window goes away, and overridePendingTransition(0,0)
        // turns off the exit animation.
        dismissDialog();
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oyw;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
        // The dialog is created and shown before loadUpdateUrl is called, so onSuccess finds it
        // non-null and can update its text.
        dialog = new DepretedAlertDialog(this);
        dialog.show();
        dialog.setSureOrCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(updateUrl)) {
                    ToastUtils.showToast(mContext.getString(R.string.zx));
                    loadUpdateUrl();
                }else{
                    try {
                        Intent intent = new Intent();
                        intent.setAction(BaseCommonConstant.v0);
                        intent.setData(Uri.parse(updateUrl));
                        // The app exits only after the view intent has started without throwing. A
                        // failure keeps the activity open and retries the fetch.
                        startActivity(intent);
                        finish();
                        AppUtils.exitApp();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        ToastUtils.showToast(mContext.getString(R.string.zx));
                        loadUpdateUrl();
                    }
                }
            }
        });
        loadUpdateUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers destruction that does not go through finish, so the dialog does not outlive
        // the activity.
        dismissDialog();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVM() {

    }
}
