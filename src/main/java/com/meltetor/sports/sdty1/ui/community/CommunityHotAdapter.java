/*
 * Binds a mixed community feed: type 0 is a horizontal strip of hot circles, type 1 a block of
 * best posts and type 2 a single post. convert picks the binder from the item type and also checks
 * the item's class, so a row whose type and class disagree is left unbound. Taps go out three
 * ways: some open screens directly, some are child clicks for ids registered on post rows, and the
 * rest go to the play and vote listeners the host sets. Each bind reads those listeners and
 * actionsVisible as they are at that moment.
 */
package com.meltetor.sports.sdty1.ui.community;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.circle.ui.activity.SearchResultActivity;
import com.meltetor.sports.circle.ui.adapter.CircleHotAdapter;
import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.utils.RecyclerViewLayoutManagerUtil;
import com.meltetor.sports.common.widget.textview.ExpandableTextView;
import com.meltetor.sports.common.widget.textview.StatusType;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBestPostList;
import com.meltetor.sports.sdty1.ui.community.data.CommunityHotCircle;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.BestPostsItemView;
import com.meltetor.sports.sdty1.widget.CommunityContentView;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import java.util.List;

public class CommunityHotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final int postItemType = 1;
    private OnPlayItemChildClickListener playItemClickListener;
    private OnVoteItemClickListener<CommunityPost> voteItemClickListener;
    /**
     * Read on every post bind, so a change shows only on rows bound after it.
     */
    private boolean actionsVisible = false;

    public CommunityHotAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match what each item's getItemType returns and the cases in
        // convert.
        addItemType(0, R.layout.ohl);
        addItemType(1, R.layout.o2m);
        addItemType(2, R.layout.o2q);
    }

    private void convertBestPosts(BaseViewHolder helper, CommunityBestPostList item) {
        final BestPostsItemView view = helper.getView(R.id.fUf);
        view.setPosts(item.getBestPosts());
        view.setOnItemClickListener(this::onBestPostClick);
    }

    /**
     * A null entry is ignored, and the int id is turned into text for the dialog.
     */
    private void onBestPostClick(CommunityBestPost data, int position) {
        if (data != null)
            MatRActivityDialog.start(mContext, "" + data.id);
    }

    /**
     * A new layout manager and a new CircleHotAdapter are made on every bind, so the strip shows
     * the list of the item just bound.
     */
    private void convertHotCircles(BaseViewHolder helper, List<CircleHotItemBean> item) {
        final RecyclerView recyclerView = helper.getView(R.id.eQx);
        recyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createSmoothHorizontalLayoutManager(mContext));
        final CircleHotAdapter circleAdapter = new CircleHotAdapter(item);
        recyclerView.setAdapter(circleAdapter);
        circleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onHotCircleClick(circleAdapter, adapter, view, position);
        });
        final View leftArrow = helper.getView(R.id.p2);
        final View rightArrow = helper.getView(R.id.pQ);
        // The scroll listener from an earlier bind of this recycled view is kept in the view's tag
        // under R.id.eQx and is removed here, so listeners do not pile up across rebinds.
        final Object oldScrollListener = recyclerView.getTag(R.id.eQx);
        if (oldScrollListener instanceof RecyclerView.OnScrollListener)
            recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) oldScrollListener);
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Arrows are updated only when a scroll settles, not on bind. With 5 circles and
                // positions 2 to 4 on screen, the first is 2, so the left arrow shows. The last is
                // 4, which equals 5 - 1, so the right arrow hides.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    final int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    if (firstPosition == 0) leftArrow.setVisibility(View.GONE);
                    else leftArrow.setVisibility(View.VISIBLE);
                    if (lastPosition == recyclerView.getAdapter().getItemCount() - 1)
                        rightArrow.setVisibility(View.GONE);
                    else rightArrow.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setTag(R.id.eQx, scrollListener);
    }

    /**
     * The id is read from the inner adapter's data at the tapped position; the adapter and view
     * arguments are not read.
     */
    private void onHotCircleClick(CircleHotAdapter circleAdapter, BaseQuickAdapter adapter, View view, int position) {
        final long circleId = circleAdapter.getData().get(position).id;
        SearchResultActivity.start(mContext, circleId);
    }

    /**
     * Listeners are attached before setPost and capture this post and position, so a recycled view
     * answers for the last post bound to it. Subclasses override this and add to the row after
     * calling it.
     */
    protected void convertPost(BaseViewHolder helper, CommunityPost post, int position) {
        final CommunityContentView view = helper.getView(R.id.lB7);
        final ExpandableTextView expandableTextView = view.findViewById(R.id.t);
        // Expanding and contracting both open the post dialog, since the status type is not read.
        expandableTextView.setOnExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType type) {
                MatRActivityDialog.start(mContext, post.id);
            }
        }, false);
        view.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int position) {
                final List<String> imgLists = post.getPostImgLists();
                // A post with no images opens no preview; otherwise the list and the tapped
                // position go to the preview.
                if (imgLists == null || imgLists.isEmpty()) return;

                NavigateToDetailUtil.openImagePreview(mContext, imgLists, position, ShareTextUitl.shortenTitle(post.content),
                        post.webShareUrl, post.content, post.webShareUrl, post.id, "2");
            }
        });
        // These ids reach the item child click listener the host sets on this adapter. oNt is
        // registered even while actionsVisible hides it.
        helper.addOnClickListener(R.id.oNg, R.id.oN4, R.id.oNt,
                R.id.o8u, R.id.o87, R.id.oN9, R.id.o8q, R.id.o85, R.id.o8h, R.id.oT0);
        if (view.getPlayerContainer() != null) {
            view.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Without a listener set, a tap on the player does nothing.
                    if (playItemClickListener != null)
                        playItemClickListener.onPlayItemChildClick(position);
                }
            });
        }
        view.setPost(post);
        // Stores the holder on the row view as its tag, where code that has only the view can read
        // it back.
        helper.itemView.setTag(helper);
        if (view.getNewsPrepareView() != null) {
            view.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A simple-mode tap becomes a click on the whole row, so it acts like tapping
                    // the row itself.
                    helper.itemView.performClick();
                }
            });
        }
        if (view.getVoteView() != null) {
            view.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onVoteItemClick(VoteLayout voteView, Vote vote, VoteItem voteItem) {
                    if (voteItemClickListener != null) {
                        // Passes the post in place of the Vote, so the host learns which post was
                        // voted on along with the chosen item.
                        voteItemClickListener.onItemClick(voteView, post, voteItem);
                    }
                }
            });
        }
        helper.setVisible(R.id.oNt, actionsVisible);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Item types outside 0 to 2 match no case and leave the row unbound.
        switch (item.getItemType()) {
            case 0:
                if (item instanceof CommunityHotCircle) {
                    final CommunityHotCircle hotCircle = (CommunityHotCircle) item;
                    convertHotCircles(helper, hotCircle.getHotCircleList());
                }
                break;
            case 1:
                if (item instanceof CommunityBestPostList) {
                    final CommunityBestPostList bestPostList = (CommunityBestPostList) item;
                    convertBestPosts(helper, bestPostList);
                }
                break;
            case 2:
                if (item instanceof CommunityPost) {
                    final CommunityPost post = (CommunityPost) item;
                    convertPost(helper, post, position);
                }
                break;
        }
    }

    public void setActionsVisible(boolean actionsVisible) {
        this.actionsVisible = actionsVisible;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener listener) {
        this.playItemClickListener = listener;
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        this.voteItemClickListener = listener;
    }

    public interface OnPlayItemChildClickListener {
        void onPlayItemChildClick(int position);
    }
}
