/*
 * Base fragment that lays out a title bar, an optional right entry, a status-bar spacer and a
 * content container. initView looks up the views and configures each part from overridable hooks,
 * inflates the content layout, then calls afterInitView. bindEvent uses the share icon looked up
 * in initView, so it depends on initView having already run. By default the back icon finishes the
 * host activity, and the right entry shows either an image or text depending on a fragment
 * argument.
 */
package com.meltetor.sports.baselib.base.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StatusBarUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;

/**
 * fragment 基类 java版本
 */
public abstract class BaseNavJavaFragment extends BaseFragment {
    /**
     * Holds the value last passed to setTitleText, which getTitleValue returns. It starts empty,
     * so initView shows an empty title unless getTitleValue is overridden.
     */
    private String title = "";
    private ImageView backIcon;
    private RelativeLayout rightContainer;
    private TextView rightText;
    private ImageView rightImage;
    private ImageView shareIcon;
    private AppBarLayout appBarLayout;
    private ConstraintLayout toolbarLayout;
    private FrameLayout contentContainer;
    private View statusBarView;
    private TextView titleView;
    private PlaceholderView placeholderView;
    /**
     * Filled from the fragment arguments in initView and decides whether the right entry shows an
     * image or text.
     */
    private boolean isWebShowRightImage = false;

    private void onLeftIconClick(View v) {
        finishActivity();
    }

    /**
     * With both hasBackIcon and hasLeftClick at their default of true, this listener replaces the
     * one set just before it, since a view keeps only one click listener.
     */
    private void onLeftIconAltClick(View v) {
        finishActivity();
    }

    /**
     * 获取返回按钮
     */
    protected int getBackIcon() {
        return R.drawable.o3b;
    }

    /**
     * Same as getActivity, so it returns null while the fragment is not attached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    protected String getTitleValue() {
        return title;
    }

    protected int getRightImageRes() {
        return R.mipmap.ovg;
    }

    /**
     * Does nothing when the fragment has no host activity.
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void bindEvent() {
        // getShareText is called again when the icon is clicked, so the text shared is whatever it
        // returns at that moment.
        if (TextUtils.isEmpty(getShareText())) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.shareText(getShareText());
                }
            });
        }
    }

    /**
     * The title is always stored, but the literal "key_dynaic_web_title" leaves the displayed text
     * unchanged. Otherwise, post defers setText until the title view's message queue runs.
     */
    protected void setTitleText(final String t) {
        title = t;
        if (!"key_dynaic_web_title".equals(t)) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(t);
                }
            });
        }
    }

    protected void setAppBarVisible(boolean visible) {
        if (visible) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds padding only when apply is true; false does nothing and removes no existing padding.
     */
    protected void applyStatusBarPadding(View view, boolean apply) {
        if (apply) {
            StatusBarUtils.addStatusBarPadding(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oug;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        backIcon = findView(R.id.o7i);
        rightContainer = findViewById(R.id.oVy);
        rightImage = findViewById(R.id.oV7);
        shareIcon = findViewById(R.id.oVv);
        rightText = findView(R.id.oVu);
        appBarLayout = findView(R.id.eQ);
        toolbarLayout = findView(R.id.o7);
        contentContainer = findView(R.id.e0);
        statusBarView = findView(R.id.o7q);
        titleView = findView(R.id.o75);
        placeholderView = findView(R.id.eI);
        // Driven by showRightEntry alone, regardless of hasRightEntry or whether the title bar is
        // hidden.
        if (showRightEntry()) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
        // A hidden title bar hides both the app bar and the toolbar layout, whereas showTitle
        // returning false hides only the app bar.
        if (!isTitleBarHidden()) {
            setAppBarVisible(showTitle());
            if (showTitle()) {
                setTitleText(getTitleValue());
            }
            if (hasBackIcon()) {
                backIcon.setImageResource(getBackIcon());
                backIcon.setOnClickListener(this::onLeftIconClick);
            }
            if (hasLeftClick()) {
                backIcon.setOnClickListener(this::onLeftIconAltClick);
            }
            if (hasRightEntry()) {
                // With arguments, the boolean picks the image or the text and hides the other; a
                // missing key reads as false, which means text. Without arguments, only the text
                // is set and the image's visibility is left as it is.
                if (getArguments() != null) {
                    isWebShowRightImage = getArguments().getBoolean("KEY_WEB_Show_Right_Image");
                    rightImage.setVisibility(isWebShowRightImage == true ? View.VISIBLE : View.GONE);
                    rightText.setVisibility(isWebShowRightImage == true ? View.GONE : View.VISIBLE);
                    if (isWebShowRightImage) {
                        rightImage.setImageResource(getRightImageRes());
                    } else {
                        rightText.setText(getRightText());
                    }
                } else {
                    rightText.setText(getRightText());
                }

                // The click is attached to the whole container, so both the image and the text
                // trigger onRightEntryClick.
                rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightEntryClick();
                    }
                });
            }
        } else {
            appBarLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);
        }
        // Clears the container so it holds only the inflated content layout.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (getContentLayoutId() != 0 && contentContainer != null) {
            LayoutInflater.from(contentContainer.getContext()).inflate(getContentLayoutId(), contentContainer);
        }
        // When shown, the spacer gets padding through StatusBarUtils.addStatusBarPadding; when
        // hidden, it is GONE and takes no space.
        if (statusBarView != null) {
            if (showStatusBar()) {
                statusBarView.setVisibility(View.VISIBLE);
                StatusBarUtils.addStatusBarPadding(statusBarView);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }
        afterInitView();
    }

    /**
     * 内容部分的视图
     */
    protected int getContentLayoutId() {
        return 0;
    }

    protected String getRightText() {
        return "";
    }

    protected String getShareText() {
        return "";
    }

    protected void afterInitView() {
    }

    /**
     * 不显示标题栏
     *
     * @return 默认显示
     */
    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * 左侧返回栏显示
     */
    protected boolean hasBackIcon() {
        return true;
    }

    /**
     * 左侧返回按钮是否响应点击
     */
    protected boolean hasLeftClick() {
        return true;
    }

    /**
     * 是否初始化右侧入口
     *
     * @return 默认初始化
     */
    protected boolean hasRightEntry() {
        return true;
    }

    /**
     * 是否显示状态栏
     *
     * @return 默认显示
     */
    protected boolean showStatusBar() {
        return true;
    }

    /**
     * 显示标题栏
     */
    protected boolean showTitle() {
        return true;
    }

    protected void onRightEntryClick() {

    }

    /**
     * 显示右侧入口
     */
    public boolean showRightEntry() {
        // Public and read once in initView to set the right container's visibility.
        return true;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void processClick(View v) {
    }
}
