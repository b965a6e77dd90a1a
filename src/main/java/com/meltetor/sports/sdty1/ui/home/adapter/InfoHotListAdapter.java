/*
 * Adapts a list of news items into hot-list rows and wires each row's taps to navigation, sharing,
 * login and callbacks. convert picks one of three binders from the row's view type, then
 * applyShadowLayout sets the row's margins, background, padding and shadow view. The choice
 * depends on the item's shadow type, its position and listStyle. Taps are sent to
 * infoHotListFragment.onNewsItemClick, to the registered child-click or play listeners, to the
 * share helper, to user home, or to the image detail screen. The fragment, both listeners and
 * newsPrepareView are null-checked before each use.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.InfoNewsImags;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.home.view.InfoHotListFragment;
import com.meltetor.sports.sdty1.ui.home.widget.InfoNoSpecialView;
import com.meltetor.sports.sdty1.widget.InfoListItemView;
import com.meltetor.sports.sdty1.widget.InfoVideoListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 热门列表
 */
public class InfoHotListAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Receives taps on the o85 control of info and video rows, but only when a user is logged in.
     * It is invoked through getInfoHotItemChildClickListener with this adapter, the tapped view
     * and the row position.
     */
    private OnInfoHotItemChildClickListener infoHotItemChildClickListener;

    /**
     * When a row's play button reports a thumbnail URL, that URL is also pushed into this view if
     * it is non-null.
     */
    private NewsPrepareView newsPrepareView;

    /**
     * Told the adapter position when the player container of a video row is tapped.
     */
    private OnPlayItemChildClickListener playItemChildClickListener;

    /**
     * Gets every "news item clicked" notification with id, media type and position. Each use
     * checks it for null first, so while unset those taps do nothing.
     */
    private InfoHotListFragment infoHotListFragment;

    public void setOnInfoHotItemChildClickListener(OnInfoHotItemChildClickListener infoHotItemChildClickListener) {
        this.infoHotItemChildClickListener = infoHotItemChildClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener){
        this.playItemChildClickListener = playItemChildClickListener;
    }

    public OnInfoHotItemChildClickListener getInfoHotItemChildClickListener(){
        return infoHotItemChildClickListener;
    }

    /**
     * Only the value 2 is checked. With 2, the first row gets a -4dp top margin instead of 4dp,
     * for shadow type 1 and for the default shadow type.
     */
    private int listStyle;

    /**
     * Passes null as the initial data, so the rows come from data supplied later through the base
     * adapter.
     */
    protected InfoHotListAdapter() {
        super(null);
    }

    /**
     * 跳转到新闻详情
     */
    private void navigateToDetail(Context context, int newsType, InfoNews item,int position) {
        // With HD detail pictures, every picture URL is collected in order and all are shown.
        // Without them, only style 0 falls back to the single cover image. Any other style returns
        // without navigating, so a style 1 item with an empty picture list ignores the tap. The
        // share URL is passed twice, as both the web link and the later link argument.
        List<InfoNewsImags> detailPictureHds = item.getDetailPictureHds();
        ArrayList<String> images = new ArrayList<>();
        if(detailPictureHds == null || detailPictureHds.size() == 0){
            if(newsType == 0){
                images.add(item.getImgUrl());
                String title = item.getTitle();
                String preview = item.getPreview();
                String webShareUrl = item.getWebShareUrl();
                NavigateToDetailUtil.navigateToImageDetail(context,images,position,title,webShareUrl,preview,webShareUrl,item.getId(),"1");
            }else{
                return;
            }
        }else{
            for (InfoNewsImags detailPictureHd : detailPictureHds) {
                images.add(detailPictureHd.getImgUrl());
            }
            String title = item.getTitle();
            String preview = item.getPreview();
            String webShareUrl = item.getWebShareUrl();
            NavigateToDetailUtil.navigateToImageDetail(context,images,position,title,webShareUrl,preview,webShareUrl,item.getId(),"1");
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int position) {
        // Maps view types to binders: 2, 3 and 4 become info styles 0, 1 and 2. Type 5 is a video
        // row with the user hidden, type 6 is a video row with the user shown, and 1 or any
        // unknown type gets the no-special binding.
        int itemViewType = helper.getItemViewType();
        Logan.log("===z","热门列表中的itemType = " + itemViewType);
        switch (itemViewType) {
            case 1:
                bindNoSpecialView(helper, item, position);
                break;
            case 2:
                bindInfoItem(0, helper, item, position);
                break;
            case 3:
                bindInfoItem(1, helper, item, position);
                break;
            case 4:
                bindInfoItem(2, helper, item, position);
                break;
            case 5:
                bindVideoItem(1, helper, item, position);
                break;
            case 6:
                bindVideoItem(0, helper, item, position);
                break;
            default:
                bindNoSpecialView(helper, item, position);
                break;
        }
        // Runs after every bind because recycled rows keep the margins, background and padding of
        // whatever item they showed before. That is why each branch below sets every margin again.
        applyShadowLayout(helper, item, position);
    }

    private void applyShadowLayout(BaseViewHolder helper, InfoNews item, int position) {
        // Casts the row's layout params to RecyclerView params; the margins are changed in place
        // and re-applied further down.
        View view = helper.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The last row gets 1dp sides, 6dp top and 2dp bottom. Shadow type 3 then overrides the
        // top to 0, so a closing card sits flush against the row above it.
        if (position == getItemCount() - 1) {
                params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(6.0f), DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(2.0f));
            if (item.getShadowType() == 3) {
                params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(0.0f), DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(2.0f));
            }
        } else {
            // Shadow type 1 on a non-last row: the first row uses a top of -4dp or 4dp depending
            // on listStyle. Later rows use -10dp, pulling the card up to overlap the row above.
            if (item.getShadowType() == 1) {
                if (position == 0) {
                    if (listStyle == 2) {
                        params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-4.0f), DisplayUtil.dp2px(1.0f), 0);
                    } else {
                        params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(4.0f), DisplayUtil.dp2px(1.0f), 0);
                    }
                } else {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-10.0f), DisplayUtil.dp2px(1.0f), 0);
                }
            } else if (item.getShadowType() == 2) {
                // Shadow type 2 uses a 3dp top on the first row and 0 elsewhere, so consecutive
                // type 2 rows join without a gap.
                if (position == 0) {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(3.0f), DisplayUtil.dp2px(1.0f), 0);
                } else {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(0.0f), DisplayUtil.dp2px(1.0f), 0);
                }
            } else if (item.getShadowType() == 3) {
                // Shadow type 3 on a non-last row follows the same 3dp/0dp top rule as type 2,
                // with a zero bottom margin.
                if (position == 0) {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(3.0f), DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(0.0f));
                } else {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(0.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                }
            } else {
                // Any other shadow type gets the same margins as type 1: -4dp or 4dp top for the
                // first row and -10dp for the rest.
                if (position == 0) {
                    if (listStyle == 2) {
                        params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-4.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                    } else {
                        params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(4.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                    }
                } else {
                    params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-10.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                }
            }
        }


        // Info and no-special rows hold their content in lBy and video rows in lBu, so the lookup
        // tries lBy first and falls back to lBu.
        View infoItemView = helper.getView(R.id.lBy);
        if (infoItemView == null) {
            infoItemView = helper.getView(R.id.lBu);
        }
        int shadowType = item.getShadowType();
        // Each shadow type picks a background drawable and padding. Type 1 adds 8dp top padding,
        // type 3 adds 16dp bottom padding, and the default adds 5dp top and 16dp bottom.
        if (infoItemView != null) {
            if (shadowType == 1) {
                infoItemView.setBackgroundResource(R.drawable.o6i);
                infoItemView.setPadding(DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(8.0f), DisplayUtil.dp2px(10.0f), 0);
            } else if (shadowType == 2) {
                infoItemView.setBackgroundResource(R.drawable.o56);
                infoItemView.setPadding(DisplayUtil.dp2px(10.0f), 0, DisplayUtil.dp2px(10.0f), 0);
            } else if (shadowType == 3) {
                infoItemView.setBackgroundResource(R.drawable.o55);
                infoItemView.setPadding(DisplayUtil.dp2px(10.0f), 0, DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(16.0f));
            } else {
                infoItemView.setBackgroundResource(R.drawable.o52);
                infoItemView.setPadding(DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(5.0f), DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(16.0f));


                // For the default shadow type, when a content view was found, the non-last-row
                // margins are set again with the same values chosen earlier. The last row keeps
                // its 6dp/2dp margins.
                if (position != getItemCount() - 1) {
                    if (position == 0) {
                        if (listStyle == 2) {
                            params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-4.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                        } else {
                            params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dip2px(4.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                        }
                    } else {
                        params.setMargins(DisplayUtil.dp2px(1.0f), DisplayUtil.dp2px(-10.0f), DisplayUtil.dp2px(1.0f), -DisplayUtil.dip2px(0.0f));
                    }
                }
            }
        }

        // Re-applies the params so the margin changes take effect on the next layout pass.
        view.setLayoutParams(params);
        // The shadow view is shown only for shadow types 1 and 2 and hidden for all others. A row
        // without that view is left as it is.
        View shadowView = helper.getView(R.id.n);

        if (shadowView != null) {
            if (shadowType == 1 || shadowType == 2) {
                shadowView.setVisibility(View.VISIBLE);
            } else {
                shadowView.setVisibility(View.GONE);
            }
        }

    }

    private void bindNoSpecialView(BaseViewHolder helper, final InfoNews item, final int position) {
        // No-special rows only get a face-tap listener, and that listener just notifies the
        // fragment.
        InfoNoSpecialView infoItemView = helper.getView(R.id.lBy);
        infoItemView.setOnFaceClickListener(() -> handleFaceClick(item, position));
    }

    /**
     * 绑定infoItem数据
     */
    private void bindInfoItem(int style, BaseViewHolder helper, final InfoNews item, int position) {
        InfoListItemView infoItemView = helper.getView(R.id.lBy);
        // The item data is built once per bind and captured by the listeners below. The user-tap
        // handler reads the user id from it at tap time.
        InformationItemData itemData = item.toInformationItemData();
        infoItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Both of these view ids open the same user home page.
                if (id == R.id.oNg
                        || id == R.id.oN4) {
                    NavigateToDetailUtil.navigateToUserHome(mContext, itemData.userInfoData.getId());
                }

            }
        });
        infoItemView.setOnFunctionClickListener(new OnFunctionClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                // o8q only notifies the fragment. This first check is a separate if, so the
                // else-if chain below still runs, but it matches none of the other ids.
                if (R.id.o8q == id) {
                    notifyFragmentItemClick(mContext, item, position);
                }

                if (R.id.o85 == id) {
                    // Logged-out users are routed to the login screen and the child-click listener
                    // is not called. After logging in, the user has to tap again.
                    if (LoginManager.getLoginUser() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                        return;
                    }
                    if (getInfoHotItemChildClickListener() != null) {
                        getInfoHotItemChildClickListener().onInfoHotItemChildClick(InfoHotListAdapter.this, view, position);
                    }
                } else if (R.id.o8h == id) {
                    // Sharing needs an Activity context; with any other context the tap is
                    // ignored.
                    if (view.getContext() != null && view.getContext() instanceof Activity) {

                        ShareSdkUtils.share((Activity) view.getContext(),
                                new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(),
                                        item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }
                } else if (R.id.oXo == id) {
                    // Does the same as notifyFragmentItemClick, but any exception from the
                    // fragment is printed and swallowed so the tap cannot crash the list.
                    try {
                        String id1 = item.getId();
                        int mediaType = item.getMediaType();
                        if (infoHotListFragment != null) {
                            infoHotListFragment.onNewsItemClick(id1, mediaType, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // 回调参数为被点击图片的下标
        infoItemView.setOnFaceClickListener(imageIndex -> handleItemFaceClick(style, item, imageIndex));
        // The listeners are attached before setData, so they are in place by the time the data is
        // shown.
        infoItemView.setData(itemData);
    }

    /**
     * 绑定视频 item 的数据
     */
    private void bindVideoItem(int style, BaseViewHolder helper, final InfoNews item, final int position) {
        final InfoVideoListItemView infoItemView = helper.getView(R.id.lBu);
        InformationItemData itemData = item.toInformationItemData();
        // Style 0 (view type 6) shows the user block; every other style hides it. The flag is set
        // on the fresh data object before setData reads it.
        if (style == 0) {
            itemData.showUser = true;
        } else {
            itemData.showUser = false;
        }
        infoItemView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.oNg
                        || id == R.id.oN4) {
                    NavigateToDetailUtil.navigateToUserHome(mContext, itemData.userInfoData.getId());
                }

            }
        });
        infoItemView.setOnFunctionClickListener(new OnFunctionClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.o8q == id) {
                    notifyFragmentItemClick(mContext, item, position);

                }

                if (R.id.o85 == id) {
                    if (LoginManager.getLoginUser() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                        return;
                    }
                    if (getInfoHotItemChildClickListener() != null) {
                        getInfoHotItemChildClickListener().onInfoHotItemChildClick(InfoHotListAdapter.this, view, position);
                    }
                } else if (R.id.o8h == id) {
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        ShareSdkUtils.share((Activity) view.getContext(),
                                new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl(),
                                        item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
                    }

                }
            }
        });

        // Play and simple-mode listeners are attached only when the row exposes a prepare view.
        if (infoItemView.getNewsPrepareView() != null) {
            infoItemView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onClickPlay(ImageView imgThumb, String url) {
                    // Copies the tapped thumbnail URL into the adapter-level prepare view. The
                    // row's own imgThumb is not used here.
                    if (newsPrepareView != null) newsPrepareView.setThumbURL(url);

                }
            });
            infoItemView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {//仅点击简单模式视图时才会走这
                @Override
                public void onClick(View v) {
                    // Uses the tapped view's context rather than the adapter's, then notifies the
                    // fragment the same way a normal item tap does.
                    notifyFragmentItemClick(v.getContext(), item, position);
                }
            });
        }

        if (infoItemView.getPlayerContainer() != null) {
            // Tapping the player container reports only the position, so the listener must look up
            // the item in the adapter's data itself.
            infoItemView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (playItemChildClickListener != null) {
                        playItemChildClickListener.onPlayItemClick(position);
                    }
                }
            });
        }


        infoItemView.setData(itemData);
        // Tags the row view with its holder, so code that only has the row view can get back to
        // the holder and its position.
        helper.itemView.setTag(helper);
    }


    /**
     * 通知fragment某一条新闻被点击
     */
    private void notifyFragmentItemClick(Context context, InfoNews item, int position) {
        // Only the id and media type are sent to the fragment. The context argument is not used in
        // this method.
        String id = item.getId();
        int mediaType = item.getMediaType();
        if(null != infoHotListFragment){
            infoHotListFragment.onNewsItemClick(id,mediaType,position);
        }
    }

    /**
     * 点击小人时触发
     */
    private void handleFaceClick(InfoNews item, int position) {
        // A face tap on a no-special row has the same effect as tapping the row: the fragment is
        // notified with the item and position.
        notifyFragmentItemClick(mContext, item, position);

    }


    /**
     * The third argument here is the index of the tapped image, not the adapter position.
     * navigateToDetail passes it on as the picture to start from, so tapping the second image of
     * three opens the detail at index 1.
     */
    private void handleItemFaceClick(int style, InfoNews item, int position) {
        navigateToDetail(mContext, style, item,position);
    }

    /**
     * Implemented by whoever handles the login-gated o85 tap; it gets this adapter, the tapped
     * view and the row position.
     */
    public interface OnInfoHotItemChildClickListener {
        void onInfoHotItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Implemented by whoever starts video playback; it gets only the adapter position of the
     * tapped player container.
     */
    public interface OnPlayItemChildClickListener{
        void onPlayItemClick(int position);
    }
}
