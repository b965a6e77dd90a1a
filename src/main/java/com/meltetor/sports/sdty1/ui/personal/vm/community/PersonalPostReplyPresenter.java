/*
 * The reply list loads through getUserReplies with the paging map that the parent fills. like
 * sends a likeTopic request through a separate PersonalHttpApi and posts either outcome to
 * likeData. The extra carries the reply and its row, so the observer can update that row without
 * keeping its own record of which like was pending.
 */
package com.meltetor.sports.sdty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;

import com.meltetor.sports.sdty1.data.CommunityPost;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Paged list of a user's replies; a reply can be liked from the list.
 */
public class PersonalPostReplyPresenter extends PersonalPostListPresenter {
    /** Like answers; the extra holds KEY_BEAN (the reply) and KEY_POSITION (its row). */
    public MutableLiveData<LiveDataResult<String>> likeData = new MutableLiveData<>();
    /**
     * Used only for likes. The list requests go through the inherited CommunityHttpApi.
     */
    private final PersonalHttpApi personalApi = new PersonalHttpApi();

    public PersonalPostReplyPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Disposable request(Map<String, String> map) {
        return httpApi.getUserReplies(map, getScopeCallback());
    }

    public void like(CommunityPost bean, int position) {
        // The extra map is built once, before the request, and both answers attach the same map.
        Map<String, Object> extra = new HashMap<>();
        extra.put("KEY_BEAN", bean);
        extra.put("KEY_POSITION", position);
        int postId;
        // An id that is not an integer, or is null, ends in the catch and sends postId 0. Example:
        // "42" sends 42, and "abc" sends 0.
        try {
            postId = Integer.parseInt(bean.getId());
        } catch (Exception e) {
            postId = 0;
        }
        onScopeStart(personalApi.likeTopic(postId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(true);
                result.setData(s);
                result.setExtra(extra);
                likeData.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // A failure carries the error code and message together with the same bean and
                // position, so the observer can report it for the right row.
                result.setError(errorCode, errorMsg);
                result.setExtra(extra);
                likeData.setValue(result);
            }
        }));
    }
}
