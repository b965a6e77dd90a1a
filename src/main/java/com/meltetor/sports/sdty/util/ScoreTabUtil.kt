package com.meltetor.sports.sdty.util

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.meltetor.sports.common.api.bean.MatchTabBean
import com.meltetor.sports.common.api.bean.ScoreLeagueTabBean

/**
 * The league tabs of the score home per sport (football, basketball, e-sports, other), as the
 * server or a push last sent them. A changed list is flagged so the tab bars rebuild; the league
 * tab picked in a bar filters that sport's list requests.
 */
object ScoreTabUtil {

    @JvmField
    val instance: ScoreTabUtil = this

    private val gson = Gson()

    var footballTabs: List<ScoreLeagueTabBean> = ArrayList()
        private set
    var basketballTabs: List<ScoreLeagueTabBean> = ArrayList()
        private set
    var esportTabs: List<ScoreLeagueTabBean> = ArrayList()
        private set
    var otherTabs: List<ScoreLeagueTabBean> = ArrayList()
        private set

    /** The football bar must rebuild. */
    var isNeedRefresh: Boolean = false
    private var basketballChanged = false
    var isEsportChanged: Boolean = false
    var isOtherChanged: Boolean = false

    /** The football league tab picked. */
    val selectedLiveData = MutableLiveData<ScoreLeagueTabBean>()
    private val selectedTabLiveData = MutableLiveData<ScoreLeagueTabBean>()

    fun setFootballChanged(changed: Boolean) {
        isNeedRefresh = changed
    }

    fun setBasketballChanged(changed: Boolean) {
        basketballChanged = changed
    }

    fun isTabsChanged(): Boolean = basketballChanged

    fun setTabsChanged(changed: Boolean) {
        basketballChanged = changed
    }

    /** Takes a new tab list; the bars rebuild on their next showing. */
    @Suppress("UNCHECKED_CAST")
    fun updateMatchTab(bean: MatchTabBean?) {
        if (bean == null) return
        (bean.football as? List<ScoreLeagueTabBean>)?.let { footballTabs = it; isNeedRefresh = true }
        (bean.basketball as? List<ScoreLeagueTabBean>)?.let { basketballTabs = it; basketballChanged = true }
        (bean.esport as? List<ScoreLeagueTabBean>)?.let { esportTabs = it; isEsportChanged = true }
        (bean.other as? List<ScoreLeagueTabBean>)?.let { otherTabs = it; isOtherChanged = true }
    }

    fun getLeagueTabs(): List<ScoreLeagueTabBean> = footballTabs

    fun getLeagueTabList(): List<ScoreLeagueTabBean> = basketballTabs

    fun getSelectedTabLiveData(): MutableLiveData<ScoreLeagueTabBean> = selectedTabLiveData

    fun getTitles(tabs: List<ScoreLeagueTabBean>?): Array<String> =
        tabs?.map { fieldOf(it, "name", "title", "tabName") }?.toTypedArray() ?: arrayOf()

    fun getTabTitles(tabs: List<ScoreLeagueTabBean>?): Array<String> = getTitles(tabs)

    /** Adds the leagues of the football tab picked (none for "all"). */
    fun appendLeagueParams(params: MutableMap<String, Any>) {
        leagueIdsOf(selectedLiveData.value)?.let { params["leagueIds"] = it }
    }

    /** Adds the leagues of the basketball tab picked (none for "all"). */
    fun applyTabFilter(params: MutableMap<String, Any>) {
        leagueIdsOf(selectedTabLiveData.value)?.let { params["leagueIds"] = it }
    }

    /** The leagues of the football tab picked, comma-separated; "" for all. */
    fun getSelectedLeagueIds(): String = leagueIdsOf(selectedLiveData.value) ?: ""

    /** The leagues of the basketball tab picked, comma-separated; "" for all. */
    fun getSelectedTabLeagueIds(): String = leagueIdsOf(selectedTabLiveData.value) ?: ""

    private fun leagueIdsOf(tab: ScoreLeagueTabBean?): String? {
        if (tab == null) return null
        val tree = gson.toJsonTree(tab)
        if (!tree.isJsonObject) return null
        for ((_, value) in (tree as JsonObject).entrySet()) {
            if (value.isJsonArray && value.asJsonArray.size() > 0) {
                return value.asJsonArray.joinToString(",") { if (it.isJsonPrimitive) it.asString else it.toString() }
            }
        }
        return null
    }

    private fun fieldOf(tab: ScoreLeagueTabBean, vararg names: String): String {
        val tree = gson.toJsonTree(tab)
        if (tree.isJsonObject) {
            for (name in names) {
                val e = (tree as JsonObject).get(name)
                if (e != null && e.isJsonPrimitive) return e.asString
            }
        }
        return ""
    }
}
