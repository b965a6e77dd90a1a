/*
 * Implements PlayInfo for post rows, giving AutoPlayPresenter the player container of a row view
 * and the video url of the row's data item.
 */
package com.meltetor.sports.sdty1.ui.community.bean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.widget.CommunityContentView;

/**
 * Post rows: the player sits in the CommunityContentView (R.id.lB7) of the row.
 */
public class CommunityPlayInfo implements PlayInfo {
    @Override
    public ViewGroup findPlayerContainer(View itemView) {
        // A null view, a missing R.id.lB7 or a view of another class all give null, and play then
        // skips the row.
        View content = itemView == null ? null : itemView.findViewById(R.id.lB7);
        return content instanceof CommunityContentView ? ((CommunityContentView) content).getPlayerContainer() : null;
    }

    @Override
    public String getVideoUrl(Object item) {
        // An empty url is returned as null too, so only a non-empty url counts as a video.
        if (item instanceof CommunityPost && !TextUtils.isEmpty(((CommunityPost) item).getVideoUrl())) {
            return ((CommunityPost) item).getVideoUrl();
        }
        return null;
    }
}
