/*
 * Binds a post page as one multi-type list, where BaseMultiItemQuickAdapter picks each row's
 * layout from its item type. convert sends CommentRootBean rows to a comment-count header, the
 * type-0 CommunityPost to the full post view, and every other CommunityPost row to a compact
 * comment row. Clicks reach the caller in two ways: post image and vote taps through the listeners
 * set here, and comment taps through the adapter's child click handling on the ids registered in
 * convertComment. The sort and collect flags are only stored for callers to read back.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommentRootBean;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.widget.CommunityContentView;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;
import com.meltetor.sports.sdty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with its comments. Row 0 is the post (type 0), row 1 the comment header (type 4, a
 * CommentRootBean), then the comments (types 1 text, 2 pictures, 3 video).
 */
public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * When true, every comment row shows the R.id.fUt control.
     */
    private final boolean isAnchor;
    /**
     * Stored only; nothing in this adapter reads descOrder or collected.
     */
    private boolean descOrder = true;
    private boolean collected;
    private OnElementClickListener2<CommunityPost> onElementClickListener;
    private OnVoteItemClickListener<CommunityPost> onVoteItemClickListener;
    /**
     * The most recently bound post view; release drops this reference.
     */
    private CommunityContentView postContentView;

    public TopicDetailAdapter(List<MultiItemEntity> data, boolean isAnchor) {
        super(data == null ? new ArrayList<>() : data);
        this.isAnchor = isAnchor;
        addItemType(0, R.layout.sdty1_item_topic_post);
        addItemType(4, R.layout.sdty1_item_topic_root);
        addItemType(1, R.layout.sdty1_item_topic_comment);
        // Text, picture and video comments share one layout; convertComment decides what the media
        // view shows.
        addItemType(2, R.layout.sdty1_item_topic_comment);
        addItemType(3, R.layout.sdty1_item_topic_comment);
    }

    public boolean isDescOrder() {
        return descOrder;
    }

    public void setDescOrder(boolean descOrder) {
        this.descOrder = descOrder;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setOnElementClickListener(OnElementClickListener2<CommunityPost> listener) {
        this.onElementClickListener = listener;
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        this.onVoteItemClickListener = listener;
    }

    /** Redraws the like state of the post row. */
    public void refreshLike() {
        // Only row 0, the post, is redrawn; an empty list has no row 0 to notify.
        if (!getData().isEmpty()) {
            notifyItemChanged(0);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        postContentView = null;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        if (item instanceof CommentRootBean) {
            helper.setText(R.id.t, "全部评论(" + ((CommentRootBean) item).getCommentCount() + ")");
            return;
        }
        // Items of any other class get no binding.
        if (!(item instanceof CommunityPost)) {
            return;
        }
        CommunityPost post = (CommunityPost) item;
        if (item.getItemType() == 0) {
            convertPost(helper, post);
        } else {
            convertComment(helper, post, position);
        }
    }

    private void convertPost(BaseViewHolder helper, CommunityPost post) {
        CommunityContentView contentView = helper.getView(R.id.lB7);
        postContentView = contentView;
        contentView.setPost(post);
        // A tap on a picture passes the post, the kind "image", 0, the tapped index and the post's
        // picture list to the element listener.
        contentView.setOnFaceClickListener(index -> {
            if (onElementClickListener != null) {
                onElementClickListener.onElementClick(post, "image", 0, index, post.getPostImgLists());
            }
        });
        // Wraps the vote view's callback so the listener receives the CommunityPost instead of the
        // Vote.
        contentView.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, Vote vote, VoteItem voteItem) {
                if (onVoteItemClickListener != null) {
                    onVoteItemClickListener.onItemClick(voteLayout, post, voteItem);
                }
            }
        });
    }

    private void convertComment(BaseViewHolder helper, CommunityPost post, int position) {
        helper.setText(R.id.oN4, post.getNickname());
        helper.setText(R.id.t, post.getContent());
        ImageView avatar = helper.getView(R.id.fY5);
        // Rows are recycled, so a comment without an avatar clears any image left by an earlier
        // row.
        if (!TextUtils.isEmpty(post.getHeadImgUrl())) {
            ImgLoadUtil.load(mContext, post.getHeadImgUrl(), avatar);
        } else {
            avatar.setImageDrawable(null);
        }
        TextView count = helper.getView(R.id.fU9);
        // A reply count above zero is shown with a suffix, so 3 becomes "3条回复"; zero shows the
        // plain label.
        count.setText(post.getSonNum() > 0 ? post.getSonNum() + "条回复" : "回复");
        TextView like = helper.getView(R.id.fUg);
        like.setText(String.valueOf(post.getLikeCount()));
        like.setTag(like);
        like.setSelected(post.isLike());
        ImageView media = helper.getView(R.id.fYt);
        List<String> images = post.getPostImgLists();
        boolean hasImage = images != null && !images.isEmpty();
        // The media view shows for pictures or a video. Its image is the first picture, else
        // imgUrl, else nothing, so a video comment without imgUrl shows an empty view.
        media.setVisibility(hasImage || !TextUtils.isEmpty(post.getVideoUrl()) ? View.VISIBLE : View.GONE);
        if (hasImage) {
            ImgLoadUtil.load(mContext, images.get(0), media);
        } else if (!TextUtils.isEmpty(post.getImgUrl())) {
            ImgLoadUtil.load(mContext, post.getImgUrl(), media);
        } else {
            media.setImageDrawable(null);
        }
        helper.setVisible(R.id.fUt, isAnchor);
        // Taps on these child views reach the caller through the adapter's child click listener.
        helper.addOnClickListener(R.id.fUp, R.id.fYt, R.id.fUt, R.id.fUg, R.id.fY5);
    }
}
