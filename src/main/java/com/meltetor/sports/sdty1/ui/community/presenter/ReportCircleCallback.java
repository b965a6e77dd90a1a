/*
 * Handles a boolean result. false opens the "/LIVE/PCLActivity" route with circleId -1, using the
 * activity field as the navigation context; true shows a resource toast; a failure does nothing.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.sdty1.R;

class ReportCircleCallback extends LifecycleCallback<Boolean>
{
    Activity activity;
    @Override
    public void onSuccess(Boolean value) {
        if (value==false)
        {
            ARouter.getInstance().build("/LIVE/PCLActivity").withLong("circleId", (long)-1).navigation(activity);
        }
        else{
            ToastUtils.show(AppUtils.getStringById(R.string.to));
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {

    }

    /**
     * Passes null to LifecycleCallback as the lifecycle owner.
     */
    protected ReportCircleCallback() {
        super(null);
    }
}
