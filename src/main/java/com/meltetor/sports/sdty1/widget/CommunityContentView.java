/*
 * Builds the body of a community post row in code: expandable text, a strip of up to three
 * pictures, a 180 dp video holder and a vote layout. setPost keeps the post and refresh draws it.
 * refresh also fills views this class does not create: the like and comment views found among its
 * own children, and the author name, avatar and circle tag found in the parent row. Getters hand
 * out the video holder and its cover view so a player can attach to them, and picture taps go to
 * the face listener.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.textview.ExpandableTextView;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;

import java.util.List;

/**
 * The body of a post row: its text (R.id.t), its pictures, its video cover and its vote, then the
 * row's own views placed in it by the layout (the like view R.id.o85, the comment count R.id.o8q).
 * A tap on a picture goes to the face listener with the picture's index.
 */
public class CommunityContentView extends LinearLayout {
    private final ExpandableTextView contentView;
    private final LinearLayout imageContainer;
    private final FrameLayout playerContainer;
    private final NewsPrepareView newsPrepareView;
    private final VoteLayout voteView;
    /**
     * Kept so that refresh can redraw after a change such as a like, without the post being passed
     * in again.
     */
    private CommunityPost post;
    private OnFaceClickListener onFaceClickListener;

    public CommunityContentView(Context context) {
        this(context, null);
    }

    public CommunityContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new ExpandableTextView(context);
        // The id lets code that searches the row by id find this text view.
        contentView.setId(R.id.t);
        addView(contentView);
        imageContainer = new LinearLayout(context);
        imageContainer.setOrientation(HORIZONTAL);
        addView(imageContainer);
        playerContainer = new FrameLayout(context);
        newsPrepareView = new NewsPrepareView(context);
        playerContainer.addView(newsPrepareView);
        // Full width and 180 dp tall; it is visible only for posts that have a video.
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
        voteView = new VoteLayout(context);
        addView(voteView);
    }

    public void setPost(CommunityPost post) {
        this.post = post;
        refresh();
    }

    /** Redraws the view from the post it holds. */
    public void refresh() {
        // There is nothing to draw before setPost has been called.
        if (post == null) {
            return;
        }
        contentView.setText(post.getContent());
        // Removes the previous post's pictures before the new ones are added.
        imageContainer.removeAllViews();
        List<String> images = post.getPostImgLists();
        boolean hasVideo = !TextUtils.isEmpty(post.getVideoUrl());
        // A post with a video shows no pictures, only the player holder, even if it also carries
        // images.
        if (!hasVideo && images != null) {
            int size = (int) (100 * getResources().getDisplayMetrics().density);
            // Shows at most three thumbnails of 100 dp each; five images show the first three, and
            // their taps report index 0 to 2.
            for (int i = 0; i < images.size() && i < 3; i++) {
                final int index = i;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(v -> {
                    if (onFaceClickListener != null) {
                        onFaceClickListener.onFaceClick(index);
                    }
                });
                imageContainer.addView(imageView, new LayoutParams(size, size));
                ImgLoadUtil.load(getContext(), images.get(i), imageView);
            }
        }
        playerContainer.setVisibility(hasVideo ? VISIBLE : GONE);
        voteView.setVote(post.getVote());
        // Both helpers run after the body is drawn and read post, which is known to be non-null
        // here.
        bindCounts();
        bindAuthor();
    }

    /** The author line beside the body in the row (name R.id.oN4, avatar R.id.oNg) and the circle tag R.id.oT0 in it. */
    private void bindAuthor() {
        // The author views are looked up in the parent row, outside this view, and each one is
        // skipped when the row lacks it.
        View row = (View) getParent();
        TextView name = row.findViewById(R.id.oN4);
        if (name != null) {
            name.setText(post.getNickname());
        }
        ImageView avatar = row.findViewById(R.id.oNg);
        if (avatar != null) {
            ImgLoadUtil.loadWithDefaultPlaceholder(getContext(), post.getHeadImgUrl(), avatar);
        }
        CircleTag circle = row.findViewById(R.id.oT0);
        if (circle != null) {
            circle.setCircle(post.getCircleName(), post.getCircleIcon());
        }
    }

    /** The like view's tag holds its icon and the icon's tag the count, as CommunityLikeUtil reads them. */
    private void bindCounts() {
        // The like and comment views are searched for among this view's own descendants, so they
        // are filled only when the layout places them inside it.
        View like = findViewById(R.id.o85);
        if (like != null) {
            View icon = like.findViewById(R.id.sdty1_like_icon);
            TextView count = like.findViewById(R.id.sdty1_like_count);
            // The tags chain the like view to its icon and the icon to its count, so code holding
            // only the like view can reach both.
            like.setTag(icon);
            icon.setTag(count);
            // The icon and the count share the liked state, so both switch together.
            icon.setSelected(post.isLike());
            count.setText(String.valueOf(post.getLikeCount()));
            count.setSelected(post.isLike());
        }
        TextView comment = findViewById(R.id.o8q);
        if (comment != null) {
            comment.setText(String.valueOf(post.getSonNum()));
        }
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * Exposes the holder so that a video player can be attached to it.
     */
    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public VoteLayout getVoteView() {
        return voteView;
    }
}
