/*
 * Binds a home feed of InfoNews items in a multi-type list. convert reads each item's type and
 * sends it to one of three binders: a generic view for type 1 and any unknown type, an
 * InfoListItemView for types 2 to 4, and an InfoVideoListItemView for types 5 and 6. The binders
 * wire taps back into the adapter. Item opens go to the fragment set by setInfoListFragment, child
 * taps go to the listener from setOnInfoNewsListItemChildClickListener, and play taps go to the
 * listener from setOnPlayItemChildClickListener. Each of these is checked for null when it is
 * used, so until it is set, taps that need it do nothing. Image taps gather the item's picture
 * URLs in an RxAsyncTask and then open an image preview.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.InfoNewsImags;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.home.view.BaseInfoListFragment;
import com.meltetor.sports.sdty1.ui.home.widget.InfoNoSpecialView;
import com.meltetor.sports.sdty1.widget.InfoListItemView;
import com.meltetor.sports.sdty1.widget.InfoVideoListItemView;

import java.util.ArrayList;
import java.util.List;

public class InfoNewsListAdapter extends BaseMultiItemQuickAdapter2<InfoNews, BaseViewHolder> {

    private int listType;
    private int itemSpacing;
    private BaseInfoListFragment infoListFragment;
    private OnInfoNewsListChildClickListener childClickListener;
    private OnPlayItemChildClickListener playItemClickListener;
    private NewsPrepareView prepareView = null;

    /**
     * Registers one layout per item type. Types 2, 3 and 4 share layout oq9, and types 5 and 6
     * share oqs; the binders tell them apart by the flag that convert passes on. itemSpacing is
     * 2dp converted to pixels for the current display.
     */
    public InfoNewsListAdapter(List<InfoNews> data, int listType) {
        super(data);
        this.listType = listType;
        itemSpacing = DisplayUtil.dp2px(2f);

        addItemType(1, R.layout.oqn);
        addItemType(2, R.layout.oq9);
        addItemType(3, R.layout.oq9);
        addItemType(4, R.layout.oq9);
        addItemType(6, R.layout.oqs);
        addItemType(5, R.layout.oqs);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InfoNews item, int research) {
        // A holder whose view is a MyTempView is returned untouched, before any view lookup or
        // logging.
        if (helper.itemView instanceof MyTempView) {
            return;
        }
        int type = item.getItemType();
        Logan.log("===z", "热门列表中的itemType = " + type);
        // Item types map to binder flags. Types 2, 3 and 4 become InfoListItemView flags 0, 1 and
        // 2. Type 6 becomes video flag 0, which shows the user row, and type 5 becomes flag 1,
        // which hides it. Any type outside 1 to 6 is bound like type 1.
        switch (type) {
            case 1:
                bindNoSpecialItem(helper, item, research);
                break;
            case 2:
                bindInfoItem(0, helper, item, research);
                break;
            case 3:
                bindInfoItem(1, helper, item, research);
                break;
            case 4:
                bindInfoItem(2, helper, item, research);
                break;
            case 5:
                bindVideoItem(1, helper, item, research);
                break;
            case 6:
                bindVideoItem(0, helper, item, research);
                break;
            default:
                bindNoSpecialItem(helper, item, research);
                break;
        }
        // Runs after every binder, so the divider with id n is hidden on each bound row whatever
        // its type; a layout without that view is left as is.
        hideDivider(helper, item, research);
    }

    /**
     * 绑定通用的资讯item 组件
     */
    private void bindNoSpecialItem(final BaseViewHolder helper, InfoNews item, int research) {
        // Tapping the cover of the generic view opens the item through openComments, with the
        // adapter position passed as research.
        InfoNoSpecialView infoNoSpecialView = helper.getView(R.id.lBy);
        infoNoSpecialView.setDetailData(item);
        infoNoSpecialView.setOnFaceClickListener(() -> {
            onFaceClick(item, research);
        });
    }

    /**
     * 绑定热门资讯的item 组件--（热门）--（支持三种布局）
     */
    private void bindInfoItem(int type, final BaseViewHolder helper, InfoNews item, int research) {
        InfoListItemView infoListItemView = helper.getView(R.id.lBy);
        // The view model is built once per bind and captured by the user-click listener, so the
        // user id read on a tap is the one from this bind.
        InformationItemData info = item.toInformationItemData();

        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                // Taps on either oNg or oN4 open the home page of the user held in
                // info.userInfoData.
                if (i == R.id.oNg || i == R.id.oN4) {
                    NavigateToDetailUtil.openUserHomePage(mContext, info.userInfoData.getId());
                }
            }
        });

        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // o8q is checked on its own, outside the else-if chain below, so a tap on it goes
                // through openComments and matches none of the later ids.
                if (R.id.o8q == id) {
                    openComments(mContext, item, research);
                }

                if (R.id.o85 == id) {
                    // Without a logged-in user, the tap is sent to the login route and the child
                    // listener is not called. Once a user is logged in, the listener gets the
                    // adapter, the tapped view and the position.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (null != getChildClickListener()) {
                        getChildClickListener().onChildClick(InfoNewsListAdapter.this, v, research);
                    }
                } else if (R.id.o8h == id) {
                    if (null != v.getContext() && v.getContext() instanceof Activity) {
                        // Sharing opens only when the view's context is an Activity. The web share
                        // URL fills both URL slots of the share bean.
                        ShareSdkUtils.showShare(((Activity) v.getContext()), new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }
                } else if (R.id.oXo == id) {
                    // oXo makes the same fragment call as openComments, but any exception it
                    // throws is caught and printed instead of leaving the click handler.
                    try {
                        String id1 = item.getId();
                        int mediaType = item.getMediaType();
                        if (infoListFragment != null)
                            infoListFragment.onNewsItemClick(id1, mediaType, research);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The listener's index is the tapped image, not the row. It reaches loadImagesAndNavigate
        // as research, the start position of the preview. type decides whether the cover stands in
        // when the item has no detail pictures.
        infoListItemView.setOnFaceClickListener(index -> onFaceClickLoadImages(type, item, index));

        infoListItemView.setData(info);

    }

    /**
     * 绑定热门视频item组件
     */
    private void bindVideoItem(int type, final BaseViewHolder helper, InfoNews item, int research) {
        InfoVideoListItemView infoListItemView = helper.getView(R.id.lBu);
        InformationItemData info = item.toInformationItemData();

        // type 为 0 时显示用户信息
        if (type == 0)
            info.showUser = true;
        else
            info.showUser = false;

        infoListItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.oNg || i == R.id.oN4) {
                    NavigateToDetailUtil.openUserHomePage(mContext, info.userInfoData.getId());
                }
            }
        });

        infoListItemView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Same tap routing as in bindInfoItem, without the oXo branch.
                if (R.id.o8q == id) {
                    openComments(mContext, item, research);
                }

                if (R.id.o85 == id) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (null != getChildClickListener()) {
                        getChildClickListener().onChildClick(InfoNewsListAdapter.this, v, research);
                    }
                } else if (R.id.o8h == id) {
                    if (null != v.getContext() && v.getContext() instanceof Activity) {
                        ShareSdkUtils.showShare(((Activity) v.getContext()), new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }
                }
            }
        });

        //设置封面点击监听
        if (infoListItemView.getNewsPrepareView() != null) {
            // Both cover listeners are set only when the item view has a NewsPrepareView. The
            // simple-mode tap opens the item with the view's own context rather than mContext.
            infoListItemView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView coverImagePreIv, String url) {
                    if (prepareView != null) {
                        prepareView.setThumbURL(url);
                    }
                }
            });

            infoListItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openComments(v.getContext(), item, research);
                }
            });
        }

        //点击播放容器时回调播放监听
        if (infoListItemView.getPlayerContainer() != null) {
            // Play taps report the adapter position to the play listener and are skipped while it
            // is unset.
            infoListItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (playItemClickListener != null) {
                        playItemClickListener.onItemPlay(research);
                    }
                }
            });
        }

        infoListItemView.setData(info);

        // The holder is stored as the item view's tag, so code that holds only the view can get
        // the holder back.
        helper.itemView.setTag(helper);
    }

    /**
     * Hides the divider view n if the layout has one.
     */
    private void hideDivider(BaseViewHolder helper, InfoNews item, int research) {
        View itemView = helper.itemView;
        View divider = helper.getView(R.id.n);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Only passes the item id, its media type and the position to the fragment's onNewsItemClick,
     * and does nothing while no fragment is set.
     */
    private void openComments(Context context, InfoNews item, int research) {
        String id = item.getId();
        int type = item.getMediaType(); //动态类型
        if (infoListFragment != null)
            infoListFragment.onNewsItemClick(id, type, research);
    }

    /**
     * Cover taps from the generic view take the same route as openComments.
     */
    private void onFaceClick(final InfoNews item, int position) {
        openComments(mContext, item, position);
    }

    /**
     * 加载图片列表并打开图片预览
     */
    private void onFaceClickLoadImages(final int type, final InfoNews item, final int research) {
        loadImagesAndNavigate(mContext, type, item, research);
    }

    /**
     * Updates the like icon oXy and the count oXu found inside infoView from the item, skipping
     * either one the view lacks. Unlike InfoVideoListAdapter, the count is written as a plain
     * number, so a count of zero shows as 0.
     */
    public void updateLikeState(View infoView, InfoNews item) {
        ImageView likeIv = infoView.findViewById(R.id.oXy);
        TextView likeTv = infoView.findViewById(R.id.oXu);
        if (likeIv != null)
            likeIv.setSelected(item.isLike());
        if (likeTv != null) {
            likeTv.setText(String.valueOf(item.getLikeCount()));
            likeTv.setSelected(item.isLike());
        }
    }

    public void setOnInfoNewsListItemChildClickListener(OnInfoNewsListChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener) {
        this.playItemClickListener = playItemChildClickListener;
    }

    /**
     * Example: a type 2 row (flag 0) with no detail pictures yields a one-URL list holding the
     * cover, while a type 3 row (flag 1) yields an empty list. When detail pictures exist, every
     * picture URL is listed in order, whatever the flag. The list is built in doInThread and
     * handed to doInUIThread. That step opens the preview at position research with the title, the
     * preview text, the share URL in both URL slots, and the news id.
     */
    private void loadImagesAndNavigate(Context context, final int type, InfoNews infoNews, final int research) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<InfoNews, ArrayList<String>>(infoNews) {
            @Override
            public ArrayList<String> doInThread(InfoNews infoNews) {
                List<InfoNewsImags> imgGroups = infoNews.getDetailPictureHds();
                ArrayList<String> imageUrls = new ArrayList<>();
                if (imgGroups != null && imgGroups.size() != 0) {
                    for (InfoNewsImags i : imgGroups) {
                        imageUrls.add(i.getImgUrl());
                    }
                } else {
                    if (type == 0) {
                        imageUrls.add(infoNews.getImgUrl());
                    }
                }
                return imageUrls;
            }

            @Override
            public void doInUIThread(ArrayList<String> param) {
                String title = infoNews.getTitle();
                String preview = infoNews.getPreview();
                String webShareUrl = infoNews.getWebShareUrl();
                String newsId = infoNews.getId();
                NavigateToDetailUtil.openImagePreview(context, param, research,
                        title,
                        webShareUrl,
                        preview,
                        webShareUrl,
                        newsId,
                        "1");
            }
        });
    }

    public OnInfoNewsListChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public void setInfoListFragment(BaseInfoListFragment infoListFragment) {
        this.infoListFragment = infoListFragment;
    }

    public interface OnInfoNewsListChildClickListener {
        void onChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnPlayItemChildClickListener {
        void onItemPlay(int position);
    }
}
