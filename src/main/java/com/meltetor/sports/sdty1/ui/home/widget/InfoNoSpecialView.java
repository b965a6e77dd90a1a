/*
 * Shows one news item as a row with a cover image, title, top tag, video marker and comment count.
 * The constructors inflate the layout once and attach a cover click that forwards to the listener
 * set through setOnFaceClickListener. setDetailData then fills every view from an InfoNews and
 * binds a content click that opens the detail screen by the item's id and whether it is a video.
 * The listener is read at click time, so it may be set before or after the data, and a null item
 * leaves the previous content on screen.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.InfoNewsImags;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

public class InfoNoSpecialView extends RelativeLayout implements SkinCompatSupportable {

    private View videoIcon;
    private ImageView coverImage;
    private TextView titleView;
    private TextView topTag;

    private View contentView;
    private ImageView commentIcon;
    private TextView commentText;

    private Context context;
    private InfoNews news;

    /**
     * Stays null until setOnFaceClickListener is called; while null, cover clicks do nothing.
     */
    private OnFaceClickListener faceClickListener;

    public InfoNoSpecialView(Context context) {
        this(context,null);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    private void initViews() {
        // Clears any existing children so that the row holds only the layout inflated here.
        removeAllViews();
        // Inflated without attaching, then added by hand, so the layout becomes this view's single
        // child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oqx, this, false);
        addView(view);
        videoIcon = view.findViewById(R.id.lF2);
        titleView = view.findViewById(R.id.lFw);
        topTag = view.findViewById(R.id.lF);
        coverImage = view.findViewById(R.id.lFh);
        contentView = view.findViewById(R.id.lFs);
        commentIcon = view.findViewById(R.id.lFq);
        commentText = view.findViewById(R.id.lF0);
        coverImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(faceClickListener!=null){
                    faceClickListener.onFaceClick();
                }
            }
        });
    }

    /**
     * Turns null or empty text into "", so setText always receives a non-null string.
     */
    private String safeText(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }


    @Override
    public void applySkin() {

    }

    public void setDetailData(InfoNews info) {
        if (info == null) {
            return;
        }
        news = info;
        int mediaType = info.getMediaType();//1-视频
        if (mediaType == 1) {
            videoIcon.setVisibility(VISIBLE);
        } else {
            videoIcon.setVisibility(GONE);
        }
        topTag.setVisibility(info.isTop() ? VISIBLE : GONE);

        // Starts from the item's own image URL. Only non-video items replace it, and only with a
        // non-empty first thumbnail URL, so a thumbnail list of [""] keeps the item's URL.
        String imgUrl = info.getImgUrl();
        if (mediaType == 1) {
            imgUrl = info.getImgUrl();
        } else {
            List<InfoNewsImags> imagsList = info.getThumbnails();//非视频优先用第一张缩略图
            if (imagsList != null && imagsList.size() > 0) {
                String url = imagsList.get(0).getImgUrl();
                if (!TextUtils.isEmpty(url)) {
                    imgUrl = url;
                }
            }
        }
        String title = info.getTitle();
        titleView.setText(safeText(title));
        // Gray items get the lighter title style. Each branch sets a style and a color as a pair
        // through the skin library.
        if (info.isGray()) {
            SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        // The cover is requested at the size of the two dp dimensions, converted to pixels, rather
        // than at the image's own size.
        int imgWidth = (int) AppUtils.getDimension2(R.dimen.dp_116);
        int imgHeight = (int) AppUtils.getDimension2(R.dimen.dp_65);

        // The placeholder drawable is picked from the skin that is active at bind time.
        if(SkinUpdateManager.getInstance().isNightSkin()){
            ImgLoadUtil.loadResizedWithPlaceholder(context, imgUrl, coverImage, R.drawable.l9u, imgWidth, imgHeight);
        }else{
            ImgLoadUtil.loadResizedWithPlaceholder(context, imgUrl, coverImage, R.drawable.l9y, imgWidth, imgHeight);
        }

        // Replaced on every bind and captures this call's info, so a click always opens the item
        // bound most recently.
        contentView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String id = info.getId();
                int mediaType = info.getMediaType();//1-视频
                NavigateToDetailUtil.navigateToDetail(context, id, mediaType == 1);
            }
        });
        int count = info.getCommentCount();
        // For example, 999 gets the red icon and a fixed red text color, while 998 gets the
        // skinned grey style.
        if (count >= 999) {//不小于999的时候，展示红色的评论
            commentIcon.setImageResource(R.drawable.lps);
            commentText.setTextColor(context.getResources().getColor(R.color.color_ef4d4d));
        } else {
            commentIcon.setImageResource(R.drawable.or4);
            SkinCompatResources.setTextStyleAndColor(commentText, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66FFFFFF);
        }

        // A count of 12 shows "评论12"; a count of zero or below shows only "评论".
        String countStr = count > 0 ? "评论" + count : "评论";
        commentText.setText(countStr);
    }

    /**
     * 点击图标回调
     */
    public interface OnFaceClickListener {
        /**
         * Called for each click on the cover image that passes OnMultiClickListener's filtering.
         */
        public void onFaceClick();
    }


    /**
     * 设置监听器
     */

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        // Passing null stops cover clicks from being forwarded.
        this.faceClickListener = listener;
    }


}
