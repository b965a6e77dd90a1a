/*
 * Exposes post follow and unfollow requests through the IInfoHttpAPIProvider interface and
 * registers under an ARouter path so callers can obtain it by that path. Each call passes the post
 * id and callback to one InforMationHttpApi built in the constructor, and init stores the context.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.routerApi.IInfoHttpAPIProvider;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;

@Route(path = "/INFORMATION/info_http_api_provider")
public class InfoHttpAPIProvider implements IInfoHttpAPIProvider {
    private Context context;
    private InforMationHttpApi httpApi;

    public InfoHttpAPIProvider(){
        httpApi = new InforMationHttpApi();
    }
    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void unfollowPost(int postId, ScopeCallback callback) {
        httpApi.unfollowPost(postId, callback);
    }

    @Override
    public void followPost(int postId, ScopeCallback callback) {
        httpApi.followPost(postId, callback);
    }
}
