/*
 * Renders one video entry in an information list: a user header, a title, a NewsPrepareView
 * holding the cover, a player container and a function row. setData stores the item, and bindData
 * fills the children. bindData also sets the title's top margin according to whether the header is
 * shown, and it loads the cover image both directly and through the prepare view's thumb callback.
 * Getters expose the item, the prepare view and the player container to code outside this view.
 * applySkin recolours the title from the stored item's gray flag.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;

public class InfoVideoListItemView extends LinearLayout implements SkinCompatSupportable {

    private UserInfoView userInfoView;
    private TextView titleView;
    private NewsPrepareView newsPrepareView;
    private InfoFunctionView functionView;
    private FrameLayout playerContainer;

    private InformationItemData itemData;
    /**
     * Kept so bindData can change the title's top margin on every bind without fetching the params
     * again.
     */
    private LinearLayout.LayoutParams titleLayoutParams;

    public InfoVideoListItemView(Context context) {
        this(context, null);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.o49, this);
        userInfoView = view.findViewById(R.id.oTs);
        titleView = view.findViewById(R.id.t);
        // The cast requires the title's parent in the layout to be a LinearLayout; otherwise
        // construction throws ClassCastException.
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        playerContainer = view.findViewById(R.id.oTh);
        newsPrepareView = view.findViewById(R.id.oT2);
        functionView = view.findViewById(R.id.o8y);
    }

    private void bindData() {
        if (itemData != null) {
            // The header is bound only when shown. A hidden header puts the title on the dp_5
            // margin instead of dp_10. getDimension returns pixels as a float, which the cast
            // truncates.
            if (itemData.showUser) {
                userInfoView.setData(itemData.userInfoData);
                userInfoView.setVisibility(VISIBLE);
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
            } else {
                userInfoView.setVisibility(GONE);
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_5);
            }
            // setLayoutParams requests a new layout, which is what applies the changed margin.
            titleView.setLayoutParams(titleLayoutParams);
            functionView.setData(itemData.toInfoFunctionItemData());

            // Top items get the labelled title; others show the title text as given.
            if (itemData.isTop) {
                setTitleText(titleView, itemData.title);
            } else {
                titleView.setText(itemData.title);
            }

            if (itemData.gray) {
                SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            } else {
                SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
            }

            // The cover ImageView is looked up inside the prepare view by id on each bind.
            ImageView videoCoverImageView = newsPrepareView.findViewById(R.id.oBj);
            newsPrepareView.setThumbURL(itemData.imgUrl);
            // Whenever the prepare view invokes this callback, the URL it passes is loaded into
            // the ImageView it passes, through ImgLoadUtil.
            newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView imageView, String imgUrl) {
                    ImgLoadUtil.loadImage(getContext(), imgUrl, imageView);
                }
            });
            // Loads the same imgUrl into the cover at once, without waiting for the callback.
            ImgLoadUtil.loadImage(getContext(), itemData.imgUrl, videoCoverImageView);
        }
    }

    @Override
    public void applySkin() {
        // Does nothing before the first setData or when the title view is missing. Grey items get
        // a fixed hex colour; others get the skin's title colour, resolved at call time so that a
        // skin change updates it.
        if (titleView != null && itemData != null) {
            titleView.setTextColor(itemData.gray
                    ? Color.parseColor("#AAAAAA") : SkinCompatResources.getColor(getContext(),
                    R.color.skin_comm_title_text_color_ccffffff));
        }
    }

    public InformationItemData getItemData() {
        return itemData;
    }

    /**
     * The prepare view and player container are handed out as they are, for callers that place or
     * control playback in this item.
     */
    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public void setData(InformationItemData itemData) {
        this.itemData = itemData;
        bindData();
    }


    /**
     * Only the function row is wired, because this layout has no whole-item click view; a null
     * listener is ignored by the dispatcher.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        if (functionView != null) {
            functionView.setOnClickListeners(view -> dispatchFunctionClick(onFunctionClickListener, view));
        }
    }

    public void setUserClickListener(OnUserInfoViewClickListener onUserInfoViewClickListener) {
        if (userInfoView != null) {
            userInfoView.setOnClickListeners(view -> dispatchUserClick(onUserInfoViewClickListener, view));
        }
    }

    private static void dispatchFunctionClick(@Nullable OnFunctionClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private static void dispatchUserClick(@Nullable OnUserInfoViewClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    // Prefixes the title with the top label, drawn by a vertically centred span
    private void setTitleText(TextView textView, String text) {
        // Returns quietly when there is no title view to fill.
        if (textView == null) {
            return;
        }
        text = text == null ? "" : text;
        int textSize = (int) textView.getTextSize();
        SpannableString spannableText = new SpannableString(BaseCommonConstant.G3 + "\u3000" + text);
        // Characters 0 and 1 (end exclusive) get a span with the title's pixel size less 8, so 42
        // px gives 34, and the skin's top-label colour.
        spannableText.setSpan(new VerticalCenterSpan(textSize - 8,
                        SkinCompatResources.getColor(getContext(), R.color.color_skin_txt_top)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
    }
}
