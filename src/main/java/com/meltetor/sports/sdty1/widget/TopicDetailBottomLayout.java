/*
 * Builds a horizontal bar in code: a hint that fills the free width, a like group that only
 * carries ids, a collect label and a share label. bindData and setWriteComment decide whether a
 * tap on the hint reaches the input listener. The collect label either sends a logged-out user to
 * login or sends an add or remove favourite request, and it changes its own text only from the
 * reply. The share label needs an Activity context and a ShareSdkParamBean set beforehand.
 */
package com.meltetor.sports.sdty1.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

/**
 * Bottom bar of a post: the comment input hint, like (R.id.fT with icon R.id.f8 and count
 * R.id.fX), collect and share. Comments are closed when the post's comment status is 1 or it is
 * not reviewed yet.
 */
public class TopicDetailBottomLayout extends LinearLayout {
    private final TextView inputHint;
    private final TextView collectView;
    private final TextView shareView;
    private final InforMationHttpApi httpApi = new InforMationHttpApi();
    /**
     * Null until bindData runs; while it is null, collect taps do nothing after the login check.
     */
    private String topicId;
    private String replyTo;
    private boolean collected;
    /**
     * True until bindData or setWriteComment runs, so the hint can be tapped before any data is
     * bound.
     */
    private boolean commentEnabled = true;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int commentType;
    private ShareSdkParamBean shareSdkParamBean;
    private OnCollectListener onCollectListener;
    private OnInputListener onInputListener;

    public TopicDetailBottomLayout(Context context) {
        this(context, null);
    }

    public TopicDetailBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        inputHint = new TextView(context);
        inputHint.setTextColor(Color.parseColor("#666666"));
        inputHint.setOnClickListener(v -> {
            if (commentEnabled && onInputListener != null) {
                onInputListener.onInput(topicId, replyTo);
            }
        });
        // Width 0 with weight 1 gives the hint all the space the other three children leave.
        addView(inputHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout likeLayout = new LinearLayout(context);
        // No click listener is set on the like group in this class, so taps on it do nothing
        // unless one is attached through these ids.
        likeLayout.setId(R.id.fT);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView likeIcon = new ImageView(context);
        likeIcon.setId(R.id.f8);
        likeIcon.setImageResource(R.drawable.sdty1_like);
        likeLayout.addView(likeIcon);
        TextView likeCount = new TextView(context);
        likeCount.setId(R.id.fX);
        likeLayout.addView(likeCount);
        addView(likeLayout);

        collectView = new TextView(context);
        collectView.setPadding(padding, 0, padding, 0);
        collectView.setOnClickListener(v -> toggleCollect());
        addView(collectView);

        shareView = new TextView(context);
        shareView.setText(R.string.sdty1_share);
        shareView.setOnClickListener(v -> {
            // Without an Activity context, or without a bean set through setShareSdkParamBean, a
            // tap does nothing.
            if (shareSdkParamBean != null && getContext() instanceof Activity) {
                ShareSdkUtils.share((Activity) getContext(), shareSdkParamBean);
            }
        });
        addView(shareView);
        // Starts the label at its not-collected text and state.
        updateCollect();
    }

    /** commentStatus 1 closes comments; so does a post that is not reviewed. */
    public void bindData(int commentStatus, String topicId, String replyTo, boolean collected, boolean reviewed) {
        this.topicId = topicId;
        this.replyTo = replyTo;
        this.collected = collected;
        // For example, status 0 with reviewed false closes comments, and status 2 with reviewed
        // true opens them.
        this.commentEnabled = commentStatus != 1 && reviewed;
        inputHint.setEnabled(commentEnabled);
        updateCollect();
    }

    public void setTextHint(String hint) {
        inputHint.setText(hint);
    }

    /** 0 lets the user write a comment, anything else closes the input. */
    public void setWriteComment(int state) {
        // Shares the flag with bindData, so whichever runs last decides; state 1 closes comments
        // even after bindData opened them.
        commentEnabled = state == 0;
        inputHint.setEnabled(commentEnabled);
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCollectionVisibility(boolean visible) {
        collectView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareSdkParamBean) {
        this.shareSdkParamBean = shareSdkParamBean;
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private void updateCollect() {
        collectView.setSelected(collected);
        collectView.setText(collected ? R.string.sdty1_collected : R.string.sdty1_collect);
    }

    /** Collects or un-collects the post; the bar changes only when the server agrees. */
    private void toggleCollect() {
        // A logged-out user is sent to login when the context is an Activity; no request goes out
        // in either case.
        if (!LoginManager.isLogin()) {
            if (getContext() instanceof Activity) {
                NavigateToDetailUtil.toLogin((Activity) getContext());
            }
            return;
        }
        // The callback is bound to the context's lifecycle, so a context that is not a
        // LifecycleOwner gets no request.
        if (!(getContext() instanceof LifecycleOwner) || topicId == null) {
            return;
        }
        // Fixed at tap time: two taps before the first reply both send the same request, and both
        // set the same state.
        final boolean target = !collected;
        LifecycleCallback<String> callback = new LifecycleCallback<String>((LifecycleOwner) getContext()) {
            @Override
            public void onSuccess(String s) {
                collected = target;
                updateCollect();
                if (onCollectListener != null) {
                    onCollectListener.onCollect(collected);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        };
        // The current state picks the call: when collected, the favourite is removed; otherwise it
        // is added.
        if (collected) {
            httpApi.removePostFavorite(topicId, callback);
        } else {
            httpApi.addPostFavorite(topicId, callback);
        }
    }

    public interface OnCollectListener {
        void onCollect(boolean isCollected);
    }

    public interface OnInputListener {
        void onInput(String topicId, String replyTo);
    }
}
