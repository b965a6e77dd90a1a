/*
 * Builds a row in code holding a 24dp square avatar, a name and a date. setData fills all three
 * views, or clears them for null data, and setOnClickListeners gives the avatar and the name one
 * shared listener while the date gets none.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.UserInfoData;

/**
 * Author line of a news row: avatar (R.id.oNg), nickname (R.id.oN4) and post date. A tap on the avatar or
 * name goes to the listener, which tells them by these ids.
 */
public class UserInfoView extends LinearLayout {
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView dateView;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 24dp in pixels; at density 2 it is 48 px, and the name's side padding, size / 3,
        // is 16 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(context);
        avatarView.setId(R.id.oNg);
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setId(R.id.oN4);
        nameView.setTextColor(Color.parseColor("#333333"));
        // Text sizes are in sp, so they follow the user's font scale.
        nameView.setTextSize(13);
        nameView.setPadding(size / 3, 0, size / 3, 0);
        addView(nameView);
        dateView = new TextView(context);
        dateView.setTextColor(Color.parseColor("#666666"));
        dateView.setTextSize(12);
        addView(dateView);
    }

    public void setData(UserInfoData data) {
        // Clearing every view keeps a reused row from still showing the previous author.
        if (data == null) {
            nameView.setText("");
            dateView.setText("");
            avatarView.setImageDrawable(null);
            return;
        }
        nameView.setText(data.getNickname());
        dateView.setText(data.getPostDate());
        ImgLoadUtil.load(getContext(), data.getHeadImgUrl(), avatarView);
    }

    /**
     * Replaces any earlier listener on both views.
     */
    public void setOnClickListeners(OnClickListener listener) {
        avatarView.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
    }
}
