/*
 * Handles a like tap on a community post by updating the UI first and sending the request
 * afterwards. It reads a two-step tag chain: the clicked view's tag must be the icon View, and the
 * icon's tag may be the TextView that shows the count. Only a post that is not yet liked is
 * handled. The post and views are marked liked at once, a scale animation plays, and the like
 * request goes out when the animation ends; a failed request rolls the post and views back.
 */
package com.meltetor.sports.sdty1.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;

/**
 * 类描述：社区点赞的复用
 */
public class CommunityLikeUtil {

    /**
     * One API client shared by all calls.
     */
    private static CommunityHttpApi httpApi = new CommunityHttpApi();

    public static void toggleLike(String id, View likeView, CommunityPost post, LifecycleOwner owner){
        if(likeView==null||post==null||owner==null||TextUtils.isEmpty(id))
            return;
        Object tag = likeView.getTag();
        // Without an icon View stored as the clicked view's tag there is nothing to animate, so
        // the call does nothing.
        if(tag==null||!(tag instanceof View))
            return;
        View iconView = (View) tag;


        final boolean isLike = post.isLike();
        // An already liked post falls through and nothing changes; this method never unlikes.
        if (!isLike) {

            // Connectivity is checked before any state changes, so an offline tap leaves nothing
            // to roll back.
            if (!NetWorkUtils.isConnected()) {
                ToastUtils.showRes(R.string.network_unavailable);
                return;
            }

            // Optimistic update: for example, a count of 5 becomes 6, and the label, if the icon's
            // tag is a TextView, shows 6 and is selected.
            try {
                post.setLike(true);
                post.setLikeCount(post.getLikeCount() + 1);
                Object tag2 = iconView.getTag();
                if (tag2 != null) {
                    if (tag2 instanceof TextView) {
                        ((TextView) tag2).setText("" + (post.getLikeCount()));
                        ((TextView) tag2).setSelected(post.isLike());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            iconView.setSelected(true);

            // 加载点赞动画放大缩小
            Animation loadAnimation = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.anim_dianzan);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The request is sent only after the animation finishes.
                    if (iconView == null || post == null || owner == null)
                        return;
                    // do Like
                    httpApi.like(id, new LifecycleCallback<String>(owner) {
                        // Success keeps the optimistic state as it is.
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // 取消按钮按下状态，如果失败了，给用户toast一下
                            ToastUtils.show(TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
                            // Rollback reverses the earlier step, for example 6 back to 5, and
                            // deselects the icon and the label.
                            if (iconView != null) {
                                iconView.setSelected(false);
                            }
                            try {
                                post.setLike(false);
                                post.setLikeCount(post.getLikeCount() - 1);
                                Object tag1 = iconView.getTag();
                                if (tag1 != null) {
                                    if (tag1 instanceof TextView) {
                                        ((TextView) tag1).setText("" + post.getLikeCount());
                                        ((TextView) tag1).setSelected(post.isLike());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iconView.startAnimation(loadAnimation);
        }
    }
}
