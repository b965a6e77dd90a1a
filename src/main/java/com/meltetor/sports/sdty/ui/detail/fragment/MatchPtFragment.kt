/*
 * Shows stats for one match, built from a PtMatchBean that a PtMatchVM loads. initView reads the
 * match item and sport type from the arguments that newInstance writes. onResume, initData and
 * pull-to-refresh start loads by match id. Two LiveData observers end the refresh, render any
 * non-null bean and show the empty page while nothing has rendered yet. sportType picks between
 * two sets of labels and formats throughout.
 */
package com.meltetor.sports.sdty.ui.detail.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.meltetor.sports.baselib.api.data.PtMatchBean
import com.meltetor.sports.baselib.utils.AppUtils
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt
import com.meltetor.sports.common.base.BaseRefreshFragment
import com.meltetor.sports.common.livedata.LiveDataObserver
import com.meltetor.sports.manager.RouteManager
import com.meltetor.sports.sdty.R
import com.meltetor.sports.sdty.data.MatchItemBean
import com.meltetor.sports.sdty.ui.detail.vm.PtMatchVM
import com.meltetor.sports.sdty.ui.detail.widget.PtTextView

class MatchPtFragment : BaseRefreshFragment() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var membershipTextView: TextView? = null
    private var tittleTextView: TextView? = null
    private var scoreTextView: TextView? = null
    private var introduceTextView: TextView? = null
    private var adTextView: TextView? = null
    private var emptyPtTv: TextView? = null
    private var placeholderView: PlaceholderView? = null

    private var firstPtView: PtTextView? = null
    private var secondPtView: PtTextView? = null
    private var thirdPtView: PtTextView? = null
    private var fourthPtView: PtTextView? = null



    /**
     * Set only from the "matchItem" argument, and matchId is taken from it, so both stay null when
     * that argument is missing.
     */
    private var matchItem: MatchItemBean? = null
    private var matchId: Int? = null
    /**
     * The last bean that was rendered; it stays null until a non-null bean arrives.
     */
    private var ptMatch: PtMatchBean? = null
    /**
     * 1 picks the first label set and shows the corner row; any other value, including the 0 that
     * getInt returns for a missing key, picks the second set.
     */
    private var sportType = 1
    val ptMatchVM: PtMatchVM by lazy {
        getViewModel<PtMatchVM>(PtMatchVM::class.java)
    }
    override fun onRefresh() {
        initData()
    }
    /**
     * A null bean returns early and keeps the previous ptMatch, so a failed or empty load never
     * clears data that is already shown.
     */
    private fun renderPtMatch(ptMatch: PtMatchBean?) {
        if (ptMatch == null) {
            return
        }
        this.ptMatch = ptMatch
        tittleTextView?.text = getString(if (sportType == 1) R.string.dg else R.string.d4)

        // Only this row gets numeric scores; the other rows pass -1, -1 with the values as text.
        // For example, a 2–1 match gives this row 2 and 1 and gives the fourth row "2 - 1".
        thirdPtView?.setData(
            ptMatch.homeTeamScore,
            ptMatch.awayTeamScore,
            getString(if (sportType == 1) R.string.dy else R.string.du),
            matchItem?.hostTeamName,
            matchItem?.guestTeamName,
            ""
        )
        fourthPtView?.setData(
            -1,
            -1,
            getString(R.string.d7),
            matchItem?.hostTeamName,
            matchItem?.guestTeamName,
            "${ptMatch.homeTeamScore} - ${ptMatch.awayTeamScore}"
        )
        secondPtView?.setData(
            -1,
            -1,
            if (sportType == 1) StringChartEncrypt.chartString009 else StringChartEncrypt.chartString018,
            matchItem?.hostTeamName,
            matchItem?.guestTeamName,
            "${ptMatch.adHText}"
        )
        firstPtView?.setData(
            -1,
            -1,
            getString(R.string.dv),
            matchItem?.hostTeamName,
            matchItem?.guestTeamName,
            "${ptMatch.homeTeamCorner} - ${ptMatch.awayTeamCorner}"
        )
        // Corner figures are shown only when sportType is 1.
        firstPtView?.visibility = if (sportType == 1) View.VISIBLE else View.GONE
        introduceTextView?.text = ptMatch.analysis
        // The two scores are added before formatting: 2 and 1 pass "3" to formatScore.
        scoreTextView?.text = formatScore((ptMatch.homeTeamScore + ptMatch.awayTeamScore).toString())
    }

    /**
     * Lets loadPtMatch run once per fragment instance, on the first resume only.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            // Unlike the calls below, this one is not guarded, so a null matchId reaches the view
            // model as the string "null".
            ptMatchVM.loadPtMatch(matchId.toString())
        }
        // queryPtMatch runs on every resume, but only when a match id exists.
        matchId?.let {
            ptMatchVM.queryPtMatch(matchId.toString())
        }

    }

    /**
     * Runs through onRefresh on pull-to-refresh, and does nothing when matchId is null.
     */
    override fun initData() {
        matchId?.run {
            ptMatchVM.refreshPtMatch(matchId.toString())
        }
    }

    override fun bindEvent() {
        ptMatchVM.memberPtMatchData.observe(this, object : LiveDataObserver<PtMatchBean>() {
            override fun onFailure(code: Int, msg: String?) {
                refreshLayout?.finishRefresh()
                if (hasNoPtMatch()) {
                    showPageEmpty()
                }
                // Only this failure code shows the tOy layout. Any other failure, and every
                // success, hides it.
                if ((code == 133000)){
                    findViewById<RelativeLayout>(R.id.tOy).visibility = View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.tOy).visibility = View.GONE
                }
            }
            override fun onSuccess(bean: PtMatchBean?) {
                findViewById<RelativeLayout>(R.id.tOy).visibility = View.GONE
                refreshLayout?.finishRefresh()
                this@MatchPtFragment.renderPtMatch(bean)
                if (hasNoPtMatch()) {
                    showPageEmpty()
                }
            }
        })

        // Works like the member observer, but it also calls the base onFailure and leaves the tOy
        // layout alone.
        ptMatchVM.ptMatchData.observe(this, object : LiveDataObserver<PtMatchBean>() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                refreshLayout?.finishRefresh()
                if (hasNoPtMatch()) {
                    showPageEmpty()
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(bean: PtMatchBean?) {
                refreshLayout?.finishRefresh()
                this@MatchPtFragment.renderPtMatch(bean)
                if (hasNoPtMatch()) {
                    showPageEmpty()
                }
            }
        })
        // Any successful status posts false on the bus key and ignores the returned string.
        ptMatchVM.aiStatusData.observe(this, object : LiveDataObserver<String>() {
            override fun onSuccess(bean: String?) {
                //发送ai查看状态
                LiveEventBus.get("KEY_MATCH_AI_STATUS", Boolean::class.java).post(false)
            }
        })
        // The listener is attached only if initView has already found the view; otherwise the safe
        // call skips it.
        membershipTextView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("ischangeDailyTask",true)
            RouteManager.navigate(activity,bundle, "/USER/MyMemberActivity")
        }
    }

    fun getSmartRefreshLayout(): SmartRefreshLayout? {
        return refreshLayout
    }

    /**
     * This stays true until the first non-null bean is rendered, so the empty page can show after
     * a success that carried no data.
     */
    private fun hasNoPtMatch(): Boolean {
        return ptMatch == null
    }

    /********************组件区域********************************/


    override fun getLayoutId(): Int {
        return R.layout.o39
    }


    /**
     * Throws if called before initView has assigned the view.
     */
    override fun getPlaceholderView(): PlaceholderView {
        return placeholderView!!
    }

    override fun initView() {
        refreshLayout = findView(R.id.tGj)
        membershipTextView = findView(R.id.tO7)
        tittleTextView = findView(R.id.tGh)
        scoreTextView = findView(R.id.tG)
        emptyPtTv = findView(R.id.hJ8)
        placeholderView = findView(R.id.hM)
        introduceTextView = findView(R.id.tGi)
        firstPtView = findView(R.id.tGm)
        secondPtView = findView(R.id.tGw)
        thirdPtView = findView(R.id.tGb)
        fourthPtView = findView(R.id.tGs)
        adTextView?.text = StringChartEncrypt.chartString076
        findView<TextView>(R.id.tG0).text = StringChartEncrypt.chartString074

        setupRefresh()
        // Arguments are read after setupRefresh. A missing bundle leaves the defaults: sportType 1
        // and a null match id.
        arguments?.run {
            sportType = getInt("sportType")
            matchItem = getParcelable("matchItem")
            matchId = matchItem?.matchId
        }
        refreshLayout?.setEnableLoadMore(false)

        emptyPtTv?.text = StringChartEncrypt.chartString073
        findView<TextView>(R.id.tG0).text = StringChartEncrypt.chartString074
    }

    /**
     * Throws if called before initView has assigned the layout.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return refreshLayout!!
    }

    /**
     * Fills the chosen template with the summed score, for example "3", using R.string.d9 when
     * sportType is 1 and R.string.dp otherwise.
     */
    fun formatScore(score: String): String {
        if (sportType == 1) {
            return String.format(
                AppUtils.getStringById(R.string.d9), score
            )
        }
        return String.format(
            AppUtils.getStringById(R.string.dp), score
        )
    }


    /****************************Fragment 区域*********************************/
    companion object {
        /**
         * The bundle keys written here must match the ones initView reads. A null match item is
         * stored as is, and the fragment then has no match id.
         */
        fun newInstance(matchItemBean: MatchItemBean?, sportType: Int): MatchPtFragment? {
            val matchPtFragment = MatchPtFragment()
            val bundle = Bundle()
            bundle.putParcelable("matchItem", matchItemBean)
            bundle.putInt("sportType", sportType)
            matchPtFragment.arguments = bundle
            return matchPtFragment
        }
    }

}
