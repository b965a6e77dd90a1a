/*
 * Builds the account screen: the header shows nickname, avatar, integral and balance, fan and
 * focus counts, unread videos, and wealth and member icons, and each entry routes to another
 * screen. initView binds the views and hides entries whose menu config is off; bindEvent attaches
 * listeners and subscribes to LiveData and LiveEventBus keys for login, logout, profile update,
 * skin and wallet; initData, loadOnResume and onResume start the loads. refreshUserInfo fills the
 * header from LoginManager's cached UserInfo. Changing the avatar runs chooser, camera or gallery,
 * crop, upload, then updateAvatar. bindEvent and initData use fields set in initView, so initView
 * must run first.
 */
package com.meltetor.sports.user.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserAnchor;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.baselib.data.event.PhotoCameraUserIconBean;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.helper.span.TextSpanHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.FileProvider7;
import com.meltetor.sports.baselib.utils.PhotoUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.ScrollListenerView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.dialog.RecyclerViewDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;
import com.meltetor.sports.manager.CallbackWithStatus;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.Amount;
import com.meltetor.sports.user.data.FileDataBean;
import com.meltetor.sports.user.data.UpdateUserInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.activity.AccountSecurityActivity;
import com.meltetor.sports.user.ui.account.activity.AdvancedSearchActivity;
import com.meltetor.sports.user.ui.account.activity.ArCSActivity;
import com.meltetor.sports.user.ui.account.activity.CommentListActivity;
import com.meltetor.sports.user.ui.account.activity.ContactSupportActivity;
import com.meltetor.sports.user.ui.account.activity.CsDetailEActivity;
import com.meltetor.sports.user.ui.account.activity.DataAnalyticsActivity;
import com.meltetor.sports.user.ui.account.activity.ForgotPasswordActivity;
import com.meltetor.sports.user.ui.account.activity.PubArtActivity;
import com.meltetor.sports.user.ui.account.activity.ReactionPanelActivity;
import com.meltetor.sports.user.ui.account.activity.ShortVideoFeedActivity;
import com.meltetor.sports.user.ui.account.activity.SpPwActivity;
import com.meltetor.sports.user.ui.account.activity.ULogActivity;
import com.meltetor.sports.user.ui.account.dialog.ChangeSkinDialog;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports.user.ui.member.bean.MemberLevelBean;
import com.meltetor.sports.user.ui.member.vm.MemberVM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *描述：我的主界面
 */
@Route(path = "/USER$USER/AccountFragment")
public class AccountFragment extends BaseFragment {
    private RelativeLayout memberLayout;
    /**
     * One API client shared by every network call in this fragment.
     */
    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Balance handed to CommentListActivity. refreshUserInfo writes the cached balance times 100
     * into it, and the amountLiveData observer replaces the whole object with server data.
     */
    private Amount amount = new Amount();
    /**
     * Stays null until initView creates it. loadAmount posts to it and the observer in bindEvent
     * reads it, so it must exist before bindEvent runs.
     */
    public MutableLiveData<LiveDataResult<Amount>> amountLiveData = null;
    private TextView videoCountText;
    private ScrollListenerView scrollView;
    private TextView balanceText;
    private TextView nickName;
    private TextView homePageText;
    private LinearLayout comLayout;
    private TextView integralText;
    private TextView balanceUnitText, integralUnitText;
    private TextView fansCountText;
    private TextView focusCountText;
    private TextView anchorCountText;
    private ImageView wealthLevelIcon;
    private ImageView topIcon, securityIcon, memberIcon;
    private ImageView skinButton;
    private ChangeSkinDialog skinDialog;
    private View badgeView;
    /**
     * Output path returned by cropImage; handlePhotoResult reads it back when the crop result
     * arrives.
     */
    private String imagePath = "";
    private RecyclerViewDialog pickerDialog = null;
    /**
     * Camera output file created by takePhoto and read when the capture result arrives. After a
     * crop it is reassigned to the cropped file.
     */
    private File tempPhotoFile = null;
    private TextView profileEntry;
    private MemberVM memberViewModel;

