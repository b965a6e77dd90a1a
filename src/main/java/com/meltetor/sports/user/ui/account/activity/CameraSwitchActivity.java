/*
 * Account management screen that shows the signed-in user's avatar, nickname, signature, formatted
 * mobile number and, for anchors, a room notice, and opens an editing screen for each row.
 * onResume calls loadUserInfo, which binds the user cached in LoginManager or, when there is none,
 * fetches the user from the server. Two LiveEventBus observers refresh the rows when other screens
 * post updates. Tapping the avatar or the auth row first checks real-name status; a verified user
 * picks camera or album, and the result passes through onActivityResult and handlePhotoResult to a
 * crop, an upload of the cropped file and a submit of its URL. photoFile and photoPath carry state
 * between these steps and are saved across activity recreation.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.event.PhotoCameraUserIconBean;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.meltetor.sports.baselib.utils.PhotoUtils;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.dialog.RecyclerViewDialog;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.DigitUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.common.widget.SuperTextView;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.FileDataBean;
import com.meltetor.sports.user.data.LiveDetailEntityV2;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 账号管理
 */
public class CameraSwitchActivity extends SystemBarActivity {

    /**
     * 实名认证
     */
    private SuperTextView authItem;

    /**
     * 昵称
     */
    private SuperTextView nicknameItem;

    /**
     * 用户签名
     */
    private SuperTextView signatureItem;

    /**
     * 手机号
     */
    private SuperTextView mobileItem;

    /**
     * 修改密码按钮
     */
    private SuperTextView passwordItem;

    /**
     * 反馈记录
     */
    private SuperTextView feedbackItem;

    /**
     * 头像layout
     */
    private RelativeLayout avatarLayout;

    /***
     * 头像
     */
    private ImageView avatarView;

    /**
     * 主播公告
     */
    private SuperTextView anchorNoticeItem;

    /** 记录所有订阅 */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 遮挡后的手机号, 即：138****8888
     */
    private String maskedMobile;

    /**
     * 修改密码标志
     */
    private String modifyPwdFlag;

    /**
     * Single API helper used for every network request on this page, including user info, live
     * detail, auth status, logout, upload and profile update.
     */
    private UserHttpApi userApi = new UserHttpApi();

    /**
     * Set only by bindUserInfo and the KEY_UpdateUserInfo observer. processClick ignores every tap
     * while it is null, so the rows do nothing until loadUserInfo has bound a user.
     */
    private UserInfo userInfo;
    /**
     * Notice text handed to PerHomeActivity. It is filled from the roomDesc extra, from the live
     * detail request, or from a KEY_ANCHOR_NOTICE event.
     */
    private String roomDesc;
    private CommonTitleBar titleBar;

    /**
     * Crop output path returned by cropImage in cases 1 and 2 of handlePhotoResult; case 3 reads
     * it back once the crop finishes. It is empty until a crop starts.
     */
    private String photoPath = "";
    /**
     * First holds the camera output created in openCamera and read in case 2. Case 3 then replaces
     * it with the cropped file, which submitHeadImage displays locally if it still exists.
     */
    private File photoFile = null;

