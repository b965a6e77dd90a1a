/*
 * Handles the two buttons of a permission dialog: cancel closes it and marks the permission
 * refused, and confirm closes it, clears that mark and asks EasyPermissions for READ_PHONE_STATE
 * with request code 1204; both fields must be set first.
 */
package com.meltetor.sports.main.liveroom.activity;

import com.meltetor.sports.common.dialog.PermissionDialog;
import com.meltetor.sports.utils.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

class PlayDetailActivityPermissionListener implements PermissionDialog.SureOrCancelListener {
    PermissionDialog permissionDialog;
    PlayDetailActivity activity;

    @Override
    public void cancel() {
        permissionDialog.dismiss();
        PermissionUtils.setRefused(true);
    }

    @Override
    public void sure() {
        permissionDialog.dismiss();
        PermissionUtils.setRefused(false);
        EasyPermissions.requestPermissions(activity, "这个应用程序需要申请以下权限", 1204, "android.permission.READ_PHONE_STATE");
    }
}
