/*
 * Shows a live-anchor page: one featured anchor plays in a card at the top, the other anchors fill
 * a two-column grid below, and an optional sliding bottom panel lists hot or followed teams beside
 * a flipping banner. initData, onRefresh and onLoadMore ask AnchorLiveVM for data, and the results
 * return through LiveData observers registered in bindEvent. The refresh observer takes the first
 * anchor as currentAnchor and puts the rest in anchorList. updateAnchorUi then picks a video
 * manager and stream, and playVideo attaches the one shared DanmukuVideoView. Hot-team results are
 * filtered by currentTab, and LiveEventBus keys trigger reloads, panel changes and skin updates.
 */
package com.meltetor.sports.main.home.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.RelativeGuide
import com.dueeeke.videocontroller.HotAnchorVideoController
import com.dueeeke.videocontroller.component.match.MatchErrorView
import com.dueeeke.videocontroller.component.match.MatchPrepareView
import com.dueeeke.videoplayer.videoview.DanmukuVideoView
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.meltetor.sports.anchor.AnchorHotInfoItem
import com.meltetor.sports.anchor.AnchorInfo
import com.meltetor.sports.anchor.ChildAnchor
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent
import com.meltetor.sports.baselib.data.UserInfo
import com.meltetor.sports.baselib.repository.UserResourceRepository
import com.meltetor.sports.baselib.utils.AppUtils
import com.meltetor.sports.baselib.utils.StringParser
import com.meltetor.sports.baselib.utils.ViewUtils
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView
import com.meltetor.sports.common.api.DomainCacheManager
import com.meltetor.sports.common.base.BaseRefreshFragment
import com.meltetor.sports.common.manager.BaseLiveVideoManager
import com.meltetor.sports.common.manager.LiveVideoManager
import com.meltetor.sports.common.manager.LoginManager
import com.meltetor.sports.common.manager.VirtualLiveVideoManager
import com.meltetor.sports.common.utils.CommondUtil
import com.meltetor.sports.common.utils.ImgLoadUtil
import com.meltetor.sports.common.utils.NumberFormat
import com.meltetor.sports.common.webview.LiveWebview
import com.meltetor.sports.launcher.LiveLauncher
import com.meltetor.sports.launcher.entity.LiveParams
import com.meltetor.sports.main.R
import com.meltetor.sports.main.home.adapter.AnchorLiveFlipperAdapter
import com.meltetor.sports.main.home.adapter.FlipperBanner
import com.meltetor.sports.main.home.adapter.HotTeamAdapter
import com.meltetor.sports.main.anchor.adapter.AnchorsAdapter
import com.meltetor.sports.main.home.vm.AnchorLiveVM
import com.meltetor.sports.main.widget.expand.ExpandableRecyclerView
import com.meltetor.sports.main.widget.viewdrag.SlidingUpPanelLayout
import com.meltetor.sports.manager.VibratorManager
import com.meltetor.sports.skin.SkinUpdateManager
import com.tencent.superplayer.SuperPlayerGlobalConfig
import com.youth.banner.listener.OnPageChangeListener

import kotlin.jvm.JvmStatic

class AnchorLiveFragment : BaseRefreshFragment() {

    /**
     * Arguments are read lazily from the Bundle that newInstance builds, so the keys here must
     * match the ones written there.
     */
    private val tournamentId by lazy { arguments?.getString("tournamentId") }
    private val tabName by lazy { arguments?.getString("tabName") }
    /**
     * Decides whether the bottom hot-team panel is laid out in initView and whether hot teams are
     * requested on refresh, login, tab selection and timer events.
     */
    private val isShowBottom by lazy { arguments?.getBoolean("isShowBottom") }
    /**
     * Backs the grid adapter and holds every loaded anchor except the featured one; playVideo puts
     * the featured anchor back at index 0 when it cannot play.
     */
    private val anchorList = mutableListOf<AnchorInfo>()
    private val anchorAdapter: AnchorsAdapter by lazy { AnchorsAdapter(anchorList) }

