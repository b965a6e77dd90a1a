/*
 * Binds a vertical list of news videos, one InfoNews per row in layout oqb. Each bind fills in the
 * comment count, share button, title, like state and a NewsPrepareView cover, and wires up taps. A
 * tap on the e0b view goes to the adapter's item-click listener. A tap on the oTh player container
 * goes to the play listener set by setOnPlayItemChildClickListener. A tap on ePx goes to the
 * child-click listener. updateLikeState lets a caller refresh the like views of a bound holder
 * without a full rebind.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.CommentHotUtil;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

/**
 * 视频列表适配器
 */
public class InfoVideoListAdapter extends BaseQuickAdapter2<InfoNews, BaseViewHolder> {

    private OnPlayItemChildClickListener playItemClickListener;

    private NewsPrepareView prepareView = null;

    public InfoVideoListAdapter(List<InfoNews> data) {
        super(R.layout.oqb, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InfoNews item, final int research) {
        if (helper.itemView instanceof MyTempView) {
            return;
        }
        // Items without an id are hidden and skipped.
        if (TextUtils.isEmpty(item.getId())) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to visible because a recycled holder may have been hidden for an
        // item without an id.
        helper.itemView.setVisibility(View.VISIBLE);

        //设置评论
        ImageView commentIv = helper.getView(R.id.lFq);
        TextView commentTv = helper.getView(R.id.f40);
        CommentHotUtil.bindCommentCount(mContext, commentIv, commentTv, item.getCommentCount());

        //初始化分享
        NavigateToDetailUtil.bindShareClick(helper.getView(R.id.ePt), mContext, new ShareSdkParamBean(
                item.getTitle(), item.getWebShareUrl(), item.getPreview(), item.getImgUrl(), item.getWebShareUrl(), item.getId(), "1"));
        View view = helper.getView(R.id.e0b);
        // Reports the row position, together with the e0b view rather than the item view, to the
        // item-click listener. Nothing happens while that listener is unset.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(InfoVideoListAdapter.this, view, research);
                }
            }
        });

        TextView titleTV = helper.getView(R.id.k);
        String title = item.getTitle();
        // A null or empty title is replaced with the literal text title. Gray items get a lighter
        // skin style and others the normal one. Both branches set a style, so a recycled row never
        // keeps the previous one.
        titleTV.setText(TextUtils.isEmpty(title) ? "title" : title);
        if (item.isGray()) {
            SkinCompatResources.setTextStyleAndColor(titleTV, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextStyleAndColor(titleTV, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        String imgUrl = item.getImgUrl();
        //更新点赞状态
        TextView likeTv = helper.getView(R.id.fPy);
        int likeCount = item.getLikeCount();
        // A like count of zero or less shows a text label instead of a number, as
        // updateLikeState also does.
        likeTv.setText(likeCount > 0 ? likeCount + "" : AppUtils.getStringById(R.string.xm));
        likeTv.setSelected(item.isIsLike());

        NewsPrepareView newsPrepareView = helper.getView(R.id.oT2);
        final ImageView coverImagePreIv = newsPrepareView.findViewById(R.id.oBj);
        // The cover URL is handed to the prepare view, whose thumb callback loads any URL with the
        // alternate placeholder. The same URL is also loaded straight into the cover image further
        // down.
        newsPrepareView.setThumbURL(imgUrl);
        newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView coverImagePreIv, String url) {
                ImgLoadUtil.loadWithAltPlaceholder(mContext, url, coverImagePreIv);
            }
        });
        newsPrepareView.setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
            @Override
            public void onClickPlay(ImageView coverImagePreIv, String url) {
                if (prepareView != null) {
                    prepareView.setThumbURL(url);
                }
            }
        });

        newsPrepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simple-mode taps are replayed as a click on the whole row, so whatever click
                // listener the item view has handles them.
                helper.itemView.performClick();
            }
        });


        ImgLoadUtil.loadWithAltPlaceholder(mContext, imgUrl, coverImagePreIv);


        helper.addOnClickListener(R.id.ePx);


        //点击播放容器时回调播放监听
        helper.getView(R.id.oTh).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (playItemClickListener != null) {
                    playItemClickListener.onItemPlay(research);
                }
            }
        });


        boolean isLiked = item.isIsLike();
        // The like icon ePj uses the same selected state as the like count text.
        helper.getView(R.id.ePj).setSelected(isLiked);
        helper.itemView.setTag(helper);


        View itemView = helper.itemView;
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Every row gets 7dp side margins and a bottom margin of 2 raw pixels; only position 0
        // also gets a 6dp top margin. Example: in a list of 10, row 0 gets a 6dp top margin and
        // rows 1 to 9 get 0.
        if (research == 0)
            lp.setMargins(DisplayUtil.dp2px(7f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(7f), 2);
        else if (research == getItemCount() - 1)
            lp.setMargins(DisplayUtil.dp2px(7f), DisplayUtil.dp2px(0f), DisplayUtil.dp2px(7f), 2);
        else
            lp.setMargins(DisplayUtil.dp2px(7f), DisplayUtil.dp2px(0f), DisplayUtil.dp2px(7f), 2);
        itemView.setLayoutParams(lp);
    }

    /**
     * Refreshes the like state of a bound holder without a rebind. A count of zero or less shows
     * the same text label as on bind.
     */
    public void updateLikeState(BaseViewHolder helper, InfoNews item) {
        ImageView likeIv = helper.getView(R.id.ePj);
        TextView likeTv = helper.getView(R.id.fPy);
        if (likeIv != null)
            likeIv.setSelected(item.isIsLike());
        if (likeTv != null) {
            likeTv.setText(item.getLikeCount() > 0 ? item.getLikeCount() + "" : AppUtils.getStringById(R.string.xm));
            likeTv.setSelected(item.isIsLike());
        }
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemChildClickListener) {
        this.playItemClickListener = playItemChildClickListener;
    }


    /**
     * Receives the adapter position of a row whose player container was tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onItemPlay(int position);
    }

}
