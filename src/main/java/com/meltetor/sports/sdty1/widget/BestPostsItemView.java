/*
 * Lists the best posts as single-line text rows and passes a tap on a row to the listener,
 * together with that post and its index.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty1.ui.community.CommunityBestPost;

import java.util.List;

/**
 * The best posts block of the community feed: one line per post; a tap goes to the listener.
 */
public class BestPostsItemView extends LinearLayout {
    /**
     * Read when a row is tapped, not when rows are built, so it can be set before or after
     * setPosts.
     */
    private OnItemClickListener onItemClickListener;

    public BestPostsItemView(Context context) {
        this(context, null);
    }

    public BestPostsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPosts(List<CommunityBestPost> posts) {
        // Each call rebuilds every row, so a null list leaves the block empty.
        removeAllViews();
        if (posts == null) {
            return;
        }
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < posts.size(); i++) {
            final CommunityBestPost post = posts.get(i);
            // Copied into final locals so that each row's click lambda keeps its own post and
            // index.
            final int position = i;
            TextView line = new TextView(getContext());
            line.setPadding(padding, padding, padding, padding);
            line.setTextColor(Color.parseColor("#333333"));
            line.setMaxLines(1);
            // A null entry still gets a row with empty text, so the indices match the list; a tap
            // on that row passes a null post.
            line.setText(post == null ? "" : post.content);
            line.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(post, position);
                }
            });
            addView(line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommunityBestPost post, int position);
    }
}