    /**
     * Returning true makes onResume refresh the header only after isLazyLoadFinish reports true.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Reads a stored boolean flag that defaults to false. INVISIBLE keeps each view's space in the
     * layout, unlike GONE, so the header does not shift when the counts are hidden.
     */
    private void updateFansCountVisibility() {
        boolean fansVisible = SpUtil.getBoolean("anchor_fans_count_show", false);
        fansCountText.setVisibility(fansVisible ? View.VISIBLE : View.INVISIBLE);
        anchorCountText.setVisibility(fansVisible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Requests banners for client "APP/H5" and position "26" and uses only the first entry.
     * Glide's RoundedCorners takes a pixel radius, so corners are 24 px. A null or empty list
     * leaves the view untouched, and failures are ignored.
     */
    private void loadBannerInfo() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("client", "APP/H5");
        maps.put("position", "26");
        userApi.getBannerList(maps, new ApiCallback<List<CommonBannerInfo>>() {
            @Override
            public void onSuccess(List<CommonBannerInfo> result) {
                if (null != result && result.size() > 0) {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(24));
                    // The banner image goes into x54, and that same view is set GONE right after
                    // loading.
                    ImgLoadUtil.loadImageWithOptions(getContext(), result.get(0).getImgUrl(), findViewById(R.id.x54), 0, options, true);
                    findViewById(R.id.x54).setOnClickListener((v) -> {

                    });
                    findViewById(R.id.x54).setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailed(int code, String value) {
            }
        });
    }


    /**
     * Asks ChannelInfoManager for a jump target. Any error falls back to AdvancedSearchActivity,
     * so the entry always opens some screen.
     */
    private void openChannelPage() {
        ChannelInfoManager.Companion.loadChannelInfo(new CallbackWithStatus() {
            @Override
            public void onError(@Nullable Integer code, @Nullable String msg) {
                AdvancedSearchActivity.Companion.start(getActivity());
            }

            @Override
            public void onSuccess(@Nullable String jumpUrl, @Nullable Integer openType) {
                // The web page opens only when a URL is given and openType is 1.
                if(!StringUtils.isEmpty(jumpUrl) && openType != null && openType == 1){
                    WebActivity.start(getContext(),jumpUrl, AppUtils.getStringById(R.string.jk),true,false,1,"");
                }else{
                    AdvancedSearchActivity.Companion.start(getActivity());
                }
            }
        });
    }

    /**
     * Fetches counts for the id LoginManager holds when the request is sent. On failure both
     * counts show 0.
     */
    private void loadFansAndFocusCount() {
        userApi.getPersonalInfo(String.valueOf(LoginManager.getUserId()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                // Login state is checked again when the response arrives. A user who logged out
                // meanwhile sees 0 instead of the previous user's numbers.
                if (LoginManager.getUserInfo() != null) {
                    fansCountText.setText(String.valueOf(result.getFansCount()));
                    focusCountText.setText(String.valueOf(result.getFocusCount()));
                } else {
                    fansCountText.setText("0");
                    focusCountText.setText("0");
                }

            }

            @Override
            public void onFailed(int code, String value) {
                fansCountText.setText("0");
                focusCountText.setText("0");

            }
        });
    }

    /**
     * The kG entry is hidden when config 372 is off. Otherwise the provider decides, and a true
     * callback hides it. The UserAnchor fetch always runs afterwards and stores the result in
     * LoginManager; a failure keeps whatever was cached.
     */
    private void loadAnchorStatus() {
        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId372())) {
            findView(R.id.kG).setVisibility(View.GONE);
        } else {
            anchorApplyProvider.checkApplyStatus(new IAnchorApplyProvider.OnCallback() {
                @Override
                public void onResult(boolean isGames) {
                    findView(R.id.kG).setVisibility(isGames ? View.GONE : View.VISIBLE);
                }
            });
        }