    /**
     * Holds every hot-team item from the last successful response, while appointedItems keeps only
     * those with userIsAppointment == true. currentTab decides which of the two lists the panel
     * and banner show.
     */
    private val hotInfoItems: MutableList<AnchorHotInfoItem> = mutableListOf()
    private val appointedItems: MutableList<AnchorHotInfoItem> = mutableListOf()
    private val teamAdapter by lazy { HotTeamAdapter() }
    /**
     * Views are looked up by id on first access and then cached, so none of them may be touched
     * before the fragment's view exists.
     */
    private val anchor_card by lazy { findView<CardView>(R.id.l7m) }
    private val sliding_view by lazy { findView<LinearLayout>(R.id.lV4) }
    private val sliding_layout by lazy { findView<SlidingUpPanelLayout>(R.id.l7f) }
    private val fl_cotent by lazy { findView<FrameLayout>(R.id.l7b) }
    private val placeholder: HomePlaceholderView by lazy { findView(R.id.hM) }
    private val anchor_live_rv by lazy { findView<RecyclerView>(R.id.lVg) }
    private val banner_bg by lazy { findView<View>(R.id.lMb) }
    private val bottom_content1 by lazy { findView<ConstraintLayout>(R.id.lMp) }
    private val bottom_content2 by lazy { findView<ConstraintLayout>(R.id.lMw) }
    private val bg_view by lazy { findView<View>(R.id.lVv) }
    private val ll_live_video_container by lazy { findView<LinearLayout>(R.id.o0y) }
    private val tv_banner by lazy { findView<FlipperBanner>(R.id.lMf) }
    private val anchor_rv by lazy { findView<ExpandableRecyclerView>(R.id.lV9) }
    private val fl_empty by lazy { findView<FrameLayout>(R.id.lVt) }

    /**
     * Assigned in initVM; every use is a null-safe call, so requests and observer registrations do
     * nothing while it is still null.
     */
    private var anchorViewModel: AnchorLiveVM? = null
    /**
     * Set in updateAnchorUi from the featured anchor's league. When true, the player runs with no
     * controller, a web view mask is shown and audio is muted.
     */
    private var isAnimMode = false
    /**
     * True when the last playVideo attempt could play. onResume reattaches and restarts the player
     * only while this holds.
     */
    private var isPrepared = true
    /**
     * Cleared by the first refresh result. Until then, tab_select does not refetch hot teams and
     * onResume does not auto-start the video.
     */
    private var isFirst = true
    /**
     * Records whether the panel is slid past the halfway point; onResume and onHiddenChanged
     * repost it on KEY_MAIN_TAB_SHADOW.
     */
    private var isHide = false
    /**
     * 1 selects the full hot-team list and 2 the appointed subset; the hot-team observer reads it
     * each time a response arrives.
     */
    private var currentTab = 1
    private var needGuide = true
    private var hotVideoController: HotAnchorVideoController? = null
    private var danmakuVideoView: DanmukuVideoView? = null
    private var liveWebview: LiveWebview? = null
    private var currentAnchor: AnchorInfo? = null
    private var liveVideoManager: BaseLiveVideoManager? = null
    private val tv_team_name by lazy { findView<TextView>(R.id.l7i) }
    private val tv_nick by lazy { findView<TextView>(R.id.lV7) }
    private val tv_follow_num by lazy { findView<TextView>(R.id.lVy) }
    private val iv_photo by lazy { findView<ImageView>(R.id.l75) }
    private val fl_live_video_container by lazy { findView<FrameLayout>(R.id.o0u) }
    override fun enableLazyData(): Boolean {
        return true
    }
    override fun getRefreshLayout(): SmartRefreshLayout {
        return findView(R.id.l7s)
    }
    /**
     * The result arrives asynchronously through the loadMoreData observer in bindEvent.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        anchorViewModel?.loadMore()
    }

    /**
     * Reloads the anchors and, only when the bottom panel is enabled, the hot teams as well.
     */
    override fun onRefresh() {
        super.onRefresh()
        anchorViewModel?.refresh()
        if (isShowBottom!!) {
            anchorViewModel?.requestHotTeams()
        }
    }

