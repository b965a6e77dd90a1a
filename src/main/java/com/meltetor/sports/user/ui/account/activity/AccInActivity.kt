/*
 * Lists the available skins and lets the user switch between them. initView wires up the title
 * bar, pull-to-refresh and the list adapter, and bindEvent observes SkinManagerVm's skin list.
 * initData shows page loading and starts the first load, and a pull-to-refresh runs the same load
 * again. Each posted result stops the loading indicators, then either replaces the adapter's data
 * or shows an error. Tapping an unselected skin moves the selection flag to it, applies it through
 * SkinUpdateManager and redraws the list.
 */
package com.meltetor.sports.user.ui.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView
import com.meltetor.sports.common.base.SystemBarActivity
import com.meltetor.sports.common.livedata.LiveDataResult
import com.meltetor.sports.common.widget.CommonTitleBar
import com.meltetor.sports.skin.SkinInfo
import com.meltetor.sports.skin.SkinUpdateManager
import com.meltetor.sports.user.R
import com.meltetor.sports.user.ui.account.activity.vm.SkinManagerVm
import com.meltetor.sports.user.ui.account.adapter.SkinListAdapter

class AccInActivity : SystemBarActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccInActivity::class.java))
        }
    }

    private var titleBar: CommonTitleBar? = null
    override fun getCommonTitleBar(): CommonTitleBar {
        // titleBar is only assigned in initView, so this must not be called before initView has
        // run.
        return titleBar!!
    }

    private val skinManagerVm by lazy {
        getViewModel(SkinManagerVm::class.java) as SkinManagerVm
    }

    val adapter by lazy {
        SkinListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.ly5
    }

    override fun getPlaceholderView(): PlaceholderView {
        return findViewById(R.id.hM)
    }

    override fun initData() {
        showPageLoading()
        skinManagerVm.loadSkins()
    }

    private fun handleSkinList(result: LiveDataResult<List<SkinInfo>>?) {
        // Finished on every result, so both the initial load and a pull-to-refresh stop their
        // indicators.
        findViewById<SmartRefreshLayout>(R.id.lVb).finishRefresh()
        hidePageLoading()
        // Only a non-null successful result replaces the list; any other result passes its error
        // to showPageError.
        if (result?.isSuccess() == true) {
            adapter.setNewData(result.getData())
        } else {
            showPageError(result!!.getError())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        titleBar = findView(R.id.hF) as CommonTitleBar?
        titleBar?.setListener { view, action, extra ->
            onTitleBarAction(view, action, extra)
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.lVb)
        refreshLayout.setOnRefreshListener { onRefresh(it) }

        val recyclerView: RecyclerView = findViewById(R.id.xP9)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onSkinItemClick(adapter, view, position)
        }
    }

    override fun bindEvent() {
        skinManagerVm.skinListLiveData.observe(this) {
            handleSkinList(it)
        }
    }

    private fun onTitleBarAction(view: View?, action: Int, extra: String?) {
        when (action) {
            // Action 2 closes the screen; all other title bar actions are ignored.
            2 -> {
                finish()
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        skinManagerVm.loadSkins()
    }

    private fun onSkinItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val skinInfo = adapter.data[position] as? SkinInfo
        // Tapping the skin that is already selected does nothing, so that skin is not applied a
        // second time.
        if (skinInfo?.selected == true) {
            return
        }
        // Every flag is cleared first so at most one item stays selected; e.g. with the default
        // selected and a tap at position 2, the default becomes false and item 2 becomes true
        // before it is applied.
        adapter.data.forEach {
            (it as? SkinInfo)?.selected = false
        }
        skinInfo?.selected = true
        skinInfo?.let { applySkin(it) }
        adapter.notifyDataSetChanged()
    }

    private fun applySkin(skinInfo: SkinInfo?) {
        // The built-in default entry resets to the default skin instead of being loaded like the
        // others.
        if (skinInfo?.isDefault == true) {
            // 默认皮肤
            SkinUpdateManager.getInstance().resetDefaultSkin()
        } else {
            SkinUpdateManager.getInstance().loadSkin(skinInfo)
        }
    }

}
