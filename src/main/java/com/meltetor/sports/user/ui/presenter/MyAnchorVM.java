/*
 * Backs an anchor follow screen with LiveHttpApi. It loads the followed anchors and their live
 * state, and it sends follow and unfollow requests. Each response is pushed into its own
 * LiveDataWrap as a success or a failure, and views observe these. Follow and unfollow share
 * focusResult, so an observer sees only the latest result of either.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity;
import com.meltetor.sports.baselib.data.live.data.entity.AttentionLivingEntity;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class MyAnchorVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();
    private LiveDataWrap<List<AttentionEntity>> attentionList = new LiveDataWrap<>();
    /**
     * Public and read directly, while the other results are reached through getters.
     */
    public LiveDataWrap<AttentionLivingEntity> livingState = new LiveDataWrap<>();
    private LiveDataWrap<String> focusResult = new LiveDataWrap<>();

    public MyAnchorVM(@NonNull Application application) {
        super(application);
    }

    public void follow(long liveId, String userId) {
        api.followAnchor(userId, new ScopeCallback(MyAnchorVM.this) {
            @Override
            public void onFailed(int i, String s) {
                // When the server message is empty, a fixed follow-failed text is used instead, so
                // observers get text to show.
                focusResult.setFailure(i, TextUtils.isEmpty(s) ? "关注失败" : s);
            }

            @Override
            public void onSuccess(Object o) {
                focusResult.setSuccess("关注成功");
            }
        });
    }

    public LiveDataWrap<String> getFocusResult() {
        return focusResult;
    }

    public void unfollow(long liveId, String userId) {
        api.unfollowAnchor(userId, new ScopeCallback(MyAnchorVM.this) {
            @Override
            public void onFailed(int i, String s) {
                // Same fallback rule as follow, with the unfollow-failed text.
                focusResult.setFailure(i, TextUtils.isEmpty(s) ? "取消关注失败" : s);
            }

            @Override
            public void onSuccess(Object o) {
                focusResult.setSuccess("取消关注成功");
            }
        });
    }

    public void loadLiving() {
        onScopeStart(api.getAttentionLiving(new ScopeCallback<AttentionLivingEntity>(MyAnchorVM.this) {
            @Override
            public void onSuccess(AttentionLivingEntity entity) {
                livingState.setSuccess(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code and message pass through unchanged, with no fallback text.
                livingState.setFailure(code, msg);
            }
        }));
    }

    public LiveDataWrap<List<AttentionEntity>> getAttentionList() {
        return attentionList;
    }

    public void loadAttentionList(long userFromId) {
        // userFromId picks whose followed anchors are listed; the list is stored as received in
        // attentionList.
        onScopeStart(api.getAttentionAnchors(userFromId, new ScopeCallback<List<AttentionEntity>>(MyAnchorVM.this) {
            @Override
            public void onFailed(int i, String s) {
                attentionList.setFailure(i, s);
            }

            @Override
            public void onSuccess(List<AttentionEntity> entity) {
                attentionList.setSuccess(entity);
            }
        }));
    }
}