    /**
     * Each loadUserInfo call that finds a cached user appends that uid, and this runs on every
     * onResume, so the same uid can be added several times.
     */
    List<String> uidList = new ArrayList<>();
    /**
     * Rebuilt on each showAvatarPicker call; the item listener dismisses it before acting.
     */
    RecyclerViewDialog pickerDialog = null;
    @Override
    public int getLayoutId() {
        return R.layout.orc;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Only action 2 closes the page; every other action value is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
       avatarLayout=   (RelativeLayout)findViewById(R.id.qI0);
       authItem=   (SuperTextView)findViewById(R.id.qI5);
       nicknameItem=   (SuperTextView)findViewById(R.id.q5y);
       signatureItem=   (SuperTextView)findViewById(R.id.q5u);
       mobileItem=   (SuperTextView)findViewById(R.id.q5v);
       passwordItem=   (SuperTextView)findViewById(R.id.q5g);
       feedbackItem=   (SuperTextView)findViewById(R.id.q5o);
       avatarView=   (ImageView)findViewById(R.id.qIi);
        anchorNoticeItem =   (SuperTextView)findViewById(R.id.q57);

        // This local variable shadows the field, so the field stays null here and clicks remain
        // ignored until onResume binds a user.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            modifyPwdFlag = userInfo.getModifyPwd();
        }
        // A flag of "1" selects string dz and any other value selects dc. This includes null, when
        // no cached user exists.
        passwordItem.setLeftString(AppUtils.getString("1".equals(modifyPwdFlag)?R.string.dz:R.string.dc));
    }

    @Override
    protected void bindEvent() {

        avatarLayout.setOnClickListener(this);
        authItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        mobileItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        anchorNoticeItem.setOnClickListener(this);
        // The logout button is wired straight to processClick, which routes its id to
        // confirmLogout.
        findViewById(R.id.q54).setOnClickListener(this::processClick);
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, new Observer<UpdateUserInfo>() {
            @Override
            public void onChanged(UpdateUserInfo updateUserInfo) {
                // The user is re-read from the LoginManager cache rather than from the event
                // payload, so the event's other fields are not applied here.
                userInfo = LoginManager.getUserInfo();
                if (userInfo != null) {
                    // Type 6 updates the cache, the local flag and the label together. The next
                    // password tap then passes "1" to UserProfileActivity.
                    if (updateUserInfo.getType() == 6) {//通知修改密码
                        userInfo.setModifyPwd("1");
                        modifyPwdFlag = "1";
                        passwordItem.setLeftString(AppUtils.getString(R.string.dz));
                    }
                    bindUserInfo(userInfo);
                }
            }
        });
        LiveEventBus.get("KEY_ANCHOR_NOTICE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null notice is ignored, so the row keeps its previous text.
                if (s != null) {
                    anchorNoticeItem.setRightString(s);
                    if (anchorNoticeItem.getRightTextView() != null) {
                        anchorNoticeItem.getRightTextView().setSingleLine(true);
                        anchorNoticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                    }
                    roomDesc = s;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imgUri;
        String imgPath;
        try {
            // An album result (2001) is processed whatever the resultCode is; only a null data
            // intent stops it.
            if (requestCode == 2001){ //读取图片完成
                if (null == data){
                    return;
                }
                imgUri  = data.getData();
                imgPath = PhotoUtils.INSTANCE.getPathFromUri(this, imgUri);
                handlePhotoResult(new PhotoCameraUserIconBean(1, imgUri, imgPath));
            }
            else if (requestCode == 2000 && resultCode == RESULT_OK) //拍照完成
            {
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));
            }
            else if(requestCode == 2002) //图片裁剪完成
            {
                handlePhotoResult(new PhotoCameraUserIconBean(3, null, ""));
            }
        }
        catch (Exception e)
        {
            // Any exception from path resolution, cropping or a null photoFile is printed here,
            // and the flow stops without notifying the user.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app may outlast this page; its result needs the files it was given.
        outState.putSerializable("photoFile", photoFile);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
        // When nothing was saved, the default "" keeps photoPath non-null.
        photoPath = savedInstanceState.getString("photoPath", "");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the page returns to the foreground, so edits made on child screens show
        // up after navigating back.
        loadUserInfo();
    }

    @Override
    protected void processClick(View v) {
        if (userInfo == null) {
            return;
        }
        // The avatar layout and the auth row share one path: the real-name check decides whether
        // the avatar picker opens.
        if(v.getId()==R.id.qI5|| v.getId()==R.id.qI0) {//实名认证
            checkRealNameAuth();
        }else if(v.getId()== R.id.q5y) {//昵称修改
            EditNicknameActivity.start(this,userInfo);
        }else if(v.getId()==R.id.q5u) {//个人修改
            BlockListActivity.start(this,userInfo);
        }else if(v.getId()==R.id.q5v) {//手机
            IDetActivity.start(this,userInfo);
        }else if(v.getId()==R.id.q5g) {//修改密码
            // The masked number and the password flag are passed on so the password screen can
            // show them without reloading.
            UserProfileActivity.start(this,userInfo,maskedMobile,modifyPwdFlag);
        }else if(v.getId()==R.id.q54) {//退出
            confirmLogout();
        }else if(v.getId()==R.id.q57) {//直播间公告
            PerHomeActivity.start(this, userInfo, roomDesc);
        }else if(v.getId()==R.id.q5o) {//反馈
            startActivity(new Intent(this, UFeedActivity.class));
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 重新从网络上获取后台用户信息，并更新界面
     */
    private void loadUserInfo() {
        // A cached user is bound at once. The server is queried only when the cache is empty, and
        // then a loading dialog is shown until the reply arrives.
        UserInfo userInfos = LoginManager.getUserInfo();
        // 优先从缓存中读取userInfos信息
        if(userInfos != null){
            // 绑定数据到界面
           bindUserInfo(userInfos);
            loadAvatarImage(userInfos);
        }else{
            showDialogLoading(AppUtils.getString(R.string.pq));

            userApi.getUserInfo(new LifecycleCallback<UserInfo>(this){
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The isFinishing guard keeps a late reply from touching dialogs or views
                    // after the page has closed.
                    if(!isFinishing()){
                        hideDialogLoading();
                       bindUserInfo(userInfo);
                        // 加载头像图片
                        loadAvatarImage(userInfo);

                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                        showToastMsgShort(msg);
                    }
                }
            });
        }
        if (userInfos != null) {
            uidList.add(String.valueOf(userInfos.getUid()));
        }
        // These three extras come from the caller. isAnchor defaults to false, which hides the
        // notice row.
        String anchorId = getIntent().getStringExtra("anchorId");
        boolean isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        String desc = getIntent().getStringExtra("roomDesc");
        if (isAnchor){
            anchorNoticeItem.setVisibility(View.VISIBLE);
            // With no notice extra, the notice is fetched only when a cached user exists. On the
            // server-fetch path the row stays unfilled until a KEY_ANCHOR_NOTICE event arrives.
            if (TextUtils.isEmpty(desc)){
                if (userInfos != null) {
                    loadRoomDesc(anchorId, userInfos.getUid());
                }
            }else{
                roomDesc = desc;
                anchorNoticeItem.setRightString(desc);
                if (anchorNoticeItem.getRightTextView() != null) {
                    anchorNoticeItem.getRightTextView().setSingleLine(true);
                    anchorNoticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }else{
            anchorNoticeItem.setVisibility(View.GONE);
        }
    }

    /**
     * Requests live details for roomId with the anchor's uid. A failure, a null entity or an empty
     * system description all leave the row and roomDesc unchanged.
     */
    private void loadRoomDesc(String roomId, long anchorId) {
        userApi.getLiveDetail(roomId, anchorId, new LifecycleCallback<LiveDetailEntityV2>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV2 liveDetailEntityV2) {
                if (liveDetailEntityV2 != null){
                    String desc = liveDetailEntityV2.getSystemDesc();
                    if (!TextUtils.isEmpty(desc)){
                        roomDesc = desc;
                        anchorNoticeItem.setRightString(desc);
                        if (anchorNoticeItem.getRightTextView() != null) {
                            anchorNoticeItem.getRightTextView().setSingleLine(true);
                            anchorNoticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void checkRealNameAuth() {
        // The row stays disabled while the request is in flight so repeated taps cannot start more
        // checks; both callbacks re-enable it.
        authItem.setEnabled(false);
        userApi.getAuthStatus(new LifecycleCallback<String>(this){

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.pf) : msg);
                authItem.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                authItem.setEnabled(true);
                // Only the exact string "true" opens the avatar picker. Anything else, including
                // empty or "false", sends the user to URegActivity.
                if (!TextUtils.isEmpty(s) && s.equals("true")) {
                    showAvatarPicker();
                } else {
                    URegActivity.start(CameraSwitchActivity.this);
                }
            }
        });
    }

    /**
     * 注销并清除账户
     */
    void logoutAndClearAccount() {
        // The server logout is fired and its disposable is kept in disposables. logoutUser runs
        // immediately without waiting, and both callbacks are empty, so the local logout happens
        // even if the request fails.
        disposables.add(userApi.logout(new LifecycleCallback<UserInfo>(this){

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
            }
        }));
        logoutUser();
    }

    /**
     * 退出账户
     */
    private void confirmLogout(){
        CommonDialog commonDialog =new CommonDialog(this,"",AppUtils.getString(R.string.p_));
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if(commonDialog!=null)
                commonDialog.dismiss();
            }

            @Override
            public void sure() {
                if(commonDialog!=null){
                    commonDialog.dismiss();
                    logoutAndClearAccount();
                }
            }
        });
        commonDialog.show();
        // The confirm button text is set after show(), replacing the dialog's default label.
        commonDialog.setSureText(AppUtils.getString(R.string.wj));
    }

    private void logoutUser(){
        // The follow cache and cached user are cleared only for a non-zero uid.
        // LoginManager.logout, both events and finish run in every case.
        if (LoginManager.getUid() != 0) {
            FollowedRepository.clearFollowed(LoginManager.getUid() + "");
            LoginManager.setUserInfo(null);
        }

        LoginManager.logout();

        // Two broadcasts let other screens react to the logout: true on KEY_H5_ACTIVITIES_RESULT
        // and a LogoutEvent on KEY_LogoutEvent.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());

        finish();
    }

    /**
     * 显示一个选择头像的底部弹框，有拍照或从相册中选择
     *
     */
    private void showAvatarPicker() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.dr));//拍照上传
        items.add(getString(R.string.wy));//从相册中选择
        pickerDialog = new RecyclerViewDialog(mContext, items);
        pickerDialog.setDialogInterface(new DialogInterface<String>() {
            @Override
            public void onItemClick(String s, int pos) {
                pickerDialog.dismiss();
                // Position 0 is the camera item and 1 is the album item, matching the order they
                // were added to items.
                if (pos == 0) {//拍照上传
                    openCamera();
                } else if (pos == 1) {//从相册中选择

                    // When write storage is not granted, both storage permissions are requested
                    // with code 1002 and the album is not opened in this call.
                    if(ContextCompat.checkSelfPermission(CameraSwitchActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED){
                        String [] permissionArray = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"};
                        ActivityCompat.requestPermissions(CameraSwitchActivity.this,
                                permissionArray, 1002);
                    }else{
                        PhotoUtils.INSTANCE.openAlbum(CameraSwitchActivity.this, 2001);
                    }
                }
            }
        });
        pickerDialog.show();
    }
    private void openCamera() {
        // Permissions are checked one at a time: camera with code 1000, then storage with code
        // 1002. Each call makes at most one request and then stops, so capture starts only when
        // both were already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1000);
        } else if (ContextCompat.checkSelfPermission(CameraSwitchActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            String[] permissionArray = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(this, permissionArray, 1002);
        } else {
            // Without an SD card the method returns silently and no capture starts.
            if (!PhotoUtils.INSTANCE.isSdCardAvailable()) {
                return;
            }
            File pictureDir = new File(PhotoUtils.INSTANCE.getPhotoDir());
            if (!pictureDir.exists()) {
                pictureDir.mkdir();
            }
            // The file name is the current time in milliseconds, for example 1234567890123.png, so
            // successive captures do not overwrite each other.
            photoFile = new File(pictureDir, System.currentTimeMillis() + ".png");
            // The camera app writes to photoFile through this FileProvider7 URI; case 2 of
            // handlePhotoResult reads the same file back.
            PhotoUtils.INSTANCE.takePhoto(this, FileProvider7.INSTANCE.getUriForFile(this, photoFile), 2000);
        }
    }

    void handlePhotoResult(PhotoCameraUserIconBean photoCameraUserIconBean)
    {

        // Mode 1 is an album pick, 2 a camera capture and 3 a finished crop; any other value does
        // nothing.
        switch (photoCameraUserIconBean.photo_or_camera) {
            case 1://从相册取出来的图片处理
            {
                // cropImage returns the crop output path, which is kept so case 3 can find the
                // result.
                photoPath = PhotoUtils.INSTANCE.cropImage(this,photoCameraUserIconBean.pathStr,2002);
            }
            break;
            case 2://处理拍照回来的图片

                // This relies on photoFile from openCamera, or from saved state if the activity
                // was recreated while the camera was open.
                String nativePath = photoFile.getAbsolutePath();
                photoPath = PhotoUtils.INSTANCE.cropImage(this, nativePath,2002);
                break;
            case 3: //裁剪完图片, 处理裁剪后的图片
                // photoFile now points to the cropped image, which submitHeadImage shows locally
                // instead of downloading the uploaded URL.
                photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    uploadAvatarFile(photoFile);
                }
                break;
        }
    }

    /**
     * 上传文件
     * @param file
     */
    private void uploadAvatarFile(File file) {
        // The network check runs before the loading dialog appears, so going offline produces only
        // a toast.
        if(!NetWorkUtils.isNetworkAvailable()){
            ToastUtils.showShort(R.string.oj);
            return;
        }

        showDialogLoading(AppUtils.getString(R.string.p0));

        // The upload proceeds only for a logged-in user.
        if(!LoginManager.isLogin()){
            return;
        }

        userApi.uploadFile(file, "1", new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean fileDatabean) {
                if(!isFinishing()) {
                    // The loading dialog is hidden before the submit step, and submitHeadImage
                    // does not show it again.
                    hideDialogLoading();
                    // 头像上传成功后，将地址返回给我们的服务端
                    submitHeadImage(fileDatabean.getImgUrl());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if(!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }
        });
    }

    void submitHeadImage(final String imageUrl) {
        HashMap<String, String> paramMap = new HashMap<>();
        // 将头像地址上传给我们的服务端
        paramMap.put("headImg", imageUrl);
        userApi.updateUserInfo(paramMap, new LifecycleCallback<String>(this) {

            @Override
            public void onFailed(int code, String msg) {
                if(!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }

            @Override
            public void onSuccess(String resp) {
                // 更新图像成功
                if(!isFinishing()) {
                    hideDialogLoading();

                    // The local cropped file is preferred. The returned URL is loaded only when
                    // that file is missing.
                    if (photoFile == null || !photoFile.exists()) {
                        // 加载图片
                        ImgLoadUtil.loadImage(mContext, imageUrl, avatarView);
                    }else{
                        // 加载本地图片
                        ImgLoadUtil.loadFileImage(mContext, photoFile, avatarView, R.drawable.lgl);
                    }
                    // 更新缓存的头像数据
                    if(userInfo != null){
                        // The new URL is written into the cached user so that later loadUserInfo
                        // calls bind the new avatar.
                        userInfo.setImg(imageUrl);
                        LoginManager.setUserInfo(userInfo);
                    }

                    showToastMsgShort(getString(R.string.wt));
                    // 通知刷新界面
                    notifyAvatarChanged(imageUrl);
                }
            }
        });
    }

    void notifyAvatarChanged(String imgUrl) {
        // Posts a type-4 update carrying the image URL, plus the bare URL on KEY_UserUpdateAvatar.
        // This page also observes KEY_UpdateUserInfo, so it re-binds itself from the cache.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", imgUrl, ""));
        LiveEventBus.get("KEY_UserUpdateAvatar").post(imgUrl);
    }

    public void bindUserInfo(UserInfo userInfo) {
        // The user is stored both here and in LoginManager, so the next loadUserInfo takes the
        // cached path.
        this.userInfo = userInfo;
        // 同步数据到LoginManager里面
        LoginManager.setUserInfo(userInfo);
        //昵称
        nicknameItem.setRightString(userInfo.getNickName());
        //手机号
        String mobile = userInfo.getMobile();
        // The displayed number comes from DigitUtil.formatMobile. maskedMobile is computed
        // separately and only passed to the password screen.
        mobileItem.setRightString(DigitUtil.formatMobile(mobile));

        // getRightTextView is used here without the null check applied to the other rows.
        nicknameItem.getRightTextView().setSingleLine(true);
        nicknameItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);

        // An empty or null signature shows the placeholder string pi.
        if (!TextUtils.isEmpty(userInfo.getPersonalDesc())){
            signatureItem.setRightString(userInfo.getPersonalDesc());
            if (signatureItem.getRightTextView() != null) {
                signatureItem.getRightTextView().setSingleLine(true);
                signatureItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
            }
        }else{
            signatureItem.setRightString(AppUtils.getString(R.string.pi));
        }

        // 对手机号进行处理
        maskMobileNumber();
    }

    // 对手机号做切割处理
    private void maskMobileNumber() {
        // Requires a non-null mobile. Numbers shorter than 8 characters stay unmasked, and the
        // output always keeps the input length.
        int length = userInfo.getMobile().length(); // 11
        int subLength = length - 4; // 7
        int above = subLength % 2; // 1
        int temp = subLength / 2; // 3

        maskedMobile = userInfo.getMobile();
        if (length >= 8) {
            // An even remainder keeps temp digits at each end around four stars. For length 10:
            // subLength 6, temp 3, giving 3 + **** + 3 = 10 characters.
            maskedMobile = userInfo.getMobile().substring(0, temp) + "****" + userInfo.getMobile().substring(length - temp, length);

            if (above != 0) {
                // An odd remainder uses five stars instead. For length 11: temp = (11-5)/2 = 3,
                // giving 3 + ***** + 3 = 11 characters.
                temp = (length - 5) / 2;
                maskedMobile = userInfo.getMobile().substring(0, temp) + "*****" + userInfo.getMobile().substring(length - temp, length);
            }
        }
    }

    /**
     * 加载头像图片
     * @param userInfo  后台用户数据
     */
    public void loadAvatarImage(UserInfo userInfo) {
        // A null user leaves the avatar view unchanged.
        if(userInfo != null){
            // 加载图片
            ImgLoadUtil.loadImage(mContext,userInfo.getImg(), avatarView);
        }
    }
}
