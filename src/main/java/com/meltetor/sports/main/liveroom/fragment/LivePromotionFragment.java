/*
 * Runs a live room's promotional overlays: per-tab ads through LiveRoomAdvertisingManager, a lucky
 * box through LuckyBoxManager, a lucky package manager, and a detail entry shown when a promotion
 * result carries cashAdds. initView builds the managers, initData requests the promotion, and
 * bindEvent forwards tab, login, logout, orientation, activity-finish and live-status events from
 * LiveEventBus to them. The detail entry's visibility combines the latest cashAdds with the user's
 * dismissal, which then holds for as long as this instance lives. Both managers are released in
 * onDestroyView.
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveActivitiesParam;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.activity.BaseLiveActivity;
import com.meltetor.sports.main.liveroom.activity.ILiveProvider;
import com.meltetor.sports.main.manager.LiveRoomAdvertisingManager;
import com.meltetor.sports.main.manager.LuckyBoxManager;
import com.meltetor.sports.main.manager.LuckyPkgManager;
import com.meltetor.sports.main.manager.LucyBoxEventListener;
import com.meltetor.sports.main.ui.activity.NViDetailActivity;
import com.meltetor.sports.main.vm.AdvertisingVM;
import com.meltetor.sports.main.vm.LivePromotionVM;

import java.lang.ref.WeakReference;

public class LivePromotionFragment extends BaseRefreshFragment {
    private LivePromotionVM promotionViewModel;


    private LiveRoomParams roomParams;


    private ViewGroup bannerContainer;
    //广告位容器
    private RelativeLayout advertisingContainer;
    //细节入口
    private FrameLayout detailEntry;
    private ImageView closeButton;


    private LiveRoomAdvertisingManager advertisingManager;

    /**
     * Latest cashAdds from a successful promotion result; a non-empty value makes the detail entry
     * eligible to show, and it is passed on when the entry is tapped.
     */
    private String cashAdds;

    //表示用户是否主动关闭了细节入口
    private boolean dismissed = false;

    private LuckyBoxManager luckyBoxManager;


    private boolean isLiveActive() {
        WeakReference<ILiveProvider> liveProvider = BaseLiveActivity.liveProviders.get(roomParams.getLiveUUID());
        if (liveProvider != null && liveProvider.get() != null) {
            return liveProvider.get().isLiving();
        }
        return false;
    }

    /**
     * dismissed overrides everything. Otherwise the entry shows only when cashAdds is non-empty
     * and closeByMyself is false; for example, an empty cashAdds or a call with true hides it.
     */
    private void updateDetailVisibility(Boolean closeByMyself) {
        if (detailEntry != null) {
            if (dismissed) {
                detailEntry.setVisibility(View.GONE);
                //也肯定不支持被动展示
                return;
            }

            if (!TextUtils.isEmpty(cashAdds)) {
                detailEntry.setVisibility(closeByMyself ? View.GONE : View.VISIBLE);
            } else {
                detailEntry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.otj;
    }

    @Override
    public void initVM() {
        promotionViewModel = getViewModel(LivePromotionVM.class);

        // roomParams is dereferenced without null checks in initView and bindEvent, so missing
        // arguments fall back to a default-constructed instance.
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    protected void initData() {
        // The result arrives through promotionViewModel.activities, observed in bindEvent.
        promotionViewModel.loadPromotion();
    }

    @Override
    protected void bindEvent() {

        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class)
                .observeSticky(this, tabName -> {
                    // Empty tab names are ignored, leaving the ad container as it was.
                    if (TextUtils.isEmpty(tabName)) {
                        return;
                    }

                    // The manager learns the tab even when no ad ends up shown.
                    advertisingManager.setCurrentTab(tabName);

                    // Each showing branch returns early, so any other tab, or a tab whose ad the
                    // manager reports closed, falls through and hides the container.
                    if ("聊天".equals(tabName)
                            && !advertisingManager.isChatAdClosed()) {
                        advertisingManager.showChatAd();
                        advertisingContainer.setVisibility(View.VISIBLE);
                        advertisingManager.startPlay();
                        return;
                    }
                    if ("主播".equals(tabName) && !advertisingManager.isAnchorAdClosed()) {
                        advertisingManager.showAnchorAd();
                        advertisingContainer.setVisibility(View.VISIBLE);
                        advertisingManager.startPlay();
                        return;
                    }
                    advertisingContainer.setVisibility(View.GONE);
                });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userInfo -> {
            // A login refreshes the ads and tells the lucky box it is logged in; the logout
            // observer below tells it the reverse.
            advertisingManager.refresh(true);
            if (luckyBoxManager != null) {
                luckyBoxManager.onLoginStateChanged(true);
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, aBoolean -> {
                    if (luckyBoxManager != null) {
                        luckyBoxManager.onLoginStateChanged(false);
                    }
                });

        LiveEventBus.get("KEY_LIVE_PLAYER_ORIENTATION_CHANGE__" + roomParams.getLiveUUID(), Boolean.class)
                .observe(this, isHorizontal -> {
                    // Orientation flags go to both managers, each guarded against a missing
                    // instance.
                    if (advertisingManager != null) {
                        advertisingManager.onOrientationChanged(isHorizontal);
                    }

                    if (luckyBoxManager != null) {
                        luckyBoxManager.onOrientationChanged(isHorizontal);
                    }
                });

        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + roomParams.getLiveUUID(), String.class)
                .observe(this, activityId -> {
                    if (luckyBoxManager != null) {
                        // Releases the lucky box when this room's activity finishes, besides the
                        // release in onDestroyView.
                        luckyBoxManager.release();
                    }
                });

        LiveEventBus.get("KEY__LIVE_STATUS__" + roomParams.getLiveUUID(), Boolean.class).observe(this, live -> {
            // Only the switch to not live is forwarded here; initView seeds the initial status.
            if (!live) {
                if (luckyBoxManager != null) {
                    luckyBoxManager.setLiveStatus(false);
                }
            }
        });

        detailEntry.setOnClickListener(v -> {
            // Logged-in users open the detail page with the anchor id and current cashAdds; others
            // go to the login route through ARouter with request code 3000.
            if (LoginManager.isLogin()) {
                NViDetailActivity.start(getActivity()
                        , roomParams.getAnchorId(), cashAdds, true);
            } else {
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .withInt("GO_USER_LOGIN_CHANNEL", 1)
                        .navigation(getActivity(), 3000);
            }
        });

        closeButton.setOnClickListener(v -> {
            // The entry is hidden first, then dismissed keeps later promotion results from showing
            // it again.
            updateDetailVisibility(true);
            dismissed = true;
        });

        //领取成功活动的结果
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class)
                .observe(this, aBoolean -> {
                    // A claimed H5 activity reloads promotions, which re-runs the visibility logic
                    // below.
                    promotionViewModel.loadPromotion();
                });

        promotionViewModel.activities.observe(this, result -> {
            if (result.isSuccess()
                    && result.getData() != null) {
                cashAdds = result.getData().getCashAdds();
                //有cashAdds的话展示「但是不要覆盖用户自行关闭细节浮层的行为」
                updateDetailVisibility(false);
            } else {
                // A failed or empty result hides the entry, keeping the previous cashAdds.
                detailEntry.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected void initView() {
        bannerContainer = findViewById(R.id.l47);
        // Top padding equals the video height, for example 600 px, so the banner content starts
        // below the video area.
        bannerContainer.setPadding(bannerContainer.getPaddingLeft(),
                roomParams.getVideoHeight(), bannerContainer.getPaddingRight(),
                bannerContainer.getPaddingBottom());

        //广告位容器
        advertisingContainer = findViewById(R.id.oIm);

        detailEntry = findViewById(R.id.lPy);
        closeButton = findViewById(R.id.lPu);

        LiveActivitiesParam liveActivitiesParam = new LiveActivitiesParam();
        liveActivitiesParam.setAnchorId(roomParams.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);
        // Must exist before advertisingManager, which receives it. Its listener reads live status
        // from the provider and posts each open result, true or false, to this room's lucky-box
        // key, showing the message as a toast on failure.
        luckyBoxManager = new LuckyBoxManager(getActivity(), this, new LucyBoxEventListener() {
            @Override
            public boolean isLiving() {
                return isLiveActive();
            }

            @Override
            public void onOpenBoxResult(boolean success, String msg) {
                if (success) {
                    LiveEventBus
                            .get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + roomParams.getLiveUUID(), Boolean.class)
                            .post(true);
                } else {
                    showToastMsgShort(msg);

                    LiveEventBus
                            .get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + roomParams.getLiveUUID(), Boolean.class)
                            .post(false);
                }
            }

            @Override
            public void onBoxStateChanged(boolean opened) {

            }
        });
        advertisingManager = new LiveRoomAdvertisingManager(getActivity(), advertisingVM, advertisingContainer, liveActivitiesParam, luckyBoxManager);
        new LuckyPkgManager(getActivity(), this, roomParams);

        // Seeds the lucky box with the current live status.
        if (luckyBoxManager != null) {
            luckyBoxManager.setLiveStatus(isLiveActive());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both managers are released together with the view.
        if (advertisingManager != null) {
            advertisingManager.release();
        }
        if (luckyBoxManager != null) {
            luckyBoxManager.release();
        }
    }
}
