/*
 * Renders one video entry for a zone list: a user header, a title, a NewsPrepareView for the
 * cover, a player container and a function row. setData stores the item, and bindData fills those
 * children. The cover image is loaded straight into the prepare view's cover ImageView, and also
 * through a thumb callback that loads whatever URL the prepare view passes. Getters expose the
 * prepare view and the player container. Unlike InfoVideoListItemView, it keeps the title margin
 * set by the layout and has no skin callback.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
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
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;

public class InfoVideoListZoneItemView extends LinearLayout {

    private UserInfoView userInfoView;
    private TextView titleView;
    private NewsPrepareView newsPrepareView;
    private InfoFunctionView functionView;
    private FrameLayout playerContainer;

    /**
     * Stored for bindData only; no getter returns it.
     */
    private InformationItemData itemData;

    public InfoVideoListZoneItemView(Context context) {
        this(context, null);
    }

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        removeAllViews();
        // Inflating with this as root places the layout's views under this LinearLayout, where the
        // id lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.o4t, this);
        userInfoView = view.findViewById(R.id.oTs);
        titleView = view.findViewById(R.id.t);
        playerContainer = view.findViewById(R.id.oTh);
        newsPrepareView = view.findViewById(R.id.oT2);
        functionView = view.findViewById(R.id.o8y);
    }

    private void bindData() {
        // A null item leaves every child unchanged.
        if (itemData != null) {
            // The header's data is bound only when it is shown; a hidden header keeps whatever it
            // was bound to earlier.
            if (itemData.showUser) {
                userInfoView.setData(itemData.userInfoData);
                userInfoView.setVisibility(VISIBLE);
            } else {
                userInfoView.setVisibility(GONE);
            }
            functionView.setData(itemData.toInfoFunctionItemData());

            // Top items get the label prefix; others show the title text unchanged.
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
            // The cover ImageView lives inside the prepare view and is found by id on each bind.
            ImageView videoCoverImageView = newsPrepareView.findViewById(R.id.oBj);
            newsPrepareView.setThumbURL(itemData.imgUrl);
            // Each time the prepare view invokes this callback, the given URL is loaded into the
            // given ImageView through ImgLoadUtil.
            newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView imageView, String imgUrl) {
                    ImgLoadUtil.loadImage(getContext(), imgUrl, imageView);
                }
            });
            // The cover is loaded at once from the same imgUrl, independent of the callback.
            ImgLoadUtil.loadImage(getContext(), itemData.imgUrl, videoCoverImageView);
        }
    }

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
     * Only the function row takes this listener; a null listener makes its clicks no-ops.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        if (functionView != null) {
            functionView.setOnClickListeners(view -> dispatchFunctionClick(onFunctionClickListener, view));
        }
    }

    public void setUserClickListener(OnUserInfoViewClickListener onUserInfoViewClickListener) {
        // User-header clicks go through dispatchUserClick, which ignores a null listener.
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
        if (textView == null) {
            return;
        }
        // Null becomes empty, so the label and the U+3000 full-width space still appear.
        text = text == null ? "" : text;
        int textSize = (int) textView.getTextSize();
        SpannableString spannableText = new SpannableString(BaseCommonConstant.G3 + "\u3000" + text);
        // Characters 0 and 1 of the combined text get a span sized from the title's pixel size
        // minus 8; for example, 36 px gives 28. No colour argument is passed.
        spannableText.setSpan(new VerticalCenterSpan(textSize - 8),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
    }
}
