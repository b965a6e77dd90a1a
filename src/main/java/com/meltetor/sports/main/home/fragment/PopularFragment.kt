/*
 * Hosts a tab strip and a ViewPager with one AnchorLiveFragment for each AnchorGroup given to
 * newInstance. bindEvent turns the groups into titles and fragments and then calls setupPages.
 * setupPages attaches the adapter, the tabs, the indicator drawables and the vibration hook. A
 * skin-change event reloads the indicator drawables. Titles and fragments are added in pairs, so
 * title i labels page i.
 */
package com.meltetor.sports.main.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meltetor.sports.baselib.data.live.data.entity.AnchorGroup
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView
import com.meltetor.sports.common.base.BaseRefreshFragment
import com.meltetor.sports.common.base.CommonFragmentStateAdapter
import com.meltetor.sports.common.widget.ScoreInfoTabLayout
import com.meltetor.sports.main.R
import com.meltetor.sports.manager.VibratorManager

/**
 * 人气
 *
 */
class PopularFragment : BaseRefreshFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            children: ArrayList<AnchorGroup>
        ) = PopularFragment().apply {
            arguments = Bundle().apply {
                // Stored under "children", the key the children property reads back.
                putSerializable("children", children)
            }
        }
        /**
         * Fetches the drawables again through SkinCompatResources so the indicators follow the
         * current skin. Only the fragment argument is used.
         */
        private fun refreshIndicatorDrawables(anchorFra: PopularFragment, it: String) {
            anchorFra.tabLayout!!.setGradientIndicatorDrawable(
                SkinCompatResources.getDrawable(
                    anchorFra.context,
                    R.drawable.o32
                )
            )
            anchorFra.tabLayout!!.setUnSelectIndicatorDrawable(
                SkinCompatResources.getDrawable(
                    anchorFra.context,
                    R.drawable.lmw
                )
            )
        }
    }


    private val liveGroupId: String? by lazy { getArguments()?.getString("liveGroupId") }
    /**
     * The fragment must be created through newInstance. If the "children" argument is missing, the
     * cast fails the first time this property is read.
     */
    private val children: ArrayList<AnchorGroup> by lazy { getArguments()?.getSerializable("children") as ArrayList<AnchorGroup> }
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    /**
     * Lazy, so the view lookup happens only after the layout exists. setupPages uses it with !!.
     */
    private val tabLayout: ScoreInfoTabLayout? by lazy { findView(R.id.l9s) as ScoreInfoTabLayout? }
    private val viewPager: ViewPager? by lazy { findView(R.id.l9w) as ViewPager? }


    override fun getLayoutId(): Int {
        return R.layout.oth
    }


    override fun initData() {
    }

    override fun initView() {
    }

    override fun getPlaceholderView(): PlaceholderView {
        val view: PlaceholderView = findView(R.id.hM)
        return view
    }

    override fun enableLazyData(): Boolean {
        return true
    }

    override fun initVM() {
        super.initVM()
    }

    private fun setupPages() {
        // An empty group list shows the empty state, but the pager setup below still runs with an
        // empty adapter.
        if (titles.isEmpty()) {
            showPageEmpty()
        }
        val adapter: CommonFragmentStateAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments, titles)
        viewPager!!.setAdapter(adapter)
        viewPager!!.setCurrentItem(0)
        // The limit equals the number of pages, so every tab's fragment is kept once created. With
        // 4 groups, all 4 pages stay alive.
        viewPager!!.setOffscreenPageLimit(titles.size)
        tabLayout!!.setViewPager(viewPager)
        // Marks the first tab as selected, to match setCurrentItem(0) above.
        tabLayout!!.onPageSelected(0)
        tabLayout!!.setGradientIndicatorDrawable(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.o32
            )
        )
        tabLayout!!.setUnSelectIndicatorDrawable(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.lmw
            )
        )

        VibratorManager.hookViews(tabLayout!!)
    }

    override fun bindEvent() {
        LiveEventBus
            .get<String>("KEY_SKIN_CHANGE", String::class.java)
            .observe(this, Observer {
                refreshIndicatorDrawables(this, it)
            })

        children.let {
            // Each group adds its title and its fragment together, which keeps the two lists
            // paired by index. The fragment is built from the group's tournamentId with false and
            // "".
            for (dd in it) {
                titles.add(dd.liveGroupName)
                fragments.add(AnchorLiveFragment.newInstance(dd.tournamentId, false, ""))
            }
        }
        // Must run after the loop so the adapter receives the filled lists.
        setupPages()
    }
}
