/*
 * Shows the logged-in user's anchor level page. The page has the avatar, the current and next
 * level icons, a text about the experience still needed, a progress bar, and three fixed tips in a
 * grid. initView binds the views and resets the bar to its minimal look, bindEvent wires the rule
 * toggle and its mask, and initData fills the page from LoginManager. bindEvent and initData both
 * use views that initView binds. The bar's width is the dp_214 dimension scaled by the percentage,
 * and any value under 10 is drawn as 8 with the tip hidden. Animation frames only touch the views
 * while mContext is a CsDetailEActivity that is not finishing or destroyed.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserAnchor;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserWealthItem;
import com.meltetor.sports.user.ui.account.activity.CsDetailEActivity;
import com.meltetor.sports.user.ui.account.adapter.WalletDescAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragment extends BaseFragment {
    private ImageView avatarView, progressIcon, levelIcon, nextLevelIcon;
    private TextView levelText, levelDescText, percentText;
    private RelativeLayout progressBar, progressContainer;
    private ImageView progressTip, ruleToggleButton;
    private TextView ruleText;
    private View maskView;

    private WalletDescAdapter walletAdapter;

    @Override
    public void initVM() {

    }

    @Override
    protected void bindEvent() {
        // The mask is set first, from ruleText's visibility before it flips, so both end in the
        // same state. Swapping the two lines would leave them opposite.
        ruleToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maskView.setVisibility(ruleText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ruleText.setVisibility(ruleText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the mask only closes the rules; it never opens them.
                if(ruleText.getVisibility() == View.VISIBLE) {
                    ruleText.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.l7m;
    }

    @Override
    protected void initData() {
        // Loading errors are caught and printed, leaving the reset state from initView on screen.
        try {
            loadAnchorInfo();
            loadWealthItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        maskView = findViewById(R.id.xX1);
        ruleToggleButton = (ImageView) findViewById(R.id.x22);
        percentText = (TextView) findViewById(R.id.nQ);
        percentText.setTypeface(TextSpanHelper.loadDinTypeface());
        avatarView = (ImageView) findViewById(R.id.x28);
        levelIcon = (ImageView) findViewById(R.id.oU8);
        ruleText = (TextView) findViewById(R.id.xXn);
        progressIcon = (ImageView) findViewById(R.id.x21);
        levelText = (TextView) findViewById(R.id.x2w);
        nextLevelIcon = (ImageView) findViewById(R.id.x2m);
        levelDescText = (TextView) findViewById(R.id.x2h);
        progressContainer = (RelativeLayout) findViewById(R.id.x2j);
        progressTip = (ImageView) findViewById(R.id.x2b);
        progressBar = (RelativeLayout) findViewById(R.id.x2f);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.xXj);

        // Three columns with vertical scrolling disabled, so the three tips sit in one row that
        // does not scroll on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        walletAdapter = new WalletDescAdapter(new ArrayList<UserWealthItem>());
        recyclerView.setAdapter(walletAdapter);
        //重置
        ImgLoadUtil.loadResource(mContext, R.drawable.l5z, progressIcon);
        updateProgressWidth(8);
        progressBar.setBackgroundResource(R.drawable.lek);
        percentText.setText("0%");
    }

    private void loadAnchorInfo() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if(null != userInfo) {
            ImgLoadUtil.loadWithDefaultPlaceholder(mContext, userInfo.getImg(), avatarView);
        }

        UserAnchor userAnchor = LoginManager.getUserAnchor();
        // Icon l5c is shown first. It is replaced by l5z when there is no anchor data, when the
        // percentage is 10 or less, or when the animation ends. At level 0 it stays l5c, with the
        // progress area hidden.
        ImgLoadUtil.loadResource(mContext, R.drawable.l5c, progressIcon);
        if(null != userAnchor) {
            ImgLoadUtil.load(mContext, userAnchor.getAnchorLevelImg(), levelIcon);
            ImgLoadUtil.load(mContext, userAnchor.getNextAnchorLevelImg(), nextLevelIcon);

            // For example, level 3 with 500 missing gives "还需要500经验值达到4级". Level 0 replaces this
            // with an invitation text and hides the progress area.
            String label = "还需要" + userAnchor.getNextAnchorLevelDifferExperience() + "经验值达到" + (userAnchor.getAnchorLevel() + 1) + "级";
            if(userAnchor.getAnchorLevel() == 0) {
                label = "您目前直播经验值为0，再有" + userAnchor.getNextAnchorLevelDifferExperience() + "直播经验值就能获得主播特有的主播等级及标识，等你哦！";
                progressContainer.setVisibility(View.GONE);
            } else {
                progressContainer.setVisibility(View.VISIBLE);
                // Only values above 10 animate. For 10 or less, the text shows the value while the
                // bar keeps its reset 8% width.
                if(userAnchor.getExperiencePercentage() > 10) {
                    progressBar.setBackgroundResource(R.drawable.le5);
                    animateProgress(userAnchor.getExperiencePercentage());
                } else {
                    percentText.setText(userAnchor.getExperiencePercentage() + "%");
                    ImgLoadUtil.loadResource(mContext, R.drawable.l5z, progressIcon);
                }
            }

            levelText.setText("V" + userAnchor.getAnchorLevel());
            levelDescText.setText(label);
        } else {
            progressContainer.setVisibility(View.GONE);
            ImgLoadUtil.loadResource(mContext, R.drawable.l5z, progressIcon);
        }
    }

    /**
     * Three fixed items with titles, subtitles and icons; nothing here depends on user data.
     */
    private void loadWealthItems() {
        List<UserWealthItem> lst = new ArrayList<>();
        lst.add(new UserWealthItem("粉丝礼物", "多多收礼 快快升级", R.drawable.lb_));
        lst.add(new UserWealthItem("直播时间", "常播多播 增加经验", R.drawable.lbs));
        lst.add(new UserWealthItem("贵族用户", "用户贵族 升级提速", R.drawable.ltq));

        walletAdapter.setNewData(lst);
    }

    public static Fragment newInstance() {
        Fragment fragment = new AnchorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from 0 to vCount over a time proportional to it: 100 takes 2500 ms and 40 takes 1000
     * ms, with the fraction cut by the int cast.
     */
    private void animateProgress(final float vCount) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, vCount);
        valueAnimator.setDuration((int)(vCount / 100 * 2500));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The frame is applied only while the host is a live CsDetailEActivity. The int
                // cast truncates the value, so 37.8 shows "37%".
                if (mContext instanceof CsDetailEActivity && !((CsDetailEActivity) mContext).isFinishing() && !((CsDetailEActivity) mContext).isDestroyed()) {
                    float d = (float) animation.getAnimatedValue();

                    percentText.setText((int)d + "%");

                    updateProgressWidth(d);
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Under the same host check, the icon switches to l5z when the animation ends.
                if (mContext instanceof CsDetailEActivity && !((CsDetailEActivity) mContext).isFinishing() && !((CsDetailEActivity) mContext).isDestroyed()) {
                    ImgLoadUtil.loadResource(mContext, R.drawable.l5z, progressIcon);
                }
            }
        });

        valueAnimator.start();
    }

    private void updateProgressWidth(float vCount){

        // Values under 10 are clamped to 8, which uses background lek and hides the tip. From 10
        // up, the bar uses le5 and shows the tip.
        if (vCount < 10) {
            vCount = 8;
            progressTip.setVisibility(View.INVISIBLE);
            progressBar.setBackgroundResource(R.drawable.lek);
        }else {
            progressTip.setVisibility(View.VISIBLE);
            progressBar.setBackgroundResource(R.drawable.le5);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Width is the dp_214 dimension in pixels times vCount/100, truncated to int; for example,
        // 50 gives half that width and 5 gives 8% of it.
        layoutParams.width = (int) (getResources().getDimension(R.dimen.dp_214) * (vCount / 100));
        progressBar.setLayoutParams(layoutParams);
    }
}
