/*
 * Keeps one cached clock state per basketball match and turns it into bus events for the match
 * list and for one watched match. States come in two ways: pushes on the "status_basketball"
 * channel, which replace the cached object when their updateTimestamp is not older, and schedule
 * list rows, which only patch an entry that already exists. On each polling tick, running clocks
 * drop by one polling interval, floored at 0. Any entry whose time or status code changed since
 * the last post is sent to the list channel, and also to its own key if it is the match chosen by
 * setCountdownMatch. start registers both the polling and the push inputs.
 */
package com.meltetor.sports.sdty.ui.match.manager

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scorenet.sncomponent.loglib.Logan
import com.meltetor.sports.baselib.data.match.ConstantStatusCode
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean
import com.meltetor.sports.common.im.entity.PsStatus
import com.meltetor.sports.utils.PollingCall
import com.meltetor.sports.utils.PollingTimeHelper
import java.util.LinkedHashMap

// 篮球比赛时间管理
object BasketballTimeManager {
    /** The manager, for Java callers (BasketballTimeManager.instance). */
    @JvmField
    val instance: BasketballTimeManager = this

    /**
     * -1 means no match is watched; null still passes the check in sendUpdates but is then
     * compared against the key "Countdown_null".
     */
    private var countdownMatchId: Int? = -1
    /**
     * Keys come from countdownKey, e.g. match 42 is stored under "Countdown_42"; sendUpdates walks
     * the entries in insertion order.
     */
    private val statusMap = LinkedHashMap<String, PsStatus>()
    /**
     * Minutes and seconds without zero padding, e.g. 125 gives "2:5"; only used in log text.
     */
    private fun formatTime(seconds: Long): String {
        return "${seconds / 60}:${seconds % 60}"
    }

    /**
     * 开始
     */
    fun start() {
        PollingTimeHelper.register(pollingCall)
        LiveEventBus.get("status_basketball", PsStatus::class.java).observeForever(statusObserver)
    }

    /**
     * Registered with observeForever, so pushes keep arriving no matter which screen is showing.
     */
    private val statusObserver = Observer<PsStatus> {
        dispatchStatus(it)
    }

    private fun dispatchStatus(status: PsStatus?) {
        onStatusPushed(status)
    }

    /**
     * Only patches an entry that is already cached and never creates one; unlike the list path it
     * does no timestamp check. remaining is written to timePlayed, status2 to status, and status
     * to statusCode.
     */
    fun updateStatus(
        matchId: Int,
        remaining: Long,
        status2: Int,
        status: Int,
        updateTimestamp: Long
    ) {
        //noinspection WrongConstant
        if (!ConstantStatusCode.isGoing(status)) {
            removeStatus(matchId)
            return
        }
        getStatus(countdownKey(matchId))?.apply {
            this.status = status2
            timePlayed = remaining
            statusCode = status
            this.updateTimestamp = updateTimestamp
        }
    }

    /**
     * Statuses that are neither going nor finished leave the cache untouched.
     */
    fun handleScheduleBean(bean: MatchScheduleListItemBean) {
        when {
            ConstantStatusCode.isGoing(bean.statusCode) -> {
                updateFromList(bean)
            }
            ConstantStatusCode.isFinished(bean.statusCode) -> {
                removeStatus(bean.matchId)
            }
        }
    }

    private fun cacheStatus(status: PsStatus?) {
        status?.apply {
            statusMap[countdownKey(matchId)] = this
        }
    }

    /**
     * Fires every polling tick; millisUntilFinished is ignored.
     */
    private val pollingCall = object : PollingCall {
        override fun onPoll(millisUntilFinished: Long) {
            sendUpdates()
        }
    }

