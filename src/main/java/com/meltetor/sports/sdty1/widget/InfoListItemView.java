/*
 * Renders one information-list entry: a user header, a title, a nine-image grid and a row of
 * function controls, all looked up once in the inflated layout. setData stores an
 * InformationItemData, and bindData pushes it into those child views. bindData chooses the
 * header's visibility, a labelled or plain title, and a grey or normal text style. Click listeners
 * are wired separately and forwarded through small static dispatchers that drop the event when no
 * listener was given. The face listener is only read while the grid adapter is built, so it must
 * be set before setData.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.widget.multiview.NineGridView;
import com.meltetor.sports.common.widget.multiview.NineGridViewClickAdapter;
import com.meltetor.sports.sdty1.data.InformationItemData;
import com.meltetor.sports.sdty1.data.UserInfoData;
import com.meltetor.sports.sdty1.listener.OnFaceClickListener;
import com.meltetor.sports.sdty1.listener.OnFunctionClickListener;
import com.meltetor.sports.sdty1.listener.OnUserInfoViewClickListener;

/**
 * Declared skin-aware, but applySkin is empty; the title's colours come only from the
 * SkinCompatResources calls made in bindData.
 */
public class InfoListItemView extends LinearLayout implements SkinCompatSupportable {

    private UserInfoView userInfoView;
    private TextView titleView;
    private NineGridView nineGridView;
    private NineGridViewClickAdapter nineGridAdapter;
    private InfoFunctionView functionView;
    private SingleImageView singleImageView;
    private View clickView;

    /**
     * Held until the next bindData hands it to a freshly built grid adapter; changing it after
     * setData does not reach the grid already shown.
     */
    private OnFaceClickListener faceClickListener;
    private InformationItemData itemData;

    public InfoListItemView(Context context) {
        this(context, null);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly under this
        // LinearLayout, and the lookups below search that tree; an id missing from the layout
        // leaves its field null.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.o44, this);
        clickView = view.findViewById(R.id.oXo);
        userInfoView = view.findViewById(R.id.oTs);
        titleView = view.findViewById(R.id.t);
        nineGridView = view.findViewById(R.id.oT);
        functionView = view.findViewById(R.id.o8y);
        singleImageView = view.findViewById(R.id.oX9);
    }

    private void bindData() {
        // A null item changes nothing, so every child keeps whatever it showed before.
        if (itemData != null) {
            UserInfoData userInfoData = itemData.userInfoData;
            // The user data is bound whether or not the header ends up visible.
            userInfoView.setData(userInfoData);
            functionView.setData(this.itemData.toInfoFunctionItemData());
            if (this.itemData.showUser) {
                userInfoView.setVisibility(VISIBLE);
            } else {
                userInfoView.setVisibility(GONE);
            }

            // Top items get the label prefix from setTitleText; other items show the title, with
            // null or empty text shown as an empty string.
            if (this.itemData.isTop) {
                setTitleText(titleView, this.itemData.title);
            } else {
                titleView.setText(nonNullText(this.itemData.title));
            }

            if (this.itemData.gray) {
                SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            } else {
                SkinCompatResources.setTextStyleAndColor(titleView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
            }
            // The grid is always shown and the single image always hidden here. A new adapter is
            // built on every bind, so it holds the current newsImgs and whatever face listener is
            // set at that moment.
            nineGridView.setVisibility(View.VISIBLE);
            singleImageView.setVisibility(View.GONE);
            nineGridAdapter = new NineGridViewClickAdapter(getContext(), this.itemData.newsImgs);
            nineGridAdapter.setListener(faceClickListener);
            nineGridView.setAdapter(nineGridAdapter);
        }
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both become an empty
     * string; any other text is returned unchanged.
     */
    private String nonNullText(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    @Override
    public void applySkin() {

    }

    public void setData(InformationItemData itemData) {
        this.itemData = itemData;
        bindData();
    }

    public void setOnFaceClickListener(OnFaceClickListener faceClickListener) {
        this.faceClickListener = faceClickListener;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        if (functionView != null) {
            // One listener serves both the function row and the whole-item click view and is
            // captured in both lambdas. A null listener is accepted, because the dispatchers then
            // ignore the clicks.
            functionView.setOnClickListeners(view -> dispatchFunctionClick(onFunctionClickListener, view));
        }
        if (clickView != null) {
            clickView.setOnClickListener(view -> dispatchContentClick(onFunctionClickListener, view));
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

    private static void dispatchContentClick(@Nullable OnFunctionClickListener listener, View view) {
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
        // A null title still yields the label followed by the full-width space U+3000.
        text = text == null ? "" : text;
        int textSize = (int) textView.getTextSize();
        SpannableString spannableText = new SpannableString(BaseCommonConstant.G3 + "\u3000" + text);
        // The span covers characters 0 and 1 (the end index is exclusive). It gets the title's
        // pixel size less 8, so 42 px gives 34, plus the skin's top-label colour resolved now.
        spannableText.setSpan(new VerticalCenterSpan(textSize - 8,
                        SkinCompatResources.getColor(getContext(), R.color.color_skin_txt_top)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
    }
}