    /**
     * Wires every LiveEventBus observer, view listener and view-model LiveData observer. The
     * LiveData observers are registered only if anchorViewModel already exists when this runs.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindEvent() {
        val llMain = findView<FrameLayout>(R.id.lM1)
        val moduleAnchorVideo = findView<HomePlaceholderView>(R.id.hM)
        // The background is set once here and again on every skin-change event, so it follows skin
        // switches without recreating the view.
        llMain.background = SkinCompatResources.getDrawable(context, R.drawable.osx)
        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java)
            .observe(this) {
                llMain.background = SkinCompatResources.getDrawable(context, R.drawable.osx)
                // In a dark skin the placeholder gets no background drawable and otherwise gets a
                // light one, which is the same rule initView applies after layout.
                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                    moduleAnchorVideo.setBgDraw(null)
                } else {
                    moduleAnchorVideo.setBgDraw(resources.getDrawable(R.drawable.oiw))
                }
            }

        LiveEventBus.get("tab_select", String::class.java)
            .observe(this) {
                // Refetches hot teams only when the selected tab name equals this fragment's
                // tabName and the first refresh has already finished; the first load comes from
                // initData.
                if (it.equals(tabName) && !isFirst) {
                    if (isShowBottom!!) {
                        anchorViewModel?.requestHotTeams()
                    }
                }
            }
        LiveEventBus.get("guide1_remove", String::class.java).observe(this) {
            // The second guide is shown only while the fragment is resumed. Because
            // alwaysShow(true) is set, it appears each time the event arrives, anchored above the
            // highlighted view.
            if (!isResumed) {
                return@observe
            }
            needGuide = true
            NewbieGuide.with(this).setLabel("anchor_guide2")
                .alwaysShow(true)
                .addGuidePage(
                    GuidePage.newInstance()
                        .addHighLight(findView(R.id.lM8), RelativeGuide(R.layout.o9b, Gravity.TOP))
                )
                .show()
        }
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo::class.java).observe(this) {
            // Refetches hot teams after login, so the followed-team subset reflects the logged-in
            // user.
            if (isShowBottom!!) {
                anchorViewModel?.requestHotTeams()
            }
        }
        LiveEventBus.get("key_slide_view_close", Int::class.java).observe(this) {
            sliding_layout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        sliding_layout.setFadeOnClickListener {
            sliding_layout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
        // Retry reruns initData, which shows the loading page again until the refresh observer
        // hides it.
        getPlaceholderView().setPageErrorRetryListener {
            initData()
        }
        banner_bg.setOnClickListener {
            // Tapping the banner background toggles the panel: a collapsed panel expands, and any
            // other state collapses it.
            if (sliding_layout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                sliding_layout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            } else {
                sliding_layout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
        }
        sliding_layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                // Every slide offset is forwarded on key_slide_up. The 0.5 threshold swaps the
                // header content: at 0.3, bottom_content1 shows, content2 becomes INVISIBLE
                // (keeping its space) and the tab shadow is turned off. At 0.5 or more, content1
                // is GONE, content2 shows and isHide becomes true.
                LiveEventBus.get("key_slide_up", Float::class.java).post(slideOffset)
                if (slideOffset < 0.5) {
                    bottom_content1.visibility = View.VISIBLE
                    bottom_content2.visibility = View.INVISIBLE
                    LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java)
                        .post(false)
                    isHide = false
                } else {
                    bottom_content1.visibility = View.GONE
                    bottom_content2.visibility = View.VISIBLE
                    isHide = true
                }
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                // On full expansion the panel background switches and the team list is redrawn; on
                // collapse the other background is restored.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    sliding_view.background = SkinCompatResources.getDrawable(context, R.drawable.obl)
                    teamAdapter.notifyDataSetChanged()
                }
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    sliding_view.background = SkinCompatResources.getDrawable(context, R.drawable.oy_)
                }
            }
        })
        //刷新监听
        anchorViewModel?.refreshData?.observe(this) {
            // The loading page and both the refresh and load-more indicators are closed on every
            // outcome, before success is checked.
            hidePageLoading()
            isFirst = false
            getRefreshLayout().finishLoadMore()
            getRefreshLayout().finishRefresh()
            if (it.isSuccess) {
                val datas = it.data as ArrayList<AnchorInfo>
                if (datas.isNotEmpty()) {
                    anchor_live_rv.visibility = View.VISIBLE
                    // Anchor details are loaded before the UI is touched; the callback then
                    // features the first anchor.
                    anchorViewModel?.loadAnchorDetails(datas) {
                        // The first anchor becomes the card, and the loop removes the first
                        // element equal to it so it is not listed twice. For example, [A, B, C]
                        // gives card A and grid [B, C].
                        currentAnchor = datas[0]
                        val iterator = datas.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next() == currentAnchor) {
                                iterator.remove()
                                break
                            }
                        }
                        anchorList.clear()
                        anchorList.addAll(datas)
                        anchorAdapter.notifyDataSetChanged()
                        updateAnchorUi()
                    }
                } else {
                    // An empty success hides both the card and the grid and shows the empty
                    // placeholder with the server message.
                    anchor_card.visibility = View.GONE
                    anchor_live_rv.visibility = View.GONE
                    showPageEmpty(it.msg)
                }
            } else {
                // A failure hides the same views and shows the error placeholder, whose retry
                // calls initData.
                anchor_card.visibility = View.GONE
                anchor_live_rv.visibility = View.GONE
                showPageError(it.msg)
            }
        }
        anchorViewModel?.loadMoreData?.observe(this) {
            hidePageLoading()
            getRefreshLayout().finishLoadMore()
            getRefreshLayout().finishRefresh()
            // The grid list is replaced by the returned page, not appended to, and the adapter is
            // notified only after the details are loaded.
            anchorList.clear()
            if (it.isSuccess) {
                anchorList.addAll(it.data as Collection<AnchorInfo>)
                anchorViewModel?.loadAnchorDetails(anchorList) {
                    anchorAdapter.notifyDataSetChanged()
                }
            } else if (it.code == Int.MAX_VALUE) {
                getRefreshLayout().finishLoadMoreWithNoMoreData()
            }
        }
        anchorAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // The type check skips any item that is not an AnchorInfo; only anchors open a live
            // room.
            if (item is AnchorInfo) {
                jumpToLive(item)
            }
        }
        bg_view.setOnClickListener {
            // Taps on the card background or on the video container both open the featured anchor,
            // if there is one.
            currentAnchor?.let {
                jumpToLive(it)
            }
        }
        ll_live_video_container.setOnClickListener {
            currentAnchor?.let {
                jumpToLive(it)
            }
        }
        LiveEventBus.get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent::class.java)
            .observe(this) {
                // Refetches hot teams on this timer event only while the panel is enabled and the
                // fragment is resumed.
                if (isShowBottom!! && isResumed) {
                    anchorViewModel?.requestHotTeams()
                }
            }
        //热门球队数据
        anchorViewModel?.getHotTeamData()?.observe(this) {
            // Failed responses leave both lists and the banner unchanged.
            if (it.isSuccess) {
                val datas = it.data as List<AnchorHotInfoItem>
                //用户已预约的赛事
                appointedItems.clear()
                datas.forEach { item ->
                    val childAnchors = item.childAnchors as ArrayList<ChildAnchor>
                    childAnchors.add(ChildAnchor(true, item.anchorList))
                    childAnchors.add(ChildAnchor(false, item.anchorList))
                    if (item.userIsAppointment == true) {
                        appointedItems.add(item)
                    }
                }
                hotInfoItems.clear()
                hotInfoItems.addAll(datas)
                // currentTab picks the list given to the team adapter, the empty state and a newly
                // built banner adapter. Stopping and restarting the banner makes it flip through
                // the new data.
                if (currentTab == 1) {
                    teamAdapter.setDatas(hotInfoItems)
                    updateEmptyState(hotInfoItems)
                    tv_banner.setAdapter(AnchorLiveFlipperAdapter(hotInfoItems))
                } else {
                    teamAdapter.setDatas(appointedItems)
                    updateEmptyState(appointedItems)
                    tv_banner.setAdapter(AnchorLiveFlipperAdapter(appointedItems))
                }
                tv_banner.stop()
                tv_banner.start()
            }
        }
        tv_banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    val adapter = tv_banner.adapter as AnchorLiveFlipperAdapter
                    // Only real positions from 0 to realCount - 1 count; with realCount 3,
                    // positions 0, 1 and 2 increment that item's countIndex. Any exception, such
                    // as a cast failure on the adapter, is caught and ignored.
                    if (position <= adapter.realCount - 1 && position >= 0) {
                        val item = adapter.getData(position) as AnchorHotInfoItem
                        item.countIndex = item.countIndex + 1
                        tv_banner.adapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }
            }

        })
        LiveEventBus.get(
            "KEY_REFRESH_RATE_180S",
            TimeToRefreshScoreDataEvent::class.java
        ).observe(this) {
            // Refreshes the hot-team counts only while resumed, which is lighter than the full
            // requestHotTeams used by the 300S event.
            if (isResumed) {
                anchorViewModel?.refreshHotTeamCount()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.o9z
    }

    override fun getPlaceholderView(): PlaceholderView {
        // Uses the same view id as the placeholder field, so the error retry listener and the skin
        // background act on one view.
        return findView(R.id.hM)
    }

    override fun initData() {
        // The loading page stays up until the refreshData observer calls hidePageLoading.
        showPageLoading()
        anchorViewModel?.refresh()
        if (isShowBottom!!) {
            anchorViewModel?.requestHotTeams()
        }
    }

    override fun initVM() {
        super.initVM()
        // The tournament id must reach the view model here, before initData or onRefresh issue any
        // request.
        anchorViewModel = getViewModel(AnchorLiveVM::class.java)
        anchorViewModel?.setTournamentId(tournamentId.toString())
    }

    override fun initView() {
        val anchorParams = anchor_card.layoutParams as ViewGroup.MarginLayoutParams
        // With the panel on, a 36dp peek height and matching bottom padding keep the content above
        // the panel, and the card gets a 16dp top margin. With it off, all of these are zero and
        // the panel is GONE.
        if (isShowBottom == true) {
            sliding_view.visibility = View.VISIBLE
            sliding_layout.shadowHeight = CommondUtil.dp2px(4)
            sliding_layout.setPanelHeight(CommondUtil.dp2px(36))
            fl_cotent.setPadding(0, 0, 0, CommondUtil.dp2px(36))
            anchorParams.topMargin = CommondUtil.dp2px(16)
        } else {
            sliding_view.visibility = View.GONE
            sliding_layout.shadowHeight = CommondUtil.dp2px(0)
            sliding_layout.setPanelHeight(CommondUtil.dp2px(0))
            fl_cotent.setPadding(0, 0, 0, 0)
            anchorParams.topMargin = 0
        }
        anchor_card.layoutParams = anchorParams
        // Deferred until after layout; a dark skin removes the panel shadow and the placeholder
        // background, and a light skin restores them.
        sliding_layout.post {
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                sliding_layout.shadowHeight = 0
                placeholder.setBgDraw(null)
            } else {
                placeholder.setBgDraw(resources.getDrawable(R.drawable.oiw))
                sliding_layout.setShadowHeight(CommondUtil.dp2px(4))
            }
        }
        setupRefresh()
        setAutoLoadMoreEnabled(true)
        setLoadMoreEnabled(false)
        initVideoViews()
        initTabViews()
        // Must run before the adapter is attached, because RecyclerView rejects setHasStableIds
        // once an adapter has registered observers.
        anchorAdapter.setHasStableIds(true)
        anchor_live_rv.layoutManager = GridLayoutManager(mContext, 2)
        anchor_live_rv.adapter = anchorAdapter
        anchor_live_rv.isFocusable = false
    }

    override fun loadOnResume() {
        super.loadOnResume()
    }

    override fun onDestroyView() {
        // The banner, the player and its mask, and the web view are all torn down before
        // super.onDestroyView.
        tv_banner.stop()
        tv_banner.destroy()
        danmakuVideoView?.release()
        danmakuVideoView?.removeMask()
        liveWebview?.destroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, the tab shadow is resynced with the panel
        // position.
        if (!hidden) {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(isHide)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets the global render mode to 1 while paused; onResume sets it back to 0.
        SuperPlayerGlobalConfig.getInstance().renderMode = 1
        danmakuVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(isHide)
        }
        SuperPlayerGlobalConfig.getInstance().renderMode = 0
        // The player is released and reattached only if the last playVideo succeeded. In anim mode
        // it gets no controller; otherwise it gets the hot controller and starts only when it is
        // visible on screen and the first refresh is done.
        danmakuVideoView?.release()
        if (danmakuVideoView != null && isPrepared) {
            attachView(fl_live_video_container, danmakuVideoView)
            if (isAnimMode) {
                danmakuVideoView?.setVideoController(null)
            } else {
                danmakuVideoView?.setVideoController(hotVideoController)
                if (ViewUtils.isVisibleOnScreen(danmakuVideoView) && !isFirst) {
                    danmakuVideoView?.start()
                }
            }

        }
        if (isAnimMode) {
            danmakuVideoView?.setMute(true)
        }
        // Repeats initView's skin rule for the shadow, in case the skin changed while the fragment
        // was paused.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            if (sliding_layout.shadowHeight != 0) {
                sliding_layout.shadowHeight = 0
            }
        } else {
            if (sliding_layout.shadowHeight == 0) {
                sliding_layout.setShadowHeight(CommondUtil.dp2px(4))
            }
        }
    }

    /**
     * 初始化视频相关
     */
    private fun initVideoViews() {
        // One player, web view and controller are created once and reused for every featured
        // anchor. The controller has lock, rotation, seeking and gestures off, and carries prepare
        // and error components.
        danmakuVideoView = DanmukuVideoView(mContext)
        liveWebview = LiveWebview(mContext)
        hotVideoController = HotAnchorVideoController(mContext)
        val prepareView = MatchPrepareView(mContext)
        val errorView = MatchErrorView(mContext)
        hotVideoController?.run {
            showLock(false)
            setEnableOrientation(false)
            setAdaptCutout(true)
            setCanChangePosition(false)
            setGestureEnabled(false)
            addControlComponent(
                prepareView,
                errorView
            )
        }
        danmakuVideoView?.setVideoController(hotVideoController)
        attachView(fl_live_video_container, danmakuVideoView)
    }

