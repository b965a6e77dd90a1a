package com.meltetor.sports.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The follow button of a live room: "关注" or "已关注", with the anchor's fan count under it when
 * shown. Hidden when the room belongs to the current user.
 */
public class LiveFollowLayout extends LinearLayout {
    private final TextView followText;
    private final TextView fansText;
    private boolean lastFollowState;
    private long fansCount;

    public LiveFollowLayout(Context context) {
        this(context, null);
    }

    public LiveFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        followText = new TextView(context);
        followText.setTextColor(Color.WHITE);
        fansText = new TextView(context);
        fansText.setTextColor(Color.WHITE);
        fansText.setTextSize(10);
        addView(followText);
        addView(fansText);
        updateState(false, false);
    }

    /** Remembers the state the room opened with, so a later change can tell follows from unfollows. */
    public void setLastFollowState(boolean follow) {
        lastFollowState = follow;
    }

    public boolean getLastFollowState() {
        return lastFollowState;
    }

    public void setFansCount(long count) {
        fansCount = Math.max(0, count);
        fansText.setText(fansCount + "粉丝");
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCountVisibility(boolean visible) {
        fansText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the follow state; a follow since the room opened adds one fan, an unfollow takes one away. */
    public void updateState(boolean follow, boolean isSelf) {
        setVisibility(isSelf ? View.GONE : View.VISIBLE);
        setSelected(follow);
        followText.setText(follow ? "已关注" : "关注");
        setBackgroundColor(follow ? 0xFF666666 : 0xFFC62828);
        if (follow != lastFollowState) {
            setFansCount(fansCount + (follow ? 1 : -1));
            lastFollowState = follow;
        }
    }
}
