/*
 * Fetches channel configuration and a pay switch from the backend, keeps them in memory and
 * persists selected fields to preferences. loadChannelInfo answers from the cached
 * LineServiceData2 when it holds an enabled channel, and requests it otherwise. refresh
 * re-requests the channel info and, for a logged-in user, also the pay switch. Responses are
 * observed on the main thread, so the handlers and the cached fields are used from that one
 * thread. Results also go out through LiveEventBus keys, and isShowRecharge and waterMark fall
 * back to stored values until a response arrives.
 */
package com.meltetor.sports.manager

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meltetor.sports.common.api.BaseHttpApi
import com.meltetor.sports.common.api.ErrorInfo
import com.meltetor.sports.common.api.OnError
import com.meltetor.sports.common.manager.LoginManager
import com.meltetor.sports.common.utils.AndroidSpUtils
import com.meltetor.sports.common.utils.JsonUtil
import com.meltetor.sports.common.utils.SpUtil
import com.meltetor.sports.common.utils.StringUtils
import com.meltetor.sports.mission.LineServiceData2
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import rxhttp.RxHttp

object ChannelInfoManager {

    // The names Java callers reach this object by.
    @JvmField
    val instance: ChannelInfoManager = this

    /**
     * A nested object, not a real companion. It exposes static forwarders so Java code can call
     * ChannelInfoManager.Companion.isShowRecharge() and loadChannelInfo.
     */
    object Companion {
        @JvmStatic
        fun isShowRecharge(): Boolean = ChannelInfoManager.isShowRecharge

        @JvmStatic
        fun loadChannelInfo(status: CallbackWithStatus?) = ChannelInfoManager.loadChannelInfo(status)
    }

    /**
     * Last parsed channel response. It stays null until the first successful parse, and keeps its
     * previous value if a later response has no data object.
     */
    private var lineServiceData: LineServiceData2? = null
    /**
     * Null means no pay switch answer yet in this process, which makes isShowRecharge read
     * preferences instead.
     */
    private var showRecharge: Boolean? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadChannelInfo(status: CallbackWithStatus?) {
        val channelName: String? = lineServiceData?.channelName
        val channelStatus: Int? = lineServiceData?.channelStatus

        // The cache counts only with a non-empty name and a status of exactly 1. For example,
        // status 0 or a blank name forces a request, and the callback then fires asynchronously
        // rather than immediately.
        if (!StringUtils.isEmpty(channelName) && channelStatus != null && channelStatus == 1) {
            status?.onSuccess(lineServiceData?.channelName, lineServiceData?.channelStatus)
            return
        }

        requestChannelInfo(status)
    }

