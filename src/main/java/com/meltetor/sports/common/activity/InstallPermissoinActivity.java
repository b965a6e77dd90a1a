/*
 * Sends the user to the system screen where this app may be allowed to install unknown apps, then
 * installs a given APK if that permission is now granted. start passes the APK path as the path
 * extra, and initVM reads it. initView shows a toast and launches the settings screen with request
 * code 10087, finishing if the launch throws. onActivityResult installs only when the permission
 * is granted and the path is non-empty. It finishes the activity after any result.
 */
package com.meltetor.sports.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.update.UpdateManager;

public class InstallPermissoinActivity extends BaseRefreshActivity {

    private String apkPath;
    /**
     * A null context starts nothing. FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
     * context. A null path is accepted and becomes empty later.
     */
    public static void start(Context context, String path){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context ,InstallPermissoinActivity.class);
        intent.putExtra("path", path);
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
    public int getLayoutId() {
        return R.layout.oy0;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVM() {
        Intent intent = getIntent();
        if(intent != null){
            apkPath = intent.getStringExtra("path");
            // An absent path becomes empty, so the install step is skipped later.
            if(apkPath == null){
                apkPath = "";
            }
        }
    }

    @Override
    protected void initView() {
        findView(R.id.h1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ToastUtils.showMessage(mContext.getString(R.string.zs));
        // The package: URI limits the settings screen to this app's own entry.
        String pkgName = "package:" + getPackageName();
        Uri packageUri = Uri.parse(pkgName);
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES" ,packageUri);
        try{
            startActivityForResult(intent ,10087);
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 10087:
                boolean flag = false;
                PackageManager pm = AppUtils.getApplication().getPackageManager();
                // Below API 26 the flag stays false, so no install happens from this screen.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    if(pm != null && pm.canRequestPackageInstalls()){
                        flag = true;
                    }
                }
                if(flag && !TextUtils.isEmpty(apkPath)){
                    UpdateManager.getInstance().installApk(apkPath);
                }
                break;
        }
        // Finishes after every result, including request codes other than 10087.
        finish();
    }

    @Override
    protected void processClick(View view) {

    }
}
