/*
 * Binds a list of InfoNews entries into a RecyclerView. Each entry uses the layout and binder for
 * its view type: date headers, plain news rows, user posts with an image grid, or video posts.
 * convert sends each row to its per-type binder, then applies handling shared by all rows. That
 * handling fades deleted entries, shows a removal control that reports to the delete listener, and
 * sets the bottom margin by comparing this entry's show date with the next entry's. Row taps open
 * detail screens, and profile taps skip the current user. Favourite and like views are registered
 * as child clicks, and setFavoriteState and updateLikeState let the host refresh them after it
 * handles those clicks.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.multiview.NineGridView;
import com.meltetor.sports.common.widget.multiview.NineGridViewClickAdapter;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.InfoNewsImags;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.CommentHotUtil;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.UserInfoView;
import com.meltetor.sports.sdty1.widget.VerticalCenterSpan;

import java.util.ArrayList;
import java.util.List;

public class InfoZoneCollectionAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {
    /**
     * Returned by getContext and used for image loading and the image-grid adapter; other calls
     * use the base class's mContext.
     */
    private Context context;
    /**
     * Compared with a post author's id so that tapping one's own avatar or name opens no profile.
     */
    private String currentUserId;
    /**
     * Set through setOnItemDeleteListener and may stay null; each use checks it first.
     */
    private OnItemDeleteListener itemDeleteListener;
    /**
     * Receives the adapter position when a video container is tapped; null means the tap is
     * ignored.
     */
    private OnPlayItemChildClickListener playItemChildClickListener;

    public InfoZoneCollectionAdapter(Context context, List<InfoNews> data, String currentUserId) {
        super(data);
        this.context = context;
        this.currentUserId = currentUserId;
        // View type 0 is the date header and 1 the plain news row. Types 2, 3 and 4 share one
        // user-post layout, and 5 and 6 share one video layout, so convert's switch alone tells
        // those types apart.
        addItemType(0, R.layout.oqt);
        addItemType(1, R.layout.oqx);
        addItemType(2, R.layout.ohc);
        addItemType(3, R.layout.ohc);
        addItemType(4, R.layout.ohc);
        addItemType(6, R.layout.ohr);
        addItemType(5, R.layout.ohr);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so in effect only null is turned into "".
     */
    private String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Gathers the URL of each high-resolution picture on a background thread, keeping list order
     * so position indexes into it. Then, on the UI thread, it opens the image viewer at that index
     * with the item's title, share URL and id. Navigation errors are caught and only printed.
     */
    private void openPictureDetail(final InfoNews item, final int position) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<InfoNews, ArrayList<String>>(item) {
            @Override
            public ArrayList<String> doInThread(InfoNews infoNews) {
                List<InfoNewsImags> detailPictureHds = infoNews.getDetailPictureHds();
                ArrayList<String> urlArrayList = new ArrayList<>();
                for (InfoNewsImags imgs : detailPictureHds) {
                    urlArrayList.add(imgs.getImgUrl());
                }
                return urlArrayList;
            }

            @Override
            public void doInUIThread(ArrayList<String> result) {
                try {
                    NavigateToDetailUtil.openNewsWithImages(InfoZoneCollectionAdapter.this.getContext(), result, position, ShareTextUitl.shortenTitle(item.getTitle()), item.getWebShareUrl(), item.getTitle(), item.getWebShareUrl(), item.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prepends a string resource and an ideographic space to the title. A span at textSize - 8
     * pixels, vertically centred, covers the first two characters of the combined text. For
     * example, a 42 px title gives a 34 px prefix. A null view returns at once, and a null title
     * becomes "".
     */
    private void setPrefixedTitle(TextView textView, String title) {
        if (textView == null) return;
        if (title == null) title = "";
        int textSize = (int) textView.getTextSize();
        String da = AppUtils.getStringById(R.string.sy);
        SpannableString ss = new SpannableString(da + "　" + title);
        ss.setSpan(new VerticalCenterSpan(textSize - 8), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * A mediaType of 1 marks a video entry: it shows the marker view lF2, keeps the item's own
     * image URL and opens the video detail. Any other type hides the marker and prefers the first
     * thumbnail's URL when that URL is non-empty.
     */
    protected void convertNormalItem(BaseViewHolder helper, final InfoNews item, int position) {
        int mediaType = item.getMediaType();
        if (mediaType == 1) {
            helper.getView(R.id.lF2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lF2).setVisibility(View.GONE);
        }
        TextView titleView = (TextView) helper.getView(R.id.lFw);
        TextView extraTextView = (TextView) helper.getView(R.id.lF);
        ImageView coverView = (ImageView) helper.getView(R.id.lFh);
        extraTextView.setVisibility(View.GONE);
        // Serves as the fallback cover when the item has no thumbnails or the first thumbnail's
        // URL is empty.
        String imgUrl = item.getImgUrl();
        titleView.setText(emptyIfNull(item.getTitle()));
        if (mediaType == 1) {
            imgUrl = item.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = item.getThumbnails();
            if (thumbnails != null && thumbnails.size() > 0) {
                InfoNewsImags thumbnail = thumbnails.get(0);
                String url = thumbnail.getImgUrl();
                if (!TextUtils.isEmpty(url)) {
                    imgUrl = url;
                }
            }
        }
        ImgLoadUtil.loadWithSkinAltPlaceholder(context, imgUrl, coverView);
        // Taps on an entry whose getIsDelete() is 1 are ignored, so removed content cannot be
        // opened.
        helper.getView(R.id.lFs).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                String id = item.getId();
                openNewsDetail(item, item.getMediaType() == 1);
            }
        });

        // The favourite icon's selected state mirrors isFavorite. It is registered as a child
        // click, so the host's child-click listener does the toggling and can then call
        // setFavoriteState.
        final ImageView favoriteView = (ImageView) helper.getView(R.id.lFi);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(item.isFavorite());
        ViewUtils.Companion.setupClickView(helper.getView(R.id.lFi));
        helper.addOnClickListener(R.id.lFi);

        // Shows the comment count through CommentHotUtil in the icon lFq and the text lF0.
        CommentHotUtil.showCommentHot(mContext, (ImageView) helper.getView(R.id.lFq), (TextView) helper.getView(R.id.lF0), item.getCommentCount());
    }

    /**
     * Builds an InformationItemData from the item. That data drives the user header's contents and
     * visibility, whether the title gets the prefix, whether the title is dimmed, and which images
     * the nine-grid shows.
     */
    protected void convertUserItem(int type, BaseViewHolder helper, final InfoNews item, final int position) {
        final UserInfoView userInfoView = (UserInfoView) helper.getView(R.id.oTs);//用户信息
        TextView titleView = (TextView) helper.getView(R.id.t);
        NineGridView nineGridView = (NineGridView) helper.getView(R.id.oT);//多图
        InformationItemData informationItemData = item.toInformationItemData();

        userInfoView.setData(informationItemData.userInfoData);

        if (informationItemData.showUser) {
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        if (informationItemData.isTop) {
            setPrefixedTitle(titleView, informationItemData.title);
        } else {
            titleView.setText(emptyIfNull(informationItemData.title));
        }

        // A true gray flag selects the dimmed text style and colour; otherwise the regular pair is
        // applied. Both branches set the style, so a recycled view never keeps the other look.
        if (informationItemData.gray) {
            SkinCompatResources.setTextStyleAndColor(titleView, com.meltetor.sports.baselib.R.style.skin_text_9BA7BD_66ffffff, com.meltetor.sports.baselib.R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextStyleAndColor(titleView, com.meltetor.sports.baselib.R.style.skin_text_505B71_ccffffff, com.meltetor.sports.baselib.R.color.skin_505B71_ccffffff);
        }

        // A fresh grid adapter is built on every bind. Tapping a grid picture opens the picture
        // viewer at that picture's index.
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), informationItemData.newsImgs);
        adapter.setListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int pos) {
                openPictureDetail(item, pos);
            }
        });
        nineGridView.setAdapter(adapter);

        // Only the views oNg and oN4 react. They react only when the author exists, has a
        // non-empty id and is not the current user.
        userInfoView.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if ((id == R.id.oNg || id == R.id.oN4) && item.getUser() != null) {
                    String ssid = item.getUser().getId();
                    if (!TextUtils.isEmpty(ssid)) {
                        if (!ssid.equals(currentUserId)) {
                            NavigateToDetailUtil.openUserProfile(mContext, item.getUser().getId());
                        }
                    }
                }
            }
        });

        // The content area e07 opens the detail screen unless the entry is deleted, using the
        // video detail when mediaType is 1.
        helper.getView(R.id.e07).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                openNewsDetail(item, item.getMediaType() == 1);
            }
        });
        CommentHotUtil.showCommentHot(mContext, (ImageView) helper.getView(R.id.lFq), (TextView) helper.getView(R.id.eP9), item.getCommentCount());

        // A like count of 0 or less shows a string resource instead of a number. The text and the
        // icon ePj both take the isIsLike selected state, and ePx is registered as a child click
        // for the host.
        TextView likeCountView = helper.getView(R.id.ePn);

        boolean isLike = item.isIsLike();
        int likeCount = item.getLikeCount();
        likeCountView.setText(likeCount > 0 ? likeCount + "" : AppUtils.getStringById(R.string.xm));
        likeCountView.setSelected(isLike);
        helper.getView(R.id.ePj).setSelected(isLike);
        helper.addOnClickListener(R.id.ePx);

        // The share view ePt is hidden on user posts.
        helper.getView(R.id.ePt).setVisibility(View.GONE);
        final ImageView favoriteView = (ImageView) helper.getView(R.id.lFi);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(item.isFavorite());
        ViewUtils.Companion.setupClickView(helper.getView(R.id.lFi));
        helper.addOnClickListener(R.id.lFi);
    }

    /**
     * A type of 0 (view type 6) fills and shows the user header. A type of 1 (view type 5) hides
     * it and leaves its data unset.
     */
    protected void convertVideoItem(int type, final BaseViewHolder helper, final InfoNews item, final int position) {
        final UserInfoView userInfoView = (UserInfoView) helper.getView(R.id.oTs);//用户信息
        TextView titleView = (TextView) helper.getView(R.id.t);
        FrameLayout videoContainer = (FrameLayout) helper.getView(R.id.oTh);
        NewsPrepareView newsPlayView = (NewsPrepareView) helper.getView(R.id.oT2);
        InformationItemData informationItemData = item.toInformationItemData();

        if (type == 0) {
            userInfoView.setData(informationItemData.userInfoData);
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        if (informationItemData.isTop) {
            setPrefixedTitle(titleView, informationItemData.title);
        } else {
            titleView.setText(informationItemData.title);
        }

        if (informationItemData.gray) {
            SkinCompatResources.setTextStyleAndColor(titleView, com.meltetor.sports.baselib.R.style.skin_text_9BA7BD_66ffffff, com.meltetor.sports.baselib.R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextStyleAndColor(titleView, com.meltetor.sports.baselib.R.style.skin_text_505B71_ccffffff, com.meltetor.sports.baselib.R.color.skin_505B71_ccffffff);
        }

        userInfoView.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if ((id == R.id.oNg || id == R.id.oN4) && item.getUser() != null) {
                    String ssid = item.getUser().getId();
                    if (!TextUtils.isEmpty(ssid)) {
                        if (!ssid.equals(currentUserId)) {
                            NavigateToDetailUtil.openUserProfile(mContext, item.getUser().getId());
                        }
                    }
                }
            }
        });

        // Video container taps go to playItemChildClickListener with the bound position rather
        // than opening a detail screen.
        videoContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (playItemChildClickListener != null) {
                    playItemChildClickListener.onItemChildClick(position);
                }
            }
        });
        //将ViewHolder保存到itemView的tag中
        helper.itemView.setTag(helper);

        // The prepare view's own image is loaded right away, and the callback loads any thumbnail
        // the view requests later through the same placeholder loader.
        ImageView mVideoImg = (ImageView) newsPlayView.findViewById(com.meltetor.sports.baselib.R.id.oBj);
        newsPlayView.setThumbURL(informationItemData.imgUrl);
        newsPlayView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView thumb, String url) {
                ImgLoadUtil.loadWithAltPlaceholder(getContext(), url, thumb);
            }
        });
        ImgLoadUtil.loadWithAltPlaceholder(getContext(), informationItemData.imgUrl, mVideoImg);

        // The area e0b always opens the detail screen in video mode, unless the entry is deleted.
        helper.getView(R.id.e0b).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                if (item.getIsDelete() == 1) {
                    return;
                }
                openNewsDetail(item, true);
            }
        });

        CommentHotUtil.showCommentHot(mContext, (ImageView) helper.getView(R.id.lFq), (TextView) helper.getView(R.id.eP9), item.getCommentCount());

        TextView likeCountView = helper.getView(R.id.ePn);

        int likeCount = item.getLikeCount();
        boolean isLike = item.isIsLike();
        likeCountView.setText(likeCount > 0 ? likeCount + "" : AppUtils.getStringById(R.string.xm));
        likeCountView.setSelected(isLike);
        helper.getView(R.id.ePj).setSelected(isLike);
        helper.addOnClickListener(R.id.ePx);
        View hViewItemXhShare = helper.getView(R.id.ePt);
        // Share parameters are bound to ePt before the view is set to GONE on the next line.
        NavigateToDetailUtil.bindShareView(hViewItemXhShare, mContext, new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
        helper.getView(R.id.ePt).setVisibility(View.GONE);
        final ImageView favoriteView = (ImageView) helper.getView(R.id.lFi);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(item.isFavorite());
        ViewUtils.Companion.setupClickView(helper.getView(R.id.lFi));
        helper.addOnClickListener(R.id.lFi);
    }

    /**
     * Looks up lFi inside the given view, so the host must pass the row's item view or the cast
     * view itself would be searched.
     */
    public void setFavoriteState(View view, boolean isSelected) {
        ImageView favoriteView = (ImageView) view.findViewById(R.id.lFi);
        favoriteView.setSelected(isSelected);
    }

    /**
     * Both lookups are null-checked because plain news rows have no like views. The count text
     * shows the raw number, including 0, unlike binding, which shows a string resource for counts
     * of 0 or less.
     */
    public void updateLikeState(View view, InfoNews item) {
        ImageView likeIconView = (ImageView) view.findViewById(R.id.ePj);
        TextView likeCountView = (TextView) view.findViewById(R.id.ePn);
        if (likeIconView != null) {
            likeIconView.setSelected(item.isIsLike());
            NavigateToDetailUtil.bindLikeView(likeIconView.getContext(), likeIconView);
        }

        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(item.getLikeCount()));
            likeCountView.setSelected(item.isIsLike());
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfoNews item, int position) {
        // For headers (type 0), each '-' in the show date becomes '.'.
        switch (helper.getItemViewType()) {
            case 0:
                String showDate = item.getShowDate();
                helper.setText(R.id.t, showDate.replace("-", "."));
                break;
            case 1:
                convertNormalItem(helper, item, position);
                break;
            // View types 2, 3 and 4 pass 0, 1 and 2 as the type argument.
            case 2:
                convertUserItem(0, helper, item, position);
                break;
            case 3:
                convertUserItem(1, helper, item, position);
                break;
            case 4:
                convertUserItem(2, helper, item, position);
                break;
            // View type 5 passes 1, which hides the user header; type 6 passes 0, which shows it.
            case 5:
                convertVideoItem(1, helper, item, position);
                break;
            case 6:
                convertVideoItem(0, helper, item, position);
                break;
            // Any unregistered view type is bound as a plain news row.
            default:
                convertNormalItem(helper, item, position);
                break;
        }
        // Deleted entries fade to alpha 0.2. Other entries are reset to 1.0 because recycled
        // holders may keep an earlier fade.
        View itemView = helper.getView(R.id.eQw);
        if (item.getIsDelete() == 1 && itemView != null) {
            itemView.setAlpha(0.2f);
        } else if (itemView != null) {
            itemView.setAlpha(1.0f);
        }

        // The removal control shows only for deleted entries whose lBv view is a RelativeLayout,
        // and it is hidden for all other rows. Tapping lBg hands the item to the delete listener.
        View clMoreItem = helper.getView(R.id.lBv);
        if (item.getIsDelete() == 1 && clMoreItem != null && clMoreItem instanceof RelativeLayout) {
            clMoreItem.setVisibility(View.VISIBLE);
            RelativeLayout cancel = (RelativeLayout) helper.getView(R.id.lBg);
            cancel.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(item);
                    }
                }
            });

        } else if (clMoreItem != null) {
            clMoreItem.setVisibility(View.GONE);
        }
        // If present, the view n is hidden on every row.
        View vw = helper.getView(R.id.n);
        if (vw != null) {
            vw.setVisibility(View.GONE);
        }
        //处理item的分割线
        //下一条数据时间不一样时
        boolean hasDifferentDate = false;
        // The bottom margin is 0 when the next entry has a different show date, which closes a
        // date group, and dp_5 otherwise. For example, position 3 in a five-item list compares
        // with index 4. The last item has no next entry, so it gets dp_5. Any exception is printed
        // and leaves the margin as it was.
        try {
            if (getData() != null && getData().size() > (position + 1)) {
                InfoNews nextItem = getData().get(position + 1);
                if (nextItem != null) {
                    String nextItemShowDate = nextItem.getShowDate();
                    String currentItemShowDate = item.getShowDate();
                    if (!nextItemShowDate.equals(currentItemShowDate)) {
                        hasDifferentDate = true;
                    }
                }
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (hasDifferentDate) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_5);
            }
            helper.itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the constructor's context, not the base adapter's mContext.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Protected so a subclass can change where rows lead; it passes isForVideo and the item id to
     * the detail opener.
     */
    protected void openNewsDetail(InfoNews item, boolean isForVideo) {
        NavigateToDetailUtil.openDetail(mContext, item.getId(), isForVideo);
    }

    /**
     * Replaces any earlier delete listener; null turns removal taps into no-ops.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Replaces any earlier play listener; null makes video container taps do nothing.
     */
    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener) {
        this.playItemChildClickListener = playItemChildClickListener;
    }

    /**
     * Implemented by the host to start playback for the row at the given adapter position.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }

    /**
     * Implemented by the host to remove the given deleted entry from the collection.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(InfoNews item);
    }
}
