/*
 * Shows a user's personal home page: a header with avatar, nickname, follow and fan counts and
 * role tags, above a tabbed pager of that user's content. The user id comes in as a string extra.
 * The view model loads the profile, and its observer passes the result to bindPersonalInfo, which
 * fills the header and builds the tabs from the user's role combination. When the page belongs to
 * the logged-in user, two more requests fill anchor and room fields that the camera button later
 * passes on. App bar scrolling cross-fades two header layouts and is also posted on an event bus.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.user.bean.AttentionResult;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorDetailEntity;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.InfoPublishPopView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.common.widget.dialog.ConfirmCancleDialog;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;
import com.meltetor.sports.hook.HookUtil;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.LiveDetailEntityV2;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.activity.vm.PersonHomePageVM;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击我的首页(个人中心首页)
 */
@Route(path = "/USER/ForgotPasswordActivity")
public class ForgotPasswordActivity extends SystemBarActivity {
    /**
     * Parsed from the "userId" extra; stays null when the extra is missing or empty, and then
     * initData and the retry listener skip loading entirely.
     */
    private Long userId;
    private PersonHomePageVM homePageVM;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Filled only by loadRoomDesc after a successful anchor-detail lookup; it is read when the
     * camera button starts CameraSwitchActivity.
     */
    private String roomDesc;
    /**
     * Set only when the anchor-detail response carries a non-zero anchor id; on the first bind
     * setupTabs runs before that request, so the anchor tab's params receive whatever value is
     * here at that moment (null on first load).
     */
    private String anchorId;
    /**
     * Reset to false when the anchor-detail request fails; passed as an extra by the camera
     * button.
     */
    private boolean isAnchor = false;