    private fun sendUpdates() {
        Logan.log("BasketballTimeManager time ===>>>   optData ")
        statusMap.forEach {
            it.value.apply {
                // 计时中的比赛按轮询间隔递减
                if (1 == timeRunning) {
                    // E.g. timePlayed 300 with a 5-second interval becomes 295; 3 would go to -2
                    // and is clamped to 0 below.
                    timePlayed = timePlayed - pollingCall.intervalSeconds().toLong()
                    if (timePlayed < 0) {
                        timePlayed = 0
                    }
                }
                // oldTimePlayed and oldStatusCode hold what was last posted, so a stopped clock
                // whose code did not change posts nothing on later ticks.
                if (oldTimePlayed != timePlayed || this.oldStatusCode != this.statusCode) {
                    Logan.log("BasketballTimeManager time ===>>>   发送数据 $matchId $timePlayed $oldTimePlayed $timeRunning")
                    oldTimePlayed = timePlayed
                    oldStatusCode = statusCode
                    LiveEventBus.get("KEY_REFRESH_BASKETBALL_LIST_TIME", PsStatus::class.java).post(this)
                    if (countdownMatchId == null || countdownMatchId != -1) {
                        if (it.key == countdownKey(countdownMatchId)) {
                            LiveEventBus.get(countdownKey(countdownMatchId), PsStatus::class.java)
                                .post(this)
                        }
                    }

                } else
                    Logan.log("BasketballTimeManager time ===>>>   发送数据 节省 ==>>  $matchId $timePlayed $oldTimePlayed  $timeRunning")
            }
        }
    }

    /**
     * Only decides which match gets the verbose logs below; 0 by default.
     */
    private var trackedMatchId: Int = 0
    private fun onStatusPushed(bean: PsStatus?) {
        bean?.apply {
            if (trackedMatchId == matchId) {
                Logan.log(
                    "BasketballTimeManager time ===>>>   " +
                            "推送来的数据 matchId: ${matchId} " +
                            " $updateTimestamp " +
                            " $timeRemaining" +
                            "   messageId: $messageId  $timeRunning" +
                            "\n 旧数据 剩余秒数 ${getStatus(countdownKey(matchId))?.timePlayed}" +
                            "-->${formatTime(getStatus(countdownKey(matchId))?.timePlayed ?: 0L)}  ${getStatus(
                                countdownKey(
                                    matchId
                                )
                            )?.updateTimestamp}"
                )
            }
            // An accepted push replaces the cached object outright, with timeRemaining copied into
            // timePlayed first so the tick decrement works on it. A rejected push whose code is
            // not going removes the match; a going push with an older timestamp is ignored.
            if (shouldAccept(getStatus(countdownKey(matchId)), this)) {
                timePlayed = timeRemaining
                cacheStatus(this)
            } else if (!ConstantStatusCode.isGoing(statusCode)) {
                removeStatus(matchId)
            }
        }
    }

    /**
     * Equal timestamps are accepted: old 1000, new 1000 is true; old 1000, new 999 is false.
     */
    private fun shouldAccept(oldData: PsStatus?, newData: PsStatus): Boolean {
        if (!ConstantStatusCode.isGoing(newData.statusCode)) return false
        if (oldData == null) return true
        return oldData.updateTimestamp <= newData.updateTimestamp && ConstantStatusCode.isGoing(
            newData.statusCode
        )
    }

    /**
     * Entries are only added by pushes, so a list row for an uncached match changes nothing.
     */
    private fun updateFromList(bean: MatchScheduleListItemBean) {
        statusMap[countdownKey(bean.matchId)]?.apply {
            if (shouldUpdateStatus(bean, this)) {
                if (trackedMatchId == bean.matchId) {
                    Logan.log(
                        "BasketballTimeManager time ===>>>  " +
                                "从列表拉数据 " +
                                "matchId: ${bean.matchId} " +
                                "  ${bean.updateTimestamp}   ${bean.timePlayed}" +
                                "\n 旧数据 剩余秒数 ${getStatus(countdownKey(bean.matchId))?.timePlayed}" +
                                "  ${getStatus(countdownKey(bean.matchId))?.updateTimestamp}"
                    )
                }
                timePlayed = bean.timePlayed
                status = bean.status
                statusCode = bean.statusCode
                updateTimestamp = bean.updateTimestamp
            }
        }
    }

    /**
     * A missing entry returns false, and an older list row does not overwrite newer push data.
     */
    private fun shouldUpdateStatus(bean: MatchScheduleListItemBean, status: PsStatus?): Boolean {
        return status != null && (status.updateTimestamp <= bean.updateTimestamp)
    }

    private fun removeStatus(matchId: Int?) {
        statusMap.remove(countdownKey(matchId))
    }

    /**
     * The returned key is the bus channel on which sendUpdates posts this match's changes.
     */
    fun setCountdownMatch(matchId: Int?): String {
        countdownMatchId = matchId
        return countdownKey(matchId)
    }

    fun countdownKey(matchId: Int?): String {
        return "Countdown_$matchId"
    }

    /**
     * Takes a countdownKey string, not a raw match id.
     */
    fun getStatus(key: String): PsStatus? {
        return statusMap[key]
    }
}
