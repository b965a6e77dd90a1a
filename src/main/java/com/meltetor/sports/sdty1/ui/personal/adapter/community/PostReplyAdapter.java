package com.meltetor.sports.sdty1.ui.personal.adapter.community;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;

import java.util.List;

/**
 * A user's replies: the reply, the post it answers and its likes. Taps on like (R.id.ePx), the
 * post and the action button go to the item-child listener.
 */
public class PostReplyAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {
    private final Context context;
    private boolean loadMoreEnabled = true;

    public PostReplyAdapter(List<CommunityPost> data, Context context) {
        super(R.layout.sdty1_item_post_reply, data);
        this.context = context;
    }

    /** Turns the list's own load-more on or off. */
    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        helper.setText(R.id.t, item.getContent());
        CommunityPost post = item.latestPost;
        helper.setText(R.id.o8q, post == null ? "" : post.getContent());
        TextView like = helper.getView(R.id.ePx);
        like.setText(String.valueOf(item.getLikeCount()));
        like.setSelected(item.isLike());
        helper.addOnClickListener(R.id.ePx, R.id.o8q, R.id.oNt);
    }
}
