/*
 * Binds each MicroVideo into layout o0y. It hands the shared GestureDetector to the row's
 * MyRelativeLayout, then fills the like, comment and share counters. It shows either the self
 * marker or the follow controls, and loads the author's avatar, nickname, follow state and the
 * video title. Finally it registers child click ids so BaseQuickAdapter's child-click listener
 * receives those taps. convert reads the detector field at bind time, so setGestureDetector must
 * be called before rows bind; rows bound earlier keep whatever detector they got until they are
 * rebound.
 */
package com.meltetor.sports.micro_video.adapter;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.FollowLayout;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.widget.MyRelativeLayout;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.utils.StringUtils;

import java.util.List;

public class MicroVideoAdapter extends BaseQuickAdapter<MicroVideo, BaseViewHolder> {

    /**
     * Shared by every row. It stays null until setGestureDetector is called, and a null value is
     * passed on as is.
     */
    private GestureDetector gestureDetector;


    public MicroVideoAdapter(@Nullable List<MicroVideo> data) {
        super(R.layout.o0y, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroVideo item, int position) {
        // The cast assumes f8x is a MyRelativeLayout. The null check lets a layout without that
        // view bind anyway.
        MyRelativeLayout parentLayout = (MyRelativeLayout) helper.getView(R.id.f8x);
        if (parentLayout != null) {
            parentLayout.setGestureDetector(gestureDetector);
        }
        ImageView likeImageView = helper.getView(R.id.oXy);
        TextView likeTxtTv = helper.getView(R.id.fPj);
        TextView commentTxtTv = helper.getView(R.id.h75);
        LinearLayout followLayout = helper.getView(R.id.h4);
        TextView shareTxtTv = helper.getView(R.id.f8w);
        ImageView isSelfImv = helper.getView(R.id.f8m);
        ImageView userProfileImv = helper.getView(R.id.lX9);
        TextView userNameTv = helper.getView(R.id.oTg);

        FollowLayout followTv = helper.getView(R.id.e7j);
        followTv.setTextTheme(2);
        TextView videoTitleTv = helper.getView(R.id.f8q);
        DKVideoView videoView = helper.getView(R.id.oIb);
        videoView.getVideoBgView();

        likeImageView.setSelected(item.isLike());
        // Counts arrive as strings. A parsed value above zero shows the formatted count; "0"
        // instead shows string resource xm, and the comment and share counters below work the same
        // way with yf and ym.
        if (StringParser.parseInt(item.getLikeCount()) > 0) {
            likeTxtTv.setText(StringUtils.formatCount(item.getLikeCount()));
        } else {
            likeTxtTv.setText(AppUtils.getStringById(R.string.xm));
        }

        if (StringParser.parseInt(item.getCommentCount()) > 0) {
            commentTxtTv.setText(StringUtils.formatCount(item.getCommentCount()));
        } else {
            commentTxtTv.setText(AppUtils.getStringById(R.string.yf));
        }

        if (StringParser.parseInt(item.getSharesCount()) > 0) {
            shareTxtTv.setText(StringUtils.formatCount(item.getSharesCount()));
        } else {
            shareTxtTv.setText(AppUtils.getStringById(R.string.ym));
        }

        // Exactly one of the two is visible: the self marker when NavigateToDetailUtil.isSelf accepts
        // the author's id, the follow controls otherwise.
        if (NavigateToDetailUtil.isSelf(item.getUserId())) {
            isSelfImv.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            isSelfImv.setVisibility(View.GONE);
        }

        // getUser() is dereferenced four times here, so every bound item needs a non-null user.
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.getUser().getHeadImgUrl(), userProfileImv);
        userNameTv.setText(item.getUser().getNickname());
        followTv.setSelected(item.getUser().isAttentionStatus());
        videoTitleTv.setText(item.getTitle());
        // Besides views looked up above, this also registers o80 and o82, which convert never
        // reads, as clickable children.
        helper.addOnClickListener(R.id.o80, R.id.o82, R.id.f8m, R.id.lX9, R.id.oTg, R.id.oXy, R.id.e7j);

    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
