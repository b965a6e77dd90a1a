/*
 * Loads a user's videos page by page for one type and deletes a video, on top of LoadMoreVM's
 * paging. Type and user id should be set before a load, since load reads them each time and adds
 * both to the base parameters of the request; type starts at 1. Page results go to the callback
 * that LoadMoreVM supplies.
 */
package com.meltetor.sports.micro_video.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.micro_video.api.MicroVideoApi;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.bean.MicroVideoResponse;

import java.util.Map;

import rxhttp.wrapper.entity.Response;

/**
 * 个人小视频列表: a user's videos of one type (1 works, 2 likes, 3 favourites) and deleting one.
 */
public class MicroVideoReleasePresenter extends LoadMoreVM<MicroVideo> {

    private final MicroVideoApi api = new MicroVideoApi();
    private int type = 1;
    private String userId;

    public MicroVideoReleasePresenter(@NonNull Application application) {
        super(application);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Whether the last load started over from the first page.
     */
    public boolean isReset() {
        // Reads LoadMoreVM's isRefresh flag, so a caller can tell a replaced list from an appended
        // page.
        return isRefresh;
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.put("type", String.valueOf(type));
        // String.valueOf turns an unset userId into the text "null".
        params.put("userId", String.valueOf(userId));
        onScopeStart(api.getPersonalVideos(params, new ScopeCallback<MicroVideoResponse>(this) {
            @Override
            public void onSuccess(MicroVideoResponse data) {
                getScopeCallback().onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                getScopeCallback().onFailed(code, msg);
            }
        }));
    }

    public void deleteVideo(String id, LifecycleCallback<String> callback) {
        api.deleteVideo(id, new ScopeCallback<Response>(this) {
            @Override
            public void onSuccess(Response data) {
                // The whole answer arrives here: a code other than 200 is the server's refusal.
                if (data.getCode() != 200) {
                    // A refusal reaches the callback with the server's code and message; transport
                    // failures come through onFailed below unchanged.
                    callback.onFailed(data.getCode(), data.getMsg());
                    return;
                }
                // Only a 200 code gets the fixed success text.
                callback.onSuccess("删除成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
