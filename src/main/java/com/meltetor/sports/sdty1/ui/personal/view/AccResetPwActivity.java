/*
 * Shows one user's profile page: a header with background, avatar, nickname, description, fan and
 * follow counts and a follow button, plus a ViewPager of zone tabs. initView reads the user id and
 * tab type from the launch intent and binds views, initData asks InfoPersonalVM for the profile
 * and report reasons, and bindEvent wires the click handlers and view-model observers. A full
 * profile load goes through onPersonalInfoLoaded, which fills the header and rebuilds the tabs; a
 * profile refresh only redraws the header. The user can replace their own background in a chain of
 * steps: menu, then camera or album, then onActivityResult, then crop, then upload, then
 * updateBackground. Those steps share photoPath and photoFile across activity results.
 */
package com.meltetor.sports.sdty1.ui.personal.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.entity.LiveDataResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.event.PhotoCameraUserIconBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.meltetor.sports.baselib.utils.PhotoUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.dialog.RecyclerViewDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.common.widget.dialog.ConfirmCancleDialog;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.micro_video.fragment.MicroVideoZoneFragment;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBlockProvider;
import com.meltetor.sports.sdty1.ui.home.bean.FileDataBean;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;
import com.meltetor.sports.sdty1.ui.personal.view.anchor.AnchorZoneFragment;
import com.meltetor.sports.sdty1.ui.personal.view.community.CommunityZoneFragment;
import com.meltetor.sports.sdty1.ui.personal.view.info.InfoZoneFragment;
import com.meltetor.sports.sdty1.ui.personal.vm.InfoPersonalVM;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.PersonalReportWindow;
import com.meltetor.sports.sdty1.widget.TipOffDialog;
import com.meltetor.sports.sdty2.view.ui.fragemnt.MaterialZoneFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * bindEvent uses menuDialog and tipOffDialog, which are created in initView, so initView has to
 * run before bindEvent.
 */
public class AccResetPwActivity extends BaseRefreshActivity {

    private ImageView backgroundImage;
    private ImageView topCoverImage;
    private SlidingTabLayout tabLayout;

    /**
     * 这个只是记录当前的tab_text定位
     */
    private List<String> tabTitles;

    private HomePlaceholderView placeholderView;

    /**
     * buildTabs clears and refills this list and tabTitles together, so index i here is the page
     * titled by tabTitles index i. The same list instance is handed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();



    /**
     * Starts empty and is overwritten from the loaded profile in refreshProfile. The block dialog
     * sends this nickname, and while headImgUrl is empty a tap on the avatar opens no preview.
     */
    private String nickname = "";
    private String headImgUrl = "";

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView descText;
    private TextView createTimeText;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;

    /**
     * Read from the "userId" intent extra. It is compared as a string with the login uid in
     * isSelf, and parsed with Integer.valueOf for follow and report requests.
     */
    private String userId;

    private InfoPersonalVM personalVM;

    private ImageView levelImage;
    private ImageView authorBadge;

    private FollowLayout1 followLayout;


    /**
     * 头部背景上，点击后可以上传图片
     */
    private RelativeLayout optionsLayout;

    private TextView fansCountText;//粉丝
    private TextView focusCountText;//关注
    /**
     * Set only in refreshProfile when a non-null profile arrives. Until then it is null, and the
     * page-select, follow and follow-event handlers do nothing while it is null.
     */
    private PersonalInfo personalInfo;


    /**
     * Holds the report reasons, filled by showReportReasons. The report entry in reportWindow
     * opens it only once a list is present.
     */
    private TipOffDialog tipOffDialog;
    private PersonalReportWindow reportWindow;

    /**
     * 用户中心页面，动态展示的是，是哪个频道下的
     */
    private int indexType;
    /**
     * Shows the block dialog for this user, using a CommunityBlockBean built in the reportWindow
     * block handler.
     */
    private CommunityBlockProvider communityBlockProvider;


    private InforMationHttpApi infoApi = new InforMationHttpApi();

    /**
     * Built in initView with two entries. In bindEvent, position 0 starts the camera and position
     * 1 opens the album.
     */
    RecyclerViewDialog menuDialog = null;


