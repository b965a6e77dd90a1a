/*
 * Shows a match-library screen built on a sticky expandable list whose inflated header holds a
 * near-match grid, a draggable my-library grid, top and sub tabs, and entry buttons to chat,
 * search and ranking pages. initView builds the views and adapters, bindEvent wires listeners and
 * observes MatchLibVM results and LiveEventBus keys, and initData requests followed libraries and
 * match groups. Results come back through handleLibs, onNearMatch, handleGroups and handleCommit,
 * which fill the adapters. Follow toggles in the group list add or remove MatchLib copies in
 * dragAdapter. Leaving edit mode asks whether to save the new order, and on success the saved list
 * is pushed into the VM cache and HotScheduleManager.
 */
package com.meltetor.sports.sdty1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meltetor.sports.base.ScreenUtils
import com.meltetor.sports.base.utils.launcher.ActivityLauncher
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams
import com.meltetor.sports.baselib.api.HotScheduleManager
import com.meltetor.sports.baselib.api.MatchLibSubTabAdapter
import com.meltetor.sports.baselib.api.MatchLibTabAdapter
import com.meltetor.sports.baselib.api.MatchLibVM
import com.meltetor.sports.baselib.api.data.LeagueAttentionEvent
import com.meltetor.sports.baselib.constant.RouterIntent
import com.meltetor.sports.baselib.data.MatchEnum
import com.meltetor.sports.baselib.data.UserInfo
import com.meltetor.sports.baselib.entity.LogoutEvent
import com.meltetor.sports.baselib.entity.MatchLib
import com.meltetor.sports.baselib.entity.MatchLibGroup
import com.meltetor.sports.baselib.widget.StickyExpandListview
import com.meltetor.sports.baselib.widget.drag.ItemDragHelperCallback
import com.meltetor.sports.baselib.widget.drag.MatchDragAdapter
import com.meltetor.sports.baselib.widget.drag.MatchLibExpandAdapter
import com.meltetor.sports.baselib.widget.drag.NearMatchAdapter
import com.meltetor.sports.baselib.widget.drag.OnDragAdapterListener
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView
import com.meltetor.sports.common.base.BaseRefreshFragment
import com.meltetor.sports.common.livedata.LiveDataResult
import com.meltetor.sports.common.manager.LoginManager
import com.meltetor.sports.common.utils.AndroidSpUtils
import com.meltetor.sports.common.utils.RecyclerViewLayoutManagerUtil
import com.meltetor.sports.common.widget.CommonTitleBar
import com.meltetor.sports.common.widget.TabSelector
import com.meltetor.sports.common.widget.dialog.ChoiceDialog
import com.meltetor.sports.config.match.MatchESportConfig
import com.meltetor.sports.manager.RouteManager
import com.meltetor.sports.manager.VibratorManager
import com.meltetor.sports.rxjava.RxJavaUtils
import com.meltetor.sports.rxjava.task.RxAsyncTask
import com.zhihu.matisse.internal.utils.UIUtils

/**
 * Fragment whose views are nullable fields filled in initView; most handlers dereference them with
 * !!, so they may only run after initView has assigned them.
 */
