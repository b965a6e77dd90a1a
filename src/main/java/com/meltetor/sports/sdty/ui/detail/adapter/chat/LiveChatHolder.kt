package com.meltetor.sports.sdty.ui.detail.adapter.chat

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.meltetor.sports.base.event.ILiveChatClickListener
import com.meltetor.sports.base.event.ILiveLongChatClickListener
import com.meltetor.sports.baselib.data.live.ChatMsgBody
import java.util.LinkedList

/**
 * Multi-type chat adapter over a LinkedList of ChatMsgBody. It creates a TextProvider lazily in
 * registerItemProvider() and forwards click and retry listeners to it.
 */
open class LiveChatHolder(
    data: LinkedList<ChatMsgBody> ,
    private val activity:Activity,
    private val roomId: String?
) : MultipleItemRvAdapter<ChatMsgBody, BaseViewHolder>(data) {
    interface OnRetryListener {
        fun onRetry(msg: ChatMsgBody)
    }
    private var retryListener: OnRetryListener? = null
    private var chatClickListener: ILiveChatClickListener? = null
    init {
        // completes the multi-type adapter setup
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(NotifyProvider())
        // The null check reuses an existing TextProvider, so listeners already set on it stay
        // attached if registerItemProvider() runs again.
        if (textProvider == null){
            textProvider = TextProvider(activity, roomId)
            // The callback gets a row position, and only that row is redrawn.
            textProvider!!.setCallback {
                notifyItemChanged(it)
            }
        }
        mProviderDelegate.registerProvider(textProvider!!)
    }

    private var textProvider:TextProvider? = null
    /**
     * The listener goes only to an existing provider and is not kept here. A call made before registerItemProvider()
     * has no effect.
     */
    fun setLongChatClickListener(clickListener: ILiveLongChatClickListener){
        textProvider?.setLongChatClickListener(clickListener)
    }


    open fun setChatClickListener(clickListener: ILiveChatClickListener){
        chatClickListener = clickListener
        textProvider?.chatClickListener = clickListener
    }

    open fun setMsgOnRetryListener(onRetryListener: OnRetryListener) {
        retryListener = onRetryListener
        textProvider?.setOnRetryListener(onRetryListener)
    }

    /**
     * Unlike setMsgOnRetryListener, this only stores the listener and never passes it to the text
     * provider.
     */
    fun setOnRetryListener(onRetryListener: OnRetryListener?) {
        retryListener = onRetryListener
    }

    /**
     * Every message gets view type 0.
     */
    override fun getViewType(t: ChatMsgBody): Int {
        return 0
    }
}