    /**
     *  初始化切换
     */
    private fun initTabViews() {
        val hotTeamTab = findView<TextView>(R.id.m9)
        val hotTeamRecTab = findView<TextView>(R.id.lM2)
        val nowSelect1 = findView<TextView>(R.id.lM9)
        val nowSelect2 = findView<TextView>(R.id.lMq)
        val followTeamTab2 = findView<TextView>(R.id.lV8)
        val followTeamTab1 = findView<ImageView>(R.id.lMn)
        val teamTabBgLine0 = findView<ImageView>(R.id.lM)
        // Both hot-team tabs start selected, matching currentTab's initial value of 1; the two hot
        // tabs share one handler and the two follow controls have their own.
        hotTeamTab.isSelected = true
        hotTeamRecTab.isSelected = true
        hotTeamTab.setOnClickListener {
            onHotTeamTabClick(
                nowSelect1,
                nowSelect2,
                followTeamTab2,
                hotTeamTab,
                followTeamTab1,
                hotTeamRecTab,
                teamTabBgLine0
            )
        }
        hotTeamRecTab.setOnClickListener {
            onHotTeamTabClick(
                nowSelect1,
                nowSelect2,
                followTeamTab2,
                hotTeamTab,
                followTeamTab1,
                hotTeamRecTab,
                teamTabBgLine0
            )
        }
        teamTabBgLine0.setOnClickListener {
            onFollowTabClick(
                nowSelect1,
                nowSelect2,
                followTeamTab2,
                hotTeamTab,
                followTeamTab1,
                hotTeamRecTab,
                teamTabBgLine0
            )
        }
        followTeamTab1.setOnClickListener {
            onFollowTabSecondClick(
                nowSelect1,
                nowSelect2,
                followTeamTab2,
                hotTeamTab,
                followTeamTab1,
                hotTeamRecTab,
                teamTabBgLine0
            )
        }
        // User swipes on the banner are disabled; it moves only through its own start and stop
        // calls.
        tv_banner.setUserInputEnabled(false)
        anchor_rv.layoutManager = LinearLayoutManager(mContext)
        anchor_rv.adapter = teamAdapter
        // Haptic feedback is hooked onto the four tab controls.
        val vibrator = VibratorManager
        vibrator.hookViews(hotTeamTab)
        vibrator.hookViews(hotTeamRecTab)
        vibrator.hookViews(followTeamTab1)
        vibrator.hookViews(teamTabBgLine0)
    }

