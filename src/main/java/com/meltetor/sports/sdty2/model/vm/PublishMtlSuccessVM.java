/*
 * Holds state for the publish-success screen: it reads the published material's id from the
 * launching Intent and keeps a boolean flag that callers set and read.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.base.BaseViewModel;

public class PublishMtlSuccessVM extends BaseViewModel {
    private boolean ifNotSendFinish;

    public PublishMtlSuccessVM(@NonNull Application application) {
        super(application);
    }

    /**
     * A null intent gives an empty string; a missing MTL_ID extra gives null from getStringExtra.
     */
    public String getMtlId(Intent intent) {
        return intent != null ? intent.getStringExtra("MTL_ID") : "";
    }

    public boolean isIfNotSendFinish() {
        return ifNotSendFinish;
    }

    public void setIfNotSendFinish(boolean ifNotSendFinish) {
        this.ifNotSendFinish = ifNotSendFinish;
    }
}
