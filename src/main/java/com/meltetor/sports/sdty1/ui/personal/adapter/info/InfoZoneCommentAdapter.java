/*
 * Binds each comment entry in the user's comment list into a row showing the avatar, nickname,
 * time, reply text, the commented article's title and label, the like state and an optional media
 * block. convert fills every row. getContentType picks video over images over nothing, and
 * showVideo or showImages then toggles the media containers. Tapping the reply or the time opens
 * the comment thread through openCommentDetail, and tapping the article block opens the article
 * through openInfoDetail. Taps on comment images go to the listener set with
 * setOnElementClickListener.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.webview.OnElementClickListener;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.detail.CommentImgQuickAdapter;
import com.meltetor.sports.sdty1.ui.detail.LiveSeResActivity;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;
import com.meltetor.sports.sdty1.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class InfoZoneCommentAdapter extends BaseQuickAdapter<InfoCommentBean, BaseViewHolder> {

    /**
     * Every image sub-adapter created in showImages shares this one listener, so image taps from
     * all rows go through handleItemClick.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> InfoZoneCommentAdapter.this.handleItemClick(adapter, view, position);
    private String sourceTag;
    private Context context;
    private String defaultHeadUrl;

    /**
     * 评论图片的点击回调
     */
    private OnElementClickListener elementClickListener;


    /**
     * The context passed here is used for strings, image loading and video playback, while
     * navigation uses the base adapter's mContext.
     */
    public InfoZoneCommentAdapter(@Nullable List<InfoCommentBean> data,
                                  Context context,
                                  String sourceTag,
                                  String defaultHeadUrl) {
        super(R.layout.oqm, data);
        this.context = context;
        this.sourceTag = sourceTag;
        this.defaultHeadUrl = defaultHeadUrl;
    }

    /**
     * For a top-level comment (type 0) the thread is keyed by the comment's own id, otherwise by
     * its main comment id; MAIN_COMMENT_ID always carries this comment's own id. Example: a reply
     * of type 1 with id "57" and main id 12 sends COMMENT_ID 12 and MAIN_COMMENT_ID 57.
     */
    private void openCommentDetail(InfoCommentBean bean) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id; the catch
        // logs it and the screen is not opened.
        try {
            Intent intent = new Intent(mContext, LiveSeResActivity.class);
            intent.putExtra("NEWS_ID", bean.getNewsId());
            intent.putExtra("COMMENT_ID", bean.getCommentType() == 0 ? Integer.valueOf(bean.getCommenId()) : (bean.getMainCommentId()));
            intent.putExtra("MAIN_COMMENT_ID", Integer.valueOf(bean.getCommenId()));
            intent.putExtra("COMMENT_TYPE", bean.getCommentType());
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2 entries open as a topic, jumping to the first item. Other types choose the route by
     * media type: 1 opens the article detail and any other value opens the other detail route,
     * both with IS_REVIEW "2".
     */
    private void openInfoDetail(InfoCommentBean bean) {
        int mediaType = bean.getMediaType();
        if (bean.getType() == 2) {
            ARouter.getInstance().build("/INFORMATION/MatRActivityDialog").withString("topicId", bean.getNewsId())
                    .withBoolean("isToFirst", true).navigation(mContext);
        } else {
            if (1 == mediaType) {
                ARouter.getInstance().build("/INFORMATION/InformationDetailActivity").withString("NEWS_ID", bean.getNewsId())
                        .withString("IS_REVIEW", "2").navigation(mContext);
            } else {
                ARouter.getInstance().build("/INFORMATION/PHisActivity").withString("NEWS_ID", bean.getNewsId())
                        .withString("IS_REVIEW", "2").navigation(mContext);
            }
        }
    }

    /**
     * A fresh CommentImgQuickAdapter is attached on every bind, filled from getImageUrls, while
     * the video block is hidden.
     */
    private void showImages(BaseViewHolder helper, InfoCommentBean bean) {
        helper.getView(R.id.fU4).setVisibility(View.VISIBLE);
        helper.getView(R.id.fU4).setVisibility(View.VISIBLE);
        helper.getView(R.id.q).setVisibility(View.GONE);
        helper.getView(R.id.e5p).setVisibility(View.VISIBLE);
        RecyclerView picRl = (RecyclerView) helper.getView(R.id.e5p);
        CommentImgQuickAdapter imgAdapter = new CommentImgQuickAdapter();
        picRl.setAdapter(imgAdapter);
        imgAdapter.bindImages(picRl, getImageUrls(bean));
        imgAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * The thumbnail is loaded from the video URL itself. The click handler checks the URL again
     * before opening the player.
     */
    private void showVideo(BaseViewHolder helper, InfoCommentBean bean) {
        helper.getView(R.id.fU4).setVisibility(View.VISIBLE);
        helper.getView(R.id.fU4).setVisibility(View.VISIBLE);
        helper.getView(R.id.q).setVisibility(View.VISIBLE);
        helper.getView(R.id.e5p).setVisibility(View.GONE);
        ImageView thumbIv = (ImageView) helper.getView(R.id.fY9);
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            ImgLoadUtil.load(context, bean.getVideoUrl(), thumbIv);
        }
        if (thumbIv != null) {
            thumbIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !TextUtils.isEmpty(bean.getVideoUrl())) {
                        playVideo(bean);
                    }
                }
            });
        }
    }

    /**
     * Only the three single URL fields are checked here, not the list returned by getImgUrl.
     */
    private boolean hasImages(InfoCommentBean bean) {
        return !TextUtils.isEmpty(bean.getImgUrl1()) || !TextUtils.isEmpty(bean.getImgUrl2())
                || !TextUtils.isEmpty(bean.getImgUrl3());
    }

    /**
     * Passes the tapped image's URL, element kind 1, its index and the whole URL list. Nothing
     * happens when no listener is set.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.elementClickListener != null) {
            this.elementClickListener.onElementClick((String) adapter.getItem(position), 1, position, adapter.getData());
        }
    }

    /**
     * Max lines are reset so that getLineCount measures the full text. After the next layout pass,
     * a title longer than two lines collapses to one ellipsized line: a 3-line title becomes 1
     * line, while a 2-line title stays as it is. The listener removes itself, so it runs once per
     * bind.
     */
    private void limitTitleLines(final TextView titleView) {
        titleView.setMaxLines(Integer.MAX_VALUE);
        final ViewTreeObserver observer = titleView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecount = titleView.getLineCount();
                if (linecount > 2) {
                    titleView.setMaxLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 绑定点赞状态
     */
    public void bindLikeState(InfoCommentBean bean, View headerView) {

        // Updates a view outside the rows, such as a header, and skips each view that is missing.
        // The like animation plays only when the entry is liked. The count is shown raw here,
        // whereas convert formats it with CommondUtil.formatCount.
        View likeButton = headerView.findViewById(R.id.ePj);
        if (likeButton != null) {
            likeButton.setSelected(bean.isIsLike());
            if (bean.isIsLike()) NavigateToDetailUtil.playLikeAnimation(headerView.getContext(), headerView);
        }

        TextView likeCount = (TextView) headerView.findViewById(R.id.fPj);
        if (likeCount != null) {
            likeCount.setText(String.valueOf(bean.getLikeCount()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoCommentBean bean, int position) {
        // Uses the constructor's default avatar when the entry has no head image URL.
        String headUrl = TextUtils.isEmpty(bean.getHeadImgUrl()) ? defaultHeadUrl : bean.getHeadImgUrl();
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, headUrl, (ImageView) helper.getView(R.id.e74));
        helper.setText(R.id.e7p, bean.getNickName());
        ((TimerTextView) helper.getView(R.id.fP8)).setText(TimeUtil.formatTime(bean.getCreatedDate()));
        helper.setText(R.id.oJx, bean.getMeReply());
        final TextView titleView = helper.getView(R.id.fP2);
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setText(R.id.fP2, bean.getTitle());
        }
        limitTitleLines(titleView);
        // In this adapter library, setGone(id, true) means visible, so the reply view is hidden
        // only when the reply text is empty.
        if (TextUtils.isEmpty(bean.getMeReply())) {
            helper.setGone(R.id.oJx, false);
        } else {
            helper.setGone(R.id.oJx, true);
        }
        // INVISIBLE hides the article block but keeps its space when there is no title.
        if (TextUtils.isEmpty(bean.getTitle())) {
            helper.getView(R.id.lMv).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.lMv).setVisibility(View.VISIBLE);
        }
        // Media type 1 selects one label string; every other value selects the other.
        helper.setText(R.id.fP, bean.getMediaType() == 1 ? context.getString(R.string.ej) : context.getString(R.string.e8));
        helper.setText(R.id.fPj, CommondUtil.formatCount(bean.getLikeCount(), context));
        // Registers fPx as a child click, so the host's item child click listener receives taps on
        // it.
        helper.addOnClickListener(R.id.fPx);
        helper.getView(R.id.ePj).setSelected(bean.isIsLike());
        helper.getView(R.id.e74).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(bean.getUserId())) {
                }
            }
        });
        helper.getView(R.id.oJx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openCommentDetail(bean);
            }
        });
        helper.getView(R.id.fP8).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openCommentDetail(bean);
            }
        });
        helper.getView(R.id.lMv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openInfoDetail(bean);
            }
        });
        // An entry with both a video and images shows only the video.
        int type = getContentType(bean);
        if (type == 2) {
            showVideo(helper, bean);
        } else if (type == 1) {
            showImages(helper, bean);
        } else {
            helper.getView(R.id.fU4).setVisibility(View.GONE);
        }
        // The first row has no top margin and every later row gets a 5dp gap.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (position == 0)
            lp.topMargin = 0;
        else
            lp.topMargin = DisplayUtil.dp2px(5);

        View view = helper.getView(R.id.n);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * Adds the non-empty single URLs in the order 1, 2, 3; the getImgUrl list is used only when
     * all three are empty. Example: url1 empty, url2 "a" and url3 "b" give ["a", "b"]. Never
     * returns null, and may return an empty list.
     */
    public List<String> getImageUrls(InfoCommentBean bean) {
        List<String> images = new ArrayList<>();
        String imgurl1 = bean.getImgUrl1();
        if (!TextUtils.isEmpty(imgurl1)) {
            images.add(imgurl1);
        }
        String imgurl2 = bean.getImgUrl2();
        if (!TextUtils.isEmpty(imgurl2)) {
            images.add(imgurl2);
        }
        String imgurl3 = bean.getImgUrl3();
        if (!TextUtils.isEmpty(imgurl3)) {
            images.add(imgurl3);
        }
        if (images.size() == 0 && bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
            images.addAll(bean.getImgUrl());
        }
        return images;
    }

    /**
     * 0无内容，1图片，2视频
     */
    public int getContentType(InfoCommentBean bean) {
        // A non-empty video URL takes priority; images are detected only through hasImages.
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            return 2;
        } else if (hasImages(bean)) {
            return 1;
        }
        return 0;
    }

    public void playVideo(InfoCommentBean bean) {
        // A null bean is ignored; otherwise the video URL and cover URL are handed to the player
        // navigation.
        if (bean != null) {
            NavigateToDetailUtil.navigateToVideoPlayer(context, bean.getVideoUrl(), bean.getVideoCoverUrl());
        }
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        // The listener is read at tap time, so setting or replacing it also affects rows that are
        // already bound.
        this.elementClickListener = listener;
    }

}
