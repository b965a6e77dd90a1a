package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.FocusListBean.FocusBean;

import java.util.Map;

/**
 * Paged list of experts (type 0) or celebrities (type 1) for the expert list screen.
 */
public class ExpertCelebrityVM extends LoadMoreVM<FocusBean> {
    private final MaterialApi api = new MaterialApi();
    private final InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private int type;

    public ExpertCelebrityVM(@NonNull Application application) {
        super(application);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** true unfollows and false follows; the outcome goes to the callback only. */
    public void attentionAction(int postId, boolean isSuccess, ApiCallback callback) {
        if (isSuccess) {
            onScopeStart(inforMationHttpApi.unfollowPost(postId, callback));
        } else {
            onScopeStart(inforMationHttpApi.followPost(postId, callback));
        }
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.put("type", String.valueOf(type));
        onScopeStart(api.getExpertList(params, getScopeCallback()));
    }

    /** Called by ExpertCelebrityErrorListener; code and message reach the scope callback unchanged. */
    public static void handleError(ExpertCelebrityVM viewModel, ErrorInfo info) {
        viewModel.getScopeCallback().onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