    /**
     * Publishes every vertical offset under a fixed bus key so other observers of that key can
     * follow the header collapse; only the offset is sent.
     */
    private static void postAppBarState(AppBarLayout appBarLayout, int verticalOffset) {
        LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).post(verticalOffset);
    }

    public void initVM() {
        // homePageVM must be assigned here before bindEvent and initData run, since both call it
        // without a null check.
        homePageVM = getViewModel(PersonHomePageVM.class);
    }

    protected boolean hasImmersionBar() {
        return true;
    }

    protected void initImmersionBar() {
        // Both branches keep light status bar icons; only the navigation bar colour differs, using
        // a fixed dark colour in night mode and the activity's default otherwise.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).navigationBarColor(R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).navigationBarColor(getNavigationBarColor()).init();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The id travels as a string (see start); Long.valueOf throws NumberFormatException if it
        // holds anything other than a decimal long.
        String userIdStr = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userIdStr)) {
            userId = Long.valueOf(userIdStr);
        }
    }

    private PlaceholderView placeholderView;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView messageButton;
    private TextView anchorBadge;
    private TextView editButton;
    private ImageView wealthLevelImage;

    private TextView tagTitle;
    private TextView anchorTag;
    private TextView cameraButton;
    private AppBarLayout appBarLayout;
    private ConstraintLayout expandedHeaderLayout;
    private LinearLayout collapsedHeaderLayout;
    private RelativeLayout loadFailLayout;
    private FollowLayout1 followButton;
    private FollowLayout1 followButtonBottom;
    private TextView fansCountValue;
    private TextView fansCountLabel;
    private ImageView publishButton;

    private SlidingTabLayout tabLayout;
    private ArrayList<String> tabTitles;
    private PersonalInfo personalInfo;
    private NoScrollViewPager viewPager;
    private InfoPublishPopView publishPopView;

    /**
     * Puts the id in as a string extra under the same key that getIntentData reads back.
     */
    public static void start(Activity activity, String s) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgotPasswordActivity.class);
        intent.putExtra("userId", s);
        activity.startActivity(intent);
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), CompMatchHonorActivity.class));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        appBarLayout = findViewById(R.id.hP7);
        expandedHeaderLayout = findViewById(R.id.xOm);
        collapsedHeaderLayout = findViewById(R.id.x4f);
        loadFailLayout = findViewById(R.id.x4q);
        placeholderView = findViewById(R.id.x40);
        backButton = findViewById(R.id.x41);
        closeButton = findViewById(R.id.hPf);
        messageButton = findViewById(R.id.x47);
        anchorBadge = findViewById(R.id.x4w);
        wealthLevelImage = findViewById(R.id.xO);
        publishButton = findViewById(R.id.eYo);
        cameraButton = findViewById(R.id.x4g);
        editButton = findViewById(R.id.x4m);
        followButtonBottom = findViewById(R.id.x4h);
        tagTitle = findViewById(R.id.x49);
        anchorTag = findViewById(R.id.x4t);
        tabLayout = findViewById(R.id.x42);
        viewPager = findViewById(R.id.x4);
        followButton = findViewById(R.id.ePm);
        fansCountLabel = findViewById(R.id.x4y);
        fansCountValue = findViewById(R.id.x4u);

        // Runs once at view creation, so changing the stored preference later only takes effect
        // the next time the page is built.
        updateFansCountVisibility();
    }

    /**
     * Refreshes the same two avatar views that bindPersonalInfo fills, driven by the
     * update-user-info bus event; null or empty avatars are ignored so the current image stays.
     */
    private void refreshAvatar(UpdateUserInfo accUserInfo) {
        if (accUserInfo == null || TextUtils.isEmpty(accUserInfo.getAvatar())) {
            return;
        }
        ImgLoadUtil.loadHeadImage(mContext, accUserInfo.getAvatar(), findView(R.id.xO2));
        ImgLoadUtil.loadHeadImage(mContext, accUserInfo.getAvatar(), findView(R.id.x4b));

    }

    private void changeAttention(String str, boolean isFollow) {
        // The loading dialog is hidden on both success and failure, so every request closes what
        // it opened.
        showDialogLoading();
        homePageVM.toggleFollow(str, isFollow, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {

                hideDialogLoading();
                // Both follow buttons and the cached personalInfo are updated together; the follow
                // click handler reads personalInfo.isAttention() to choose between the unfollow
                // confirmation and a direct follow.
                followButton.setSelected(isFollow);
                followButtonBottom.setSelected(isFollow);
                personalInfo.setAttention(isFollow);
            }

            @Override
            public void onFailed(int code, String errorMsg) {

                hideDialogLoading();
                // The toast text depends on the direction that failed: one string for a failed
                // unfollow, another for a failed follow.
                if (!isFollow) {
                    ToastUtils.show(AppUtils.getStringById(R.string.r7));
                } else {
                    ToastUtils.show(AppUtils.getStringById(R.string.rg));
                }
            }
        });
    }


    private void updateFansCountVisibility() {
        boolean showFansCount = SpUtil.getBoolean("anchor_fans_count_show", false);
        // INVISIBLE rather than GONE keeps the value and label taking up their layout space when
        // the preference is off (its default).
        fansCountValue.setVisibility(showFansCount ? View.VISIBLE : View.INVISIBLE);
        fansCountLabel.setVisibility(showFansCount ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindPersonalInfo(LiveDataResult<PersonalInfo> liveDataResult) {
        // Stores the profile for later clicks; the follow, message and tab code all read this
        // field afterwards.
        personalInfo = liveDataResult.getData();
        ImgLoadUtil.loadHeadImage(mContext, personalInfo.getHeadImgUrl(), findView(R.id.xO2));
        ImgLoadUtil.loadHeadImage(mContext, personalInfo.getHeadImgUrl(), findView(R.id.x4b));
        TextView titleName = findViewById(R.id.xO0);
        titleName.setText(personalInfo.getNickname());
        TextView toolbarnickname = findViewById(R.id.x4s);
        toolbarnickname.setText(personalInfo.getNickname());
        TextView focusCountValue = findViewById(R.id.lVy);
        focusCountValue.setText(String.valueOf(personalInfo.getFocusCount()));
        TextView fansCountValue = findViewById(R.id.x4u);
        fansCountValue.setText(String.valueOf(personalInfo.getFansCount()));
        messageButton.setVisibility(View.GONE);
        anchorBadge.setVisibility(personalInfo.isAnchor() ? View.VISIBLE : View.GONE);
        findViewById(R.id.x4w).setVisibility(personalInfo.isAnchor() ? View.VISIBLE : View.GONE);
        ImgLoadUtil.loadImage(mContext, personalInfo.getNobiliyImg(), findView(R.id.xOq));
        if (!TextUtils.isEmpty(personalInfo.getWealthLevelImg())) {
            // Only when a wealth-level image exists is the view resized to 66x28 dp; without one
            // it keeps its layout size and the load call below still runs.
            ViewGroup.LayoutParams layoutParams = wealthLevelImage.getLayoutParams();
            layoutParams.width = dp2px(66);
            layoutParams.height = dp2px(28);
        }
        ImgLoadUtil.loadImage(mContext, personalInfo.getWealthLevelImg(), wealthLevelImage);
        // isSelf compares the page's userId with the logged-in uid, so the tag title, follow
        // buttons, camera and edit buttons all switch on the same test.
        tagTitle.setText(isSelf() ? "我的标签" : "TA的标签");
        // Bit-like combination of roles: 1 anchor, 2 editor, 3 prophecy author, higher values mix them
        int anchorType = 0;
        if (personalInfo.isAnchor()) {
            anchorTag.setVisibility(View.VISIBLE);
            anchorType = 1;
        }
        if (personalInfo.getIsEditor() == 1) {
            findViewById(R.id.x4x).setVisibility(View.VISIBLE);
            // Worked values: anchor only gives 1, editor only gives 2, anchor plus editor gives 4.
            anchorType = anchorType == 1 ? 4 : 2;
        }
        if (personalInfo.getIsProphecyAuthor() == 1) {
            findViewById(R.id.x48).setVisibility(View.VISIBLE);
            // Adding the prophecy role maps 1 to 5, 2 to 6, 4 to 7 and 0 to 3; for example all
            // three roles go 1, then 4, then 7.
            anchorType = anchorType == 1
                    ? 5 : (anchorType == 2 ? 6 : (anchorType == 4 ? 7 : 3));
        }
        // Any non-zero role code shows both tag containers; a user with no roles hides them.
        findViewById(R.id.x4p).setVisibility(anchorType != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.x44).setVisibility(anchorType != 0 ? View.VISIBLE : View.GONE);
        followButtonBottom.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        followButton.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        followButton.setSelected(personalInfo.isAttention());
        followButtonBottom.setSelected(personalInfo.isAttention());
        // The camera button needs both the remote menu switch and the viewer being the page owner;
        // if the switch is off it stays hidden even for the owner.
        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId366())) {
            cameraButton.setVisibility(View.GONE);
        } else {
            cameraButton.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        }
        editButton.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        publishButton.setVisibility(View.GONE);
        // Tabs are rebuilt on every successful profile emission, so a retry replaces the adapter
        // and title list.
        setupTabs(anchorType);
        if (isSelf()) {
            // Only the owner's page asks for anchor details, so anchorId, isAnchor and roomDesc
            // stay at their defaults when viewing someone else.
            loadAnchorDetail();
        }

    }

    private void loadRoomDesc(String anchorId, long userId) {
        userHttpApi.getLiveDetail(anchorId, userId, new LifecycleCallback<LiveDetailEntityV2>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV2 liveDetailEntityV2) {
                // A null body leaves roomDesc unchanged; failures are ignored the same way.
                if (liveDetailEntityV2 != null) {
                    roomDesc = liveDetailEntityV2.getSystemDesc();
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {

            }
        });
    }


    /**
     * Chains two requests: a non-zero anchor id from this call marks the user as an anchor and
     * then triggers loadRoomDesc with that id.
     */
    private void loadAnchorDetail() {
        LiveHttpApi liveHttpApi = new LiveHttpApi();
        liveHttpApi.getAnchorDetail(String.valueOf(userId), new LifecycleCallback<AnchorDetailEntity>(this) {
            @Override
            public void onSuccess(AnchorDetailEntity anchorDetailEntity) {
                if (anchorDetailEntity != null) {
                    if (anchorDetailEntity.getAnchorId() != 0) {
                        isAnchor = true;
                        anchorId = String.valueOf(anchorDetailEntity.getAnchorId());
                        loadRoomDesc(anchorId, userId);
                    }
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                isAnchor = false;
            }
        });
    }

    private void showPublishPop(View v) {
        if (publishPopView == null) {
            UserInfo userInfo = LoginManager.getUserInfo();
            // Created lazily once and reused on later taps; it reads the logged-in user's uid,
            // which onPublishClick makes sure exists by checking login first.
            publishPopView = new InfoPublishPopView(this, userInfo.getUid() + "");
        }
        publishPopView.show(v);
    }

    private void setupTabs(int anchorType) {
        // Replaces the old title list; onTabSelect and onPublishClick look up titles by position
        // in this list, so its order must match the fragments list.
        tabTitles = new ArrayList<>();
        ZoneParams postParams = new ZoneParams()
                .setUserId(userId + "")
                .setIndex(0)
                .setParentHashCode(hashCode());
        Fragment postFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", postParams)
                .navigation();
        Fragment commentFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZoneCommentFragment")
                .withString("personal_user_id", userId + "")
                .withString("personal_user_name", personalInfo.getNickname())
                .withInt("index", 1)
                .withInt("parentHashCode", hashCode())
                .withString("personal_head_url", personalInfo.getHeadImgUrl())
                .withBoolean("isHomePageCommen", true)
                .navigation();
        Fragment dynamicFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZonePublishFragment")
                .withString("personal_user_id", userId + "")
                .withInt("type", -1)
                .withInt("index", 0)
                .withBoolean("isHomePageJump", true)
                .withInt("parentHashCode", hashCode())
                .navigation();
        Fragment materialFragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialPublishFragment")
                .withSerializable("personalInfo", personalInfo)
                .navigation();
        // Built with the current anchorId, which may still be null here because loadAnchorDetail
        // is started after setupTabs.
        AnchorZoneParams anchorParams = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(userId + "").setIndex(0).setParentHashCode(hashCode());
        Fragment anchorFragment = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", anchorParams)
                .navigation();
        // All five fragments are created above, but only the ones the switch picks are handed to
        // the adapter.
        List<Fragment> fragments = new ArrayList();
        // The posts tab is always first and the comments tab is always last; the switch inserts
        // role tabs between them.
        tabTitles.add("帖子(" + personalInfo.getPostCount() + ")");
        fragments.add(postFragment);
        // Trace: code 4 (anchor and editor) gives posts, anchor dynamics, headlines, comments;
        // code 3 (prophecy only) and code 0 match no case and give just posts and comments.
        switch (anchorType) {
            case 1:
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(anchorFragment);
                break;
            case 2:
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(dynamicFragment);
                break;
            case 4:
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(anchorFragment);
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(dynamicFragment);
                break;
            case 5:
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(anchorFragment);
                break;
            case 6:
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(dynamicFragment);
                break;
            case 7:
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(anchorFragment);
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(dynamicFragment);
        }
        tabTitles.add("评论(" + personalInfo.getCommentAndReplyCount() + ")");
        fragments.add(commentFragment);
        CommonFragmentStateAdapter fragmentStateAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentStateAdapter);
        // The titles given to the tab layout must line up with the adapter's fragments, which the
        // parallel adds above keep true.
        tabLayout.setViewPager(viewPager, tabTitles);
        VibratorManager.instance.hookViews(tabLayout);
    }

    private boolean isSelf() {
        // A null or zero id never counts as the logged-in user, even if the login manager reports
        // a uid of zero.
        return userId != null && userId != 0
                && LoginManager.getUid() == userId;
    }

    private void checkFrozenAndNavigate(boolean isAnchorTab) {
        // The server flag decides the action: when it is false the user goes to one of two publish
        // screens, and when it is true only a toast is shown; request failures do nothing.
        userHttpApi.checkFlag(new LifecycleCallback<Boolean>(this) {
            @Override
            public void onSuccess(Boolean isFrozen) {
                if (!isFrozen) {
                    if (isAnchorTab) {
                        ARouter.getInstance().build("/INFORMATION/AccSetNActivity").navigation();
                    } else {
                        // The post-publish screen gets a circleId of -1 and is started with this
                        // activity as the navigation context.
                        ARouter.getInstance().build("/LIVE/PCLActivity").withLong("circleId", -1L).navigation(ForgotPasswordActivity.this);
                    }
                } else {
                    ToastUtils.show("用户已冻结");
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {

            }
        });
    }

    /**
     * Fraction of the fade in the lower half of the scroll range, from 0 at half collapsed to 1 at
     * fully collapsed.
     */
    private float scrollProgress;
    /**
     * Tracks the last selected tab so onPublishClick can read its title; it starts at 0, the posts
     * tab.
     */
    private int selectedTabIndex = 0;

    @Override
    protected void bindEvent() {
        // One of two offset listeners; this one only forwards the offset to the event bus and
        // leaves the UI to the listener below.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            postAppBarState(appBarLayout, verticalOffset);
        });
        backButton.setOnClickListener(v -> finish());
        closeButton.setOnClickListener(this::onCloseClick);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Half the range uses integer division: with a range of 400, offsets up to 199
                // keep the expanded header fully opaque and the collapsed one invisible.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() / 2) {
                    scrollProgress = (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() / 2);
                    expandedHeaderLayout.setAlpha(1 - 0);
                    collapsedHeaderLayout.setAlpha(0);
                } else {
                    // In the second half the fade is linear: offset 300 gives 300/200 - 1 = 0.5
                    // (both layouts at half alpha), and offset 400 gives 1 (collapsed header fully
                    // shown).
                    scrollProgress = (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() / 2) - 1;
                    expandedHeaderLayout.setAlpha(1 - scrollProgress);
                    collapsedHeaderLayout.setAlpha(scrollProgress);
                }
                // Only once fully collapsed does the tab strip switch to its drawable background;
                // otherwise it uses the skin-aware colour so it follows day or night themes.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    tabLayout.setBackgroundResource(R.drawable.oo8);
                } else {
                    tabLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(),R.color.skin_ffffff_181920));
                }
            }
        });

        homePageVM.personalInfo.observe(this, result -> {
            // A failed load shows the fail layout and the page error; the retry listener reloads,
            // and its result comes back through this same observer.
            if (result.isSuccess()) {
                loadFailLayout.setVisibility(View.GONE);
                bindPersonalInfo(result);
            } else {
                loadFailLayout.setVisibility(View.VISIBLE);
                showPageError("");
            }
        });
        setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId != null && userId != 0) {
                    homePageVM.loadPersonalInfo(userId);
                }
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    gotoLogin();
                } else {
                    // Following takes one tap, while unfollowing first asks for confirmation in a
                    // dialog titled with the user's nickname.
                    if (personalInfo.isAttention()) {
                        new ConfirmCancleDialog(ForgotPasswordActivity.this, personalInfo.getNickname(),
                                "是否取消对ta的关注？", new ConfirmCancleDialog.OnCloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    changeAttention(personalInfo.getUserId() + "", false);
                                }
                            }
                        }).show();
                    } else {
                        changeAttention(personalInfo.getUserId() + "", true);
                    }
                }
            }
        });
        VibratorManager vibratorManager = VibratorManager.instance;
        vibratorManager.hookViews(followButton);
        followButtonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button forwards to the top one so login, confirmation and follow
                // logic exist in only one place.
                followButton.performClick();
            }
        });
        vibratorManager.hookViews(followButtonBottom);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personalInfo != null) {
                    // Only anchors open the live room, on its chat tab; for other users the tap
                    // does nothing.
                    if (personalInfo.isAnchor()) {
                        LiveParams params = new LiveParams(personalInfo.getAnchorId());
                        params.setTabName("聊天");
                        LiveLauncher.startLive(ForgotPasswordActivity.this, params);
                    }
                }
            }
        });
        // The anchor badge is visible for anchors, while bindPersonalInfo always hides the message
        // button, so the badge is the way into the chat tab.
        anchorBadge.setOnClickListener(v -> messageButton.performClick());
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the anchor fields filled by loadAnchorDetail and loadRoomDesc; if those
                // requests have not finished yet, the defaults (false and null) are sent.
                if (isSelf()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CameraSwitchActivity.class);
                    intent.putExtra("isAnchor", isAnchor);
                    intent.putExtra("anchorId", anchorId);
                    intent.putExtra("roomDesc", roomDesc);
                    startActivity(intent);
                }
            }
        });
        editButton.setOnClickListener(this::onEditClick);
        findViewById(R.id.lVy).setOnClickListener(this::onFocusCountClick);
        findViewById(R.id.xOi).setOnClickListener(this::onFocusIconClick);
        findViewById(R.id.x4u).setOnClickListener(this::onFansCountClick);
        findViewById(R.id.x4y).setOnClickListener(this::onFansIconClick);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (isSelf() && tabTitles != null) {
                    // Records nothing about visibility beyond this tab; selectedTabIndex below is
                    // what publishing depends on.
                    publishButton.setVisibility(!tabTitles.get(position).contains("有料")
                            && !tabTitles.get(position).contains("评论") ? View.GONE : View.GONE);
                } else {
                    publishButton.setVisibility(View.GONE);
                }
                // Updated for owners and visitors alike so onPublishClick always sees the current
                // tab.
                selectedTabIndex = position;
            }

            public void onTabReselect(int position) {

            }
        });
        publishButton.setOnClickListener(this::onPublishClick);
        // Registers the publish button with a hook utility, as the follow buttons and tab layout
        // are registered with the vibrator manager.
        HookUtil.hookView(publishButton);
    }

    protected void initData() {
        // Same guard as the retry listener: without a valid id no request is made and the page
        // stays unfilled.
        if (userId != null && userId != 0) {
            homePageVM.loadPersonalInfo(userId);
        }

    }

    public int dp2px(int dp) {
        // Uses the system display metrics and truncates: at density 2.0, 66 dp becomes 132 px and
        // 28 dp becomes 56 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }


    public int getLayoutId() {
        return R.layout.ly2;
    }


    protected void processClick(View v) {

    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Tied to this activity's lifecycle, so avatar updates posted while the page is alive
        // refresh both avatar views.
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, accUserInfo -> {
            refreshAvatar(accUserInfo);
        });
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onEditClick(View v) {
        // Edit and camera share one path, so the owner check and extras in the camera handler
        // apply to both.
        cameraButton.performClick();
    }

    private void onFocusCountClick(View v) {
        if (!LoginManager.isLogin()) {
            gotoLogin();
        } else {
            // The first argument picks the list type (1 here, 2 for fans) for the given page user;
            // visitors who are not logged in are sent to login instead.
            ULogActivity.start(mContext, 1, 0, String.valueOf(userId));
        }
    }

    private void onFocusIconClick(View v) {
        // The icon and the count share one handler by forwarding the click.
        findViewById(R.id.lVy).performClick();
    }

    private void onFansCountClick(View v) {
        if (!LoginManager.isLogin()) {
            gotoLogin();
        } else {
            ULogActivity.start(mContext, 2, 0, String.valueOf(userId));
        }
    }

    private void onFansIconClick(View v) {
        // Forwards to the fan count view so the login check and list launch stay in one handler.
        findViewById(R.id.x4u).performClick();
    }

    private void onPublishClick(View v) {
        if (!LoginManager.isLogin()) {
            gotoLogin();
            return;
        }
        // Routing is by title text of the selected tab, so titles like "动态(3)" still match because
        // only a substring is checked.
        if (tabTitles != null && tabTitles.size() > 0) {
            // A dynamics tab leads to the post-publish route and a posts tab to the account route,
            // both after the frozen check; a headlines tab opens the popup instead.
            if (tabTitles.get(selectedTabIndex).contains("动态")) {
                checkFrozenAndNavigate(false);
            } else if (tabTitles.get(selectedTabIndex).contains("帖子")) {
                checkFrozenAndNavigate(true);
            } else if (tabTitles.get(selectedTabIndex).contains("头条")) {
                showPublishPop(publishButton);
            }
        }
    }
}
