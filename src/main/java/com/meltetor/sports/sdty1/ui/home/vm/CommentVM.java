/*
 * Loads the first page of comments for a target and posts new comments. Each answer is reported
 * twice: into a LiveData as a LiveDataResult, and to the CommentHelper if one is attached.
 * CommentHelper.setData attaches itself through setCommentHelper. Each request's Disposable is
 * handed to onScopeStart.
 */
package com.meltetor.sports.sdty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.microvideo.CommentHelper;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;
import com.meltetor.sports.sdty2.model.vm.LiveResultCallback;

import java.util.List;

/**
 * Comments of one video: the list and sending a new one. The helper that shows them is told of
 * each answer.
 */
public class CommentVM extends BaseViewModel {
    public MutableLiveData<LiveDataResult<List<InfoCommentBean>>> commentsData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> publishData = new MutableLiveData<>();

    private final InfoHttpApi httpApi = new InfoHttpApi();
    /**
     * Read when each answer arrives, not when the request starts. While it is null, only the
     * LiveData is updated.
     */
    private CommentHelper commentHelper;

    public CommentVM(@NonNull Application application) {
        super(application);
    }

    public void setCommentHelper(CommentHelper commentHelper) {
        this.commentHelper = commentHelper;
    }

    public void loadComments(String targetId) {
        // Always asks for page 1; nothing here pages the comments.
        onScopeStart(httpApi.getTargetComments(targetId, 1, new ApiCallback<List<InfoCommentBean>>() {
            @Override
            public void onSuccess(List<InfoCommentBean> comments) {
                // A new LiveResultCallback wraps the LiveData for each answer. The LiveData is
                // written before the helper is told.
                new LiveResultCallback<>(commentsData).onSuccess(comments);
                if (commentHelper != null) commentHelper.onCommentsLoaded(comments);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                new LiveResultCallback<>(commentsData).onFailed(errorCode, errorMsg);
                if (commentHelper != null) commentHelper.onFailed(errorMsg);
            }
        }));
    }

    public void publish(String targetId, String content) {
        onScopeStart(httpApi.postComment(targetId, content, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                new LiveResultCallback<>(publishData).onSuccess(s);
                // The helper learns only that the publish succeeded. The server's answer s reaches
                // publishData alone.
                if (commentHelper != null) commentHelper.onPublished();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                new LiveResultCallback<>(publishData).onFailed(errorCode, errorMsg);
                // Failures of loading and of publishing both end in the same helper method, which
                // only shows the message.
                if (commentHelper != null) commentHelper.onFailed(errorMsg);
            }
        }));
    }
}
