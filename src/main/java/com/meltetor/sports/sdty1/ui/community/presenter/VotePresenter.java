package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.widget.VoteLayout;

/**
 * Votes on a post from a list. A logged-out user is sent to login first; the vote is sent once
 * the login returns (request code 10086). After a vote the list is redrawn.
 */
public class VotePresenter<T> {
    public static final int REQUEST_LOGIN = 10086;

    private final Object host;
    private final BaseQuickAdapter adapter;
    private final CommunityHttpApi httpApi = new CommunityHttpApi();
    private VoteLayout pendingLayout;
    private CommunityPost pendingPost;
    private VoteItem pendingItem;

    /** host is the Fragment or Activity of the list. */
    public VotePresenter(Object host, BaseQuickAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    public void onVoteItemClick(VoteLayout voteLayout, CommunityPost post, VoteItem voteItem) {
        vote(voteLayout, post, voteItem);
    }

    public void vote(VoteLayout voteLayout, CommunityPost post, VoteItem voteItem) {
        if (post == null || voteItem == null) {
            return;
        }
        if (!LoginManager.isLogin()) {
            pendingLayout = voteLayout;
            pendingPost = post;
            pendingItem = voteItem;
            // Log-in for result 10086, from the fragment when the host is one: the hosts hand 10086 back here.
            Activity activity = getActivity();
            if (host instanceof Fragment && activity != null) {
                Postcard login = ARouter.getInstance().build(RouterIntent.PATH_LOGIN);
                LogisticsCenter.completion(login);
                ((Fragment) host).startActivityForResult(new Intent(activity, login.getDestination()), REQUEST_LOGIN);
            } else if (activity != null) {
                ARouter.getInstance().build(RouterIntent.PATH_LOGIN).navigation(activity, REQUEST_LOGIN);
            }
            return;
        }
        httpApi.vote(post.getId(), new Gson().toJson(voteItem), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /** Sends the vote that waited for login, once the user is logged in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        CommunityPost post = pendingPost;
        pendingPost = null;
        if (post != null && LoginManager.isLogin()) {
            vote(pendingLayout, post, pendingItem);
        }
    }

    private Activity getActivity() {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }
}
