/*
 * Lists anchors, each row showing a rounded avatar and the nickname. Tapping a row opens that
 * anchor's live room through LiveLauncher, using the adapter's context.
 */
package com.meltetor.sports.main.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapternew.base.BaseQuickAdapter
import com.chad.library.adapternew.base.viewholder.BaseViewHolder
import com.meltetor.sports.anchor.Anchor
import com.meltetor.sports.common.utils.CommondUtil
import com.meltetor.sports.common.utils.ImgLoadUtil
import com.meltetor.sports.launcher.LiveLauncher
import com.meltetor.sports.launcher.entity.LiveParams
import com.meltetor.sports.main.R

class OnlineAnchorAdapter : BaseQuickAdapter<Anchor, BaseViewHolder> {

    constructor() : super(R.layout.o8j) {

    }

    /**
     * Builds the same LiveParams as the banner adapter: the anchor id as a String and the fixed
     * flag.
     */
    private fun openLiveRoom(anchor: Anchor, adapter: OnlineAnchorAdapter, ListView: View) {
        val liveParam = LiveParams().apply {
            this.anchorId = anchor.anchorId.toString()
            this.flag = 131072
        }
        LiveLauncher.startLive(adapter.getContext(), liveParam)
    }

    override fun convert(holder: BaseViewHolder, bean: Anchor) {
        var v1 = holder.getView<ImageView>(R.id.lJo)
        // Passes 32 dp converted to pixels and uses lgl as the placeholder image.
        ImgLoadUtil.loadRounded(getContext(), bean.headImageUrl, v1, R.drawable.lgl, CommondUtil.dp2px(32), false)
        holder.setText(R.id.q4, bean.nickname)
        // The listener is set again on every bind, so a recycled row opens the anchor it now
        // shows.
        holder.itemView.setOnClickListener {
            openLiveRoom(bean, this, it)
        }
    }

}
