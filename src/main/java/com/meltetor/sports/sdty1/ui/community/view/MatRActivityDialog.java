/*
 * Shows one community post with its paged comment list and handles the follow, like, reply, share,
 * report, block, delete and floating-window actions on it. initVM reads the intent extras into
 * TopicDetailVM, initView finds the views and wires the input and publish helper, initData starts
 * the first load, and bindEvent registers every observer and click listener. The comments observer
 * rebuilds the list as two fixed rows (the parent post at index 0 and a CommentRootBean at index
 * 1) and binds the title bar, share data and floating-window button. It then asks for the first
 * page, and the posts observer appends each page after those rows. State shared across these paths
 * includes sortInProgress, pendingReplyPost, replyPosition/replyTopicId and topicPost; isAnchor is
 * read by createAdapter and initData, so both depend on initVM having run first.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.user.bean.AttentionResult;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.input.SimpleInputView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.circle.ui.activity.SearchResultActivity;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.dialog.CommonTipSingleDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionData;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionManager;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionWindow;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.sharesdk.TopicDetailShareDialog;
import com.meltetor.sports.common.sharesdk.system.SystemShareManager;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.common.widget.FollowLayout;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.common.widget.dialog.ConfirmCancleDialog;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommentRootBean;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.adapter.TopicDetailAdapter;
import com.meltetor.sports.sdty1.ui.community.bean.DeleteTopicDetial;
import com.meltetor.sports.sdty1.ui.community.bean.TopicCommentGroup;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.TopicDetailVM;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.detail.MSpeRulActivity;
import com.meltetor.sports.sdty1.ui.event.InforCommentCountEvent;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.home.view.PublishCommentHelper;
import com.meltetor.sports.sdty1.ui.home.widget.DeleteImgDialog;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.CompatibleScrollView;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.TipOffDialog;
import com.meltetor.sports.sdty1.widget.TopicCommentDialog;
import com.meltetor.sports.sdty1.widget.TopicDetailBottomLayout;
import com.meltetor.sports.sdty1.widget.VoteLayout;
import com.meltetor.sports.sdty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registers this screen under an ARouter path, so other modules can open it by that string as well
 * as through the static start helpers below.
 */
@Route(path = "/INFORMATION/MatRActivityDialog")
public class MatRActivityDialog extends RVBaseActivity {
    private LinearLayout shareLayout;
    private LinearLayout collectLayout;
    private Selector sortSelector;
    private ProgressBar sortProgressBar;
    private View topPlaceholderView;
    private ImageView likeIconView;
    private TextView likeCountView;
    /**
     * Created in initView and reused by blockAuthor each time the block action is chosen from the
     * share sheet.
     */
    private CommunityBlockProvider communityBlockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    /**
     * Created only in initData, so the report-popup click path checks it for null before use.
     */
    private NewsCommentBlockProvider commentBlockProvider;
    private TopicDetailVM viewModel;
    /**
     * The last parent post delivered by the comments observer; onResume uses it to refresh the
     * floating-window icon, and it stays null until the first successful load.
     */
    private CommunityPost parentPost;
    private SimpleInputView inputView;
    private PublishCommentHelper publishHelper;
    private TopicDetailAdapter adapter;
    /**
     * Coordinates of the latest touch on the list, written by the item-touch listener registered
     * in bindEvent.
     */
    private int touchX;
    private int touchY;
    private TopicDetailBottomLayout bottomLayout;
    /**
     * Set when the comment order changes and cleared by the posts observer once the reloaded page
     * arrives; while it is true, further sort requests are ignored and the next page first trims
     * the list back to its two header rows.
     */
    private boolean sortInProgress;
    private TipOffDialog tipOffDialog;
    private TopicCommentDialog commentDialog;
    private CommonTitleBar titleBar;
    private ShareSdkParamBean shareParam;
    private PlaceholderView placeholderView;
    /**
     * Adapter position of a comment that had no sub-replies when its reply was started; the 1002
     * result handlers check that this position still holds the post with id replyTopicId before
     * updating it.
     */
    private int replyPosition;
    private int replyTopicId;
    /**
     * User id of the parent post's author, parsed in the comments observer; the share button
     * refuses to open the sheet while it is 1 or lower.
     */
    private int authorId;
    private boolean isAnchor;
    private CompatibleScrollView scrollView;

    /*** 头部*/
    private ImageView headImageView;
    private TextView nicknameView;
    private ImageView backImageView;
    private FollowLayout followLayout;
    /**
     * Backing list handed to adapter.setNewData; the comments observer resets it to the two header
     * rows and the posts observer appends each page to it.
     */
    List<MultiItemEntity> dataList = new ArrayList<MultiItemEntity>();

    /**
     * Local copy of the parent post's like count, taken in bindPostHeader and incremented by the
     * KEY_TOPIC_LIKE event.
     */
    private int likeCount = 0;
    /**
     * The parent post's sonNum, shown through the CommentRootBean row; it is refreshed only by
     * bindPostHeader.
     */
    private int commentCount = 0;
    /**
     * Starts as an empty post and is replaced in bindShareParam; the like bar, the share button
     * and blockAuthor all read it, so before the first load they see this empty instance.
     */
    private CommunityPost topicPost = new CommunityPost();
    private int commentType = 0;
    /**
     * The comment last long-pressed; when a 1001 result turns out to be a reply to a comment
     * rather than to the topic, this is the post whose detail screen is opened.
     */
    private CommunityPost pendingReplyPost = null;
    private int pendingReplyPosition = 0;

