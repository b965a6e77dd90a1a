package com.meltetor.sports.sdty1.ui.personal.adapter.community;

import android.content.Context;

import com.meltetor.sports.sdty1.data.CommunityPost;

import java.util.List;

/**
 * Posts the user has viewed; drawn like the published posts.
 */
public class PostHistoryAdapter extends PostReleaseAdapter {
    public PostHistoryAdapter(Context context, List<CommunityPost> data) {
        super(context, data);
    }
}
