/*
 * Shows hot matches as banner pages, each with one anchor's avatar, the match teams and the league
 * name. onCreateHolder inflates a page and BannerViewHolder holds its views. onBindView picks the
 * anchor by the item's countIndex and fills the views. A tap on the avatar sends that anchor to
 * openLiveRoom, which starts the live room through LiveLauncher. Binding also writes back to the
 * item: it sets currentAnchor and replaces long team names with their shortened form.
 */
package com.meltetor.sports.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltetor.sports.anchor.Anchor
import com.meltetor.sports.anchor.AnchorHotInfoItem
import com.meltetor.sports.common.utils.ImgLoadUtil
import com.meltetor.sports.common.widget.STCircleImageView
import com.meltetor.sports.launcher.LiveLauncher
import com.meltetor.sports.launcher.entity.LiveParams
import com.meltetor.sports.main.R
import com.youth.banner.adapter.BannerAdapter
import rxhttp.wrapper.utils.LogUtil

class AnchorLiveFlipperAdapter(datas: MutableList<AnchorHotInfoItem>) :
    BannerAdapter<AnchorHotInfoItem, AnchorLiveFlipperAdapter.BannerViewHolder>(datas) {

    /**
     * Puts the anchor id at index into LiveParams as a String, with the fixed flag, and starts the
     * live screen from the clicked view's context. index must be a valid position in anchorList.
     */
    private fun openLiveRoom(anchorList: List<Anchor>, index: Int, v: View) {
        val liveParam = LiveParams().apply {
            anchorId = anchorList[index].anchorId.toString()
            flag = 131072
        }
        LiveLauncher.startLive(v.context, liveParam)
    }

    override fun onBindView(holder: BannerViewHolder?, data: AnchorHotInfoItem?, pos: Int, size: Int) {
        holder?.let {
            data?.let { item ->
                val anchorList = item.anchorList
                if (anchorList != null) {
                    if (anchorList.isNotEmpty()) {
                        // rotate through the anchors, clamped to the list bounds
                        var index = (item.countIndex % anchorList.size).toInt()
                        // Kotlin's % keeps the sign of countIndex, so a negative count gives a
                        // negative remainder, and that is raised to 0 here. For example,
                        // countIndex -3 with 4 anchors gives -3, which becomes 0, while countIndex
                        // 6 gives 2.
                        if (index < 0) {
                            index = 0
                        }
                        if (index > anchorList.size - 1) {
                            index = anchorList.size - 1
                        }
                        LogUtil.log("======onBindView===index=" + index + "==countIndex=" + item.countIndex + "==size=" + anchorList.size + "==postion=" + pos)
                        ImgLoadUtil.loadWithDefaultPlaceholder(holder.avatarView.context, anchorList.get(index).headImageUrl, holder.avatarView)
                        // currentAnchor follows the anchor most recently bound for this item.
                        item.currentAnchor = anchorList.get(index)
                        // The lambda captures the index worked out in this bind, so a tap opens
                        // the anchor whose avatar is shown.
                        holder.avatarView.setOnClickListener {
                            openLiveRoom(anchorList, index, it)
                        }
                    } else {
                        // With no anchors the page shows the default image, and the listener is
                        // cleared so a recycled page does not open an earlier page's anchor.
                        holder.avatarView.setImageResource(R.drawable.lgl)
                        holder.avatarView.setOnClickListener(null)
                    }
                } else {
                    holder.avatarView.setImageResource(R.drawable.lgl)
                    holder.avatarView.setOnClickListener(null)
                }

                // The shortened name is stored on the item. A name longer than 5 characters keeps
                // its first 5 plus "...", so "Barcelona" becomes "Barce...". Binding that value
                // again gives "Barce..." once more, so repeated binds do not change it further.
                if (item.hostTeamName != null && item.hostTeamName!!.length > 5) {
                    item.hostTeamName = item.hostTeamName!!.substring(0, 5) + "..."
                }
                if (item.guestTeamName != null && item.guestTeamName!!.length > 5) {
                    item.guestTeamName = item.guestTeamName!!.substring(0, 5) + "..."
                }
                // A missing team name shows as empty on its side of " vs ".
                holder.matchText.setText((item.hostTeamName ?: "") +" vs "+ (item.guestTeamName ?: ""))
                // A missing league name becomes an empty String to measure. Unlike the team names, the
                // shortened league name is not stored on the item.
                var leagueName = item.leagueName ?: ""
                if (leagueName.length > 5) {
                    leagueName = leagueName.substring(0, 5) + "..."
                    holder.leagueNameView.setText(leagueName)
                } else {
                    holder.leagueNameView.setText(leagueName)
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Inflating with the parent but attachToRoot false gives the page the parent's layout
        // params, and the banner adds the view itself.
        var convertView = LayoutInflater.from(parent?.context).inflate(R.layout.ot5, parent, false)
        return BannerViewHolder(convertView)
    }

    class BannerViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        private var container: RelativeLayout = convertView.findViewById(R.id.lT)
        var avatarView: STCircleImageView = convertView.findViewById(R.id.l75)
            private set
        var leagueNameView: TextView = convertView.findViewById(R.id.l7i)
            private set
        var matchText: TextView = convertView.findViewById(R.id.wQ)
            private set
    }

}