    /**
     * The request asks to follow when the view is currently unselected and to unfollow when it is
     * selected; on success both the title-bar FollowLayout and the FollowLayout1 inside the parent
     * row are flipped together.
     */
    private void toggleAttention(final View view, CommunityPost communityPost) {
        viewModel.attentionAction(StringParser.toInt(communityPost.getUserId()), !view.isSelected(), new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                // Derived from the view's state when the callback runs: a view unselected at tap
                // time sent a follow request, and isSelected becomes true here.
                boolean isSelected = !view.isSelected();
                followLayout.setSelected(isSelected);
                // The parent post always occupies adapter position 0, so its follow button is
                // looked up there by child id.
                FollowLayout1 anotherFollowLayout = (FollowLayout1) adapter.getViewByPosition(0, R.id.oTt);
                anotherFollowLayout.setSelected(isSelected);
                communityPost.setAttention(isSelected);
                ToastUtils.show(getString(isSelected ? R.string.gn : R.string.g1));

                // The title-bar follow control is visible only while the author is not followed.
                if (isSelected) {
                    followLayout.setVisibility(View.GONE);
                } else {
                    followLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(getString(R.string.gr));
            }
        });
    }

    /**
     * Needs a logged-in user; otherwise the login screen opens instead. Topic id and reply id are
     * both set to this post's id, and resultCode (1001 or 1002) chooses which branch of
     * onPublishResult handles the result.
     */
    private void startReply(CommunityPost post, int resultCode) {
        if (LoginManager.isLogin()) {
            publishHelper.setRequestCode(resultCode);
            publishHelper.setTopicId(post.getId());
            publishHelper.setReplyId(post.getId());
            // The input is shown 50 ms later through the view's message queue instead of within
            // the current click or dialog callback.
            inputView.postDelayed(this::showInputView, 50);
        } else {
            NavigateToDetailUtil.toLogin(this);
        }
    }

    private void openUserPage(String authorId) {
        // The flag passed to the profile screen depends on whether this detail was opened in
        // anchor mode: 4 for anchor, 1 otherwise.
        AccResetPwActivity.launch(this, authorId, isAnchor ? 4 : 1);
    }

    /**
     * Callers pass true when the adapter holds more than its two fixed rows, for example three
     * rows meaning one comment. True hides the empty placeholder; false shows it and turns off
     * pull-to-refresh. Both branches reset the bottom bar's hint and comment state.
     */
    private void setCommentListVisible(boolean isVisiable) {
        if (isVisiable) {
            placeholderView.setVisibility(View.GONE);
            bottomLayout.setTextHint(getString(R.string.q_));
            bottomLayout.setWriteComment(0);
            // The header row may not be laid out yet, so the eUs view inside row 1 is toggled on
            // the next frame. If the row is not bound, the lookup yields null and the resulting
            // exception is caught and printed.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getViewByPosition(1, R.id.eUs).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.setEmptyText(getString(R.string.qq));
            setRefreshEnabled(false);
            bottomLayout.setTextHint(getString(R.string.qi));
            bottomLayout.setWriteComment(0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getViewByPosition(recyclerView, 1, R.id.eUs).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Chooses one of three icons: the post is already saved in the floating-window manager; the
     * manager already holds 5 or more entries; or a new entry can still be added. A null post
     * skips the first check.
     */
    private void updateSuspensionIcon(ImageView suspensionIcon, CommunityPost post) {
        if (post != null && SuspensionManager.getInstance().contains(String.valueOf(post.getId()))) {
            suspensionIcon.setImageResource(R.drawable.lbv);
        } else if (SuspensionManager.getInstance().count() >= 5) {
            suspensionIcon.setImageResource(R.drawable.lbg);
        } else {
            suspensionIcon.setImageResource(R.drawable.lb7);
        }
    }

    private boolean isNewsAdmin() {
        // Only an exact value of 1 counts as admin; any other value, including 0, does not.
        return 1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin();
    }

    /**
     * Ids below 1 and a logged-in id of 0 both give false, so an unset author id never matches an
     * unset user id.
     */
    private boolean isSelfUser(long authorId) {
        if (authorId < 1) {
            return false;
        }
        long userId = LoginManager.getUserId();
        if (userId == 0) {
            return false;
        }
        return userId == authorId;
    }

    /**
     * Bound to the bottom bar's input listener. Using request code 1001 makes the result go
     * through the top-level comment branch of onPublishResult, and unlike startReply the input
     * opens immediately with no login check here.
     */
    private void showReplyInput(String topicId, String replyTo) {
        publishHelper.setTopicId(topicId);
        publishHelper.setReplyId(replyTo);
        publishHelper.setRequestCode(1001);
        inputView.setVisibility(View.VISIBLE);
        inputView.showInput();
    }

    private void showInputView() {
        inputView.setVisibility(View.VISIBLE);
        inputView.showInput();
    }

    private void hideInputView() {
        inputView.setVisibility(View.GONE);
    }

    /**
     * The vibration runs before the login check, so every tap gives feedback. Unreviewed posts
     * can't be liked, and toggleLike only adds a like, so tapping an already-liked icon does
     * nothing.
     */
    private void onLikeBarClick(View v) {
        VibratorManager.instance.vibrate();
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        if (!topicPost.isReviewed()) {
            return;
        }
        toggleLike(topicPost, likeIconView);
    }

    /**
     * The input is closed and cleared before the result is examined, whatever its code.
     */
    private void onPublishResult(int requestCode, int resultCode, Object extra) {
        inputView.setVisibility(View.GONE);
        inputView.clearInput();
        if (requestCode == 1001) {
            if (extra instanceof CommunityPost) {
                try {
                    CommunityPost data = (CommunityPost) extra;
                    // A reply whose reply id equals the topic id is a top-level comment and is
                    // added to this list; any other target means a reply to a comment, so that
                    // comment's own detail screen is opened instead.
                    if (viewModel.getTopicId().equals("" + data.getReplyId())) {
                        if (Objects.equals(viewModel.getOrder(), "desc")) {
                            // In descending order the new comment goes to index 2, right after the
                            // parent row and the CommentRootBean row; in ascending order it is
                            // appended at the end.
                            adapter.addData(2, data);
                        } else {
                            adapter.addData(data);
                        }
                        // The same rule as elsewhere: more than the two fixed rows means at least
                        // one comment is present.
                        if (adapter.getData().size() > 2) {
                            setCommentListVisible(true);
                        }else{
                            setCommentListVisible(false);
                        }
                    } else {
                        openTopicDetail(pendingReplyPost, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //回复
            try {
                // Code 1002 comes from replying to a comment with no sub-replies, so after success
                // its count becomes exactly 1. The row is updated only if replyPosition still
                // holds a post whose parsed id equals replyTopicId, for example 42 at both.
                if (requestCode == 1002) {
                    if (extra instanceof CommunityPost) {
                        CommunityPost data = (CommunityPost) extra;
                        CommunityPost topic = (CommunityPost) adapter.getItem(replyPosition);
                        if (topic != null && StringParser.toInt(topic.getId()) == replyTopicId) {
                            View view = adapter.getViewByPosition(recyclerView, replyPosition, R.id.fUp);
                            TextView commentCountView = view.findViewById(R.id.fU9);
                            topic.setSonNum(1);
                            // The label is built as a prefix string, the formatted count and a
                            // suffix string, the same pattern used by the comment-count event
                            // handler.
                            commentCountView.setText(getString(R.string.m4) + CommondUtil.formatCount(1, this) + getString(R.string.mp));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onSendClick(String text) {
        // The result comes back asynchronously through the publish listener set in initView, which
        // calls onPublishResult.
        publishHelper.publish(text);
    }

    private void openCircle(CommunityPost post, View v) {
        SearchResultActivity.start(this, post.getCircleId());
    }


    private void onFollowClick(final CommunityPost post, final View view) {
        // A selected view means the author is already followed: unfollowing needs confirmation in
        // a dialog, while following goes straight to the request.
        if (view.isSelected()) {
            new ConfirmCancleDialog(this, ShareTextUitl.getUnfollowTip(post.getNickname()), getString(R.string.q2), new ConfirmCancleDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        toggleAttention(view, post);
                    }
                }
            }).show();
        } else {
            toggleAttention(view, post);
        }
    }


    private void onAvatarClick(CommunityPost post, View v) {
        // The user id is turned into a String by concatenation before the profile screen is
        // opened.
        openUserPage(post.getUserId() + "");
    }

    /**
     * Likes are applied optimistically and only in one direction: an already selected view is left
     * unchanged. On a new like the view is selected, the count is bumped from the TextView stored
     * in its tag, the post model is updated, the request is sent and a like animation plays. The
     * local likeCount shadows the field.
     */
    private void toggleLike(CommunityPost post, View view) {
        int likeCount = 0;
        boolean isSelected = view.isSelected();
        if (!isSelected) {
            if (LoginManager.getUserInfo() == null) {
                // A missing user profile sends the user to the login screen through its ARouter
                // path, and the like is not applied.
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                return;
            }
            view.setSelected(!isSelected);
            likeCount = bumpLikeCountText(view.getTag());
            post.setLike(view.isSelected());
            post.setLikeCount(likeCount);
            viewModel.likePost(StringParser.toInt(post.getId()));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_dianzan);
            view.startAnimation(animation);
        }
    }

    private void openTopicDetail(CommunityPost post, View v) {
        // The post travels as the TOPIC extra together with the anchor flag; post can be null here
        // when pendingReplyPost was never set.
        Intent intent = new Intent(this, MSpeRulActivity.class);
        intent.putExtra("TOPIC", post);
        intent.putExtra("isFormAnchor", isAnchor);
        startActivity(intent);
    }

    /**
     * Reached from the sort control inside the comment header row. It flips the view model's
     * order, marks a sort in progress, resets paging and, if a page can be loaded, shows the row's
     * progress bar and requests it. The posts observer then trims the list to its header rows
     * before adding the new page.
     */
    private void toggleSortOrder() {
        if (sortInProgress) {
            return;
        }
        String order = viewModel.getOrder();
        if ("desc".equals(order)) {
            viewModel.setOrder("asc");
        } else {
            viewModel.setOrder("desc");
        }
        sortInProgress = true;
        // The title-bar selector is set from the adapter's own order flag, index 1 for descending
        // and 0 for ascending, without firing its click listener.
        sortSelector.setSelectItemNoAction(adapter.isDescOrder() ? 1 : 0);
        viewModel.resetPaging();
        if (viewModel.canLoadMore()) {
            try {
                ProgressBar progressBar = (ProgressBar) adapter.getViewByPosition(1, R.id.n);
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadMore();
        }
    }

    private void openMedia(CommunityPost post, View v) {
        NavigateToDetailUtil.toVideoPlay(this, post.getVideoUrl(), post.getImgUrl());
    }

    /**
     * Fills the title bar with the author's avatar and nickname and the bottom bar with the like
     * state, and stores likeCount and commentCount for later use. A like count of 0 is shown as
     * empty text rather than "0".
     */
    private void bindPostHeader(CommunityPost data) {
        //头部赋值，显示
        followLayout.setVisibility(View.GONE);
        // The title-bar follow control starts hidden here regardless of attention state; its
        // selected state is still synced just below.
        ImgLoadUtil.loadHead(this, data.getHeadImgUrl(), headImageView);
        nicknameView.setText(data.getNickname());
        followLayout.setSelected(data.isAttention());
        this.likeCount = data.getLikeCount();
        likeCountView.setText(data.getLikeCount() > 0 ? CommondUtil.formatNumber(data.getLikeCount(), mContext) : "");
        likeCountView.setSelected(data.isLike());
        likeIconView.setImageResource(data.isLike() ? R.drawable.lnq : R.drawable.ln2);
        commentCount = data.getSonNum();
        if (titleBar.getCenterCustomView() != null) {
            // The centre view appears only when the post belongs to a circle with a non-empty
            // name; tapping its eX8 area opens that circle's search results.
            boolean hasCircle = !TextUtils.isEmpty(data.getCircleName());
            titleBar.getCenterCustomView().setVisibility(hasCircle ? View.VISIBLE : View.GONE);
            if (hasCircle) {
                ImageView ivBarTopicPostIcon = (ImageView) titleBar.getCenterCustomView().findViewById(R.id.eXx);
                TextView tvTitleBarPostName = (TextView) titleBar.getCenterCustomView().findViewById(R.id.k);
                ImageView ivTitleBarZy = (ImageView) titleBar.getCenterCustomView().findViewById(R.id.eXn);
                ImgLoadUtil.loadImage(getContext(), data.getCircleIcon(), ivBarTopicPostIcon);
                tvTitleBarPostName.setText(data.getCircleName());
                ivTitleBarZy.setImageResource(R.drawable.lgn);
                titleBar.getCenterCustomView().findViewById(R.id.eX8).setOnClickListener(v -> openCircle(data, v));
            }
        }
    }

    /**
     * Builds the share parameters and binds the bottom bar. If anything here throws, topicPost
     * keeps its previous value and the bottom bar is not bound.
     */
    private void bindShareParam(CommunityPost data) {
        try {
            // The share image is the post's main image URL, otherwise the first entry of its image
            // list, otherwise null.
            String firstImgUrl = data.getImgUrl();
            if (firstImgUrl == null) {
                List<String> postImgUrls = data.getPostImgLists();
                if (postImgUrls != null && !postImgUrls.isEmpty()) {
                    firstImgUrl = postImgUrls.get(0);
                }
            }
            // topicPost is replaced as soon as the image is chosen, so an exception from building
            // the share parameters or binding the bottom bar leaves topicPost already updated
            // while shareParam or the bottom bar may not be.
            this.topicPost = data;
            shareParam = new ShareSdkParamBean(ShareTextUitl.shortenTitle(data.getContent()), data.getWebShareUrl(), data.getContent(), firstImgUrl, data.getWebShareUrl(), data.getId(), "2");

            // The post id is passed in both id slots of the bottom bar, together with its comment
            // status, favourite state and review state.
            bottomLayout.bindData(data.getCommentStatus(), data.getId() + "", data.getId() + "", data.isFavorites(), data.isReviewed());
            bottomLayout.setShareSdkParamBean(shareParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after each successful comment load, so the icon state and click listener are rebound
     * for the current parent post.
     */
    private void bindSuspensionButton(CommunityPost data) {
        ImageView suspensionIcon = (ImageView) titleBar.getRightCustomView().findViewById(R.id.e9t);
        updateSuspensionIcon(suspensionIcon, data);

        suspensionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay permission check comes first; without permission the click does
                // nothing, even for removal.
                if (!SuspensionWindow.checkPermission(MatRActivityDialog.this)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // A tap on a post that is already saved removes it and shows the not-saved icon,
                // so the button works as a toggle.
                if (SuspensionManager.getInstance().contains(data.getId())) {
                    SuspensionManager.getInstance().remove(String.valueOf(data.getId()));
                    suspensionIcon.setImageResource(R.drawable.lb7);
                    return;
                }
                // At 5 saved entries no more are added; closing the tip dialog opens the cleanup
                // view whichever way it was closed.
                if (SuspensionManager.getInstance().count() >= 5) {
                    CommonTipSingleDialog dialog = new CommonTipSingleDialog(getContext(), "浮窗已满，清理后继续新增");
                    dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            SuspensionWindow.getInstance().showCleanup();
                        }
                    });
                    dialog.show();
                    return;
                }

                // The new entry is stamped with the current time. The screen then finishes,
                // leaving the post available from the floating window.
                SuspensionData suspensionData = new SuspensionData(String.valueOf(data.getId()), data.getHeadImgUrl(), data.getContent(), 5, System.currentTimeMillis());
                SuspensionManager.getInstance().save(suspensionData);
                suspensionIcon.setImageResource(R.drawable.lbv);
                finish();
            }
        });
    }

    /**
     * The block request is built from the current parent post's author and the view model's topic
     * id, then handed to the shared block provider to show.
     */
    private void blockAuthor() {
        CommunityBlockBean blockBean = new CommunityBlockBean();
        blockBean.setUserId(topicPost.getUserId() + "");
        blockBean.setNickName(topicPost.getNickname());
        blockBean.setPostId(viewModel.getTopicId());
        communityBlockProvider.setBlockBean(blockBean);
        communityBlockProvider.show(this);
    }

    /**
     * Deletes one of the user's own comments after confirmation. On success the same object is
     * removed from the adapter list by identity lookup, the empty state is recomputed and a delete
     * event is broadcast.
     */
    private void deleteReply(CommunityPost topic) {
        if (topic == null) {
            return;
        }

        DeleteImgDialog deleteDialog = new DeleteImgDialog(this, getString(R.string.q5));
        deleteDialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    deleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {
                try {
                    deleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.deletePost(topic.getId() + "", new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            List dataList = adapter.getData();
                            int removeIndex = dataList.indexOf(topic);
                            dataList.remove(removeIndex);
                            adapter.notifyItemRemoved(removeIndex);
                            showToastMsgShort(data);
                            if (adapter.getData() == null || adapter.getData().size() <= 2) {
                                setCommentListVisible(false);
                            } else {
                                setCommentListVisible(true);
                            }
                            // Type 2 here and type 1 in deleteTopic let observers of this key tell
                            // a deleted comment from a deleted topic.
                            LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).post(new DeleteTopicDetial(2, topic.getId() + ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToastMsgShort(msg);
                    }
                });
            }
        });
        deleteDialog.show();
    }


    /**
     * Deletes the whole topic after confirmation; on success it broadcasts a type 1 delete event,
     * reports RESULT_OK and closes the screen.
     */
    private void deleteTopic() {
        DeleteImgDialog deleteDialog = new DeleteImgDialog(this, getString(R.string.q5));
        deleteDialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    deleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {
                try {
                    deleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.deletePost(viewModel.getTopicId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        showToastMsgShort(data);
                        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).post(new DeleteTopicDetial(1, viewModel.getTopicId()));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToastMsgShort(msg);
                    }
                });
            }
        });
        deleteDialog.show();
    }

    public static void start(Context context, String topicId) {
        // Same as startToFirst with toFirst false, so the list is not scrolled past the parent
        // post.
        startToFirst(context, topicId, false);
    }

    /**
     * Passes commentType, which initView hands to the publish helper and bottom bar. isToFirst is
     * not set, so initVM reads it as false.
     */
    public static void startWithCommentType(Context context, String topicId, int commentType) {
        Intent intent = new Intent(context, MatRActivityDialog.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    /**
     * toFirst is stored in the view model, and while it is set the posts observer scrolls to the
     * comment header after each successful page.
     */
    public static void startToFirst(Context context, String topicId, boolean toFirst) {
        Intent intent = new Intent(context, MatRActivityDialog.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", toFirst);
        context.startActivity(intent);
    }

    /**
     * Sets the anchor flag, which changes the profile mode, report type, block provider mode,
     * adapter mode and hides the collect button.
     */
    public static void startAnchor(Context context, String topicId) {
        Intent intent = new Intent(context, MatRActivityDialog.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", false);
        intent.putExtra("isAnchor", true);
        context.startActivity(intent);
    }

    /**
     * The tag must be a TextView holding a plain integer; empty text counts as 0. For example "99"
     * becomes 100, is reformatted with formatNumber and marked selected, and 100 is returned. A
     * missing tag, or text Integer.valueOf can't parse, returns 1 and leaves the text unchanged.
     */
    private int bumpLikeCountText(Object tag) {
        if (tag == null || !(tag instanceof TextView)) {
            return 1;
        }
        String countText = ((TextView) tag).getText().toString();
        try {
            int count = Integer.valueOf(TextUtils.isEmpty(countText) ? "0" : countText);
            count++;
            ((TextView) tag).setText(CommondUtil.formatNumber(count, mContext));
            ((TextView) tag).setSelected(true);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    protected void loadMore() {
        // The base class's load-more handling runs first, and the next page is requested only
        // while the view model reports more pages; null here, rather than the group used on first
        // load, marks a follow-up page.
        super.loadMore();
        if (viewModel.canLoadMore()) {
            viewModel.loadPosts(null);
        }
    }

    @Override
    protected void onRetry() {
        // Failure paths turn pull-to-refresh off, so a retry turns it back on before reloading.
        setRefreshEnabled(true);
        requestData();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Reads isAnchor, so initVM must already have run. The vote presenter is bound to this
        // same adapter instance.
        adapter = new TopicDetailAdapter(null, isAnchor);
        votePresenter = new VotePresenter<>(this, adapter);
        return adapter;
    }

    @Override
    protected void requestData() {
        // Reloads the parent post and comments, and also the report reasons.
        viewModel.reloadComments();
        viewModel.loadReasons();
    }

    /**
     * A null or empty list is ignored, so reasons loaded earlier stay in the dialog.
     */
    public void showTipOffReasons(List<ReportAuthorReason> reasons) {
        if (reasons == null) {
            return;
        }
        if (reasons.size() == 0) {
            return;
        }
        tipOffDialog.setReasons(reasons);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Index 1 of the selector stands for descending order and index 0 for ascending, matching
        // the view model's order string.
        sortSelector.setSelectItemNoAction("desc".equals(viewModel.getOrder()) ? 1 : 0);
        sortSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (sortInProgress) {
                    return;
                }
                // Unlike toggleSortOrder, the title-bar selector also sets the adapter's order
                // flag and refreshes it, and it uses the title-bar progress bar instead of the one
                // in the header row.
                adapter.setDescOrder(position == 1);
                viewModel.setOrder(position == 1 ? "desc" : "asc");
                sortInProgress = true;
                adapter.notifyDataSetChanged();
                viewModel.resetPaging();
                if (viewModel.canLoadMore()) {
                    sortProgressBar.setVisibility(View.VISIBLE);
                    loadMore();
                }
            }
        });
        // Both dialogs are created here, and the long-press, comment-menu and share paths all use
        // them, so those paths rely on bindEvent having run.
        tipOffDialog = new TipOffDialog(mContext);
        tipOffDialog.setOnReasonSelectListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemSelect(ReportAuthorReason reportAuthorReason, int position) {
                tipOffDialog.dismiss();
                /*** 未登录*/
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(MatRActivityDialog.this);
                } else {
                    // The report carries the chosen reason, the topic id parsed as an int, and 2
                    // for anchor mode or 1 otherwise.
                    viewModel.reportPost(reportAuthorReason, Integer.valueOf(viewModel.getTopicId()), isAnchor ? 2 : 1);
                }
            }
        });
        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setOnItemSelectListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemSelect(ReportAuthorReason reportAuthorReason, int postion) {
                try {
                    commentDialog.dismiss();
                    // Indexes match the list built in the long-press listener: 0 reply, 1 copy
                    // text to the clipboard, 2 delete or report.
                    if (postion == 0) {
                        startReply(reportAuthorReason.getTopic(), 1001);
                    } else if (postion == 1) {
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("Label", reportAuthorReason.getTopic().getContent());
                        myClipboard.setPrimaryClip(myClip);
                        showToastMsgShort(getString(R.string.qw));
                    } else if (postion == 2) {
                        // A comment written by the current user is deleted; for anyone else's
                        // comment the report dialog opens if reasons are loaded, otherwise an
                        // error toast shows and reasons are requested again so a later tap can
                        // work.
                        if (isSelfUser(StringParser.toLong(reportAuthorReason.getTopic().getUserId()))) {
                            deleteReply(reportAuthorReason.getTopic());
                        } else {
                            List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                tipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.gr));
                                viewModel.loadReasons();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        titleBar.getLeftCustomView().findViewById(R.id.eX1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is reported even when nothing changed on this screen.
                setResult(RESULT_OK);
                finish();
            }
        });

        titleBar.getRightCustomView().findViewById(R.id.e98).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unreviewed posts can't be shared. Sharing needs a logged-in user or enabled
                // system sharing, and also built share parameters and an author id above 1.
                if (!topicPost.isReviewed()) {
                    return;
                }
                if (LoginManager.isLogin() || SystemShareManager.getInstance().isEnabled()) {
                    if (shareParam == null || authorId <= 1) {
                        showToastMsgShort(getString(R.string.gr));
                    } else {
                        ShareSdkUtils.showTopicShareDialog(MatRActivityDialog.this, shareParam, isSelfUser(authorId), isNewsAdmin(), new TopicDetailShareDialog.OnOtherItemClickLister() {
                            @Override
                            public void onItemClick(int type) {
                                // Type 10 blocks the author, 7 opens the report dialog, 8 deletes
                                // the topic, and 6 or any other type does nothing.
                                switch (type) {
                                    case 10:
                                        blockAuthor();
                                        break;
                                    case 6:
                                    default:
                                        break;
                                    case 7:
                                        List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                                        if (reasons != null && reasons.size() > 0) {
                                            tipOffDialog.show();
                                        } else {
                                            showToastMsgShort(getString(R.string.gr));
                                            viewModel.loadReasons();
                                        }
                                        break;
                                    case 8:
                                        deleteTopic();
                                        break;
                                }
                            }
                        }, isAnchor);
                    }
                } else {
                    //没有授权和登录
                    NavigateToDetailUtil.toLogin(MatRActivityDialog.this);
                }
            }
        });

        bottomLayout.setOnCollectListener(new TopicDetailBottomLayout.OnCollectListener() {
            @Override
            public void onCollect(boolean isCollected) {
                // The collect state from the bottom bar is passed on to the adapter so the rows
                // show it too.
                adapter.setCollected(isCollected);
            }
        });


        bottomLayout.setOnInputListener(this::showReplyInput);


        pageStateView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retry reloads only the comments, not the report reasons.
                setRefreshEnabled(true);
                viewModel.reloadComments();
            }
        });

        viewModel.commentsLiveData.observe(this, new Observer<LiveDataResult<TopicCommentGroup>>() {
            @Override
            public void onChanged(LiveDataResult<TopicCommentGroup> response) {
                // Page state follows success. On success the parent is bound, the list is rebuilt
                // to its two fixed rows and the first comment page is requested with the group.
                setPageLoaded(response.isSuccess());
                if (response.isSuccess()) {
                    TopicCommentGroup group = response.getData();
                    CommunityPost parentPost = group.getParent();
                    MatRActivityDialog.this.parentPost = parentPost;
                    if (parentPost != null) {
                        try {
                            // Exceptions from binding the header are ignored, so the list is still
                            // built if the title bar or bottom bar fails.
                            bindPostHeader(parentPost);
                        } catch (Exception e) {
                        }
                    }
                    dataList.clear();
                    dataList.add(parentPost);
                    // commentCount was just set by bindPostHeader, so that call has to come first;
                    // if it threw, the count from the previous load is used.
                    dataList.add(new CommentRootBean(4, 0, commentCount));
                    adapter.setNewData(dataList);
                    authorId = StringParser.toInt(parentPost.getUserId());
                    adapter.notifyDataSetChanged();
                    bindSuspensionButton(parentPost);
                    bindShareParam(parentPost);
                    if (viewModel.canLoadMore()) {
                        viewModel.loadPosts(group);
                    } else {
                        hidePageLoading();
                    }
                } else {
                    hidePageLoading();
                    // Integer.MIN_VALUE shows a generic error, 99500 shows the empty page instead
                    // of an error, and any other code shows the server message; all three turn
                    // refresh off.
                    if (response.getCode() == Integer.MIN_VALUE) {
                        showPageError(getString(R.string.gr));
                        setRefreshEnabled(false);
                    } else if (response.getCode() == 99500) {
                        showPageEmpty(getString(R.string.qm));
                        setRefreshEnabled(false);
                    } else {
                        showPageError(response.getMessage());
                        setRefreshEnabled(false);
                    }
                }
            }
        });


        viewModel.postsLiveData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> response) {
                // Loading indicators are cleared on every delivery, successful or not.
                hidePageLoading();
                refreshLayout.finishLoadMore();
                // After an order change the old comments are dropped by keeping only row 0 and a
                // new CommentRootBean before the new page is appended, and both progress bars are
                // hidden.
                if (sortInProgress) {
                    sortInProgress = false;
                    if (adapter.getData() != null) {
                        MultiItemEntity parent = adapter.getData().get(0);
                        adapter.getData().clear();
                        adapter.getData().add(parent);
                        adapter.getData().add(new CommentRootBean(4, 0, commentCount));
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        sortProgressBar.setVisibility(View.GONE);
                        ProgressBar progressBar = (ProgressBar) adapter.getViewByPosition(1, R.id.n);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (response.isSuccess()) {
                    List<CommunityPost> list = response.getData();
                    if (!list.isEmpty()) {
                        // The insert index is the size before appending: with the 2 header rows
                        // and 10 comments it is 12, so a 10-item page is reported as inserted at
                        // 12 to 21.
                        int lastIndex = MatRActivityDialog.this.dataList.size();
                        MatRActivityDialog.this.dataList.addAll(response.getData());
                        adapter.notifyItemRangeInserted(lastIndex, list.size());
                    }
                    if (!viewModel.canLoadMore()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // While the to-first flag is set, each successful page scrolls so that row 1,
                    // the comment header, sits at the top. If there is no layout manager, the
                    // method returns early and skips the empty-state update below.
                    if (viewModel.isToFirst()) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (manager == null) {
                            return;
                        }
                        manager.scrollToPositionWithOffset(1, 0);
                    }
                } else {
                    showToastMsgShort(response.getMessage());
                }
                // The empty-state check runs after failures too, based on whether any comment rows
                // exist beyond the two fixed rows.
                if (adapter.getData() == null || adapter.getData().size() <= 2) {
                    setCommentListVisible(false);
                } else {
                    setCommentListVisible(true);
                }
            }
        });

        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(@Nullable InforCommentCountEvent inforCommentEvent) {

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the parent post and doesn't open anything; a non-post row such as the
                // header at position 1 fails the cast, and the caught exception means nothing
                // opens.
                if (position == 0) {
                    return;
                }
                try {
                    CommunityPost topic = (CommunityPost) adapter.getData().get(position);
                    openTopicDetail(topic, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Long press needs a logged-in user; when logged out it opens login and still
                // consumes the event.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(MatRActivityDialog.this);
                    return true;
                }
                boolean handled = false;
                try {
                    MultiItemEntity item = (MultiItemEntity) baseQuickAdapter.getData().get(i);
                    if (item == null) {
                        return handled;
                    }
                    // Rows of item type 0 get no menu. Any other row is remembered as
                    // pendingReplyPost and gets a three-entry menu, and the event is consumed only
                    // once that menu has been built.
                    if (item.getItemType() == 0) {
                        return handled;
                    }
                    pendingReplyPost = (CommunityPost) item;
                    pendingReplyPosition = i;
                    handled = true;
                    if (commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    List<ReportAuthorReason> reportList = new ArrayList<>();
                    ReportAuthorReason reply = new ReportAuthorReason();
                    ReportAuthorReason copy = new ReportAuthorReason();
                    ReportAuthorReason reportAuthorReason = new ReportAuthorReason();


                    reply.setTopic((CommunityPost) item);
                    copy.setTopic((CommunityPost) item);
                    reportAuthorReason.setTopic((CommunityPost) item);

                    reply.setReason(getString(R.string.mp));
                    copy.setReason(getString(R.string.z6));

                    // The third entry's label depends on ownership, matching the delete-or-report
                    // choice made when index 2 is selected.
                    if (isSelfUser(StringParser.toLong(((CommunityPost) item).getUserId()))) {
                        reportAuthorReason.setReason(getString(R.string.qh));
                    } else {
                        reportAuthorReason.setReason(getString(R.string.m0));
                    }
                    reportList.add(reply);
                    reportList.add(copy);
                    reportList.add(reportAuthorReason);
                    commentDialog.setItems(reportList);
                    commentDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return handled;
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that aren't posts get an empty CommunityPost, so the handlers below read an
                // empty model instead of null; the view id picks the action.
                MultiItemEntity item = (MultiItemEntity) adapter.getData().get(position);
                CommunityPost post = new CommunityPost();
                if (item instanceof CommunityPost) {
                    post = (CommunityPost) item;
                }
                if (view.getId() == R.id.f1w || view.getId() == R.id.l85) {
                    openUserPage(post.getUserId());
                } else if (view.getId() == R.id.oTt) {
                    if (LoginManager.isLogin()) {
                        onFollowClick(post, view);
                    } else {
                        NavigateToDetailUtil.toLogin(MatRActivityDialog.this);
                    }
                } else if (view.getId() == R.id.fUg) {
                    /*** 未登录*/
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    if (!post.isReviewed()) {
                        return;
                    }

                    toggleLike(post, view);
                } else if (view.getId() == R.id.fY5) {
                    onAvatarClick(post, view);
                } else if (view.getId() == R.id.oT0) {
                    SearchResultActivity.start(MatRActivityDialog.this, post.getCircleId());
                } else if (view.getId() == R.id.fVh) {
                    toggleSortOrder();
                } else if (view.getId() == R.id.fUp) {
                    // A comment that already has sub-replies opens its detail screen; otherwise a
                    // direct reply starts with code 1002, and its id and position are remembered
                    // for the result.
                    if (post.getSonNum() > 0) {
                        openTopicDetail(post, view);
                    } else {
                        replyTopicId = StringParser.toInt(post.getId());
                        replyPosition = position;
                        startReply(post, 1002);
                    }

                } else if (view.getId() == R.id.fYt) {
                    openMedia(post, view);
                } else if (view.getId() == R.id.fUt) {
                    // The popup is anchored to this row's bound view, so nothing happens when the
                    // row isn't laid out or the provider hasn't been created yet.
                    View replyLayout = adapter.getViewByPosition(recyclerView, position, R.id.fUt);
                    if (replyLayout == null) {
                        return;
                    }
                    if (commentBlockProvider == null) {
                        return;
                    }
                    String postId = String.valueOf(post.getId());
                    commentBlockProvider.showReportPopup(null, null, replyLayout, postId);
                }
            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout vl, CommunityPost data, VoteItem voteItem) {
                // Voting is handed to the presenter; results returned under request code 10086 are
                // forwarded to it from onActivityResult.
                votePresenter.vote(vl, data, voteItem);
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                touchX = (int) e.getX();
                touchY = (int) e.getY();
                // Returning false records the coordinates without intercepting, so the touch still
                // reaches the rows.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        adapter.setOnElementClickListener(new OnElementClickListener2<CommunityPost>() {
            @Override
            public void onElementClick(CommunityPost topic, String type, int dataIndex, int subIndex, List<String> imgUrls) {
                try {
                    // Image previews reuse the share fields built for the post, the same way
                    // bindShareParam does, with subIndex choosing the first image shown.
                    NavigateToDetailUtil.toImagePreview(MatRActivityDialog.this, imgUrls, subIndex, ShareTextUitl.shortenTitle(topic.getContent()), topic.getWebShareUrl(), topic.getContent(), topic.getWebShareUrl(), topic.getId(), "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(@Nullable CommunityPost post) {

            }
        });

        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(@Nullable InforCommentCountEvent inforCommentEvent) {
                // Finds the first row whose parsed id equals the event's post id, sets its comment
                // label and sonNum, then stops. A count of 3 gives prefix, formatted 3, suffix; a
                // count of 0 gives only the suffix.
                if (inforCommentEvent != null) {
                    try {
                        int postId = inforCommentEvent.getPostId();
                        List data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (!(data.get(i) instanceof CommunityPost)) {
                                continue;
                            }
                            CommunityPost post = (CommunityPost) data.get(i);
                            if (StringParser.toInt(post.getId()) == inforCommentEvent.getPostId()) {
                                View view = adapter.getViewByPosition(recyclerView, i, R.id.fUp);
                                TextView commentCountView = view.findViewById(R.id.fU9);
                                if (inforCommentEvent.getCommentCount() > 0) {
                                    commentCountView.setText(getString(R.string.m4) + CommondUtil.formatCount(inforCommentEvent.getCommentCount(), MatRActivityDialog.this) + getString(R.string.mp));
                                } else {
                                    commentCountView.setText(getString(R.string.mp));
                                }
                                post.setSonNum(inforCommentEvent.getCommentCount());
                                // A like reported by the event is applied only once: if the post
                                // is already liked, its count is not incremented again.
                                if (inforCommentEvent.getLiked() != null && inforCommentEvent.getLiked() && !post.isLike()) {
                                    post.setLike(inforCommentEvent.getLiked());
                                    post.setLikeCount(post.getLikeCount() + 1);
                                    likeIconView.setSelected(post.isLike());
                                    likeCountView.setText(CommondUtil.formatNumber(post.getLikeCount(), mContext));
                                    likeCountView.setSelected(post.isLike());
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row leaves the window, any DKVideoView it contains is released, so
                // players in off-screen rows don't keep running.
                try {
                    DKVideoView videoView = view.findViewById(R.id.oIb);
                    if (videoView != null) {
                        videoView.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any admin-delete event closes the screen with RESULT_OK, whatever the payload.
                setResult(RESULT_OK);
                finish();
            }
        });


        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only a matching parent id updates the bottom bar and the field likeCount; the
                // adapter refreshes its like state on every event.
                if (topicPost.getId().equals(s)) {
                    likeIconView.setImageResource(R.drawable.lnq);
                    likeCountView.setSelected(true);
                    likeCount++;
                    likeCountView.setText(CommondUtil.formatNumber(likeCount, mContext));
                }
                adapter.refreshLike();
            }
        });

        viewModel.reportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                // Loaded reasons go straight into the report dialog; a failed load leaves the
                // dialog with whatever reasons it already has.
                showTipOffReasons(data);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });

    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.owb;
    }

    @Override
    protected void initData() {
        // Shows the page loading state and starts both loads. The comment block provider is
        // created only here, with 2 for anchor mode or 1 otherwise.
        showPageLoading();
        viewModel.reloadComments();
        viewModel.loadReasons();
        commentBlockProvider = new NewsCommentBlockProvider(this, this, isAnchor ? 2 : 1);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Reads the launch extras before the view model is used; topicId stays null when a
        // launcher didn't supply it, and isAnchor and isToFirst default to false.
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        viewModel = getViewModel(TopicDetailVM.class);
        viewModel.setTopicId(getIntent().getStringExtra("topicId"));
        viewModel.setToFirst(getIntent().getBooleanExtra("isToFirst", false));
    }

    @Override
    protected void initView() {
        super.initView();
        inputView = findViewById(R.id.z0x);
        // Hidden on the next frame, so the input is laid out once but starts out hidden.
        inputView.post(this::hideInputView);
        commentType = getIntent().getIntExtra("commentType", 0);
        bottomLayout = (TopicDetailBottomLayout) findView(R.id.zT);
        // The same commentType goes to both the publish helper and the bottom bar.
        publishHelper = new PublishCommentHelper(this, commentType);
        bottomLayout.setCommentType(commentType);
        scrollView = (CompatibleScrollView) findView(R.id.e4p);
        if (isAnchor) {
            bottomLayout.setCollectionVisibility(false);
        }
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar = findViewById(R.id.hF);
        headImageView = titleBar.getLeftCustomView().findViewById(R.id.eXf);
        nicknameView = titleBar.getLeftCustomView().findViewById(R.id.eXs);
        backImageView = titleBar.getLeftCustomView().findViewById(R.id.z25);

        followLayout = titleBar.getRightCustomView().findViewById(R.id.eXm);
        ((ImageView) titleBar.getRightCustomView().findViewById(R.id.e98)).setImageResource(R.mipmap.ouz);
        shareLayout = (LinearLayout) titleBar.getRightCustomView().findViewById(R.id.e9p);
        collectLayout = titleBar.getRightCustomView().findViewById(R.id.e9x);
        sortSelector = titleBar.getRightCustomView().findViewById(R.id.z7);
        sortSelector.initItems();
        sortProgressBar = titleBar.getRightCustomView().findViewById(R.id.zU);
        topPlaceholderView = findViewById(R.id.e4o);
        pageStateView.setEmptyImage(R.drawable.l5d);
        placeholderView = findViewById(R.id.e4t);
        placeholderView.setEmptyImage(R.drawable.lv0);
        placeholderView.setBackgroundResource(R.color.skin_f8f8f8_transparent);
        View view = bottomLayout.findViewById(R.id.fT);
        likeIconView = bottomLayout.findViewById(R.id.f8);
        likeCountView = bottomLayout.findViewById(R.id.fX);

        // The whole bottom-bar like area handles the tap, and the like icon within it is passed to
        // toggleLike.
        view.setOnClickListener(v -> onLikeBarClick(v));
        publishHelper.setOnPublishResultListener((requestCode, resultCode, extra) -> onPublishResult(requestCode, resultCode, extra));

        inputView.setOnSendListener(text -> onSendClick(text));

        setPageTitle(AppUtils.getString(R.string.qb));
        scrollView.setOnScrollistener(new CompatibleScrollView.OnScrollistener() {
            @Override
            public void onScroll(int x, int y) {
            }
        });
        // The block provider is created once here and only reconfigured with a new bean on each
        // block.
        communityBlockProvider = new CommunityBlockProvider(this, this);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers results that come back through an activity result in the return_data extra. Code
        // 1001 is handled like the top-level comment branch of onPublishResult, and a null Intent
        // returns early.
        if (requestCode == 1001) {
            if (data == null) {
                return;
            }
            try {
                CommunityPost info = (CommunityPost) data.getSerializableExtra("return_data");
                if (viewModel.getTopicId().equals("" + info.getReplyId())) {
                    if (viewModel.getOrder() == "desc") {
                        adapter.addData(2, info);
                    } else {
                        adapter.addData(info);
                    }
                    if (adapter.getData() == null || adapter.getData().size() <= 2) {
                        setCommentListVisible(false);
                    } else {
                        setCommentListVisible(true);
                    }
                } else {
                    openTopicDetail(pendingReplyPost, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002) {
            //回复
            try {
                // Same update as the 1002 branch of onPublishResult: the remembered row gets a
                // count of 1, and only if it still holds the post with id replyTopicId.
                CommunityPost replyPost = (CommunityPost) data.getSerializableExtra("return_data");
                if (replyPost == null) {
                    return;
                }
                CommunityPost topic = (CommunityPost) adapter.getItem(replyPosition);
                if (topic != null && StringParser.toInt(topic.getId()) == replyTopicId) {
                    View view = adapter.getViewByPosition(recyclerView, replyPosition, R.id.fUp);
                    TextView commentCountView = view.findViewById(R.id.fU9);
                    topic.setSonNum(1);
                    commentCountView.setText(getString(R.string.m4) + CommondUtil.formatCount(1, this) + getString(R.string.mp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10086) {
            votePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears down the activity.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Playback in the adapter pauses and resumes with the activity.
            adapter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
        // After the parent has loaded, the floating-window icon is recomputed on every resume, so
        // it shows the manager's current contents.
        if (parentPost != null) {
            ImageView suspensionIcon = (ImageView) titleBar.getRightCustomView().findViewById(R.id.e9t);
            updateSuspensionIcon(suspensionIcon, parentPost);
        }
    }
}
