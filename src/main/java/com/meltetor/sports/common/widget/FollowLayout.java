/*
 * Keeps a follow state next to FollowLayout1's selected flag and overwrites the followed text when
 * the state is mutual.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow button with a three-way state: 1 not followed ("关注"), 2 followed ("已关注"), 3 mutual ("互相关注").
 * setSelected alone switches between 1 and 2, like FollowLayout1.
 */
public class FollowLayout extends FollowLayout1 {
    public static final int STATE_NONE = 1;
    public static final int STATE_FOLLOWED = 2;
    public static final int STATE_MUTUAL = 3;

    private int followState = STATE_NONE;

    public FollowLayout(Context context) {
        this(context, null);
    }

    public FollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowState(int followState) {
        this.followState = followState;
        // Any value other than 2 or 3 deselects, and setSelected then resets the state to 1; for
        // example 4 ends as STATE_NONE.
        setSelected(followState == STATE_FOLLOWED || followState == STATE_MUTUAL);
    }

    public int getFollowState() {
        return followState;
    }

    @Override
    public void setSelected(boolean selected) {
        if (!selected) {
            followState = STATE_NONE;
        } else if (followState == STATE_NONE) {
            followState = STATE_FOLLOWED;
        }
        super.setSelected(selected);
        // Must run after super.setSelected, whose refresh has just written the followed text.
        if (getTextView() != null && followState == STATE_MUTUAL) {
            getTextView().setText("互相关注");
        }
    }
}