class MatchLibFragment : BaseRefreshFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MatchLibFragment {
            return MatchLibFragment()
        }
    }

    private var placeholderEmpty: PlaceholderView? = null
    private var chatEntryTwo: ViewGroup? = null
    private var secondTabSelected = false

    private var firstKeyText: TextView? = null
    private var secondKeyText: TextView? = null
    private var firstTabText: TextView? = null
    private var secondTabText: TextView? = null

    private var tabContainer: RelativeLayout? = null
    private var loginPromptLayout: RelativeLayout? = null
    private var myLibLayout: RelativeLayout? = null

    private var nearRecycler: RecyclerView? = null
    private var footballSearchEntry: ViewGroup? = null
    private var basketballSearchEntry: ViewGroup? = null
    private var chatEntryOne: ViewGroup? = null
    private var chatEntryThree: ViewGroup? = null

    private var myLibExpandButton: FrameLayout? = null
    private var rankingEntry: ViewGroup? = null
    private var editButton: ImageView? = null
    private var nearArrow: ImageView? = null
    private var myLibArrow: ImageView? = null
    private var doneButton: TextView? = null
    private var myLibRecycler: RecyclerView? = null
    private var entryPanel: View? = null
    private var keyIndicator: View? = null

    private var titleBar: CommonTitleBar? = null
    /**
     * True while the third top tab is selected; sub-tab clicks then call loadGroupsWithFollow by
     * sport, and group clicks open a detail page instead of expanding.
     */
    private var expandedOnly = false
    private var nearMatchAdapter: NearMatchAdapter? = null
    private var dragAdapter: MatchDragAdapter? = null
    /**
     * Edit flag flipped by the edit and done buttons and set by a long press; setEditMode only
     * changes the views, so this field is kept separately.
     */
    private var editMode = false
    private var itemTouchHelper: ItemTouchHelper? = null
    private var subTabRecycler: RecyclerView? = null
    private var subTabAdapter: MatchLibSubTabAdapter? = null
    private var tabAdapter: MatchLibTabAdapter? = null
    private var tabSelector: TabSelector<MatchLibSubTabAdapter.SelectorBean>? = null
    private var stickyList: StickyExpandListview? = null
    private var expandAdapter: MatchLibExpandAdapter? = null

    private var headerView: View? = null
    private var pagePlaceholder: PlaceholderView? = null
    /**
     * Near-match list as last padded by onNearMatch, holding at least nine items; the near expand
     * toggle reslices it.
     */
    private var allLibs: MutableList<MatchLib>? = null
    /**
     * Full list from the last successful handleLibs, kept so the my-library expand toggle can show
     * all of it or only its first three.
     */
    private var ownLibs: List<MatchLib>? = null
    private var matchLibVM: MatchLibVM? = null
    /**
     * Tournament id to MatchLib for entries whose isEdit is set; handleGroups uses it to mark
     * groups and children as followed, and null marks nothing followed.
     */
    private var libsById: Map<Long, MatchLib>? = null
    /**
     * Read once in initTitleAndLists: 2 selects tab 1, -2 selects tab 2, and any other value,
     * including this 1, selects tab 0.
     */
    private val indexDefault = 1
    private val defaultKey = "1"
    private var choiceDialog: ChoiceDialog? = null
    /**
     * Sub-tab position passed to loadMatchGroups; it starts at 0 and is reset to 1 or 3 on top-tab
     * changes or to 0 in e-sport mode.
     */
    private var subTabIndex = 0


    override fun initVM() {
        matchLibVM = getViewModel(MatchLibVM::class.java)
    }

    override fun getLayoutId(): Int = R.layout.o7k

    /**
     * Must run after initView, since every listener target and adapter here is dereferenced with
     * !!.
     */
    override fun bindEvent() {
        pagePlaceholder!!.setPageErrorRetryListener { view -> this.onRetry(view) }
        titleBar!!.setListener { view, i, str -> this.onTitleEvent(view, i, str) }
        editButton!!.setOnClickListener { view -> this.onEditToggle(view) }
        doneButton?.setOnClickListener { view -> this.onToggleEditFlag(view) }

        chatEntryTwo!!.setOnClickListener { view -> this.onPrivateChat(view) }
        footballSearchEntry!!.setOnClickListener { view -> this.onSearchFootball(view) }
        basketballSearchEntry!!.setOnClickListener { view -> this.onSearchBasketball(view) }
        chatEntryOne!!.setOnClickListener { view -> this.onPrivateChatOne(view) }
        chatEntryThree!!.setOnClickListener { view -> this.onPrivateChatThree(view) }
        rankingEntry!!.setOnClickListener { view -> this.onOpenRanking(view) }

        // The three VM streams feed the my-library grid, the near grid and the save result; each
        // observer is bound to this fragment's lifecycle.
        matchLibVM!!.libsResult.observe(this) {
            handleLibs(it)
        }
        matchLibVM!!.followedLibs.observe(this) {
            onNearMatch(it)
        }
        matchLibVM!!.stringResult.observe(this) {
            handleCommit(it)
        }
        // A top-tab click shows a loading dialog that handleGroups later hides. Position 2
        // switches the sub tabs to e-sport labels and loads groups for the first label; the other
        // tabs restore the region labels.
        tabSelector!!.setOnItemClickListener(object : TabSelector.OnItemClickListener<MatchLibSubTabAdapter.SelectorBean> {
            override fun onItem(item: MatchLibSubTabAdapter.SelectorBean, position: Int) {
                VibratorManager.vibrate()
                showDialogLoading()
                tabAdapter!!.selectPosition(position)
                if (position == 2) {
                    expandedOnly = true
                    subTabAdapter?.setNewData(esportTabs())
                    subTabIndex = 0
                    // With no e-sport tab enabled, getItem(0) yields null, the name becomes empty,
                    // and sportIdFromName falls back to the KOG code.
                    val currentMat = (subTabAdapter?.getItem(0) as MatchLibSubTabAdapter.SelectorBean?)?.text
                    matchLibVM!!.loadGroupsWithFollow(sportIdFromName(currentMat ?: ""), dragAdapter!!.data)
                } else {
                    expandedOnly = false
                    subTabAdapter!!.setNewData(regionTabs())
                    // Tab 0 preselects region 1 and tab 1 preselects region 3; for example, tab 0
                    // calls loadMatchGroups(0, 1).
                    subTabAdapter?.selectItem(if (position == 0) 1 else 3)
                    subTabIndex = if (position == 0) 1 else 3
                    matchLibVM?.loadMatchGroups(position, subTabIndex)
                }
            }
        })
        // In e-sport mode the clicked label picks the sport. Otherwise the chosen region is loaded
        // for the current top tab.
        subTabAdapter?.setOnItemClickListener { adapter, view, position ->
            VibratorManager.vibrate()
            showDialogLoading()
            subTabAdapter?.selectItem(position)
            if (expandedOnly) {
                val bean = adapter?.getItem(position) as MatchLibSubTabAdapter.SelectorBean
                matchLibVM!!.loadGroupsWithFollow(sportIdFromName(bean.text ?: ""), dragAdapter!!.data)
            } else {
                // Every expanded group is collapsed before the request, so the list starts
                // collapsed when handleGroups swaps in the new region's groups.
                var i = 0
                val size = expandAdapter!!.groupCount
                while (i < size) {
                    if (stickyList!!.isGroupExpanded(i)) {
                        stickyList!!.collapseGroup(i)
                    }
                    i++
                }
                subTabIndex = position
                matchLibVM!!.loadMatchGroups(tabAdapter!!.selectedPosition, position)
            }
        }
        matchLibVM!!.groupsResult.observe(this) {
            handleGroups(it)
        }
        nearMatchAdapter!!.setOnItemClickListener { adapter, view, position ->
            onNearItemClick(adapter, view, position)
        }
        dragAdapter!!.setOnItemClickListener { adapter, view, position ->
            onLibItemClick(adapter, view, position)
        }
        dragAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        stickyList!!.setOnGroupClickListener { elv, view, i, j ->
            onGroupClick(elv, view, i, j)
        }
        expandAdapter!!.setOnChildSelectClickListener { elv, view, i, j, l ->
            onChildSelect(elv, view, i, j, l)
        }
        stickyList!!.setOnChildClickListener { elv, view, i, j, l ->
            onChildClick(elv, view, i, j, l)
        }
        // Login, logout and league-attention events all leave edit mode and reload through
        // initData; a hot-schedule change only reloads the my-library grid from the cache.
        LiveEventBus
            .get("KEY_UserLoginSuccess", UserInfo::class.java)
            .observe(this) { onLogin(it) }
        LiveEventBus
            .get("KEY_LogoutEvent", LogoutEvent::class.java)
            .observe(this) { onLogout(it) }
        LiveEventBus
            .get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent::class.java)
            .observe(this) { onLeagueAttention(it) }
        LiveEventBus
            .get("SCORE_HOT_SCHEDULE_CHANGE", Long::class.java)
            .observe(this) { s -> onHotSchedule(s) }
    }

    private fun onTitleEvent(v: View?, i: Int, str: String?) {}

    private fun onRetry(view: View?) {
        initData()
    }

    /**
     * Flips editMode, shows the done button and expands every group while editing. On leaving edit
     * mode it offers to save through confirmSave.
     */
    private fun onEditToggle(v: View?) {
        editMode = !this.editMode
        this.setGroupsExpanded(this.editMode)
        this.setEditMode(editMode)

        if (!this.editMode) this.confirmSave()
        // A logged-in user sees guide type 3 once: the stored value is set to 3 after MatFActivity
        // starts, so later toggles skip it.
        if (LoginManager.isLogin()) {
            val type = AndroidSpUtils.getInt("guide_matchlib_3", -1)
            if (type == null || type != 3) {
                val bundle = Bundle()
                bundle.putInt("type", 3)
                MatFActivity.start(bundle, requireContext())
                AndroidSpUtils.putInt("guide_matchlib_3", 3)
            }
        }
    }

    /**
     * The three chat entries open the same route and differ only in the int extra type (2 here, 1
     * and 3 below).
     */
    private fun onPrivateChat(view: View) {
        ARouter.getInstance().build("/SCORE/PrivateChatActivity")
            .withInt("type", 2).navigation(mContext)
    }

    /**
     * Both search entries open the same route with a different sport_type string.
     */
    private fun onSearchFootball(view: View?) {
        val bundle = Bundle()
        bundle.putString("sport_type", "football")
        RouteManager.navigate(getActivity(), bundle, "/SCORE/SearchActivity")
    }

    private fun onSearchBasketball(view: View?) {
        val bundle = Bundle()
        bundle.putString("sport_type", "basekball")
        RouteManager.navigate(getActivity(), bundle, "/SCORE/SearchActivity")
    }

    private fun onPrivateChatOne(view: View) {
        ARouter.getInstance().build("/SCORE/PrivateChatActivity")
            .withInt("type", 1).navigation(mContext)
    }

    private fun onPrivateChatThree(view: View) {
        ARouter.getInstance().build("/SCORE/PrivateChatActivity")
            .withInt("type", 3).navigation(mContext)
    }

    private fun onOpenRanking(view: View) {
        RouterIntent.openTeamScoreRanking(getActivity())
    }

    /**
     * Hides the page loader. On success it stores the list, rebuilds libsById and fills the
     * my-library grid; on failure it shows the page error.
     */
    private fun handleLibs(result: LiveDataResult<List<MatchLib>>) {
        hidePageLoading()
        if (result.isSuccess()) {
            ownLibs = result.getData()
            // Only entries with isEdit set go into the map; if two share a tournament id, the
            // later one wins.
            libsById = if (ownLibs != null) {
                val editedLibs = ArrayList<MatchLib>()
                for (item in ownLibs!!) {
                    if (item.getIsEdit()) {
                        editedLibs.add(item)
                    }
                }
                val resultMap = mutableMapOf<Long, MatchLib>()
                for (item in editedLibs) {
                    resultMap[item.getTournamentId()] = item
                }
                resultMap
            } else {
                null
            }

            // The grid shows everything while expandOnlyFlag is set and otherwise the first three;
            // for example, five libs collapsed show items 0 to 2.
            if (expandOnlyFlag) {
                dragAdapter?.setNewData(ownLibs)
            } else if ((ownLibs?.size ?: 0) >= 3) {
                dragAdapter?.setNewData(ownLibs?.subList(0, 3))
            } else {
                dragAdapter?.setNewData(ownLibs)
            }
            return
        }
        showPageError(result.getErrorMsg())
    }

    /**
     * Seven region labels with only the first marked selected; a label's position is the sub-tab
     * index sent to loadMatchGroups.
     */
    private fun regionTabs(): ArrayList<MatchLibSubTabAdapter.SelectorBean> {
        val regionTabs = ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("洲际", true))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("欧洲", false))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("亚洲", false))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("南美", false))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("北美", false))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("非洲", false))
        regionTabs.add(MatchLibSubTabAdapter.SelectorBean("大洋", false))
        return regionTabs
    }

    /**
     * Adds only the sports MatchESportConfig enables, in a fixed order; only the DOTA entry
     * carries the selected flag, so without DOTA no label starts selected.
     */
    private fun esportTabs(): MutableList<MatchLibSubTabAdapter.SelectorBean> {
        val result = ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        if (MatchESportConfig.isDotaEnabled()) {
            result.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.DOTA.desc, true))
        }
        if (MatchESportConfig.isCsEnabled()) {
            result.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.CS.desc, false))
        }
        if (MatchESportConfig.isLolEnabled()) {
            result.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.LOL.desc, false))
        }
        if (MatchESportConfig.isKogEnabled()) {
            result.add(MatchLibSubTabAdapter.SelectorBean(MatchEnum.KOG.desc, false))
        }
        return result
    }

    /**
     * Labels for the three top tabs; position 2 is the one the tab listener treats as e-sport
     * mode.
     */
    private fun footballTabs(): MutableList<MatchLibSubTabAdapter.SelectorBean> {
        val result = ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        result.add(MatchLibSubTabAdapter.SelectorBean("足球", true))
        result.add(MatchLibSubTabAdapter.SelectorBean("篮球", false))
        result.add(MatchLibSubTabAdapter.SelectorBean("电竞", false))
        return result
    }

    /**
     * Maps an e-sport label back to its MatchEnum code; any other name, including an empty one,
     * falls through to KOG.
     */
    private fun sportIdFromName(name: String): Int {
        return when (name) {
            MatchEnum.DOTA.desc -> MatchEnum.DOTA.code
            MatchEnum.CS.desc -> MatchEnum.CS.code
            MatchEnum.LOL.desc -> MatchEnum.LOL.code
            else -> MatchEnum.KOG.code
        }
    }

    /**
     * Starts true, so the my-library grid first shows every item until its expand button is
     * clicked.
     */
    private var expandOnlyFlag = true
    private var nearExpandedFlag = true

    /**
     * Ignores the call before the adapter exists or when the list is null. The padding appends to
     * the list object passed in, and that same list becomes allLibs.
     */
    private fun onNearMatch(libs: MutableList<MatchLib>?) {
        if (nearMatchAdapter == null || libs == null) return

        // pad the list with empty items so that nine slots are always filled
        if (libs.size < 9) {
            // For example, four libs get five empty MatchLib items, making nine, so subList(0, 9)
            // below is always in range.
            val pendingCount = 9 - libs.size
            for (i in 1..pendingCount) {
                libs.add(MatchLib().apply {
                    isEmpty = true
                })
            }
        }
        allLibs = libs
        // Expanded shows nine slots and collapsed shows three.
        if (nearExpandedFlag) {
            nearMatchAdapter!!.setNewData(libs.subList(0, 9))
        } else {
            if (libs.size >= 3) {
                nearMatchAdapter!!.setNewData(libs.subList(0, 3))
            } else {
                nearMatchAdapter!!.setNewData(libs.subList(0, 9))
            }
        }
        nearMatchAdapter?.notifyDataSetChanged()
    }

    /**
     * Result of saveLibOrder. On success it leaves edit mode, shows a success toast, and copies
     * the grid's current order into both the VM cache and HotScheduleManager; on failure it only
     * shows a failure toast.
     */
    private fun handleCommit(result: LiveDataResult<String>) {
        hideDialogLoading()
        if (result.isSuccess()) {
            setEditMode(false)
            showToastMsgLong("操作成功")
            matchLibVM!!.updateCachedLibs(dragAdapter!!.data)
            HotScheduleManager.saveCacheList(dragAdapter!!.data)
        } else {
            showToastMsgLong("操作失败")
        }
    }

    /**
     * Hides the dialog loader and resets the empty placeholder before deciding what to show.
     */
    private fun handleGroups(result: LiveDataResult<MutableList<MatchLibGroup?>?>) {
        hideDialogLoading()
        placeholderEmpty!!.reset()
        if (result.isSuccess()) {
            val data = result.getData()
            // An empty or null success result clears the list and shows the empty image with a
            // no-data message.
            if (data == null || data.isEmpty()) {
                expandAdapter!!.setNewData(arrayListOf<MatchLibGroup?>())
                placeholderEmpty!!.apply {
                    visibility = View.VISIBLE
                    this.setEmptyImage(R.drawable.l53)
                    showEmpty("暂无数据")
                }
                return
            }
            placeholderEmpty!!.visibility = View.GONE

            // E-sport groups are marked followed as a whole by group id (1 or 0); other groups
            // mark each child by its tournament id.
            for (item in data) {
                if (item != null && item.isESport) {
                    val tournamentId = item.id
                    val isFollow = libsById != null && (libsById?.containsKey(tournamentId) ?: false)
                    item.isFollow = if (isFollow) 1 else 0
                } else {
                    item?.list?.forEach {
                        it.setFollow(libsById != null && (libsById?.containsKey(it.getTournamentId()) ?: false))
                    }
                }
            }
            expandAdapter!!.setNewData(result.getData())
        } else {
            // On failure the list is cleared and the placeholder shows the error message with a
            // different image.
            expandAdapter!!.setNewData(arrayListOf<MatchLibGroup?>())
            placeholderEmpty!!.apply {
                visibility = View.VISIBLE
                setEmptyImage(R.drawable.l5l)
                showEmpty(result.getErrorMsg())
            }
        }
    }

    /**
     * E-sport sport types open the game detail page with id, sport id and the whole near list; any
     * other type opens the match-library detail page with the current season id.
     */
    private fun onNearItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = nearMatchAdapter!!.getItem(position) as MatchLib? ?: return

        if (item.getSportType() == MatchEnum.DOTA.code || item.getSportType() == MatchEnum.CS.code ||
                item.getSportType() == MatchEnum.LOL.code || item.getSportType() == MatchEnum.KOG.code) {
            RouterIntent.startGameDetail(activity, item.getId(), item.getSportId(), true, ArrayList<MatchLib?>(nearMatchAdapter!!.data))
        } else {
            ActivityLauncher.startMatchLibDetail(activity, MatchLibDetailParams(item.getSportId(), item.getId().toString(), item.currentSeasonId.toString()))
        }
    }

    /**
     * Same routing as the near grid, but keyed by tournament id, sport type and season id from the
     * my-library entry.
     */
    private fun onLibItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = dragAdapter!!.getItem(position) as MatchLib? ?: return

        if (item.getSportType() == MatchEnum.DOTA.code || item.getSportType() == MatchEnum.CS.code ||
                item.getSportType() == MatchEnum.LOL.code || item.getSportType() == MatchEnum.KOG.code) {
            RouterIntent.startGameDetail(activity, item.getTournamentId(), item.getSportType(), true, ArrayList<MatchLib?>(dragAdapter!!.data))
        } else {
            ActivityLauncher.startMatchLibDetail(activity, MatchLibDetailParams(item.getSportType(), item.getTournamentId().toString(), item.getSeasonId().toString()))
        }
    }

    /**
     * Only the child view with id aT acts. It marks the entry unfollowed and syncs follow flags
     * into the group data while the entry is still in the grid, redraws the group list if the VM
     * reports a change, and then removes the entry.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.aT) {
            val item = dragAdapter!!.getItem(position) as MatchLib? ?: return
            item.isFollow = false
            if (matchLibVM!!.syncFollowState(expandAdapter!!.data, dragAdapter!!.data)) {
                expandAdapter!!.notifyDataSetChanged()
            }
            dragAdapter!!.remove(position)
        }
    }

    /**
     * Returns true in both modes, so the list's own expand handling never runs and this method
     * alone decides.
     */
    private fun onGroupClick(elv: ExpandableListView, view: View?, position: Int, id: Long): Boolean {
        // in e-sport mode a group stands for a tournament and opens its detail page
        if (expandedOnly) {
            if (position >= 0 && position <= expandAdapter!!.data.size) {
                val item = expandAdapter!!.data[position] ?: return true
                RouterIntent.startGameDetail(getActivity(), item.id, item.sportId, item.isFollow(), item.list as ArrayList<MatchLib?>)
            }
            return true
        }

        // The arrow view turns 180 degrees when a group opens and back to 0 when it closes, and
        // setSelectedGroup moves the opened group into view.
        val arrowView = view?.findViewById<View>(R.id.a2)
        if (elv.isGroupExpanded(position)) {
            elv.collapseGroup(position)
            arrowView?.rotation = 0f
        } else {
            elv.expandGroup(position)
            arrowView?.rotation = 180f
            elv.setSelectedGroup(position)
        }
        return true
    }

    /**
     * A child position of -1 stands for the group's own follow control and goes to
     * handleFollowClick; any other position toggles that child's follow state.
     */
    private fun onChildSelect(elv: ExpandableListView, view: View?, groupPosition: Int, childPosition: Int, id: Long) {
        if (childPosition == -1) {
            handleFollowClick(view, groupPosition)
            return
        }

        val child = expandAdapter!!.getChild(groupPosition, childPosition) as MatchLib
        // Position of this tournament in the my-library grid, or negative when it is absent.
        val index = matchLibVM!!.indexOfTournament(dragAdapter!!.data, child.getTournamentId())
        // An unfollowed child that is already in the grid is marked followed and the
        // already-followed toast is shown, with no new entry added.
        if (!child.isFollow() && index >= 0) {
            child.isFollow = !child.isFollow
            showToastMsgLong("该赛事已关注")
            return
        }

        if (!child.isFollow()) {
            if (index >= 0) {
                return
            }
            // More than 29 items means the grid already holds 30, so the add is refused with the
            // limit toast.
            if (dragAdapter!!.itemCount > 29) {
                showToastMsgLong("已达可添加上限（30）")
                return
            }
            child.isFollow = !child.isFollow
            view?.findViewById<View>(R.id.aJ)?.isSelected = child.isFollow()

            // A fresh MatchLib copy of the child goes into the grid. Football (sport type 1)
            // entries that the VM calls hot leagues get isEdit 0; all others get 1.
            val newMatchLib = MatchLib().apply {
                setTournamentId(child.getTournamentId())
                setCnAlias(child.getCnAlias())
                setCnName(child.getCnName())
                setLogo(child.getLogo())
                isFollow = child.isFollow()
                setSeasonId(child.getSeasonId())
                setSportType(child.getSportType())
                setLogoUrl(child.getLogoUrl())
                setType(child.getType())
                if (1 == child.getSportType()) {
                    setIsEdit(if (!matchLibVM!!.isHotLeague(child.getCnAlias())) 1 else 0)
                } else {
                    setIsEdit(1)
                }
            }
            dragAdapter!!.addData(newMatchLib)
            return
        }

        // Followed football hot leagues cannot be unfollowed here.
        if (1 == child.getSportType() && matchLibVM!!.isHotLeague(child.getCnAlias())) {
            return
        }
        if (index >= 0) {
            child.isFollow = !child.isFollow()
            view?.findViewById<View>(R.id.aJ)?.isSelected = child.isFollow()
            dragAdapter!!.remove(index)
        }
    }

    /**
     * Opens the match-library detail page for the tapped child and returns false, reporting the
     * click as not handled.
     */
    private fun onChildClick(elv: ExpandableListView, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val child = expandAdapter!!.getChild(groupPosition, childPosition) as MatchLib
        ActivityLauncher.startMatchLibDetail(
            getActivity(),
            MatchLibDetailParams(
                child.getSportType(),
                child.getTournamentId().toString() + "",
                child.getSeasonId().toString() + ""
            )
        )
        return false
    }

    /**
     * Unlike logout and league attention, login also refreshes the login-dependent layouts.
     */
    private fun onLogin(info: UserInfo) {
        setEditMode(false)
        initData()
        updateLoginState()
    }

    private fun onLogout(event: LogoutEvent) {
        setEditMode(false)
        initData()
    }

    private fun onLeagueAttention(event: LeagueAttentionEvent) {
        setEditMode(false)
        initData()
    }

    /**
     * Reads the cached list and syncs follow flags into the group data on a background thread,
     * then on the UI thread updates the VM cache and the grid and redraws the group list.
     */
    private fun onHotSchedule(value: Long) {
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, List<MatchLib>>("") {
            override fun doInThread(param: String?): List<MatchLib> {
                val result = HotScheduleManager.selectCacheList()
                matchLibVM?.syncFollowState(expandAdapter?.data, result)
                return result
            }

            override fun doInUIThread(result: List<MatchLib>) {
                matchLibVM!!.updateCachedLibs(result)
                dragAdapter!!.setNewData(result)
                expandAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * A logged-in user sees the my-library layout and its expand button, and the tab container
     * gets one background. Otherwise the login prompt shows instead, with the other background.
     */
    private fun updateLoginState() {
        if (LoginManager.getUserInfo() != null) {
            myLibLayout?.visibility = View.VISIBLE
            loginPromptLayout?.visibility = View.GONE

            tabContainer?.setBackgroundResource(R.drawable.lmo)
            myLibExpandButton?.visibility = View.VISIBLE
        } else {
            myLibLayout?.visibility = View.GONE
            loginPromptLayout?.visibility = View.VISIBLE
            tabContainer?.setBackgroundResource(R.drawable.lm9)
            myLibExpandButton?.visibility = View.GONE
        }
    }

    /**
     * If the VM reports no change to the grid's list, it only leaves edit mode. Otherwise it asks
     * whether to save this edit.
     */
    private fun confirmSave() {
        if (!matchLibVM!!.hasChangedLibs(dragAdapter!!.data)) {
            setEditMode(false)
            return
        }

        // The dialog is created once and reused, and an already showing dialog is left alone, so
        // repeated toggles do not stack prompts.
        if (choiceDialog == null) {
            choiceDialog = ChoiceDialog(requireContext(), "是否保存此次编辑内容？")
        }
        if (choiceDialog!!.isShowing) {
            return
        }

        // Cancel leaves edit mode and has the VM restore its libraries. Confirm shows the loader
        // and saves the grid order, and the result arrives in handleCommit.
        choiceDialog!!.setSureOrCancelListener(object : ChoiceDialog.SureOrCancelListener {
            override fun cancel() {
                choiceDialog!!.dismiss()
                setEditMode(false)
                matchLibVM?.restoreLibs()
            }

            override fun sure() {
                choiceDialog!!.dismiss()
                showDialogLoading()
                matchLibVM?.saveLibOrder(dragAdapter!!.data)
            }
        })
        choiceDialog?.show()
    }

    /**
     * Entry panel visibility and the two adapters all follow the argument.
     */
    private fun setEditMode(editMode: Boolean) {
        if (editMode) {
            entryPanel?.visibility = View.GONE
        } else {
            entryPanel?.visibility = View.VISIBLE
        }

        // The editMode field is not changed here; callers that must keep it in step set it
        // themselves.
        dragAdapter!!.setEditMode(editMode)
        expandAdapter!!.setEditMode(editMode)
    }

    /**
     * Swaps the edit and done buttons, then expands or collapses each group. With no adapter yet
     * the length is 0, so only the buttons change; initTitleAndLists relies on this.
     */
    private fun setGroupsExpanded(expanded: Boolean) {
        if (expanded) {
            editButton?.visibility = View.GONE
            doneButton?.visibility = View.VISIBLE
        } else {
            editButton?.visibility = View.VISIBLE
            doneButton?.visibility = View.GONE
        }
        var i = 0
        val length = expandAdapter?.data?.size ?: 0
        while (i < length) {
            if (expanded) {
                stickyList?.expandGroup(i)
            } else {
                stickyList?.collapseGroup(i)
            }
            i++
        }
    }

    /**
     * true highlights the first tab, hides header view k1 and k0 and shows kS. false highlights
     * the second tab, reverses those visibilities, and refreshes the login layouts.
     */
    private fun switchTab(matchFollow: Boolean) {
        if (matchFollow) {
            headerView?.findViewById<View>(R.id.k1)?.visibility = View.GONE

            firstTabText?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.white
                )
            )
            secondTabText?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.skin_748298_99ffffff
                )
            )
            headerView?.findViewById<View>(R.id.kS)?.visibility = View.VISIBLE
            headerView?.findViewById<View>(R.id.k0)?.visibility = View.GONE
            firstTabText?.background = SkinCompatResources.getDrawable(
                context,
                R.drawable.o32
            )
            secondTabText?.background = SkinCompatResources.getDrawable(
                context,
                R.drawable.lmw
            )
        } else {
            headerView?.findViewById<View>(R.id.k1)?.visibility = View.VISIBLE

            secondTabText?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.white
                )
            )
            firstTabText?.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.skin_748298_99ffffff
                )
            )
            headerView?.findViewById<View>(R.id.kS)?.visibility = View.GONE
            headerView?.findViewById<View>(R.id.k0)?.visibility = View.VISIBLE
            updateLoginState()
            secondTabText?.background = SkinCompatResources.getDrawable(
                context,
                R.drawable.o32
            )
            firstTabText?.background = SkinCompatResources.getDrawable(
                context,
                R.drawable.lmw
            )
        }
    }

    /**
     * Follow toggle for a whole group, such as an e-sport tournament. Followed hot leagues, or
     * followed groups missing from the grid, are left unchanged.
     */
    private fun handleFollowClick(view: View?, groupPosition: Int) {
        val group = expandAdapter?.data?.get(groupPosition)
        val index = matchLibVM?.indexOfTournament(dragAdapter?.data, group?.id!!)
        val isFollow = group != null && group.isFollow()

        if (isFollow) {
            if (matchLibVM!!.isHotLeague(group!!.cnAlias)) {
                return
            }
            if ((index ?: -1) < 0) {
                return
            }

            // Unfollowing clears the flag, updates the selector view and removes the matching grid
            // entry.
            group.isFollow = 0
            view?.findViewById<View>(R.id.aJ)?.isSelected = group.isFollow()
            dragAdapter?.remove(index!!)
        } else {
            // Following is refused if the tournament is already in the grid or the grid holds 30
            // items; otherwise a copy with isEdit 1 is appended.
            if ((index ?: -1) >= 0) {
                showToastMsgLong("该赛事已关注")
                return
            }
            if (dragAdapter!!.itemCount > 29) {
                showToastMsgLong("已达可添加上限（30）")
                return
            }
            group?.isFollow = 1
            view?.findViewById<View>(R.id.aJ)?.isSelected = group != null && group.isFollow()

            val item = MatchLib().apply {
                setTournamentId(group!!.id)
                setCnAlias(group.cnAlias)
                setCnAlias(group.cnAlias)
                setCnName(group.getCnName())
                setLogo(group.logoUrl)
                setFollow(group.isFollow())
                setSportType(group.sportId)
                setType(group.type)
                setIsEdit(1)
            }
            dragAdapter!!.addData(item)
        }
    }

    override fun getPlaceholderView(): PlaceholderView = pagePlaceholder!!

    /**
     * Order matters: the header is inflated before initTitleAndLists and initNearMatch look up its
     * views. expandAdapter is created after initTitleAndLists, so its setGroupsExpanded call finds
     * no groups.
     */
    override fun initView() {
        titleBar = findViewById(R.id.hF)
        stickyList = findViewById(R.id.h2)
        headerView = LayoutInflater.from(context).inflate(R.layout.o7l, stickyList, false)
        entryPanel = headerView?.findViewById(R.id.uO)
        pagePlaceholder = findViewById(R.id.hM)

        // The right padding is 80 percent of the others, truncated; for example, 42 px gives 33
        // px.
        val padding = resources.getDimension(R.dimen.dp_14).toInt()
        titleBar?.rightImageButton?.setPadding(padding, padding, (padding * 0.8f).toInt(), padding)

        initTitleAndLists()
        stickyList?.addHeaderView(headerView)
        stickyList?.setHeaderView(
            LayoutInflater.from(context).inflate(R.layout.ovf, stickyList, false)
        )
        expandAdapter = MatchLibExpandAdapter(stickyList)
        stickyList?.setAdapter(expandAdapter)
        initNearMatch()
        // Loads the libraries for the default key "1", the same key the first key button requests.
        matchLibVM!!.loadLibsByKey(defaultKey)
        VibratorManager.attachViews(firstTabText!!)
        VibratorManager.attachViews(secondTabText!!)
    }

    /**
     * Shared click handler for header views that were registered with this fragment as their
     * listener.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.k5 -> if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context)
            }
            // Toggles the near grid between nine and three items and swaps its arrow icon; lists
            // shorter than the slice are shown whole.
            R.id.k -> {
                nearExpandedFlag = !nearExpandedFlag
                if (nearExpandedFlag) {
                    if ((allLibs?.size ?: 0) >= 9) {
                        nearMatchAdapter?.setNewData(allLibs?.subList(0, 9))
                    } else {
                        nearMatchAdapter?.setNewData(allLibs)
                    }
                    nearArrow?.setImageResource(R.drawable.lbb)
                } else {
                    if ((allLibs?.size ?: 0) >= 3) {
                        nearMatchAdapter?.setNewData(allLibs?.subList(0, 3))
                    } else {
                        nearMatchAdapter?.setNewData(allLibs)
                    }
                    nearArrow?.setImageResource(R.drawable.lbf)
                }
            }
            // Switching to the second tab shows guide type 2 once to a logged-in user, the same
            // way as guide type 3.
            R.id.kN -> {
                if (LoginManager.isLogin()) {
                    val type = AndroidSpUtils.getInt("guide_matchlib_2", -1)
                    if (type == null || type != 2) {
                        val bundle = Bundle()
                        bundle.putInt("type", 2)
                        MatFActivity.start(bundle, requireContext())
                        AndroidSpUtils.putInt("guide_matchlib_2", 2)
                    }
                }
                secondTabSelected = true
                switchTab(false)
            }
            R.id.kJ -> {
                switchTab(true)
                secondTabSelected = false
            }
            // The two key buttons reload the libraries for key "1" or "2" and swap the highlight
            // colors and indicator background.
            R.id.kM -> {
                VibratorManager.vibrate()
                matchLibVM?.loadLibsByKey("1")
                keyIndicator?.background = SkinCompatResources.getDrawable(context, R.drawable.lqi)
                firstKeyText?.setTextColor(SkinCompatResources.getColor(context, R.color.color_67B6FF))
                secondKeyText?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_67B6FF))
            }
            R.id.kH -> {
                VibratorManager.vibrate()
                matchLibVM?.loadLibsByKey("2")
                secondKeyText?.setTextColor(SkinCompatResources.getColor(context, R.color.color_67B6FF))
                firstKeyText?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_9BA7BD_67B6FF))
                keyIndicator?.background = SkinCompatResources.getDrawable(context, R.drawable.lq0)
            }
            R.id.uV -> {
                // Toggles the my-library layout between 154 dp and 54 dp high (width -1 is match
                // parent), showing all libraries or the first three.
                expandOnlyFlag = !expandOnlyFlag
                if (expandOnlyFlag) {
                    myLibLayout?.layoutParams = LinearLayout.LayoutParams(-1, UIUtils.dp2px(context, 154f))
                    dragAdapter?.setNewData(ownLibs)
                    myLibArrow?.setImageResource(R.drawable.lbb)
                } else {
                    myLibLayout?.layoutParams = LinearLayout.LayoutParams(-1, UIUtils.dp2px(context, 54f))
                    if ((ownLibs?.size ?: 0) >= 3) {
                        dragAdapter?.setNewData(ownLibs?.subList(0, 3))
                    } else {
                        dragAdapter?.setNewData(ownLibs)
                    }
                    myLibArrow?.setImageResource(R.drawable.lbf)
                }
            }
            // Shows or hides the entry panel; setEditMode also sets this panel's visibility.
            R.id.uJ -> {
                if (entryPanel?.visibility == View.GONE) {
                    entryPanel?.visibility = View.VISIBLE
                } else {
                    entryPanel?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same toggle as onEditToggle, but without the one-time guide.
     */
    private fun onToggleEditFlag(view: View) {
        editMode = !this.editMode
        this.setGroupsExpanded(this.editMode)
        this.setEditMode(editMode)

        if (!this.editMode) {
            this.confirmSave()
        }
    }

    /**
     * Finds the header views, sets up the draggable three-column my-library grid, the top tabs and
     * the region sub tabs.
     */
    private fun initTitleAndLists() {
        headerView?.apply {
            editButton = findViewById(R.id.kB)
            doneButton = findViewById(R.id.kF)
            placeholderEmpty = findViewById(R.id.uF)
            placeholderEmpty?.let {
                val params = it.layoutParams
                // The empty placeholder is sized to two thirds of the screen height; for example,
                // 1920 px gives 1280 px.
                params?.height = ScreenUtils.getScreenHeight(this@MatchLibFragment.context) * 2 / 3
                it.layoutParams = params
            }
            setGroupsExpanded(false)
            myLibRecycler = findViewById(R.id.uU)
            myLibLayout = findViewById(R.id.uY)
            loginPromptLayout = findViewById(R.id.kI)
            findViewById<View>(R.id.k5)?.setOnClickListener(this@MatchLibFragment)
            subTabRecycler = findViewById<View>(R.id.e) as RecyclerView
            tabSelector = findViewById<View>(R.id.uN) as TabSelector<MatchLibSubTabAdapter.SelectorBean>
            chatEntryTwo = findViewById(R.id.u9)
            footballSearchEntry = findViewById(R.id.u4)
            basketballSearchEntry = findViewById(R.id.uP)
            chatEntryOne = findViewById(R.id.uT)
            chatEntryThree = findViewById(R.id.u8)
            findViewById<View>(R.id.uJ)?.setOnClickListener(this@MatchLibFragment)
            rankingEntry = findViewById(R.id.uX)

            myLibRecycler?.layoutManager = GridLayoutManager(this@MatchLibFragment.context, 3)
            // ItemTouchHelper with the drag callback is attached before the adapter is set, so
            // drags started from the listener below work on this grid.
            val callback = ItemDragHelperCallback()
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper!!.attachToRecyclerView(myLibRecycler)
            dragAdapter = MatchDragAdapter(this@MatchLibFragment.context)
            dragAdapter!!.setEditMode(editMode)
            // A long press enters edit mode, starts dragging that item, and expands every group; a
            // plain press only starts the drag.
            dragAdapter?.setDragAdapterListener(object : OnDragAdapterListener {
                override fun onLongPress(viewHolder: BaseViewHolder, position: Int) {
                    setEditMode(true)
                    if (itemTouchHelper != null) {
                        itemTouchHelper!!.startDrag(viewHolder)
                    }
                    editMode = true
                    setGroupsExpanded(editMode)
                }

                override fun onPress(viewHolder: BaseViewHolder, position: Int) {
                    if (itemTouchHelper != null) {
                        itemTouchHelper!!.startDrag(viewHolder)
                    }
                }
            })
            myLibRecycler?.adapter = dragAdapter
            tabAdapter = MatchLibTabAdapter()
            tabAdapter!!.setData(footballTabs())
            tabSelector?.setAdapter(tabAdapter)

            // indexDefault is 1, so tab 0 is selected.
            when (indexDefault) {
                2 -> tabSelector?.setSelectItem(1)
                -2 -> tabSelector?.setSelectItem(2)
                else -> tabSelector?.setSelectItem(0)
            }
            subTabAdapter = MatchLibSubTabAdapter()
            subTabRecycler?.layoutManager = RecyclerViewLayoutManagerUtil.createSmoothHorizontalLayoutManager(
                this@MatchLibFragment.context
            )
            subTabRecycler?.adapter = subTabAdapter
            subTabAdapter?.setNewData(regionTabs())
        }
    }

    /**
     * Finds the near grid and the tab, key and arrow views, and registers this fragment as their
     * click listener.
     */
    private fun initNearMatch() {
        headerView?.apply {
            nearRecycler = findViewById(R.id.k2)
            nearMatchAdapter = NearMatchAdapter(ArrayList())
            nearRecycler?.layoutManager = RecyclerViewLayoutManagerUtil.createGridLayoutManager(this@MatchLibFragment.context, 3)
            firstTabText = findViewById(R.id.kJ)
            secondTabText = findViewById(R.id.kN)
            tabContainer = findViewById(R.id.u7)
            myLibExpandButton = findViewById(R.id.uV)
            firstTabText?.setOnClickListener(this@MatchLibFragment)
            secondTabText?.setOnClickListener(this@MatchLibFragment)
            keyIndicator = findViewById(R.id.kW)
            nearArrow = findViewById(R.id.kQ)
            myLibArrow = findViewById(R.id.uG)
            nearRecycler?.adapter = nearMatchAdapter
            firstKeyText = findViewById(R.id.kM)
            firstKeyText?.setOnClickListener(this@MatchLibFragment)
            secondKeyText = findViewById(R.id.kH)
            secondKeyText?.setOnClickListener(this@MatchLibFragment)
            findViewById<View>(R.id.k)?.setOnClickListener(this@MatchLibFragment)

            myLibExpandButton?.setOnClickListener(this@MatchLibFragment)
        }
    }

    override fun processClick(view: View) {
    }

    /**
     * Shows the page loader, requests followed libraries and groups for the current tabs, and
     * resets editMode without changing the adapters' edit state. The edit button is shown only to
     * logged-in users, and the done button is hidden only for logged-out users.
     */
    override fun initData() {
        showPageLoading()
        matchLibVM!!.loadFollowedLibs()
        matchLibVM!!.loadMatchGroups(tabAdapter?.selectedPosition ?: 0, subTabIndex)
        editMode = false

        if (!LoginManager.isLogin()) {
            editButton?.visibility = View.GONE
            doneButton?.visibility = View.GONE
        } else {
            editButton?.visibility = View.VISIBLE
        }
        updateLoginState()
    }

    override fun onResume() {
        super.onResume()
    }
}
