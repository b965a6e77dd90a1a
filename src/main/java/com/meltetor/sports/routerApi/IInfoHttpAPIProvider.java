package com.meltetor.sports.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.meltetor.sports.common.callback.ScopeCallback;

/** Follow and unfollow a community post, served by the information module through ARouter. */
public interface IInfoHttpAPIProvider extends IProvider {
    void followPost(int postId, ScopeCallback callback);

    void unfollowPost(int postId, ScopeCallback callback);
}
