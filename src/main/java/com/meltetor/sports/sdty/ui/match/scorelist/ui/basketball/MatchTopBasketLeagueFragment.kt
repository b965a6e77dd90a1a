/*
 * Hosts the basketball scores in a pager that cannot be swiped, with the index page at position 0
 * and the not-hot page at position 1. Optional league tabs come from ScoreTabUtil. Tab 0 shows the
 * index page; any other tab stores the picked tab in ScoreTabUtil's selected-tab LiveData,
 * switches to page 1 and reloads its current list with a filter refresh. onResume rebuilds the
 * tabs when ScoreTabUtil reports a change, and other screens can query which page and tab show or
 * build a label from the visible titles.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball

import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meltetor.sports.baselib.utils.ListUtil
import com.meltetor.sports.common.api.bean.ScoreLeagueTabBean
import com.meltetor.sports.common.base.BaseFragment
import com.meltetor.sports.common.base.CommonFragmentStateAdapter
import com.meltetor.sports.common.utils.StringUtils
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager
import com.meltetor.sports.manager.VibratorManager
import com.meltetor.sports.sdty.R
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType
import com.meltetor.sports.sdty.util.ScoreTabUtil

class MatchTopBasketLeagueFragment : BaseFragment() {

    private var tabLayout: SlidingTabLayout? = null//父标题
    private var viewPager: NoScrollViewPager? = null
    private var pagerAdapter: CommonFragmentStateAdapter? = null
    private var notHotIndexFragment: BasketballNotHotIndexFragment? = null// 不热门赛事
    private val fragments = mutableListOf<Fragment>()
    /**
     * Placed between the parts of the label built by buildAnalyticsLabel.
     */
    private var separator: String  = "-"
    companion object {
        fun newInstance() : MatchTopBasketLeagueFragment{
            return MatchTopBasketLeagueFragment().apply {}
        }
    }

    private fun showLeagueList(){
        // childCount counts page views already attached, not adapter items, so before any page is
        // laid out this does nothing; viewPager must already be set or !! throws.
        if (viewPager!!.childCount>0){
            viewPager?.currentItem=1
        }
    }

    private fun showIndexPage(){
        viewPager?.currentItem=0
    }

    override fun getLayoutId(): Int {
        return R.layout.o3f
    }
    private var leagueTabs : List<ScoreLeagueTabBean>? = null
    private fun fetchLeagueTabs():List<ScoreLeagueTabBean>?{
        return ScoreTabUtil.getLeagueTabList()
    }


    /**
     * The order here defines the pager positions that showLeagueList, buildAnalyticsLabel and
     * isNotHotTabSelected rely on: index first, not-hot second.
     */
    override fun initData() {
        fragments.add(BasketballIndexFragment.newInstance())
        notHotIndexFragment = BasketballNotHotIndexFragment.newInstance()
        fragments.add(notHotIndexFragment!!)
        pagerAdapter = CommonFragmentStateAdapter(childFragmentManager,fragments)
        viewPager?.adapter = pagerAdapter
        showIndexPage()
    }

    override fun bindEvent() {
    }

    override fun initView() {
        tabLayout = findView(R.id.t9n)
        viewPager = findView(R.id.t91)
        setupTabs()
    }



    private fun setupTabs(){
        leagueTabs = fetchLeagueTabs()
        // A null or empty list hides the tab row, leaving only whatever page the pager shows.
        if (ListUtil.isEmpty(leagueTabs)) {
            tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.VISIBLE

            tabLayout?.setTitles(ScoreTabUtil.getTabTitles(leagueTabs))

            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener{
                override fun onTabReselect(position: Int) {

                }

                override fun onTabSelect(position: Int) {
                    // Positions above 0 index leagueTabs directly, so the titles set above must be
                    // in the same order as leagueTabs.
                    if(position==0){
                        showIndexPage()
                        ListUtil.getItem(fragments, 0)?.apply {
                            if (this is BaseIndexFragment){
                                updateFilterButton()
                            }
                        }
                    }else{
                        LiveEventBus.get<Boolean>("key_hide_filter_button").post(false)
                        // A null list returns here, which also skips the toast post below.
                        val position2 = leagueTabs?:return
                        val tab = position2[position]
                        tab ?:return
                        ScoreTabUtil.getSelectedTabLiveData().value = tab
                        showLeagueList()
                        notHotIndexFragment?.currentFragment?.apply {
                            if (this is BaseScoreListFragment) {
                                refreshData(RefreshType.FILTER_LOADING)
                            }
                        }
                        notHotIndexFragment?.updateFilterButton()

                    }
                    // Posted after either branch unless an early return was taken.
                    LiveEventBus.get<Boolean>("KEY_SCORE_FOOT_BASKET_TOAST").post(true)

                }
            })
        }
    }



    /**
     * Returns "" before initView has found the tab view. With tabs shown, tab title T and page
     * title P give "篮球-T-P"; with tabs hidden it is "篮球-P". A null page title is left out.
     */
    fun buildAnalyticsLabel():String?{
        if (tabLayout == null) {
            return ""
        }
        val titles = mutableListOf<String>()
        titles.add("篮球")
        val tabsVisable = tabLayout != null && tabLayout!!.visibility == View.VISIBLE
        // 如果是显示的   说明展示了tab  如果说没显示是特殊
        return if (tabsVisable){
            val selectedTab = tabLayout?.currentTab
            val tabText = tabLayout?.getTitleView(selectedTab!!)?.text
            titles.add(tabText.toString())
            val position = viewPager?.currentItem
            // The pager position indexes fragments directly, so it must be within the list built
            // in initData.
            val fragment = fragments[position!!]
            if (fragment is BaseIndexFragment&&fragment.currentTitle!=null) {
                titles.add(fragment.currentTitle)
            }
            StringUtils.join(separator,titles)
        }else{
            val position = viewPager?.currentItem
            val fragment = fragments[position!!]
            if (fragment is BaseIndexFragment&&fragment.currentTitle!=null) {
                titles.add(fragment.currentTitle)
            }
            StringUtils.join(separator,titles)
        }

    }

    override fun onResume() {
        super.onResume()
        VibratorManager.hookViews(tabLayout)
        ScoreTabUtil.apply {
            // The flag is cleared before the rebuild, so each change is handled once; the rebuild
            // only runs once pagerAdapter exists.
            if (isTabsChanged()){
                setTabsChanged(false)
                if (pagerAdapter != null){
                    leagueTabs = fetchLeagueTabs()
                    if (ListUtil.isEmpty(leagueTabs)) {
                        tabLayout?.visibility = View.GONE
                    } else {
                        tabLayout?.visibility = View.VISIBLE
                        tabLayout?.setTitles(ScoreTabUtil.getTabTitles(leagueTabs))
                        // Tab and page are both reset to 0 so the selected tab and the shown page
                        // agree.
                        tabLayout!!.currentTab = 0
                    }
                    viewPager?.currentItem = 0

                }
            }


        }

    }



    fun getIndexFragment() = notHotIndexFragment

    fun getFragments() =fragments

    fun getLeagueTabs() = leagueTabs

    fun isNotHotTabSelected():Boolean {
        // True only while the tab row is visible and the current page is the not-hot fragment;
        // viewPager must be set.
        return tabLayout != null && tabLayout?.visibility == View.VISIBLE && fragments[viewPager!!.currentItem] is BasketballNotHotIndexFragment
    }

    /** Whether the list shown is the live (going) matches. */
    fun isLive(): Boolean {
        // Returns false when there is no pager or its position is outside the fragment list.
        val page = viewPager?.currentItem?.let { fragments.getOrNull(it) } ?: return false
        return page is BaseIndexFragment && page.currentFragment is GoingBasketballFragment
    }

    /** The leagues of the league tab picked, comma-separated; "" for all leagues. */
    fun getLeagueId(): String = ScoreTabUtil.getSelectedTabLeagueIds()
}