    /**
     * 检查支付开关是否开启
     */
    @SuppressLint("CheckResult")
    fun requestPaySwitchInfo() {
        val observable = BaseHttpApi()
            .getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + BaseHttpApi.APP_GET_PAY_SWITH_INFO))
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(::handlePaySwitchResponse, OnError { checkErrorInfo(it) })
    }

    fun refresh() {
        requestChannelInfo(null)
        // Logged-out sessions never fetch the pay switch, so they keep the stored value, or true
        // by default.
        if (LoginManager.isLogin()) {
            requestPaySwitchInfo()
        }
    }


    val isShowRecharge: Boolean
        get() {
            return if (showRecharge != null) {
                showRecharge!!
            } else AndroidSpUtils.getBoolean("SP_ShowRecharge", true)
        }

    /**
     * 获取水印
     */
    val waterMark: String
        get() {
            if (lineServiceData != null && lineServiceData?.waterMark != null) {
                return lineServiceData!!.waterMark!!
            }
            return SpUtil.getString("SP_Water_Mark")
        }

    private fun postRefreshHomeAnchor() {
        LiveEventBus.get("KEY_REFRESH_HOME_ANCHOR", Boolean::class.java).post(true)
    }

    private fun dispatchError(status: CallbackWithStatus?, error: ErrorInfo) {
        status?.onError(error.errorCode, error.errorMsg)
    }

    @SuppressLint("CheckResult")
    private fun requestChannelInfo(status: CallbackWithStatus?) {
        val observable = BaseHttpApi()
            .getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/live-product/anonymous/v1/get/channel/info"))
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ handleChannelInfoResponse(status, it) }, OnError { dispatchError(status, it) })
    }

    private fun handleChannelInfoResponse(status: CallbackWithStatus?, data: String) {
        // The parse happens outside the try, so text that is not a JSON object escapes this
        // handler and reaches neither callback.
        val json = JSONObject(data)
        try {
            lineServiceData = JsonUtil.fromJson(
                json.getJSONObject("data").toString(),
                LineServiceData2::class.java
            )
            // Each optional field is stored only when present, so a null in a response leaves the
            // previously stored preference untouched.
            lineServiceData?.qqService?.let {
                AndroidSpUtils.put(
                    "SP_QQ_SERVICE",
                    it
                )
            }
            lineServiceData?.emailService?.let {
                AndroidSpUtils.put(
                    "SP_EMAIL_SERVICE",
                    it
                )
            }
            lineServiceData?.waterMark?.let {
                // The watermark goes to SpUtil rather than AndroidSpUtils, the same store
                // waterMark reads its fallback from.
                SpUtil.put("SP_Water_Mark", it)
            }
            lineServiceData?.activeUserSwitch?.let {
                AndroidSpUtils.put(
                    "SP_Active_User_Switch",
                    it
                )
            }
            lineServiceData?.forceLoginSwitch?.let {
                AndroidSpUtils.put(
                    "sp_force_login_switch",
                    it
                )
            }
            lineServiceData?.giftExchangeSwitch?.let {
                AndroidSpUtils.put(
                    "sp_show_gift_exchange_switch",
                    it
                )
            }
            lineServiceData?.imDownloadUrl?.let {
                AndroidSpUtils.put(
                    "SP_IM_DOWNLOAD_URL",
                    it
                )
            }
            lineServiceData?.imDownloadLogo?.let {
                AndroidSpUtils.put(
                    "SP_IM_DOWNLOAD_LOGO",
                    it
                )
            }
            lineServiceData?.imDownloadLocation?.let {
                AndroidSpUtils.put(
                    "SP_IM_DOWNLOAD_LOCATION",
                    it
                )
            }
            lineServiceData?.imDownloadText?.let {
                AndroidSpUtils.put(
                    "SP_IM_DOWNLOAD_TEXT",
                    it
                )
            }

            // This is posted whether or not a callback was passed, so refresh(), which passes
            // none, still notifies observers of this key.
            LiveEventBus.get<LineServiceData2>("key_channel_info")
                .post(lineServiceData)
            status?.onSuccess(lineServiceData?.channelName, lineServiceData?.channelStatus)
        } catch (e: Exception) {
            // Any failure while mapping or storing fields reports code -1 with an empty message.
            status?.onError(-1, "")
        }
        // This runs after success and failure alike, posting the home anchor refresh 2000 ms after
        // the response is handled.
        mainHandler.postDelayed({ postRefreshHomeAnchor() }, 2000)
    }

    // Errors of the pay switch request are ignored.
    private fun checkErrorInfo(error: ErrorInfo) {
    }

    private fun handlePaySwitchResponse(data: String?) {
        val json = JSONObject(data)
        try {
            // This throws if data is absent or not a boolean. The catch then leaves the stored
            // value unchanged and skips the wallet notification.
            showRecharge = json.getBoolean("data")
            if (showRecharge != null) {
                AndroidSpUtils.put(
                    "SP_ShowRecharge",
                    showRecharge!!
                )
            }
            // The payload is an empty string and carries no value itself; the new state is read
            // through isShowRecharge.
            LiveEventBus.get<Any>("key_refresh_accountfragmnet_wallet_switchy").post("")
        } catch (e: Exception) {
        }
    }
}
