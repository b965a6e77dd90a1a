/*
 * Manages the user's followed anchors. loadAttentions fetches the list into anchorList. follow and
 * unfollow send requests and report either a fixed success text or the server's error text through
 * message. Both holders are private and exposed only through getters. follow and unfollow share
 * one message holder, so each result replaces the previous one.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class MyAnchorListVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    private LiveDataWrap<List<AttentionEntity>> anchorList = new LiveDataWrap<>();
    private LiveDataWrap<String> message = new LiveDataWrap<>();

    public MyAnchorListVM(@NonNull Application application) {
        super(application);
    }

    public void follow(long userId, String anchorId) {
        // The raw ScopeCallback types the result as Object, and its content is never read.
        api.followAnchor(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object result) {
                message.setSuccess("关注成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                // An empty or null server message falls back to a fixed failure text.
                message.setError(code, TextUtils.isEmpty(msg) ? "关注失败" : msg);
            }
        });
    }

    public LiveDataWrap<String> getMessage() {
        return message;
    }

    public void unfollow(long userId, String anchorId) {
        api.unfollowAnchor(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object result) {
                message.setSuccess("取消关注成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                // The same fallback rule as follow applies, with its own fixed text.
                message.setError(code, TextUtils.isEmpty(msg) ? "取消关注失败" : msg);
            }
        });
    }

    public LiveDataWrap<List<AttentionEntity>> getAnchorList() {
        return anchorList;
    }

    public void loadAttentions(long userId) {
        // Unlike the other requests here, the value returned by getAttentionList is passed to the
        // base class's onScopeStart.
        onScopeStart(api.getAttentionList(userId, new ScopeCallback<List<AttentionEntity>>(this) {
            @Override
            public void onSuccess(List<AttentionEntity> result) {
                anchorList.setSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The server message is passed through even when empty, unlike in follow and
                // unfollow.
                anchorList.setError(code, msg);
            }
        }));
    }
}
