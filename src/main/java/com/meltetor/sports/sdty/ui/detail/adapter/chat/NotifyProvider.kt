/*
 * Item provider for view type 1 in a multi-type chat list: it gives the layout for ChatMsgBody
 * rows of that type, and its convert step finds the row's TextView.
 */
package com.meltetor.sports.sdty.ui.detail.adapter.chat

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.meltetor.sports.baselib.data.live.ChatMsgBody
import com.meltetor.sports.sdty.R

class NotifyProvider : BaseItemProvider<ChatMsgBody, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.ozb
    }

    override fun convert(helper: BaseViewHolder?, item: ChatMsgBody, position: Int) {
        helper?.apply {
            val notifyContent = getView<TextView>(R.id.mSn)
        }
    }
}
