/*
 * Shows posts the same way as CommunityHotAdapter. After the parent binds a post row, it hides the
 * CircleTag and also registers oTh for child clicks. The tag stays registered for clicks while
 * hidden, and the adapter is built with no data passed in.
 */
package com.meltetor.sports.sdty1.ui.community;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.widget.CircleTag;

public class CommunityCircleAdapter extends CommunityHotAdapter {

    @Override
    protected void convertPost(BaseViewHolder helper, CommunityPost item, int position) {
        super.convertPost(helper, item, position);
        final CircleTag view = helper.getView(R.id.oT0);
        view.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.oTh);
    }

    protected CommunityCircleAdapter() {
        super(null);
    }
}
