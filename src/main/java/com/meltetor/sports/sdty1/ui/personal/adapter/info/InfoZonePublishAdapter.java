/*
 * Binds a list of InfoNews items to RecyclerView rows through a multi-item adapter that maps item
 * types 1 to 6 onto three layouts, and convert sends each row to a media, list or video binder.
 * For a non-null item, convert then runs the review-status and like-visibility binders and sets
 * the row's top margin from its position. Every ownership decision goes through isOwnPost, which
 * compares the logged-in user id with the item's publisher unless the owner check was disabled at
 * construction. Clicks leave the adapter through the like, play, element and item-child listeners
 * set by the host, or they open the detail, profile, login or share screens directly.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.webview.HtmlParseData;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.InfoNewsImags;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.CommentHotUtil;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.ui.personal.view.info.CategoryListActivity;
import com.meltetor.sports.sdty1.widget.InfoListZoneItemView;
import com.meltetor.sports.sdty1.widget.InfoVideoListZoneItemView;
import com.meltetor.sports.sdty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

public class InfoZonePublishAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Receives like taps from list rows (item types 2 to 4). Video rows report likes through the
     * base adapter's item-child listener instead.
     */
    private OnElementLikeClickListener likeClickListener;
    /**
     * Receives taps on a video row's player container, with only the adapter position.
     */
    private OnPlayItemChildClickListener playItemChildClickListener;

    public void setOnElementLikeClickListener(OnElementLikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener) {
        this.playItemChildClickListener = playItemChildClickListener;
    }

    /**
     * Set at construction and used for image loading and the review badge's jump, while the other
     * paths use the base class's mContext.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Raw-typed field, called only from list rows when a picture is tapped, and given the list of
     * HD detail image URLs.
     */
    private OnElementClickListener2 elementClickListener;

    public void setOnElementClickListener(OnElementClickListener2<InfoNews> elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    // 是否禁用"拥有该资讯是自己的"判断
    private boolean disableOwnerCheck;
    // 当前登陆人id 点击头像时判断是否是自己
    private String currentUserId;

    /**
     * 禁用"拥有该资讯是自己的"判断
     *
     * @param disableOwnerCheck 是否禁用
     * @param currentUserId     当前登陆人id 点击头像时判断是否是自己
     */
    public InfoZonePublishAdapter(Context context, List<InfoNews> data, boolean disableOwnerCheck,
                                  String currentUserId) {
        // Delegates to the two-argument constructor, so the item-type layouts are registered
        // before the owner-check settings are stored.
        this(context, data);
        this.disableOwnerCheck = disableOwnerCheck;
        this.currentUserId = currentUserId;
    }

    public InfoZonePublishAdapter(Context context, List<InfoNews> data) {
        super(data);
        this.context = context;
        // Types 2 to 4 share one layout and types 5 and 6 share another. convert still tells them
        // apart by the type argument it passes to the binders.
        addItemType(1, com.meltetor.sports.sdty1.R.layout.oqj); // 图文类型
        addItemType(2, com.meltetor.sports.sdty1.R.layout.oq1); // 列表类型
        addItemType(3, com.meltetor.sports.sdty1.R.layout.oq1); // 列表类型
        addItemType(4, com.meltetor.sports.sdty1.R.layout.oq1); // 列表类型
        addItemType(5, com.meltetor.sports.sdty1.R.layout.oqf); // 视频类型
        addItemType(6, com.meltetor.sports.sdty1.R.layout.oqf); // 视频类型
    }


    /**
     * Binds an image-text row with its title, comment count, cover image and a click that opens
     * the detail. The cover defaults to imgUrl, and for any media type other than 1 a non-empty
     * first thumbnail replaces it. For example, mediaType 2 with thumbnails [a.jpg] loads a.jpg,
     * while an empty list or an empty first URL keeps imgUrl.
     */
    private void convertMediaItem(BaseViewHolder helper, final InfoNews item, int pos) {
        int mediaType = item.getMediaType();
        // The view lF2 is shown only for media type 1 and hidden for every other type.
        if (mediaType == 1) {
            helper.getView(com.meltetor.sports.sdty1.R.id.lF2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(com.meltetor.sports.sdty1.R.id.lF2).setVisibility(View.GONE);
        }

        TextView txtTitle = helper.getView(com.meltetor.sports.sdty1.R.id.lFw);
        TextView txtDescription = helper.getView(com.meltetor.sports.sdty1.R.id.lF);
        TextView txtCommentCount = helper.getView(com.meltetor.sports.sdty1.R.id.lF0);
        ImageView imagIcon = (ImageView) helper.getView(com.meltetor.sports.sdty1.R.id.lFh);

        // Hidden on every bind whatever the item holds, so a recycled row never shows an old
        // description.
        txtDescription.setVisibility(View.GONE);
        String coverImgUrl = item.getImgUrl();
        int commentCount = item.getCommentCount();

        txtTitle.setText(emptyIfNull(item.getTitle()));
        // Concatenation turns the int into text, because setText(int) would treat the number as a
        // resource id.
        txtCommentCount.setText("" + commentCount);
        if (mediaType == 1) {
            coverImgUrl = item.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = item.getThumbnails();
            if (thumbnails != null && thumbnails.size() > 0) {
                String urlImag = thumbnails.get(0).getImgUrl();
                if (!TextUtils.isEmpty(urlImag)) {
                    coverImgUrl = urlImag;
                }
            }
        }
        ImgLoadUtil.loadImage(context, coverImgUrl, imagIcon);
        helper.getView(com.meltetor.sports.sdty1.R.id.lFs).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openDetail(item);
            }
        });

        // Runs after the count text is set, so anything it does to the lF0 view overrides the
        // plain count.
        CommentHotUtil.showCommentHot(mContext, (ImageView) helper.getView(com.meltetor.sports.sdty1.R.id.lFq), (TextView) helper.getView(com.meltetor.sports.sdty1.R.id.lF0), item.getCommentCount());

    }

    /**
     * Binds a list-style row through InfoListZoneItemView. It converts the item to
     * InformationItemData, stamps the formatted post date, attaches the user, function and picture
     * click handlers, and calls setData last.
     */
    private void convertListItem(int type, BaseViewHolder helper, final InfoNews item, int pos) {
        // Hides the item view and returns before any listener or data is set. The review badge,
        // like button and margins are still bound afterwards in convert.
        if (TextUtils.isEmpty(item.getId())) {
            helper.getView(com.meltetor.sports.sdty1.R.id.lBy).setVisibility(View.GONE);
            return;
        }
        // The formatted creation time goes onto the user info so the row header can show it. The
        // step is skipped when the converted data or its user info is missing.
        final InformationItemData data = item.toInformationItemData();
        if (data!=null&&data.userInfoData!=null) {
            String postDate = TimeUtil.formatTime(item.getCreatedDate());
            data.userInfoData.setPostDate(postDate);
        }

        final InfoListZoneItemView infoListItemView = helper.getView(com.meltetor.sports.sdty1.R.id.lBy);
        // Made visible again because a recycled holder may have been hidden by the empty-id branch
        // above.
        infoListItemView.setVisibility(View.VISIBLE);
        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Only the views oNg and oN4 open the publisher page, and only when the publisher
                // differs from the currentUserId passed to the four-argument constructor.
                if (id == com.meltetor.sports.sdty1.R.id.oNg || id == com.meltetor.sports.sdty1.R.id.oN4) {
                    if (!currentUserId.equals(item.getUserId())) {//不是当前登陆人
                        AccResetPwActivity.launch(mContext, item.getUserId(), 0);
                    }
                }
            }
        });

        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id1 = v.getId();
                // This is a separate if rather than else-if, so after opening the detail the id
                // still runs through the like, share and oXo chain. No branch there matches o8q.
                if (com.meltetor.sports.sdty1.R.id.o8q == id1) {
                    openDetail(item);
                }
                if (com.meltetor.sports.sdty1.R.id.o85 == id1) {
                    // A logged-out user is sent to the login screen, and the like is not
                    // forwarded.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (likeClickListener != null) {
                        likeClickListener.onLikeClick(InfoZonePublishAdapter.this, v, pos);
                    }
                } else if (com.meltetor.sports.sdty1.R.id.o8h == id1) {//分享到第三方平台
                    try {
                        // Sharing is blocked for the viewer's own posts with review status 0 or 1,
                        // and the tap does nothing. Posts by others, posts with other statuses,
                        // and every post when the owner check is disabled reach the share sheet.
                        if (isOwnPost(item.getUserId())) {
                            if ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus())) {
                                return;
                            }
                        }
                        // mContext is cast to Activity here. If that cast or the share fails, the
                        // surrounding catch logs the exception and nothing is shared.
                        ShareSdkUtils.share((Activity) mContext,
                                new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (com.meltetor.sports.sdty1.R.id.oXo == id1) {
                    try {
                        openDetail(item);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // pos2 is the index of the tapped picture within the row.
        infoListItemView.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(final int pos2) {
                if (elementClickListener != null) {
                    // The HD picture URLs are collected on a worker thread. The callback runs on
                    // the UI thread and passes the item, the tapped URL, the row position, the
                    // picture index and the full URL list.
                    RxJavaUtils.execute(new RxAsyncTask<InfoNews, ArrayList<String>>(item) {
                        @Override
                        public ArrayList<String> doInThread(InfoNews infoNews) {
                            List<InfoNewsImags> detailPictureHds = infoNews.getDetailPictureHds();
                            ArrayList<String> docImgTags = new ArrayList<>();
                            // The URLs keep the order of getDetailPictureHds, so pos2 indexes into
                            // the same sequence.
                            for (InfoNewsImags item : detailPictureHds
                            ) {
                                docImgTags.add(item.getImgUrl());
                            }
                            return docImgTags;
                        }

                        @Override
                        public void doInUIThread(ArrayList<String> imgUrls) {
                            // If pos2 is out of range, get throws, the listener is skipped and the
                            // exception is only logged.
                            try {
                                elementClickListener.onElementClick(item, imgUrls.get(pos2), pos, pos2, imgUrls);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        infoListItemView.setData(data);

    }

    /**
     * Binds a video row. Type 0 (item type 6) shows the user header with no top margin on the
     * video view. Type 1 (item type 5) hides the header and adds a dp_20 top margin only for the
     * viewer's own post: an own post with the owner check enabled gets the margin, and any other
     * post gets 0.
     */
    private void convertVideoItem(int type, BaseViewHolder helper, final InfoNews item, int pos) {
        final InfoVideoListZoneItemView infoVideoListItemView = helper.getView(com.meltetor.sports.sdty1.R.id.lBu);

        final InformationItemData data = item.toInformationItemData();
        // The video view's layout params are cast to RelativeLayout params, and the margin is
        // written into that existing object on every bind.
        RelativeLayout.LayoutParams rltp = (RelativeLayout.LayoutParams) infoVideoListItemView.getLayoutParams();
        if (type == 0) {
            data.showUser = true;
            rltp.topMargin = 0;
        } else {
            data.showUser = false;
            if (isOwnPost(item.getUserId())) {
                rltp.topMargin = (int) mContext.getResources().getDimension(com.meltetor.sports.sdty1.R.dimen.dp_20);
            } else {
                rltp.topMargin = 0;
            }
        }
        // A plain click listener, unlike the OnMultiClickListener used on the media row and the
        // player container.
        helper.getView(com.meltetor.sports.sdty1.R.id.f4b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item);
            }
        });

        infoVideoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == com.meltetor.sports.sdty1.R.id.oNg || id == com.meltetor.sports.sdty1.R.id.oN4) {
                    if (!currentUserId.equals(item.getUserId())) {//不是当前登陆人
                        AccResetPwActivity.launch(mContext, item.getUserId(), 0);
                    }
                }
            }
        });

        infoVideoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id1 = v.getId();
                if (com.meltetor.sports.sdty1.R.id.o8q == id1) {
                    openDetail(item);
                }
                if (com.meltetor.sports.sdty1.R.id.o85 == id1) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    // Video likes go through the base adapter's item-child listener rather than
                    // likeClickListener.
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(InfoZonePublishAdapter.this, v, pos);
                    }
                } else if (com.meltetor.sports.sdty1.R.id.o8h == id1) {
                    // Proceeds only when the tapped view's own context is an Activity; otherwise
                    // the tap does nothing. The same own-post review rule as in list rows applies.
                    if (v.getContext() != null && v.getContext() instanceof Activity) {
                        if (isOwnPost(item.getUserId())) {
                            if ("0".equals(item.getReviewStatus()) || "1".equals(item.getReviewStatus())) {
                                return;
                            }
                        }
                        ShareSdkUtils.share((Activity) v.getContext(),
                                new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }
                }
            }
        });

        // The player container may be absent. When it is present, taps report only the row
        // position to playItemChildClickListener.
        if (infoVideoListItemView.getPlayerContainer() != null) {
            infoVideoListItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (playItemChildClickListener != null) {
                        playItemChildClickListener.onItemChildClick(pos);
                    }
                }
            });
        }

        infoVideoListItemView.setData(data);
        // The holder is stored as the row view's tag, so code that has only the item view can
        // reach its holder.
        helper.itemView.setTag(helper);
    }

    /**
     * Maps null to an empty string so setText never receives null. Empty input comes back as the
     * same empty value.
     */
    private String emptyIfNull(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return src;
    }

    /**
     * 资讯是否是当前登陆人发布的
     *
     * @param userId 发布人id
     * @return 未禁用判断且与当前登陆人id一致时为true
     */
    private boolean isOwnPost(String userId) {
        // When disabled, every item counts as someone else's: review badges stay hidden, like
        // buttons are shown, sharing is never blocked and video rows get no extra margin.
        if (disableOwnerCheck) return false;

        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // A user id of 0 from LoginManager counts as not logged in. The numeric id is compared as
        // text, so 1024 matches "1024" but not "01024".
        long currentUserId = LoginManager.getUserId();
        if (currentUserId == 0) {
            return false;
        }
        return String.valueOf(currentUserId).equals(userId);
    }

    /**
     * 绑定审核状态
     */
    private void bindReviewStatus(BaseViewHolder helper, final InfoNews item, int pos) {
        ImageView tvReviewStatus = helper.getView(com.meltetor.sports.sdty1.R.id.f4t);

        if (isOwnPost(item.getUserId())) {
            tvReviewStatus.setVisibility(View.VISIBLE);
            String reviewStatus = item.getReviewStatus();
            // Statuses 0, 1 and 2 each select their own badge drawable, and any other value hides
            // the badge.
            if ("0".equals(reviewStatus)) {
                tvReviewStatus.setImageResource(com.meltetor.sports.sdty1.R.drawable.l0r);
            } else if ("1".equals(reviewStatus)) {
                tvReviewStatus.setImageResource(com.meltetor.sports.sdty1.R.drawable.l0e);
            } else if ("2".equals(reviewStatus)) {
                tvReviewStatus.setImageResource(com.meltetor.sports.sdty1.R.drawable.l0c);
            } else { //其它状态不显示
                tvReviewStatus.setVisibility(View.GONE);
            }

            if ("0".equals(reviewStatus)) {
                // 状态为0时才可以跳转
                tvReviewStatus.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (LoginManager.isLogin()) {
                            // The launch passes the logged-in user's id, not the item's publisher
                            // id.
                            CategoryListActivity.launch(context, LoginManager.getUserId() + "");
                        }
                    }
                });
            } else {
                // Cleared so that a holder bound earlier to a status-0 post does not keep that
                // click after recycling.
                tvReviewStatus.setOnClickListener(null);
            }
        } else {
            tvReviewStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the like button INVISIBLE, so it keeps its space, on the viewer's own posts. The o85
     * id is tried first with ePx as the fallback; if neither view exists, nothing changes.
     */
    private void bindFunctionVisibility(BaseViewHolder helper, final InfoNews item, int pos) {
        // 点赞按钮
        View like = helper.getView(com.meltetor.sports.sdty1.R.id.o85);
        if (like == null) {
            like = helper.getView(com.meltetor.sports.sdty1.R.id.ePx);
        }
        if (like != null) {
            if (isOwnPost(item.getUserId())) {
                //不能给自己点赞
                like.setVisibility(View.INVISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Media type 1 is passed as a boolean flag together with the review status. Any exception from
     * navigation is logged, not thrown.
     */
    private void openDetail(InfoNews item) {
        try {
            NavigateToDetailUtil.toDetail(mContext, item.getId(),
                    item.getMediaType() == 1, item.getReviewStatus());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public, so the host can refresh the like views under v from the item's like state and count
     * without rebinding the row. Each view is skipped when it is not found.
     */
    public void updateLikeState(View v, final InfoNews item) {
        ImageView like = (ImageView) v.findViewById(com.meltetor.sports.sdty1.R.id.oXy);
        TextView likeNum = (TextView) v.findViewById(com.meltetor.sports.sdty1.R.id.oXu);
        if (like != null) {
            like.setSelected(item.isLike());
        }
        if (likeNum != null) {
            likeNum.setText(String.valueOf(item.getLikeCount()));
            likeNum.setSelected(item.isLike());
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfoNews item, int pos) {
        if (item == null) {
            return;
        }

        // Types 5 and 6 pass 1 and 0 to convertVideoItem, so only type 6 shows the user header.
        // Unregistered types fall back to the media binder.
        switch (helper.getItemViewType()) {
            case 1:
                convertMediaItem(helper, item, pos);
                break;
            case 2:
                convertListItem(0, helper, item, pos);
                break;
            case 3:
                convertListItem(1, helper, item, pos);
                break;
            case 4:
                convertListItem(2, helper, item, pos);
                break;
            case 5:
                convertVideoItem(1, helper, item, pos);
                break;
            case 6:
                convertVideoItem(0, helper, item, pos);
                break;
            default:
                convertMediaItem(helper, item, pos);
                break;
        }
        // 审核状态
        bindReviewStatus(helper, item, pos);

        // 绑定功能显示状态
        bindFunctionVisibility(helper, item, pos);


        // 第一项没有上边距
        RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Other rows get 10dp. The margin is set on every bind because holders are reused across
        // positions.
        if (pos == 0) {
            lps.topMargin = 0;
        } else {
            lps.topMargin = DisplayUtil.dp2px(10.0F);
        }
        View vGap = helper.getView(com.meltetor.sports.sdty1.R.id.n);
        if (vGap != null) {
            vGap.setVisibility(View.GONE);
        }

    }

    /**
     * pos is the adapter position captured when the row was bound, and base is the tapped view.
     */
    public interface OnElementLikeClickListener {
        void onLikeClick(BaseQuickAdapter adapter, final View base, int pos);
    }


    /**
     * Carries only the adapter position captured when the video row was bound.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int pos);
    }


}