        userApi.getUserAnchor(new LifecycleCallback<UserAnchor>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserAnchor result) {
                LoginManager.setUserAnchor(result);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });

    }

    /**
     * Does nothing when logged out, so the icon keeps its state. refreshUserInfo and onLogout hide
     * it in that case.
     */
    private void loadWealthLevel() {
        if (!LoginManager.isLogin()) {
            return;
        }
        userApi.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {

            @Override
            public void onSuccess(UserWealth result) {
                if (result != null) {
                    LoginManager.setUserWealth(result);
                    // The icon appears only for a nonzero level with a non-empty image URL while
                    // still logged in. A level of 0, an empty URL or a logout during the request
                    // falls through and hides it.
                    if (result.getWealthLevel() != 0 && !TextUtils.isEmpty(result.getWealthLevelImg())
                            && LoginManager.isLogin()) {
                        wealthLevelIcon.setVisibility(View.VISIBLE);
                        ImgLoadUtil.loadImage(getContext(), result.getWealthLevelImg(), wealthLevelIcon);
                        return;
                    }
                }
                wealthLevelIcon.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the value cached by an earlier success is shown. onLogout clears that
                // cache, so a logged-out failure hides the icon.
                UserWealth wealth = LoginManager.getUserWealth();
                if (wealth == null || !LoginManager.isLogin()) {
                    wealthLevelIcon.setVisibility(View.GONE);
                } else {
                    wealthLevelIcon.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadImage(getContext(), wealth.getWealthLevelImg(), wealthLevelIcon);
                }

            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.l7a;
    }


    @Override
    protected void processClick(View view) {

    }

    /**
     * The skin name is not used; the whole header, avatar included, is redrawn.
     */
    private void onSkinChange(String type) {
        refreshUserInfo(true);
    }


    /**
     * The header is filled from the cache first so it shows at once. Each network load then
     * updates its own part when it returns.
     */
    @Override
    protected void initData() {
        refreshUserInfo(true);
        loadWealthLevel();
        loadAnchorStatus();
        loadBannerInfo();
        loadFansAndFocusCount();
        updateUnreadCount();
        memberViewModel.loadLevel();
    }

    /**
     * Logged-out users go to the login route with request code 3000. UserCollectionList is shared
     * with openLikeList, and the type extra (1 here, 2 there) selects the list.
     */
    private void openFavoriteList(View v) {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
            return;
        }

        ARouter.getInstance()
                .build("/USER/UserCollectionList")
                .withInt("type", 1)
                .withLong("userId", LoginManager.getUserId())
                .navigation(getActivity());
    }

    private void openLikeList(View v) {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
            return;
        }

        ARouter.getInstance()
                .build("/USER/UserCollectionList")
                .withInt("type", 2)
                .withLong("userId", LoginManager.getUserId())
                .navigation(getActivity());
    }

    /**
     * After a login broadcast, reloads the per-user data and redraws the header with the avatar.
     */
    private void onUserLogin(UserInfo value) {
        loadWealthLevel();
        loadAnchorStatus();
        memberViewModel.loadLevel();
        refreshUserInfo(true);
    }

    private void onUserInfoUpdated(UpdateUserInfo value) {
        refreshUserInfo(true);
    }

    /**
     * Looked up through ARouter in initView. It stays null if no provider is registered for the
     * route.
     */
    private IAnchorApplyProvider anchorApplyProvider;
    @Override
    protected void initView() {
        // Created first because bindEvent observes memberViewModel.level and initData calls
        // loadLevel.
        memberViewModel = getViewModel(MemberVM.class);
        // commentView and profileEntry must be bound before refreshChannelState, which toggles the
        // first and changes the layout rules of the second.
        commentView = findViewById(R.id.xIv);
        profileEntry = findView(R.id.xIg);
        refreshChannelState();
        securityIcon = findView(R.id.o1);
        memberIcon = findView(R.id.x00);
        amountLiveData = new MutableLiveData<>();
        balanceUnitText = findView(R.id.xIu);
        integralUnitText = findView(R.id.xIo);
        integralText = findView(R.id.xI7);
        // Both amount texts use the DIN typeface and start at "0.0" until refreshUserInfo formats
        // real values.
        integralText.setTypeface(TextSpanHelper.loadDinTypeface());
        integralText.setText("0.0");
        skinButton = findView(R.id.x08);
        scrollView = findView(R.id.x0t);
        balanceText = findView(R.id.xIy);
        memberLayout = findView(R.id.xI1);
        balanceText.setTypeface(TextSpanHelper.loadDinTypeface());
        balanceText.setText("0.0");
        wealthLevelIcon = findView(R.id.x0f);
        comLayout = findView(R.id.xI8);
        avatar = findView(R.id.e74);
        nickName = findView(R.id.x01);
        nickName.getPaint().setFakeBoldText(true);
        homePageText = findView(R.id.e7s);
        badgeView = findView(R.id.x0h);
        comLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                RouteManager.navigateTo(getActivity(), "/USER/ComNewActivity");
            }
        });
        skinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skin dialog is created on the first tap and reused after that.
                if (skinDialog == null) {
                    skinDialog = new ChangeSkinDialog();
                }
                skinDialog.show(getFragmentManager(), "");
            }
        });
        profileEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                // The integral amount travels as a string under "qiupiao_count". The extra is
                // missing when no user info is cached.
                UserInfo userInfo1 = LoginManager.getUserInfo();
                Bundle bundle = new Bundle();
                if (userInfo1 != null) {
                    bundle.putString("qiupiao_count", userInfo1.getIntegralAmount() + "");
                }
                RouteManager.navigateWithBundle(getActivity(), bundle, "/USER/HostProfileActivity");
            }
        });
        // init is called only when the lookup found a provider.
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (anchorApplyProvider != null) {
            anchorApplyProvider.init(this);
        }
        focusCountText = findViewById(R.id.lVy);
        fansCountText = findViewById(R.id.x4u);
        // anchorCountText is the x0 view; bindEvent forwards its clicks to fansCountText.
        anchorCountText = findViewById(R.id.x0);
        fansCountText.setText("0");
        videoCountText = findViewById(R.id.x0m);
        // Each block from here on ties one menu config id to one or two views: GONE when the
        // config is off, VISIBLE when on. Config 369 toggles comLayout (xI8), 370 toggles
        // memberLayout (xI1), and 379 toggles securityIcon (o1).
        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId351())) {
            findView(R.id.xIx).setVisibility(View.GONE);
        } else {
            findView(R.id.xIx).setVisibility(View.VISIBLE);
        }
        topIcon = findView(R.id.x05);
        ChannelInfoManager.Companion.isShowRecharge();
        topIcon.setImageResource(R.drawable.lwz);
        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId367())) {
            findView(R.id.xIt).setVisibility(View.GONE);
        } else {
            findView(R.id.xIt).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId368())) {
            findView(R.id.xIj).setVisibility(View.GONE);
        } else {
            findView(R.id.xIj).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId369())) {
            findView(R.id.xI8).setVisibility(View.GONE);
        } else {
            findView(R.id.xI8).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId370())) {
            findView(R.id.xI1).setVisibility(View.GONE);
            findView(R.id.xIf).setVisibility(View.GONE);
        } else {
            findView(R.id.xI1).setVisibility(View.VISIBLE);
            findView(R.id.xIf).setVisibility(View.VISIBLE);
        }


        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId371())) {
            findView(R.id.xIb).setVisibility(View.GONE);
            findView(R.id.xIw).setVisibility(View.GONE);
        } else {
            findView(R.id.xIb).setVisibility(View.VISIBLE);
            findView(R.id.xIw).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId373())) {
            findView(R.id.xIm).setVisibility(View.GONE);
            findView(R.id.xIh).setVisibility(View.GONE);
        } else {
            findView(R.id.xIm).setVisibility(View.VISIBLE);
            findView(R.id.xIh).setVisibility(View.VISIBLE);
        }


        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId374())) {
            findView(R.id.xI2).setVisibility(View.GONE);
            findView(R.id.xI).setVisibility(View.GONE);
        } else {
            findView(R.id.xI2).setVisibility(View.VISIBLE);
            findView(R.id.xI).setVisibility(View.VISIBLE);
        }


        if (!BaseConfig.isMenuEnabled(ConfigId.getReactionConfigId())) {
            findView(R.id.xIq).setVisibility(View.GONE);
            findView(R.id.xI0).setVisibility(View.GONE);
        } else {
            findView(R.id.xIq).setVisibility(View.VISIBLE);
            findView(R.id.xI0).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getLikeListConfigId())) {
            findView(R.id.xIi).setVisibility(View.GONE);
            findView(R.id.xI5).setVisibility(View.GONE);
        } else {
            findView(R.id.xIi).setVisibility(View.VISIBLE);
            findView(R.id.xI5).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId377())) {
            findView(R.id.x5y).setVisibility(View.GONE);
            findView(R.id.x5u).setVisibility(View.GONE);
        } else {
            findView(R.id.x5y).setVisibility(View.VISIBLE);
            findView(R.id.x5u).setVisibility(View.VISIBLE);
        }


        if (!BaseConfig.isMenuEnabled(ConfigId.getSpPwConfigId())) {
            findView(R.id.x5o).setVisibility(View.GONE);
        } else {
            findView(R.id.x5o).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId379())) {
            findView(R.id.o1).setVisibility(View.GONE);
        } else {
            findView(R.id.o1).setVisibility(View.VISIBLE);
        }

        if (!BaseConfig.isMenuEnabled(ConfigId.getConfigId383())) {
            findView(R.id.x57).setVisibility(View.GONE);
            findView(R.id.x5v).setVisibility(View.GONE);
        } else {
            findView(R.id.x57).setVisibility(View.VISIBLE);
            findView(R.id.x5v).setVisibility(View.VISIBLE);
        }



    }

    /**
     * Most listeners check login first and send logged-out users to openMatchHonor. securityIcon,
     * x5g, x5o and x57 skip that check.
     */
    @Override
    protected void bindEvent() {
        memberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                } else {
                    RouteManager.navigateTo(getActivity(), "/USER/MyMemberActivity");
                }

            }
        });

        // memberIcon is set GONE on every successful result, then x00 (the same view as
        // memberIcon) gets the drawable for currentLevel. Levels 0 to 8 each have their own
        // drawable and any other value uses the default. Exceptions, such as null data, are caught
        // and printed.
        memberViewModel.level.observe(this, new Observer<LiveDataResult<MemberLevelBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberLevelBean> liveDataResult) {
                try {
                    if (null != liveDataResult && liveDataResult.isSuccess()) {
                        memberIcon.setVisibility(View.GONE);
                        switch (liveDataResult.getData().getCurrentLevel()) {
                            case 0:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.l_c);
                                break;
                            case 1:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.l_a);
                                break;

                            case 2:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.l_r);
                                break;
                            case 3:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lqy);
                                break;
                            case 4:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lqu);
                                break;
                            case 5:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lq7);
                                break;
                            case 6:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lqv);
                                break;
                            case 7:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lqg);
                                break;
                            case 8:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lqo);
                                break;
                            default:
                                ((ImageView) (findView(R.id.x00))).setImageResource(R.drawable.lq4);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each skin change broadcast redraws the header through onSkinChange.
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, (type) -> onSkinChange(type));


        // Opens the same CsDetailEActivity screen as the xI2 entry.
        wealthLevelIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), CsDetailEActivity.class);
                startActivity(intent);
            }
        });
        // nickName, avatar and x0j all open ForgotPasswordActivity with the userId field. The
        // login check ensures that field is not the -1 used for logged-out users.
        nickName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                ForgotPasswordActivity.start(getActivity(), String.valueOf(userId));
            }
        });
        avatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                ForgotPasswordActivity.start(getActivity(), String.valueOf(userId));
            }
        });
        // Opens account security without checking login.
        securityIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, AccountSecurityActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.x5g).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                openChannelPage();
            }
        });

        findView(R.id.x0j).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                ForgotPasswordActivity.start(getActivity(), String.valueOf(userId));
            }
        });


        /*
        关注框
         */

        focusCountText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //关注
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                // ULogActivity gets mode 1 here for the focus list; the fans listener passes 2.
                ULogActivity.start(mContext, 1, 0, String.valueOf(LoginManager.getUserId()));
            }
        });

        // Forwards the click to focusCountText, so the login check and the target stay in one
        // place. x0 and x0q below do the same for the fans and video counts.
        findViewById(R.id.x02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusCountText.performClick();
            }
        });

        fansCountText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                //粉丝
                ULogActivity.start(mContext, 2, 0, String.valueOf(LoginManager.getUserId()));
            }
        });

        findViewById(R.id.x0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansCountText.performClick();
            }
        });
        findView(R.id.xIj).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                // Opens the LIVE module's login route with showType 1.
                ARouter.getInstance().build("/LIVE/LoginActivity").withInt("showType", 1).navigation();
            }
        });
        findView(R.id.kG).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //视频主播申请
                if (LoginManager.isLogin()) {
                    // Needs a non-null anchorApplyProvider, the one initView fetched through
                    // ARouter.
                    anchorApplyProvider.startApply(getViewLifecycleOwner());
                } else {
                    openMatchHonor();
                }

            }
        });
        findView(R.id.xIx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, ContactSupportActivity.class);
                // userId is a long, so the "user_id" extra is stored as a long.
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });
        //视频未读数量
        videoCountText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                // Clearing runs asynchronously; the feed opens without waiting, and only a
                // successful clear resets the badge.
                clearUnreadCount();
                Intent intent = new Intent();
                intent.setClass(mContext, ShortVideoFeedActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.x0q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findView(R.id.x0m).performClick();
            }
        });

        findView(R.id.xI2).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), CsDetailEActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.xIb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), ArCSActivity.class);
                startActivity(intent);

            }
        });

        findView(R.id.xI1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                } else {
                    RouteManager.navigateTo(getActivity(), "/USER/MyMemberActivity");
                }

            }
        });

        findView(R.id.xIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                DataAnalyticsActivity.start(getActivity(), false, 0);
            }
        });


        findView(R.id.xIy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }

                // Three gates in order: login, the recharge flag, then commentEnabled. With any of
                // them failing, the tap does nothing beyond the login redirect.
                if (!ChannelInfoManager.Companion.isShowRecharge()) {
                    return;
                }
                if (commentEnabled) {

                    // amount is never null here, since field initialisation and the server data
                    // replace it with objects. The check falls back to 0.
                    CommentListActivity.start(getActivity(), userId, amount == null ? 0 : amount.balance);

                }
            }
        });


        findView(R.id.xI7).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                RouterIntent.openIntegralPage(getActivity());
            }
        });

        findView(R.id.xIq).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ReactionPanelActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.x57).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //查看
                PubArtActivity.start(mContext);
            }
        });

        findView(R.id.x5y).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                ARouter.getInstance().build("/LIVE/LiveRecordActivity").navigation(getActivity());
            }
        });

        findView(R.id.x5o).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SpPwActivity.start(getActivity(), 1);
            }
        });

        findView(R.id.xIm).setOnClickListener((v) -> {
            openFavoriteList(v);
        });

        findView(R.id.xIi).setOnClickListener((v) -> {
            openLikeList(v);
        });

        // Login and profile update broadcasts both end in refreshUserInfo(true). updateAvatar
        // posts KEY_UpdateUserInfo, so this fragment redraws its own header after an avatar
        // change.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, (value) -> onUserLogin(value));
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, (value) -> onUserInfoUpdated(value));

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, (value) -> onLogout(value));


        findView(R.id.xI4).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                // Unlike xIy and xIv, this entry does not check the recharge flag, only
                // commentEnabled.
                if (commentEnabled) {
                    CommentListActivity.start(getActivity(), userId, amount == null ? 0 : amount.balance);
                }
            }
        });
        findViewById(R.id.xIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry checks the recharge flag before login, so a logged-out user on a
                // channel with recharge off is not redirected to the login screen.
                if (!ChannelInfoManager.Companion.isShowRecharge()) {
                    return;
                }
                if (!LoginManager.isLogin()) {
                    openMatchHonor();
                    return;
                }
                if (commentEnabled) {
                    CommentListActivity.start(getActivity(), userId, amount == null ? 0 : amount.balance);
                }
            }
        });

        findView(R.id.xIp).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

            }
        });

        // A successful result replaces amount with the server object and reformats the balance.
        // Exceptions, such as a null result or null data, are caught and printed.
        amountLiveData.observe(this, new Observer<LiveDataResult<Amount>>() {
            @Override
            public void onChanged(final LiveDataResult<Amount> amountLiveDataResult) {
                try {
                    if (amountLiveDataResult.isSuccess()) {
                        amount = amountLiveDataResult.getData();
                        setBalanceText(StringUtils.formatAmount(String.valueOf(amount.getBalance())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                refreshUserInfo(true);
            }
        });

        // A wallet count broadcast triggers a fresh amount load, which reaches the screen through
        // amountLiveData.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                loadAmount();
            }
        });
    }

    /**
     * Set by refreshUserInfo from the cached UserInfo, or -1 when logged out. updateUnreadCount
     * treats any value of 0 or below as no user.
     */
    private long userId;

    /**
     * When the formatted text contains "万", its last character is dropped and the unit label gets
     * "万张". For example, "1.2万" shows as "1.2" with unit "万张", and "850" shows as "850" with unit
     * "张". This assumes "万" is the final character.
     */
    private void setIntegralText(String amount) {
        if (amount.contains("万")) {
            amount = amount.substring(0, amount.length() - 1);
            integralUnitText.setText("万张");
        } else {
            integralUnitText.setText("张");
        }
        integralText.setText(amount);
    }

    /**
     * Starts true and is reset by refreshChannelState from the channel's recharge flag on every
     * initView and onResume.
     */
    private boolean commentEnabled = true;
    private View commentView;

    /**
     * When recharge is off, commentView is hidden and profileEntry is re-centred by swapping
     * ALIGN_PARENT_RIGHT for CENTER_IN_PARENT. The cast requires profileEntry's parent to be a
     * RelativeLayout. The visible branch only shows commentView and leaves profileEntry's rules as
     * they are.
     */
    private void refreshChannelState() {
        commentEnabled = ChannelInfoManager.Companion.isShowRecharge();
        if (commentView != null) {
            if (commentEnabled) {
                commentView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) profileEntry.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                profileEntry.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Results go through amountLiveData rather than directly to the views. A null result or a
     * failure leaves the shown balance unchanged. The fragment itself, not its view lifecycle, is
     * the callback owner.
     */
    public void loadAmount() {
        userApi.getAmount(new LifecycleCallback<Amount>(this) {
            @Override
            public void onSuccess(Amount result) {
                if (result != null) {
                    LiveDataResult<Amount> res = new LiveDataResult<>();
                    res.setData(result);
                    amountLiveData.setValue(res);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * refreshPhoto decides whether the avatar is reloaded; refreshUser passes false so a
     * background refresh does not reload the image.
     */
    private void refreshUserInfo(boolean refreshPhoto) {
        UserInfo userInfo1 = LoginManager.getUserInfo();
        if (userInfo1 != null) {
            userId = userInfo1.getUid();
            nickName.setText(userInfo1.getNickName());
            homePageText.setText("个人主页>");
            if (refreshPhoto) {
                ImgLoadUtil.loadWithPlaceholder(getContext(), userInfo1.getImg(), avatar, R.drawable.lgl);
            }
            setIntegralText(StringUtils.formatAmount(String.valueOf(userInfo1.getIntegralAmount())));
            setBalanceText(StringUtils.formatAmount(String.valueOf(userInfo1.getBalance())));
            // The cached balance string is scaled by 100: "12.5" becomes 1250.0, and an empty
            // string gives 0. Non-numeric text makes parseDouble throw, which only onResume's
            // caller catches.
            amount.setBalance(TextUtils.isEmpty(userInfo1.getBalance()) ? 0 : Double.parseDouble(userInfo1.getBalance()) * 100);

        } else {
            // The logged-out branch resets every header field to placeholders and removes
            // homePageText's compound drawables. The fans, focus and video counts are reset here
            // as well.
            userId = -1;
            setIntegralText("0.00");
            setBalanceText("0.00");
            amount.setBalance(0);
            wealthLevelIcon.setVisibility(View.GONE);
            memberIcon.setVisibility(View.GONE);
            nickName.setText(AppUtils.getStringById(R.string.r8));
            homePageText.setText(AppUtils.getStringById(R.string.rx));
            homePageText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            avatar.setImageResource(R.drawable.lgl);
            fansCountText.setText("0");
            focusCountText.setText("0");
            videoCountText.setText("0");
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示余额，带“万”时把“万”移到单位里
     *
     * @param amount 格式化后的余额
     */
    private void setBalanceText(String amount) {
        if (amount.contains("万")) {
            amount = amount.substring(0, amount.length() - 1);
            balanceUnitText.setText("万个");
        } else {
            balanceUnitText.setText("个");
        }
        balanceText.setText(amount);
    }

    private void adjustWindow(int offset) {
        ((Activity) mContext).getWindow();
    }

    /**
     * Called from AccountFragment$47 when its request returns "true". Position 0 starts the camera
     * flow. Position 1 opens the gallery with request code 2001, but when storage permission is
     * missing it only requests it with code 1002 and does not open the gallery in this call.
     */
    final void showPhotoChooser() {
        List<String> pickers = new ArrayList<>();
        pickers.add(getString(R.string.dr));
        pickers.add(getString(R.string.wy));
        pickerDialog = new RecyclerViewDialog(mContext, pickers);
        pickerDialog.setOnItemClickListener(new DialogInterface<String>() {
            @Override
            public void onItemClick(String item, int position) {
                // The dialog is dismissed before any branch runs, so a permission request starts
                // from a closed dialog.
                pickerDialog.dismiss();
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        //先确认权限
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                                    1002);
                        } else {
                            PhotoUtils.INSTANCE.openPic(AccountFragment.this, 2001);
                        }
                        break;
                }
            }
        });
        pickerDialog.show();
    }


    /**
     * Camera permission is checked first, then storage. Each missing permission triggers only a
     * request and returns, so a first-time user may need to choose the camera option again after
     * granting.
     */
    private void takePhoto() {
        //先确认权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 1000);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        1002);
            } else {
                if (!PhotoUtils.INSTANCE.hasSdcard()) {
                    return;
                }
                // mkdir creates only the last directory level and its result is not checked. The
                // photo is named by the current time in milliseconds plus ".png".
                File tempDir = new File(PhotoUtils.INSTANCE.getImageDir());
                if (!tempDir.exists()) {
                    tempDir.mkdir();
                }
                tempPhotoFile = new File(tempDir,
                        System.currentTimeMillis() + ".png");
                // The camera app gets a content URI for tempPhotoFile through FileProvider7 and
                // writes the capture there, with request code 2000.
                Uri fileUri = FileProvider7.INSTANCE.getUriForFile(getActivity(), tempPhotoFile);
                PhotoUtils.INSTANCE.takePictureFromFragment(this, getActivity(), fileUri,
                        2000);
            }
        }
    }

    /**
     * When logged out or nothing is cached, the header is redrawn from the cache without reloading
     * the avatar. Otherwise the fresh UserInfo is stored and drawn only while isActive is true,
     * and the other loads start at the same time without waiting for it.
     */
    private void refreshUser() {
        UserInfo value = LoginManager.getUserInfo();
        if (!LoginManager.isLogin() || value == null) {
            refreshUserInfo(false);
        } else {
            userApi.getUserInfo(value.getUid(), new LifecycleCallback<UserInfo>(getViewLifecycleOwner()) {
                @Override
                public void onSuccess(UserInfo result) {
                    try {
                        LoginManager.setUserInfo(result);
                        if (isActive()) {
                            refreshUserInfo(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
            loadWealthLevel();
            loadAnchorStatus();
            loadFansAndFocusCount();
            memberViewModel.loadLevel();
            updateUnreadCount();
        }
    }

    /**
     * The null check covers calls made before initView binds badgeView. With no user (userId of 0
     * or below), no request is sent and the count shows 0.
     */
    private void updateUnreadCount() {
        if (badgeView == null) {
            return;
        }
        if (userId <= 0) {
            videoCountText.setText("0");
            ViewUtils.setVisibility(badgeView, View.GONE);
            return;
        }
        userApi.getUnreadVideoCount(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                videoCountText.setText(result + "");
                // The badge shows only for a positive count; 0 hides it.
                badgeView.setVisibility(result > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String value) {
                videoCountText.setText("0");
                badgeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only a successful clear resets the badge and the count. A failure leaves both as they were
     * until the next updateUnreadCount.
     */
    private void clearUnreadCount() {
        userApi.clearUnreadVideoCount(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                badgeView.setVisibility(View.GONE);
                videoCountText.setText("0");
            }

            @Override
            public void onFailed(int code, String value) {
            }
        });
    }

    /**
     * When logged out, refreshUser does not call loadLevel, so this extra call still runs it. When
     * logged in, the level is requested twice.
     */
    @Override
    protected void loadOnResume() {
        refreshUser();
        memberViewModel.loadLevel();
    }


    /**
     * Saves the uploaded image URL as the profile's headImg. On success it redraws the avatar,
     * updates the cached UserInfo and posts two broadcasts. The first is caught by this fragment's
     * KEY_UpdateUserInfo observer, which redraws the header again.
     */
    void updateAvatar(final String headImg) {
        Map<String, String> maps = new HashMap<>();
        maps.put("headImg", headImg);

        userApi.updateUserInfo(maps, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    ImgLoadUtil.displayWithPlaceholder(mContext, headImg, avatar, R.drawable.lgl);
                    UserInfo userInfo1 = LoginManager.getUserInfo();
                    if (userInfo1 != null) {
                        userInfo1.setImg(headImg);
                        LoginManager.setUserInfo(userInfo1);
                    }
                    showToastMsgShort(getString(R.string.wt));
                    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", headImg, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(headImg);
                }
            }


            @Override
            public void onFailed(int code, String msg) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }
        });
    }

    /**
     * No network means only a toast is shown and nothing uploads. The file is uploaded with type
     * "1", and the returned URL is passed to updateAvatar.
     */
    private void uploadAvatar(File file) {
        if(!NetWorkUtils.isNetworkAvailable()){
            ToastUtils.showShort(R.string.oj);
            return;
        }
        showDialogLoading("上传中…");
        if (!LoginManager.isLogin()) {
            return;
        }
        userApi.uploadFile(file, "1", new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean result) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    updateAvatar(result.getImgUrl());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 2001 for a gallery pick, 2000 for a camera capture and 2002 for a
        // crop. The first two both lead to a crop with code 2002, and that result starts the
        // upload. resultCode is checked only for the camera capture.
        switch (requestCode) {
            case 2001:
                // A cancelled gallery pick returns no data and is ignored.
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    // The picked URI is resolved to a file path so cropImage can read it.
                    final String path = PhotoUtils.INSTANCE.getPath(getActivity(), uri);
                    PhotoCameraUserIconBean bean = new PhotoCameraUserIconBean(1, uri, path);
                    handlePhotoResult(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2000:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    PhotoCameraUserIconBean bean = new PhotoCameraUserIconBean(2, null, "");
                    handlePhotoResult(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2002:
                try {
                    // A crop result carries no extra data. handlePhotoResult finds the output
                    // through imagePath and uploads only if that file exists.
                    PhotoCameraUserIconBean bean = new PhotoCameraUserIconBean(3, null, "");
                    handlePhotoResult(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
        }
    }

    /**
     * Case 1 crops the gallery path and case 2 crops tempPhotoFile; both store the crop output in
     * imagePath with code 2002. Case 3 uploads that output. A null tempPhotoFile in case 2 throws,
     * and onActivityResult's try/catch absorbs it.
     */
    void handlePhotoResult(PhotoCameraUserIconBean bean) {
        switch (bean.photo_or_camera) {
            case 1:
                imagePath = PhotoUtils.INSTANCE.cropImage(this, getActivity(), bean.pathStr, 2002);
                break;
            case 2:
                String path = tempPhotoFile.getAbsolutePath();
                imagePath = PhotoUtils.INSTANCE.cropImage(this, getActivity(), path, 2002);
                break;
            case 3:
                // tempPhotoFile is reused to point at the cropped image, replacing the camera
                // capture reference.
                tempPhotoFile = new File(imagePath);
                if (tempPhotoFile.exists()) {
                    uploadAvatar(tempPhotoFile);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        // The channel state and fans visibility are re-read on every resume, so a config change is
        // seen when returning to this screen.
        super.onResume();
        adjustWindow((int) offset);
        refreshChannelState();
        updateFansCountVisibility();
        try {
            // Because enableLazyData returns true, the else branch is not taken here. The header
            // refreshes only after isLazyLoadFinish reports true.
            if (enableLazyData()) {
                if (isLazyLoadFinish()) {
                    refreshUserInfo(true);
                }
            } else {
                refreshUserInfo(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private double offset = 0;

    /**
     * Package-private so AccountFragment$47 can re-enable it after its request returns.
     */
    ImageView avatar;

    /**
     * The destination for logged-out taps on almost every entry.
     */
    private void openMatchHonor() {
        startActivity(new Intent(getContext(), CompMatchHonorActivity.class));
    }

    /**
     * Clearing the cached wealth and anchor data means a later loadWealthLevel failure hides the
     * icon instead of showing the previous user's level.
     */
    private void onLogout(LogoutEvent value) {
        LoginManager.setUserWealth(null);
        LoginManager.setUserAnchor(null);
        refreshUserInfo(true);
        memberIcon.setVisibility(View.GONE);
    }

}
