/*
 * Shows a live room's offline state: a video-area panel with either recommended anchors or an
 * empty view, a card for the anchor's next scheduled match, and a slide-in reminder banner for
 * that match. initVM restores the room parameters and initView sizes and wires the views. initData
 * requests the next notice and applies the current live status, and bindEvent subscribes to
 * live-status, tab-change and next-notice updates. Live status and recommended anchors come from
 * the ILiveProvider stored in BaseLiveActivity.liveProviders under the room's live UUID. The
 * banner's dismissal is kept per anchor and match.
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.baselib.data.live.data.entity.NextNoticeMatch;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.activity.BaseLiveActivity;
import com.meltetor.sports.main.liveroom.activity.ILiveProvider;
import com.meltetor.sports.main.ui.adapter.LiveRecommendAnchorAdapter;
import com.meltetor.sports.main.vm.LiveOfflineVM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveOfflineFragment extends BaseRefreshFragment {
    private LiveOfflineVM viewModel;



    private ViewGroup videoContainer;
    private ViewGroup chatContainer;
    private ViewGroup recommendContainer;
    private ViewGroup emptyContainer;
    private FrameLayout tipBanner;
    private TextView noMatchView;
    private ViewGroup nextMatchContainer;
    private TextView closeButton;
    private RecyclerView anchorList;
    private LiveRecommendAnchorAdapter anchorAdapter;

    private LiveRoomParams roomParams;


    //下次直播的比赛id 「主播id+下次直播的比赛id」用作key标示当次直播是否弹出来过
    private String matchId;

    /**
     * Posts tipRunnable; the close listener and onDestroyView remove any pending run of it.
     */
    private Handler handler = new LifecycleHandler(this);

    /**
     * Each run either shows the banner and reschedules itself, or restores the normal panel; the
     * banner shows only while the stored tip flag is still true and the provider does not report
     * the room as live.
     */
    private final Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            if (shouldShowTip() && !isLiveActive()) {
                // The banner case shows the recommend container but hides the anchor list and the
                // empty view inside it, so only the tip area is visible.
                tipBanner.setVisibility(View.VISIBLE);
                recommendContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                anchorList.setVisibility(View.GONE);
                playTipAnimation();
                //15分钟后循环
                handler.postDelayed(this, 15 * 60 * 1000L);
            } else {
                // The inverse of the banner case: the recommend container is hidden and the empty
                // container shown, and the anchor list is made visible again for a later rebind.
                tipBanner.setVisibility(View.GONE);
                recommendContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                anchorList.setVisibility(View.VISIBLE);


            }
        }
    };



    private boolean shouldShowTip() {
        // Key is anchorId + "_" + matchId; for example, anchor 42 and match 9001 give "42_9001".
        // Before any next-notice result matchId is null, so the key becomes "42_null". true is
        // passed as the fallback, so a match whose tip was never closed shows it.
        String keyAsTip = roomParams.getAnchorId() + "_" + matchId;
        return SpUtil.getBoolean(keyAsTip, true);
    }

    /**
     * 获取推荐主播列表
     */
    private List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors() {
        // The map holds a WeakReference, so the entry and its referent may both be gone; null is
        // then returned and onLiveStatusChanged treats it like an empty list.
        WeakReference<ILiveProvider> liveProvider = BaseLiveActivity.liveProviders.get(roomParams.getLiveUUID());
        if (liveProvider != null && liveProvider.get() != null) {
            return liveProvider.get().getRecommendAnchors();
        }
        return null;
    }

    /**
     * Fills the compact card in nextMatchContainer and the tip banner from one NextNoticeMatch,
     * looking up children by the same ids in each parent, so both layouts must contain those ids.
     */
    private void bindNextMatch(NextNoticeMatch nextNoticeMatch) {
        TextView tournamentView = nextMatchContainer.findViewById(R.id.hOt);
        TextView matchTimeView = nextMatchContainer.findViewById(R.id.hO8);
        TextView teamNamesView = nextMatchContainer.findViewById(R.id.hO2);

        tournamentView.setText("下一场直播 : " + nextNoticeMatch.getTournamentName());
        // The match time arrives as a string and is parsed to a long before formatting; the
        // formatted text is reused for the banner below.
        String timStr = TimeUtils.INSTANCE.formatMatchTime(StringParser.parseLong(nextNoticeMatch.getMatchTime()));
        matchTimeView.setText(timStr);
        // Only the card shortens team names, through SubStringUtil.ellipsize with 7; the banner
        // gets the full names.
        teamNamesView.setText(SubStringUtil.ellipsize(nextNoticeMatch.getHostTeamName(), 7)
                + " vs " + SubStringUtil.ellipsize(nextNoticeMatch.getGuestTeamName(), 7));

        //绑定提醒框布局的数据
        TextView tipTournamentView = tipBanner.findViewById(R.id.hOt);
        TextView tipMatchTimeView = tipBanner.findViewById(R.id.hO8);
        TextView tipHostTeamNameView = tipBanner.findViewById(R.id.hOn);
        TextView tipGuestTeamNameView = tipBanner.findViewById(R.id.hOf);
        ImageView tipHostTeamLogoView = tipBanner.findViewById(R.id.hOj);
        ImageView tipGuestTeamLogoView = tipBanner.findViewById(R.id.hO1);
        tipTournamentView.setText("下一场直播 丨 " + nextNoticeMatch.getTournamentName());
        tipMatchTimeView.setText(timStr);
        tipHostTeamNameView.setText(nextNoticeMatch.getHostTeamName());
        tipGuestTeamNameView.setText(nextNoticeMatch.getGuestTeamName());

        // Logos are loaded into the banner only; the card has no logo views.
        ImgLoadUtil.loadImage(mContext, nextNoticeMatch.getHostTeamLogo(), tipHostTeamLogoView);
        ImgLoadUtil.loadImage(mContext, nextNoticeMatch.getGuestTeamLogo(), tipGuestTeamLogoView);
    }


    /**
     * Reports not live when no provider is registered for this room or its reference has been
     * cleared.
     */
    private boolean isLiveActive() {
        WeakReference<ILiveProvider> liveProvider = BaseLiveActivity.liveProviders.get(roomParams.getLiveUUID());
        if (liveProvider != null && liveProvider.get() != null) {
            return liveProvider.get().isLiving();
        }
        return false;
    }

    public static LiveOfflineFragment newInstance(LiveRoomParams roomParams) {
        LiveOfflineFragment fragment = new LiveOfflineFragment();
        Bundle args = new Bundle();
        // Params travel as a Serializable under "params"; initVM reads them back through
        // ParamsUtil.
        args.putSerializable("params", roomParams);
        fragment.setArguments(args);
        return fragment;
    }

    private void onAnchorClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos indexes the adapter's current data, which onLiveStatusChanged replaces with the
        // provider's list.
        LiveDetailEntityV4.RecommendAnchorBean recommendAnchorBean = (LiveDetailEntityV4.RecommendAnchorBean) adapter.getData().get(pos);
        LiveLauncher.startLive(getActivity(), new LiveParams(recommendAnchorBean.getAnchorId()));
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    /**
     * isOnTime is the live flag: false shows the offline panel and fills it from the provider's
     * recommended anchors, true hides the panel. A null or empty list shows the empty container in
     * place of the recommend container.
     */
    private void onLiveStatusChanged(boolean isOnTime) {
        if (!isOnTime) {
            videoContainer.setVisibility(View.VISIBLE);
            List<LiveDetailEntityV4.RecommendAnchorBean> list = getRecommendAnchors();
            //推荐主播列表
            if (list == null || list.isEmpty()) {
                recommendContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                anchorAdapter.setNewData(list);
                recommendContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            }
        } else {
            videoContainer.setVisibility(View.GONE);
        }
    }

    private void dismissTip() {
        String keyAsTip = roomParams.getAnchorId() + "_" + matchId;
        // Writes false under the same key shouldShowTip reads, so the banner stays hidden for this
        // anchor and match on later checks.
        SpUtil.putBoolean(keyAsTip, false);
    }

    /**
     * Chains three translationX animators: slide in from one screen width to the left over 500 ms,
     * hold for 5000 ms, slide back out over 500 ms, 6000 ms in total. On a 1080 px screen it
     * starts and ends at -1080.
     */
    private void playTipAnimation() {
        int screenWidth = ScreenUtils.getScreenWidth();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(tipBanner, "translationX", -screenWidth, 0f);
        inAnimator.setDuration(500);

        // Animating from 0 to 0 keeps the banner still; it acts only as a timed pause in the
        // sequence.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipBanner, "translationX", 0f, 0f);
        animator.setDuration(5 * 1000);


        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(tipBanner, "translationX", 0f, -screenWidth);
        outAnimator.setDuration(500);

        set.playSequentially(inAnimator, animator, outAnimator);

        set.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ot8;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveOfflineVM.class);

        // roomParams is dereferenced without null checks in initView, initData and bindEvent, so
        // missing arguments fall back to a default-constructed instance.
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    protected void initData() {
        // The result arrives through viewModel.nextNotice, observed in bindEvent.
        viewModel.loadNextNotice(roomParams.getAnchorId());

        // Applies the provider's current status once; later changes arrive through the live-status
        // event.
        onLiveStatusChanged(isLiveActive());
    }

    @Override
    protected void bindEvent() {
        // The key carries the live UUID, so only this room's status events reach this observer.
        LiveEventBus.get("KEY__LIVE_STATUS__" + roomParams.getLiveUUID(), Boolean.class).observe(this, live -> {
            onLiveStatusChanged(live);
        });
        // Relies on initView having already created anchorAdapter.
        anchorAdapter.setOnItemClickListener((adapter, view, position) -> onAnchorClick(adapter, view, position));

        //下一场直播的观察
        viewModel.nextNotice.observe(this, nextNoticeMatchLiveDataResult -> {
            // A failed result and a null payload both show the no-match text; matchId changes only
            // on success, so otherwise the tip key keeps the previous match.
            if (nextNoticeMatchLiveDataResult.isSuccess()
                    && nextNoticeMatchLiveDataResult.getData() != null) {
                NextNoticeMatch nextNotice = nextNoticeMatchLiveDataResult.getData();
                // Set before binding so the key used by shouldShowTip and dismissTip refers to
                // this match.
                matchId = nextNotice.getMatchId();
                bindNextMatch(nextNotice);
                nextMatchContainer.setVisibility(View.VISIBLE);
                noMatchView.setVisibility(View.GONE);
            } else {
                noMatchView.setVisibility(View.VISIBLE);
                nextMatchContainer.setVisibility(View.GONE);
            }
        });

        // observeSticky delivers the last tab name already posted, so the chat container matches
        // the current tab even when this subscription starts late.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class)
                .observeSticky(this, tabName -> {
                    if ("聊天".equals(tabName)) {
                        chatContainer.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the chat container's layout space, unlike GONE.
                        chatContainer.setVisibility(View.INVISIBLE);
                    }
                });

        // Hides the banner, persists the dismissal and cancels any pending rerun of tipRunnable.
        closeButton.setOnClickListener(v -> {
            tipBanner.setVisibility(View.GONE);
            dismissTip();
            handler.removeCallbacks(tipRunnable);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a delayed tipRunnable so it does not reach views after they are destroyed.
        if (handler != null && tipRunnable != null) {
            handler.removeCallbacks(tipRunnable);
        }
    }

    @Override
    protected void initView() {
        videoContainer = findViewById(R.id.l4x);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // The panel's height is forced to the room params' video height, for example 600 px.
        layoutParams.height = roomParams.getVideoHeight();
        videoContainer.setLayoutParams(layoutParams);

        chatContainer = findViewById(R.id.l4s);
        //下面两个布局互斥
        recommendContainer = findViewById(R.id.l4j);
        emptyContainer = findViewById(R.id.l4b);


        tipBanner = findView(R.id.l4w);
        closeButton = findView(R.id.hOb);
        noMatchView = findView(R.id.l4n);
        nextMatchContainer = findView(R.id.l41);

        anchorList = findViewById(R.id.x0);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //横向
        manager.setOrientation(RecyclerView.HORIZONTAL);
        anchorList.setLayoutManager(manager);
        // The adapter starts empty; onLiveStatusChanged supplies its data.
        anchorAdapter = new LiveRecommendAnchorAdapter(new ArrayList<>());
        anchorList.setAdapter(anchorAdapter);
    }
}