    /**
     * Dispatches on the step code. Code 1 crops an album image, code 2 crops the camera capture,
     * and code 3 uploads the crop output. cropImage is started with 2002, which equals
     * REQ_CROP_PHOTO_CODE, so its result comes back through onActivityResult as code 3. Example:
     * pick from the album, result 2001, code 1 crops with 2002, result 2002, code 3, uploadAvatar.
     */
    void handlePhotoResult(PhotoCameraUserIconBean event) {
        switch (event.photo_or_camera) {
            case 1:
                // cropImage returns the crop output path. It is stored in photoPath so that step 3
                // can find the file after the crop activity returns.
                photoPath = PhotoUtils.INSTANCE.cropImage(this, event.pathStr, 2002);
                break;
            case 2:
                //拍照
                if (photoFile != null) {
                    String path = photoFile.getAbsolutePath();
                    photoPath = PhotoUtils.INSTANCE.cropImage(this, path, 2002);
                }

                break;
            case 3:
                // photoFile is reassigned here to the crop output, so after this step it no longer
                // names the camera capture. The exists check means the upload runs only when the
                // crop produced a file.
                photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    uploadAvatar(photoFile);
                }

                break;
        }
    }

    /**
     * These two fields carry state between separate onActivityResult calls, so they must outlive
     * each single result.
     */
    private String photoPath = "";
    private File photoFile = null;

    /**
     * 拍照
     */
    private void takePhoto() {
        // Permissions are checked in order: camera first, then storage. Whenever one is missing,
        // the method only requests it and returns without opening the camera, so the camera opens
        // only on a later call once both are granted and the sdcard check passes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限 读写存储卡
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_GALLERY_CODE);

        } else if (PhotoUtils.INSTANCE.hasSdcard()) {
            //hasSdcard
            File dir = new File(PhotoUtils.INSTANCE.getPhotoDir());
            // mkdir creates only the last directory level and is skipped when the directory
            // already exists.
            if (!dir.exists())
                dir.mkdir();
            // The name is the current time in milliseconds. The file is kept in photoFile so the
            // camera result, code 2, can crop it.
            photoFile = new File(dir, System.currentTimeMillis() + ".png");

            // The camera is given a content Uri built by FileProvider7 for the output file, and
            // its result returns with REQ_CAMERA_CODE (2000).
            PhotoUtils.INSTANCE.openCamera(this, FileProvider7.INSTANCE.getUriForFile(this, photoFile), REQ_CAMERA_CODE);
        }
    }

    /**
     * These request codes must match the ones checked in onActivityResult. 2002 is also passed as
     * a literal to cropImage in handlePhotoResult.
     */
    private final int PERMISSION_REQUEST_CAMERA_CODE = 1000;
    private final int PERMISSION_REQUEST_GALLERY_CODE = 1002;
    private final int REQ_CAMERA_CODE = 2000;
    private final int REQ_SELECT_PICTURE = 2001;
    private final int REQ_CROP_PHOTO_CODE = 2002;


    /**
     * Uploads the image file and, through applyUploadedImage, sets the returned URL as the profile
     * background. No network returns at once with a toast and no loading dialog.
     */
    private void uploadAvatar(File file) {

        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showShort(R.string.oj);
            return;
        }

        showDialogLoading(AppUtils.getString(R.string.s5));

        // The loading dialog is already showing at this point, so the not-logged-in branch must
        // hide it again before returning.
        if (!LoginManager.isLogin()) {

            hideDialogLoading();

            return;
        }

        infoApi.uploadFile(file,
                new LifecycleCallback<FileDataBean>(this) {
                    @Override
                    public void onSuccess(FileDataBean result) {
                        // A null result or an empty image URL counts as failure. On success the
                        // loading dialog stays up until applyUploadedImage finishes.
                        if (result == null || TextUtils.isEmpty(result.getImgUrl())) {
                            showToastMsgShort(AppUtils.getString(R.string.sk));
                            hideDialogLoading();

                        } else {
                            applyUploadedImage(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        showToastMsgShort(AppUtils.getString(R.string.sk));
                        hideDialogLoading();
                    }
                });

    }

    /**
     * A second request stores the uploaded URL. Every branch hides the loading dialog. On a
     * non-null result the new image is loaded straight into the header, without reloading the
     * profile.
     */
    private void applyUploadedImage(FileDataBean result) {
        String imgUrl = result.getImgUrl();

        infoApi.updateBackground(imgUrl,
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {


                            //设置用户背景
                            optionsLayout.setVisibility(View.GONE);
                            loadBackground(imgUrl);
                            showToastMsgShort(AppUtils.getString(R.string.s6));
                            hideDialogLoading();

                        } else {
                            showToastMsgShort(AppUtils.getString(R.string.x9));
                            hideDialogLoading();

                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        showToastMsgShort(AppUtils.getString(R.string.s3));
                        hideDialogLoading();
                    }
                });

    }

    private void loadBackground(String background) {
        // Loads the URL into the header background, showing a placeholder mipmap until the image
        // arrives.
        ImgLoadUtil.loadWithPlaceholder(mContext,background,backgroundImage,R.mipmap.ooc);
    }




    /**
     * Does nothing when the zone feature is disabled. The "userId" and "type" extras are read back
     * in initView, and type picks the first tab shown through getTabIndex.
     */
    public static void launch(Context context, String userId, int indexType) {
        if(!ZoneConfig.isZoneEnabled()){
            return;
        }
        ARouter.getInstance().build("/USER/ForgotPasswordActivity")
                .withString("userId", userId)
                .withInt("type", indexType)
                .navigation(context);
    }

    /**
     * Called by both the full-load and the refresh observers. A null profile shows the page error.
     * Otherwise the header is filled, and the layout is switched between own-profile mode (upload
     * options) and other-user mode (follow button).
     */
    public void refreshProfile(PersonalInfo userInfo, String errorMsg ) {

        hideDialogLoading();

        placeholderView.hide();

        if (userInfo != null) {
            boolean isSelf = isSelf(userId);
            if (isSelf) {
                //查看自己
                CommonTitleBar titleBar = findViewById(R.id.hF);
                // On one's own page, the title bar's right view, which opens the report and block
                // window, is hidden.
                titleBar.getRightCustomView().setVisibility(View.GONE);

                followLayout.setVisibility(View.GONE);
                createTimeText.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.VISIBLE);


            } else {
                followLayout.setVisibility(View.VISIBLE);
                createTimeText.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
            }

            // Each count is appended after the label taken from a string resource.
            fansCountText.setText(AppUtils.getString(R.string.m7) + userInfo.getFansCount());
            focusCountText.setText(getString(R.string.mv) + userInfo.getFocusCount());


            personalInfo = userInfo;
            // The profile's id is overwritten with the id from the intent. The page-select
            // listener compares this id with the login uid.
            personalInfo.setId(userId);
            nickname = personalInfo.getNickname();
            headImgUrl = personalInfo.getHeadImgUrl();

            ImgLoadUtil.loadWithDefaultPlaceholder(this, headImgUrl, avatarImage);

            // Once a background exists, the options overlay is hidden, and on the own page the
            // upload menu is then reached by tapping the background image.
            if (personalInfo != null && !TextUtils.isEmpty(userInfo.getBackground())) {
                //设置用户背景
                loadBackground(userInfo.getBackground());
                optionsLayout.setVisibility(View.GONE);
                topCoverImage.setVisibility(View.GONE);


            } else {
                topCoverImage.setVisibility(View.GONE);

            }

            nicknameText.setText(nickname);
            descText.setText(truncateDesc(personalInfo.getPersonalDesc()));

            //是不是已经关注
            followLayout.setSelected(userInfo.isAttention());

            boolean isAnchor;

            //是不是大神
            isAnchor = personalInfo.isAnchor() && !TextUtils.isEmpty(personalInfo.getLevelImg());

            if (isAnchor) {
                //大神等级标签
                levelImage.setVisibility(View.VISIBLE);
                ImgLoadUtil.load(getBaseContext(), personalInfo.getLevelImg(), levelImage);
            }

            //创作者标签
            if (personalInfo.isAuthor()) {
                authorBadge.setVisibility(View.VISIBLE);
            }

            //创作时间
            createTimeText.setText(personalInfo.getCreateTime());

        } else {

            showPageError(AppUtils.getString(R.string.gr));

        }

        // Runs last on every path, so the final visibility of the creation time is always GONE.
        createTimeText.setVisibility(View.GONE);

    }

    /**
     * Copies the varargs into a new ArrayList. previewImages casts the result to ArrayList, which
     * depends on this concrete type.
     */
    private <T> List<T> toList(T... ts) {
        return new ArrayList<T>(Arrays.asList(ts));
    }

    private void previewImages(String... urls) {
        // Opens the preview with the given URLs, starting at the first image.
        NavigateToDetailUtil.openImagePreview(this, (ArrayList<String>) toList(urls), 0);
    }


    /**
     * Sends the opposite of the button's current selected state. On success it flips the button
     * and broadcasts the change in two ways: a CommunityPost on the LiveEventBus key, and a
     * FollowState event. Example: a selected (following) button sends attentionAction(id, false),
     * and on success it becomes unselected and posts attention false.
     */
    private void attentionUser(final View followView, final int id) {

        personalVM.attentionAction(id, !followView.isSelected(), new LifecycleCallback(this) {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showText(AppUtils.getString(R.string.gr));
            }

            @Override
            public void onSuccess(Object data) {
                followView.setSelected(!followView.isSelected());

                CommunityPost communityPost = new CommunityPost();
                communityPost.setId(id + "");
                communityPost.setAttention(followView.isSelected());
                LiveEventBus.get("KEY_TOPIC_ATTENTION_USER_SPACE", CommunityPost.class).post(communityPost);


                // The selected state read here is the state after the flip, so the toast and the
                // FollowState event report the new relation.
                ToastUtils.showText(AppUtils.getString(followView.isSelected() ? R.string.gn : R.string.g1));
                FollowState.postFollowChangeEvent(followView.isSelected(), id + "");

            }
        });

    }

    /**
     * Maps a type code to the position of its tab title: 0 info, 1 community, 2 video, 3 material,
     * 4 anchor. indexOf gives -1 when that tab was not built, and the result is clamped to 0.
     * Example: type 4 for a user who is not an anchor gives -1, so page 0. Unknown codes also give
     * 0.
     */
    private int getTabIndex(int type) {
        int result = 0;
        try {

            if (type == 0) {
                //资讯
                result = tabTitles.indexOf(AppUtils.getString(R.string.mk));
            } else if (type == 1) {
                //动态
                result = tabTitles.indexOf(AppUtils.getString(R.string.sw));
            } else if (type == 3) {
                //内容素材
                result = tabTitles.indexOf(AppUtils.getString(R.string.sq));
            } else if (type == 4) {
                //大神达人
                result = tabTitles.indexOf(AppUtils.getString(R.string.si));
            } else if (type == 2) {
                //视频
                result = tabTitles.indexOf(AppUtils.getString(R.string.s2));
            }
        } catch (Exception e) {
            // The catch also covers tabTitles being null before buildTabs has run, in which case
            // the method returns 0.
            e.printStackTrace();
        }

        return result < 0 ? 0 : result;
    }


    /**
     * Null or empty gives ""; longer text is cut to its first 100 characters.
     */
    private String truncateDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        return desc.length() > 100 ? desc.substring(0, 100) : desc;
    }


    /**
     * 设置tablayout
     */
    private void setupPager(PersonalInfo userInfo) {

        // buildTabs has to fill fragments and tabTitles before the adapter and the tab layout read
        // them.
        buildTabs(userInfo);

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Keeps every other page alive so switching tabs does not recreate fragments. With one tab
        // this is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        tabLayout.setSnapOnTabClick(true);
        tabLayout.setViewPager(viewPager, tabTitles);

        // Runs after setViewPager so the tab strip follows the preselected page.
        viewPager.setCurrentItem(getTabIndex(indexType));//按 indexType 定位默认栏目

        addPageSelectListener();

    }

    /**
     * Leaving the first page posts a pause event. Analytics are skipped until the profile is
     * loaded and whenever the logged-in user is viewing their own page.
     */
    private void addPageSelectListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position != 0) {
                        LiveEventBus.get("KEY_INFO_PAUSE_PLAY").post(Boolean.TRUE);
                    }

                    UserInfo loginUser = LoginManager.getUserInfo();
                    if (loginUser != null) {
                        if (personalInfo == null
                                || loginUser.getUid().toString().equals(personalInfo.getId())) {
                            return;
                        }
                        trackTabSelected(position);
                    } else {
                        if (personalInfo == null) {
                            return;
                        }
                        trackTabSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * 切换栏目时上报统计事件
     */
    private void trackTabSelected(int position) {
        String eventId;
        String eventName;
        switch (position) {
            case 0:
                eventName = AppUtils.getString(R.string.sb);
                eventId = "AJ_experts_infomation";
                break;
            case 1:
                eventName = AppUtils.getString(R.string.ss);
                eventId = "AJ_experts_community";
                break;
            case 2:
                eventName = AppUtils.getString(R.string.sh);
                eventId = "AJ_experts_video";
                break;
            case 3:
                eventName = AppUtils.getString(R.string.s_);
                eventId = "AJ_experts_material";
                break;
            case 4:
                eventName = AppUtils.getString(R.string.s0);
                eventId = "AJ_experts_influencer";
                break;
            default:
                eventId = "";
                eventName = "";
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            UmengUtil.onEvent(mContext, "专家id: " + userId, "", -1, eventId, eventName);
        }
    }

    /**
     * Rebuilds the titles and fragments in a fixed order: info, community, video, material,
     * anchor. Each tab is added only when its ZoneConfig switch is on, so positions shift when a
     * zone is off. The fragments get the personalInfo field, which onPersonalInfoLoaded sets
     * through refreshProfile before this runs.
     */
    private void buildTabs(PersonalInfo userInfo) {
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Both lists are cleared together so that repeated loads keep them the same length and
        // aligned.
        tabTitles.clear();
        fragments.clear();

        //专家主页：资讯、动态、视频、素材、大神
        if (ZoneConfig.isInfoZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.mk));
            fragments.add(InfoZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isCommunityZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.sw));
           fragments.add(CommunityZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isVideoZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.s2));
            fragments.add(MicroVideoZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isMaterialZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.sq));
            fragments.add(MaterialZoneFragment.newInstance(personalInfo));
        }
        // The anchor tab also needs an anchor id that is neither empty nor "0".
        if (userInfo != null && isAnchorUser(userInfo) && ZoneConfig.isAnchorZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.si));
            fragments.add(AnchorZoneFragment.newInstance(personalInfo,resolveAnchorId(userInfo)));
        }
    }

    private boolean isAnchorUser(PersonalInfo userInfo) {
        // An anchor id of "0" counts as no anchor.
        return userInfo != null
                && userInfo.isAnchor()
                && !TextUtils.isEmpty(userInfo.getAnchorId())
                && !"0".equals(userInfo.getAnchorId());
    }

    /**
     * Returns "" for a non-anchor, though buildTabs only calls it after isAnchorUser has already
     * passed.
     */
    private String resolveAnchorId(PersonalInfo userInfo) {
        if (isAnchorUser(userInfo)) {
            return userInfo.getAnchorId();
        }
        return "";
    }

    /*
     * 判断是不是本人发布的展示，至于登录没有。所以不用判断
     * */
    private boolean isSelf(String userId) {

        // An empty id never matches. A login uid of 0 is treated as no logged-in user. The match
        // is an exact string compare: uid 123 matches "123" but not "0123".
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        long uId = LoginManager.getUid();

        if (uId == 0) {
            return false;
        }

        return (String.valueOf(uId)).equals(userId);

    }


    @Override
    public int getLayoutId() {
        return R.layout.owv;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(getNavigationBarColor())
                .init();
    }

    @Override
    protected void initVM() {
        // The base setup runs first. personalVM must exist before initData and bindEvent use it.
        super.initVM();
        personalVM = getViewModel(InfoPersonalVM.class);
    }

    @Override
    protected void initView() {
        try {
            userId = getIntent().getStringExtra("userId");
            // A missing "type" extra gives 0, which selects the info tab when it exists.
            indexType = getIntent().getIntExtra("type",0);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        backgroundImage = bindView(R.id.e77);
        topCoverImage = bindView(R.id.e7v);
        tabLayout = bindView(R.id.e7w);
        placeholderView = bindView(R.id.lM);
        avatarImage = bindView(R.id.e74);
        nicknameText = bindView(R.id.e7p);
        descText = bindView(R.id.e7s);
        createTimeText = bindView(R.id.e);
        viewPager = bindView(R.id.zO);

        levelImage = bindView(R.id.aP);
        authorBadge = bindView(R.id.e79);

        appBarLayout = findView(R.id.hP7);
        followLayout = bindView(R.id.e7j);
        followLayout.setTextTheme(3);

        optionsLayout = findViewById(R.id.e7n);

        fansCountText = findViewById(R.id.e7b);
        focusCountText = findViewById(R.id.e7f);
        // Created without reasons; showReportReasons fills it once loadReportReasons answers.
        tipOffDialog = new TipOffDialog(this);
        createTimeText.setVisibility(View.GONE);

        // The order of the items fixes the positions handled in the menu dialog's click handler: 0
        // is the camera, 1 is the album.
        List<String> menuData = new ArrayList<>();
        menuData.add(AppUtils.getString(R.string.s1));
        menuData.add(AppUtils.getString(R.string.sf));

        menuDialog = new RecyclerViewDialog(mContext, menuData);
        communityBlockProvider = new CommunityBlockProvider(this,this);


    }

    @Override
    protected void initData() {
        // The loading placeholder stays until refreshProfile hides it on a success or on an error.
        placeholderView.showLoading();
        // The answer arrives on personalInfoData, whose observer fills the header and builds the
        // tabs.
        personalVM.loadPersonalInfo(userId);

        //获取用户举报理由
        personalVM.loadReportReasons();

        // Any follow-state event re-requests the profile through refreshPersonalInfo, whichever
        // user the event concerns.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState event) {
                personalVM.refreshPersonalInfo(userId);

            }
        });
    }

    @Override
    protected void bindEvent() {

        CommonTitleBar titleBar = findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action code 2 from the title bar closes the page.
                if (action == 2) {
                    finish();
                }
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full load, so a success here also builds the tabs.
                showPageLoading();
                //加载用户信息
                personalVM.loadPersonalInfo(userId);
            }
        });

        optionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show check stops a second tap from reopening a dialog that is already
                // visible. The text color is set after show.
                if (!menuDialog.isShowing()) {
                    menuDialog.show();
                    menuDialog.setTextColor(R.color.black);
                }
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击用户背景上，上传用户背景图片
                if (isSelf(userId) && !menuDialog.isShowing()) {
                    menuDialog.show();
                }
            }
        });

        menuDialog.setDialogInterface(new DialogInterface<String>() {
            @Override
            public void onItemClick(String str, int position) {
                // The menu is dismissed first so it does not stay over the camera or the album.
                menuDialog.dismiss();
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        // Without storage permission the album does not open; the permission is
                        // only requested, and the album opens on a later tap once it is granted.
                        if (ContextCompat.checkSelfPermission(AccResetPwActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限 读写存储卡
                            ActivityCompat.requestPermissions(AccResetPwActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_GALLERY_CODE);
                        } else {
                            PhotoUtils.INSTANCE.openAlbum(AccResetPwActivity.this, REQ_SELECT_PICTURE);
                        }
                        break;
                }
            }
        });


        reportWindow = new PersonalReportWindow(mContext);
        reportWindow.setClickListener(new PersonalReportWindow.ClickListener() {
            @Override
            public void onReport() {
                //举报
                reportWindow.dismiss();
                // Reporting needs a login. If the reasons have not loaded yet, a toast is shown
                // and they are requested again, so the dialog opens on a later tap.
                if (LoginManager.isLogin()) {
                    if (!tipOffDialog.isShowing()) {

                        List<ReportAuthorReason> clickData = tipOffDialog.getReasonList();
                        if (clickData == null || clickData.isEmpty()) {
                            showToastMsgShort(AppUtils.getString(R.string.gr));
                            personalVM.loadReportReasons();

                        } else {
                            tipOffDialog.show();
                        }
                    }
                } else {
                    NavigateToDetailUtil.toLogin(AccResetPwActivity.this);
                }
            }

            @Override
            public void onBlock() {
                //屏蔽
                reportWindow.dismiss();

                // Built from the intent id and the current nickname, which is still empty until a
                // profile has loaded.
                CommunityBlockBean blockBean = new CommunityBlockBean();
                blockBean.setUserId(userId);
                blockBean.setNickName(nickname);

                communityBlockProvider.setBlockBean(blockBean);
                communityBlockProvider.showBlockDialog(AccResetPwActivity.this);

            }
        });

        CommonTitleBar finalTitleBar = titleBar;
        finalTitleBar.getRightCustomView().setOnClickListener(v -> {

            if (reportWindow.isShowing()) {
                reportWindow.dismiss();

            } else {
                // The window drops down from the right title view, shifted left 60dp and up 16dp.
                reportWindow.showAsDropDown(v, -ViewUtils.dp2px(60), -ViewUtils.dp2px(16));
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看头像
                if (!TextUtils.isEmpty(headImgUrl)) {
                    previewImages(headImgUrl);
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Integer.valueOf throws on a non-numeric userId, and that is caught. The
                // analytics event fires on every logged-in tap, even before the profile loads.
                if (LoginManager.isLogin()) {
                    if (personalInfo != null) {
                        try {
                            toggleAttention(personalInfo.getNickname(), Integer.valueOf(userId), v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UmengUtil.onEvent(mContext, "专家id: " + userId, "", -1, "AJ_experts_fo", "专家-关注");
                } else {
                    NavigateToDetailUtil.toLogin(AccResetPwActivity.this);
                }

            }
        });

        // Inverts the follow button whenever the view model reports a successful attention result;
        // a failure shows the returned message instead.
        personalVM.attentionData.observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult liveDataResult) {

                boolean isInvert = followLayout.isSelected();
                if (liveDataResult.isSuccess()) {
                    followLayout.setSelected(!isInvert);

                } else {
                    showToastMsgShort(liveDataResult.getMsg());
                }
            }
        });

        tipOffDialog.setDialogInterface(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason data, int position) {
                tipOffDialog.dismiss();

                // The report needs a logged-in user. Otherwise the dialog closes and login opens.
                if(LoginManager.getUserInfo()==null){

                    NavigateToDetailUtil.toLogin(AccResetPwActivity.this);

                    return;
                }

                personalVM.reportAuthor(data, Integer.valueOf(userId));
            }
        });

        // Opens the avatar URL in the image preview at index 0. An empty URL, before the profile
        // loads, does nothing.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看头像
                if (!TextUtils.isEmpty(headImgUrl)) {

                    List<String> previewData = new ArrayList<>();
                    previewData.add(headImgUrl);
                    NavigateToDetailUtil.openImagePreview(AccResetPwActivity.this, previewData, 0);
                }
            }
        });

        /*
         * 粉丝列表
         * 我关注列表
         * */
        focusCountText.setOnClickListener(v -> openUserLog(1));
        // The fans count opens the user list with clickType 2; the focus count opens it with 1.
        fansCountText.setOnClickListener(v -> onUserLogClicked(v));

        // Applies only events for the viewed user that arrive after the profile has loaded,
        // keeping personalInfo and the button in step with follow changes made elsewhere.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState event) {
                if (event == null
                        || !userId.equals(event.getUserId())
                        || personalInfo == null) {
                    return;
                }

                personalInfo.setAttention(event.isFollow());
                followLayout.setSelected(personalInfo.isAttention());

            }
        });

        // Refresh results only redraw the header; the tabs are left as they are.
        personalVM.profileInfoData.observe(this, new LiveDataObserver<PersonalInfo>() {

            @Override
            public void onSuccess(PersonalInfo userInfo) {

                refreshProfile(userInfo,"");
            }

            @Override
            public void onError(int errCode, String errMsg) {

                refreshProfile(null,errMsg);
            }
        });

        // Full-load results redraw the header and, on success, rebuild the tab pager.
        personalVM.personalInfoData.observe(this, new LiveDataObserver<PersonalInfo>() {


            @Override
            public void onSuccess(PersonalInfo userInfo) {

                onPersonalInfoLoaded(userInfo, "");
            }

            @Override
            public void onError(int errCode, String errMsg) {

                onPersonalInfoLoaded(null, errMsg);
            }
        });


        // Only successes are handled, so a failed load leaves the dialog's previous reasons in
        // place.
        personalVM.reportReasonsData.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {


            @Override
            public void onSuccess(List<ReportAuthorReason> reasonList) {
                showReportReasons(reasonList);
            }

        });

    }

    private void onUserLogClicked(View view) {
        // The fans count opens the user list with clickType 2.
        openUserLog(2);
    }

    /**
     * Unfollowing an already followed user first asks for confirmation; following happens at once.
     * Both paths end in attentionUser with the same view.
     */
    private void toggleAttention(String nickname, int userId, View view) {

        if (view.isSelected()) {
            new ConfirmCancleDialog(this, ShareTextUitl.getConfirmText(nickname), AppUtils.getString(R.string.zc), new ConfirmCancleDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        attentionUser(view, userId);
                    }
                }
            }).show();
        } else {
            attentionUser(view, userId);
        }

    }

    /**
     * 打开粉丝/关注列表
     *
     * @param clickType
     */
    private void openUserLog(int clickType  ) {
        // Opens the user-list page with the viewed user, the launch tab type and which list to
        // show (1 for the follow list, 2 for fans).
        ARouter.getInstance()
                .build("/USER/ULogActivity")
                .withString("userId", userId)
                .withInt("indexType", indexType)
                .withInt("clickType", clickType)
                .navigation(this, 0);

    }

    /**
     * A null or empty list is ignored, so reasons loaded earlier are kept.
     */
    public void showReportReasons(List<ReportAuthorReason> reasonList) {

        if (reasonList == null) {
            return;
        }

        if (reasonList.size() == 0) {
            return;
        }

        tipOffDialog.setReasonList(reasonList);
    }


    public void onPersonalInfoLoaded(PersonalInfo userInfo, String errorMsg) {

        // refreshProfile must run first, because it sets personalInfo, which buildTabs then passes
        // to every fragment.
        refreshProfile(userInfo, errorMsg);

        if (userInfo != null) {
            setupPager(userInfo);
        }
    }

    /**
     * The album result returns early when no Intent comes back. Only the camera result requires
     * RESULT_OK. The crop result relies on the exists check in handlePhotoResult. Any exception
     * hides the loading dialog so it cannot stay on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == REQ_SELECT_PICTURE) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();

                String path = PhotoUtils.INSTANCE.getPathFromUri(this, uri);
                handlePhotoResult(new PhotoCameraUserIconBean(1, uri, path));

            } else if (requestCode == REQ_CAMERA_CODE && resultCode == RESULT_OK) {
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));


            } else if (requestCode == REQ_CROP_PHOTO_CODE) {
                handlePhotoResult(new PhotoCameraUserIconBean(3, null, ""));
            }

        } catch (Exception e) {
            hideDialogLoading();
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The page-end event is sent only when a profile has loaded and getIsProphecyAuthor
        // returns 1.
        super.onDestroy();
        if(personalInfo!=null){
            if(personalInfo.getIsProphecyAuthor()==1){
                UmengUtil.onPageEnd(mContext,userId,-1,"experts");
            }
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // This view id closes the page.
            case R.id.oQ8:
                finish();
                break;


        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Gives the base activity the same placeholder that the loading, error and retry handling
        // in this class uses.
        return placeholderView;
    }
}
