package com.meltetor.sports.common.data.bean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * A follow / unfollow of a user, sent to every screen that shows that user's follow state; pageHashCode
 * names the page that made the change (so it can skip its own event).
 */
public class FollowState {
    static final String KEY_FOLLOW_CHANGE = "KEY_FOLLOW_STATE_CHANGE";

    private int pageHashCode;
    private java.lang.String userId;
    private boolean follow;

    public FollowState() {
    }

    public FollowState(boolean follow, String userId, int pageHashCode) {
        this.follow = follow;
        this.userId = userId;
        this.pageHashCode = pageHashCode;
    }

    public int getPageHashCode() {
        return pageHashCode;
    }
    public java.lang.String getUserId() {
        return userId;
    }
    public boolean isFollow() {
        return follow;
    }
    public static void postFollowChangeEvent(boolean follow, java.lang.String userId) {
        LiveEventBus.get(KEY_FOLLOW_CHANGE, FollowState.class).post(new FollowState(follow, userId, 0));
    }
    public static void postFollowChangeEvent(boolean follow, java.lang.String userId, int pageHashCode) {
        LiveEventBus.get(KEY_FOLLOW_CHANGE, FollowState.class)
                .post(new FollowState(follow, userId, pageHashCode));
    }
    /** The observer hears each follow change while owner is active. */
    public static void registerFollowChangeEvent(LifecycleOwner owner, Observer<FollowState> observer) {
        LiveEventBus.get(KEY_FOLLOW_CHANGE, FollowState.class).observe(owner, observer);
    }
}