    private fun selectHotTab(
        hotTeamTab: TextView,
        nowSelect1: TextView,
        nowSelect2: TextView,
        followTeamTab2: TextView,
        followTeamTab1: ImageView,
        hotTeamRecTab: TextView,
        teamTabBgLine0: ImageView
    ) {
        // currentTab is set right after the request is issued, and the observer reads it only when
        // the response arrives, so the full list is shown. The first label is hidden in this tab.
        anchorViewModel?.requestHotTeams()
        currentTab = 1
        nowSelect1.text = "热门球队"
        nowSelect1.visibility = View.GONE
        nowSelect2.text = "热门球队"
        followTeamTab2.text = "暂无数据"
        hotTeamTab.isSelected = true
        followTeamTab1.isSelected = false
        hotTeamRecTab.isSelected = true
        teamTabBgLine0.isSelected = false
    }

    private fun onHotTeamTabClick(
        nowSelect1: TextView,
        nowSelect2: TextView,
        followTeamTab2: TextView,
        hotTeamTab: TextView,
        followTeamTab1: ImageView,
        hotTeamRecTab: TextView,
        teamTabBgLine0: ImageView
    ) {
        selectHotTab(
            hotTeamTab,
            nowSelect1,
            nowSelect2,
            followTeamTab2,
            followTeamTab1,
            hotTeamRecTab,
            teamTabBgLine0
        )
    }

