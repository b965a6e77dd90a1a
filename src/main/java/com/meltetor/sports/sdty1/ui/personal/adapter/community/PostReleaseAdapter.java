/*
 * Binds each post row in a fixed order: author, body with vote handling, circle tag, admin button
 * visibility, review status, and finally the tappable child views. Each bind step is protected, so
 * subclasses can override it. The second constructor swaps the layout, and the view ids used here
 * must still exist in that layout. The admin flag is read at bind time and the vote listener at
 * click time, so a change of admin shows only after rows are redrawn.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.widget.CircleTag;
import com.meltetor.sports.sdty1.widget.CommunityContentView;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import java.util.List;

/**
 * Posts of a personal zone: author, body (with its like and comment counts), circle and the review
 * status. Admins also see the action button (R.id.oNt). Taps on the row parts go to the item-child
 * listener.
 */
public class PostReleaseAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {
    protected final Context context;
    /**
     * Set through setAdmin or setNewsAdmin; it only decides whether R.id.oNt is visible.
     */
    protected boolean admin;
    /**
     * Receives vote taps with the row's whole post in place of the vote.
     */
    protected OnVoteItemClickListener<CommunityPost> voteItemClickListener;

    public PostReleaseAdapter(Context context, List<CommunityPost> data) {
        this(context, R.layout.o2q, data);
    }

    public PostReleaseAdapter(Context context, @LayoutRes int layoutResId, List<CommunityPost> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /** True when the post was written by the logged-in user. */
    protected boolean isOwnPost(String userId) {
        // False when logged out. Otherwise the logged-in id, turned into a String, must equal
        // userId exactly, so a null userId gives false.
        return com.meltetor.sports.common.manager.LoginManager.isLogin()
                && String.valueOf(com.meltetor.sports.common.manager.LoginManager.getUserId()).equals(userId);
    }

    /**
     * Same effect as setAdmin.
     */
    public void setNewsAdmin(boolean admin) {
        setAdmin(admin);
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        this.voteItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        bindAvatarClick(helper, item, position);
        View content = helper.getView(R.id.lB7);
        // Views are checked by type, so a layout without these custom views skips their binding; a
        // missing view is null and fails the instanceof check.
        if (content instanceof CommunityContentView) {
            bindContent((CommunityContentView) content, item);
        }
        View circle = helper.getView(R.id.oT0);
        if (circle instanceof CircleTag) {
            ((CircleTag) circle).setCircle(item.getCircleName(), item.getCircleIcon());
        }
        // Set on every bind because rows are reused; otherwise a row once drawn for an admin would
        // keep the button.
        helper.setVisible(R.id.oNt, admin);
        bindStatusView(helper, item, position);
        // Taps on these seven ids go to the single item-child listener, which must tell them apart
        // by view id.
        helper.addOnClickListener(R.id.oNg, R.id.oN4, R.id.oNt, R.id.o85, R.id.o8q, R.id.o8h, R.id.oT0);
    }

    /** Avatar and nickname of the author. */
    protected void bindAvatarClick(BaseViewHolder helper, CommunityPost item, int position) {
        TextView name = helper.getView(R.id.oN4);
        if (name != null) {
            name.setText(item.getNickname());
        }
        ImageView avatar = helper.getView(R.id.oNg);
        // A null or empty URL skips the image load.
        if (avatar != null && !TextUtils.isEmpty(item.getHeadImgUrl())) {
            ImgLoadUtil.load(context, item.getHeadImgUrl(), avatar);
        }
    }

    protected void bindContent(CommunityContentView contentView, CommunityPost item) {
        contentView.setPost(item);
        if (contentView.getVoteView() != null) {
            // A new listener is set on each bind, so the vote tap carries this row's post and not
            // the post of an earlier row that used the same view.
            contentView.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onVoteItemClick(VoteLayout voteLayout, Vote vote, VoteItem voteItem) {
                    if (voteItemClickListener != null) {
                        voteItemClickListener.onItemClick(voteLayout, item, voteItem);
                    }
                }
            });
        }
    }

    /** Review status of the user's own post: "0" pending, "2" refused; reviewed posts show none. */
    protected void bindStatusView(BaseViewHolder helper, CommunityPost item, int position) {
        TextView status = helper.getView(R.id.eW);
        if (status == null) {
            return;
        }
        // Any value other than "0" and "2", null included, hides the status.
        if ("0".equals(item.getReviewStatus())) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.sdty1_reviewing);
        } else if ("2".equals(item.getReviewStatus())) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.sdty1_review_refused);
        } else {
            status.setVisibility(View.GONE);
        }
    }
}
