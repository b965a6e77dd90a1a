package com.meltetor.sports.sdty1.ui.personal.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;
import com.meltetor.sports.sdty2.model.vm.LiveResultCallback;

import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * A user's personal space: the profile (first load and refreshes apart), follow, and reporting
 * the user.
 */
public class InfoPersonalVM extends BaseViewModel {
    /** Report type of a user (author). */
    public static final int REPORT_TYPE_AUTHOR = 3;

    public MutableLiveData<LiveDataResult<PersonalInfo>> personalInfoData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<PersonalInfo>> profileInfoData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<ReportAuthorReason>>> reportReasonsData = new MutableLiveData<>();
    /** Follow results in the list-item form the page reads (isSuccess() success, getMsg() message). */
    public MutableLiveData<com.chad.library.adapter.base.entity.LiveDataResult> attentionData = new MutableLiveData<>();

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private final InforMationHttpApi infoApi = new InforMationHttpApi();

    public InfoPersonalVM(@NonNull Application application) {
        super(application);
    }

    /** First load; the page builds its tabs from this answer. */
    public void loadPersonalInfo(String userId) {
        onScopeStart(personalApi.getPersonalInfo(userId, new LiveResultCallback<>(personalInfoData)));
    }

    /** Later loads only refresh the header. */
    public void refreshPersonalInfo(String userId) {
        onScopeStart(personalApi.getPersonalInfo(userId, new LiveResultCallback<>(profileInfoData)));
    }

    public void loadReportReasons() {
        onScopeStart(personalApi.fetchReportReasons(new LiveResultCallback<>(reportReasonsData)));
    }

    /** follow true follows the user, false unfollows. */
    public void attentionAction(int userId, boolean follow, LifecycleCallback callback) {
        if (follow) {
            onScopeStart(infoApi.followPost(userId, callback));
        } else {
            onScopeStart(infoApi.unfollowPost(userId, callback));
        }
    }

    /** Reports the user with the chosen reason; the outcome is shown as a toast. */
    public void reportAuthor(ReportAuthorReason reason, Integer userId) {
        if (reason == null) {
            return;
        }
        onScopeStart(personalApi.reportContent(reason.getReason(), String.valueOf(userId), reason.getId(),
                REPORT_TYPE_AUTHOR, new ApiCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // The whole answer arrives here: a code other than 200 is the server's refusal.
                        ToastUtils.showToast(response.getCode() == 200 ? "举报成功" : response.getMsg());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                }));
    }
}