    /**
     * 点击我的球队
     */
    private fun onFollowTabClick(
        nowSelect1: TextView,
        nowSelect2: TextView,
        followTeamTab2: TextView,
        hotTeamTab: TextView,
        followTeamTab1: ImageView,
        hotTeamRecTab: TextView,
        teamTabBgLine0: ImageView
    ) {
        // Only a logged-in user can switch to tab 2, which refetches and shows the appointed
        // subset. Otherwise the login flow opens and the tab state stays unchanged.
        if (anchorViewModel?.isLogin()==true) {
            anchorViewModel?.requestHotTeams()
            currentTab = 2
            nowSelect1.text = "我关注的球队"
            nowSelect2.text = "我关注的球队"
            followTeamTab2.text = "您还未预约或收藏赛事"
            hotTeamTab.isSelected = false
            followTeamTab1.isSelected = true
            hotTeamRecTab.isSelected = false
            teamTabBgLine0.isSelected = true
        } else {
            anchorViewModel?.toLogin(mContext)
        }
    }

    /**
     * 点击我的球队
     */
    private fun onFollowTabSecondClick(
        nowSelect1: TextView,
        nowSelect2: TextView,
        followTeamTab2: TextView,
        hotTeamTab: TextView,
        followTeamTab1: ImageView,
        hotTeamRecTab: TextView,
        teamTabBgLine0: ImageView
    ) {
        // Follows the same rules as onFollowTabClick for the second follow control.
        if (anchorViewModel?.isLogin()==true) {
            anchorViewModel?.requestHotTeams()
            currentTab = 2
            nowSelect1.text = "我关注的球队"
            nowSelect2.text = "我关注的球队"
            followTeamTab2.text = "您还未预约或收藏赛事"
            hotTeamTab.isSelected = false
            followTeamTab1.isSelected = true
            hotTeamRecTab.isSelected = false
            teamTabBgLine0.isSelected = true
        } else {
            anchorViewModel?.toLogin(mContext)
        }
    }

