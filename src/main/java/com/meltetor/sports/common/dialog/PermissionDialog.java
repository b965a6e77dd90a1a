package com.meltetor.sports.common.dialog;

public interface PermissionDialog {
    public interface SureOrCancelListener {

    }
    void dismiss();
}
