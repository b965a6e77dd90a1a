/*
 * Callback reporting either an error code and message, or a channel name and status.
 */
package com.meltetor.sports.manager

interface CallbackWithStatus {

    fun onError(errorCode: Int?, errorMsg: String?)


    fun onSuccess(channelName: String?, channelStatus: Int?)
}