    private fun updateAnchorUi() {
        // Fills the card from currentAnchor, then chooses how to play it. isRobot == 1 uses
        // VirtualLiveVideoManager with a Referer header from DomainCacheManager. Otherwise
        // LiveVideoManager picks a stream by name: logged-out users try "高清" first and fall back
        // to "原画质" when that is empty, while logged-in users ask for "原画质" only.
        currentAnchor?.let {
            tv_team_name.text = it.title
            tv_nick.text = it.nickName
            ImgLoadUtil.loadImageWithSize(
                mContext,
                it.headImageUrl,
                iv_photo,
                AppUtils.getDimension(R.dimen.dp_32).toInt(),
                AppUtils.getDimension(R.dimen.dp_32).toInt()
            )
            // anchorHot is parsed to a long before count formatting.
            tv_follow_num.text = NumberFormat.formatLongCount(StringParser.parseLong(it.anchorHot))
            val url = it.playAddr
            val zb = it.isRobot == 1
            // The league id is turned into a string by concatenation before the anim-league
            // lookup.
            isAnimMode = UserResourceRepository.isAnimLeague("" + it.leagueId)
            if (zb) {
                liveVideoManager = VirtualLiveVideoManager()
                liveVideoManager?.setPlayAddr(url)
                val param: HashMap<String, String> = HashMap()
                val url = DomainCacheManager.getInstance().videoPlayUrl
                param.put("Referer", url)
                playVideo(liveVideoManager?.getPlayUrl(), param)
            } else {
                liveVideoManager = LiveVideoManager()
                liveVideoManager?.setPlayAddr(url)
                if (!LoginManager.isLogin()) {
                    var videoUrl: String? = ""
                    videoUrl = liveVideoManager?.getUrlByName("高清")
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = liveVideoManager?.getUrlByName(
                            "原画质"
                        )
                    }
                    playVideo(videoUrl, null)
                } else {
                    val videoUrl: String? = liveVideoManager?.getUrlByName(
                        "原画质"
                    )
                    playVideo(videoUrl, null)
                }
            }
        }
    }

    /**
     * Swaps the team list for the empty view when the chosen list has no items.
     */
    private fun updateEmptyState(datas: MutableList<AnchorHotInfoItem>) {
        if (datas.isEmpty()) {
            anchor_rv.visibility = View.GONE
            fl_empty.visibility = View.VISIBLE
        } else {
            anchor_rv.visibility = View.VISIBLE
            fl_empty.visibility = View.GONE
        }
    }

    private fun playVideo(videoUrl: String?, headers: MutableMap<String, String>?) {
        // Plays only while resumed and with a non-empty URL; otherwise the featured anchor is
        // hidden and moved back into the grid.
        if (isResumed && !android.text.TextUtils.isEmpty(videoUrl)) {
            anchor_card.visibility = View.VISIBLE
            isPrepared = true
            // The previous stream is released before attachView moves the player into the
            // container.
            danmakuVideoView?.release()
            danmakuVideoView?.let {
                it.removeMask()
                attachView(fl_live_video_container, danmakuVideoView)
                // In anim mode the URL is ignored: the web view loads the anchor's animUrl, if
                // present, and is added as a mask over the player.
                if (isAnimMode) {
                    danmakuVideoView?.setVideoController(null)
                    liveWebview?.setBackgroundColor(Color.BLACK)
                    if (!TextUtils.isEmpty(currentAnchor?.animUrl)) {
                        liveWebview?.loadAnimUrl(currentAnchor?.animUrl)
                    }
                    danmakuVideoView?.addMask(liveWebview)
                } else {
                    danmakuVideoView?.setVideoController(hotVideoController)
                    videoUrl?.let { it1 ->
                        danmakuVideoView?.setUrl(it1, headers)
                        danmakuVideoView?.start()
                    }
                }
            }
            if (isAnimMode) {
                danmakuVideoView?.setMute(true)
            }
        } else {
            // 无法播放时把当前主播放回列表
            currentAnchor?.let {
                // Clearing isPrepared stops onResume from reattaching a player that has nothing to
                // play.
                isPrepared = false
                anchor_card.visibility = View.GONE
                danmakuVideoView?.release()
                danmakuVideoView?.removeMask()
                anchorList.add(0, it)
                anchorAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun attachView(
        viewGroup: ViewGroup?,
        view: View?
    ) {
        // Null arguments make this a no-op.
        if (viewGroup == null || view == null) return
        val parent = view.parent
        // A View can have only one parent, so it is detached first; otherwise addView would throw.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(view)
        }
        viewGroup.addView(view)
    }

    private fun jumpToLive(it: AnchorInfo) {
        // Only the anchor id and the fixed flag value are passed to the live screen launcher.
        val params = LiveParams()
        params.anchorId = it.anchorId
        params.flag = 131072
        LiveLauncher.launch(this, params)
    }

    companion object {
        /**
         * Writes the three argument keys that the lazy fields at the top of the class read back.
         */
        @JvmStatic
        fun newInstance(tournamentId: String, isShowBottom: Boolean, tabName: String?) =
            AnchorLiveFragment().apply {
                arguments = Bundle().apply {
                    putString("tournamentId", tournamentId)
                    putString("tabName", tabName)
                    putBoolean("isShowBottom", isShowBottom)
                }
            }
    }

}
