/*
 * Loads one page of invite records with a page size of 50 and publishes each outcome as a new
 * LiveDataResult in records. The request is registered through onScopeStart, and failures with an
 * empty message use R.string.ps.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.VisitorRecord;
import com.meltetor.sports.user.service.UserHttpApi;

public class InviteRecordVM extends BaseViewModel {

    public InviteRecordVM(@NonNull Application application) {
        super(application);
    }

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Protected, so a subclass can change the page size sent to getInviteRecords.
     */
    protected int pageSize = 50;
    public MutableLiveData<LiveDataResult<VisitorRecord>> records = new MutableLiveData<>();

    /**
     * The page number is passed through unchanged. Each completion replaces the previous value in
     * records, so observers get one page at a time, not an accumulated list.
     */
    public void loadRecords(int pageNum, boolean refresh) {
        onScopeStart(userApi.getInviteRecords(pageSize, pageNum, new ApiCallback<VisitorRecord>() {
            @Override
            public void onSuccess(VisitorRecord data) {
                if (records == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> result = new LiveDataResult<>();
                result.setSuccess(data);
                records.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (records == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> result = new LiveDataResult<>();
                // The error fallback here is R.string.ps, not the R.string.pf used by the other
                // account view models.
                result.setError(errorCode, TextUtils.isEmpty(message) ? AppUtils.getStringById(R.string.ps) : message);
                records.setValue(result);
            }
        }));
    }

}
