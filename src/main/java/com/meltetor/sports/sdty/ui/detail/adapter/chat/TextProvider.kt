/*
 * Renders one chat message as a single line of styled text in a RecyclerView row. convert sets the
 * operator icon, the send-status views and the row background. It then fills a
 * SpannableStringBuilder with icon spans, a clickable nickname and a body whose wording and
 * colours depend on msgType. Each text piece and the noble icon carry a ClickableSpan that reports
 * the item, a type code and the row position to chatClickListener. For another user's message
 * whose wealth image is not yet cached, a load starts and imageLoadListener later passes the row
 * position to callback.
 */
package com.meltetor.sports.sdty.ui.detail.adapter.chat

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.skin.support.content.res.SkinCompatResources
import com.scorenet.sncomponent.loglib.Logan
import com.meltetor.sports.base.event.ILiveChatClickListener
import com.meltetor.sports.base.event.ILiveLongChatClickListener
import com.meltetor.sports.base.utils.TextTinter
import com.meltetor.sports.baselib.data.live.ChatMsgBody
import com.meltetor.sports.baselib.utils.AppUtils
import com.meltetor.sports.baselib.utils.DefaultV
import com.meltetor.sports.baselib.utils.StringParser
import com.meltetor.sports.baselib.utils.Utils
import com.meltetor.sports.baselib.utils.ViewUtils
import com.meltetor.sports.baselib.utils.utils.ChatImageLoader
import com.meltetor.sports.baselib.utils.utils.VipConfigUtils
import com.meltetor.sports.common.baserx.OnRxMainListener
import com.meltetor.sports.common.manager.LoginManager
import com.meltetor.sports.sdty.R
import com.meltetor.sports.skin.SkinUpdateManager

/**
 * currentUserId decides in appendPrefix whether a message counts as the viewer's own. activity
 * supplies the pixel sizes, the image loader and the level-badge drawables.
 */
class TextProvider(
    private val activity: Activity,
    private val currentUserId: String?
) : BaseItemProvider<ChatMsgBody, BaseViewHolder>() {

    /**
     * Called with the bound item when the resend view is tapped. While it is null, those taps do
     * nothing.
     */
    private var retryListener: LiveChatHolder.OnRetryListener? = null
    /**
     * Every image span replaces one wideSpace character, and a plain space follows most icons to
     * separate them from the next piece.
     */
    private val wideSpace = "　"
    private val space = " "
    
    /**
     * Mutable because convert overwrites it from the night-mode state on every bind. The initial
     * value equals the day-mode value set there.
     */
    private var defaultTextColor = -15658735

    /**
     * Read once at construction. Experience and wealth icons use badgeSize * 2.25 for width and
     * titleIconHeight for height, so a badgeSize of 66 px gives a width of 148 after truncation.
     */
    private val smallIconSize = activity.resources.getDimension(R.dimen.dp_16).toInt()
    private val badgeSize = activity.resources.getDimension(R.dimen.dp_22).toInt()
    private val titleIconHeight = activity.resources.getDimension(R.dimen.dp_24).toInt()
    private val wideIconWidth = activity.resources.getDimension(R.dimen.dp_51).toInt()

    /**
     * One loader is shared by all rows this provider binds. Its cache is read, and loads are
     * started, in appendPrefix.
     */
    private val imageLoader = ChatImageLoader(activity)
    private var callback: Utils.Callback<Int>? = null
    /**
     * Receives the ItemInfo built in appendPrefix and forwards its row position. If setCallback
     * was never called, nothing happens.
     */
    private val imageLoadListener = OnRxMainListener<ChatImageLoader.ItemInfo> { info ->
        Logan.log("callback-->callback")
        callback?.onCall(info.position)
    }

    /**
     * Type codes it receives: 0 from nickname and mention spans, 3 from text spans, 1 from the
     * noble icon.
     */
    var chatClickListener: ILiveChatClickListener? = null
    private var longChatClickListener: ILiveLongChatClickListener? = null

    fun setLongChatClickListener(listener: ILiveLongChatClickListener?) {
        longChatClickListener = listener
    }

    fun setCallback(callback: Utils.Callback<Int>) {
        this.callback = callback
    }

    fun setOnRetryListener(listener: LiveChatHolder.OnRetryListener?) {
        retryListener = listener
    }

    /**
     * The multi-type adapter sends items of view type 0 to this provider.
     */
    override fun viewType(): Int = 0
    override fun layout(): Int = R.layout.ozf

    /**
     * helper is forced non-null, and the content view is cast to ControlClickSpanTextView, so the
     * layout must use that class or the cast throws. With a null item, the recycled views keep
     * whatever the previous bind left.
     */
    override fun convert(helper: BaseViewHolder?, item: ChatMsgBody?, position: Int) {
        val llMain = helper!!.getView<ViewGroup>(R.id.lW)
        val tvContent = helper.getView<TextView>(R.id.oJx) as ControlClickSpanTextView
        val ivOperator = helper.getView<ImageView?>(R.id.mS9)

        if (item != null) {
            val sb = item.content
            val userType = item.userType
            // "1" and "2" select their own icons. Null, empty and any other value share one
            // default icon.
            if (userType != null && userType != "") {
                when (userType) {
                    "1" -> ivOperator?.setImageResource(R.mipmap.ooe)
                    "2" -> ivOperator?.setImageResource(R.mipmap.ool)
                    else -> ivOperator?.setImageResource(R.mipmap.ooz)
                }
            } else {
                ivOperator?.setImageResource(R.mipmap.ooz)
            }

            // Registered on every bind so the lambda captures the current item rather than one
            // from an earlier use of this recycled holder.
            helper.setOnClickListener(R.id.mSx) { retryListener?.onRetry(item) }
            updateStatusViews(item.status, helper)
            applyBackground(llMain, item)

            // Stays 0 when nobody is logged in, so the check below then matches only an item whose
            // userId is "0".
            var myUserId: Long = 0
            val userInfo = LoginManager.getUserInfo()
            if (userInfo != null) {
                myUserId = userInfo.uid.toLong()
            }

            ViewUtils.INSTANCE.getColor(R.color.color_333333)
            val nickColor: Int
            // Only the presence of fontColor matters, not its value. With fontColor set, the
            // sender's own messages and others' get different colours; without it, all get one
            // colour.
            if (item.fontColor != null) {
                nickColor = if (item.userId == myUserId.toString()) {
                    ViewUtils.INSTANCE.getColor(R.color.color_FC8E3E)
                } else {
                    ViewUtils.INSTANCE.getColor(R.color.colorPrimary)
                }
            } else {
                nickColor = ViewUtils.INSTANCE.getColor(R.color.color_4185ff)
            }

            // Final order is prefix icons, then "nickname:" plus two spaces, then the body, then a
            // trailing space.
            val builder = SpannableStringBuilder()
            appendPrefix(builder, item, position)
            builder.append(buildLinkSpan("${item.nickName}:  ", nickColor, item, position))

            // Must run before the body spans below, because resolveContentColor and the gift and
            // reward branches read defaultTextColor.
            if (SkinUpdateManager.getInstance().isNightMode()) {
                defaultTextColor = -419430401
            } else {
                defaultTextColor = -15658735
            }

            when (item.msgType) {
                0 -> {
                    // For msgType 0 with a mention, the branch depends on whether the logged-in
                    // user's nickname equals the sender's nickName.
                    if (item.linkUserId != null && item.linkUserId?.length!! > 0) {
                        val userNameColor = Color.parseColor("#4171e3")
                        val nickColor1 = Color.parseColor("#3aa02c")
                        var isContains = false
                        val userInfo = LoginManager.getUserInfo()
                        if (userInfo != null) {
                            isContains = userInfo.nickName == item.nickName
                        }
                        // The mention is drawn as its own span and removed from the body so it is
                        // not shown twice. Content "@Bob&nbsp;hi" with linkNickName "Bob" gives
                        // link "@Bob" followed by text " hi".
                        if (isContains) {
                            val pattern = "@${item.linkNickName}"
                            val reply = item.content?.replace("&nbsp;".toRegex(), " ")
                            builder.append(buildLinkSpan(pattern, userNameColor, item, position))
                            builder.append(buildTextSpan(reply?.replace(pattern, "")?:"", resolveContentColor(item), item, position))
                        } else {
                            // Mentions in other users' messages get a separate colour and an
                            // unspanned space between the "@nickName" span and the body.
                            val reply = item.content
                            val nickName = item.linkNickName
                            val linkUserId = item.linkUserId
                            if (linkUserId != null && linkUserId.length > 0) {
                                builder.append(buildLinkSpan("@$nickName", nickColor1, item, position))
                                builder.append(" ")
                                builder.append(buildTextSpan(reply?.replace("@${nickName.toRegex()}", "")?:"", resolveContentColor(item), item, position))
                            } else {
                                builder.append(buildTextSpan(reply?:"", resolveContentColor(item), item, position))
                            }
                        }
                    } else {
                        builder.append(buildTextSpan(sb?:"", resolveContentColor(item), item, position))
                    }
                }
                // Gift types 8 and 9 show a fixed prefix in the default colour, then "content
                // xcount" in a fixed colour. Content "Rose" with count 3 gives "Rose x3".
                8, 9 -> {
                    builder.append(buildTextSpan("送给主播 ", defaultTextColor, item, position))
                    builder.append(buildTextSpan("${item.content} x${item.count}", -93952, item, position))
                }
                // Type 14 puts multiple into a fixed sentence, then qzNum with a fixed suffix in a
                // separate colour.
                14 -> {
                    builder.append(buildTextSpan("通过赠送返奖礼物，获得${item.multiple}倍返奖", defaultTextColor, item, position))
                    builder.append(buildTextSpan("${item.qzNum}球钻", -2577050, item, position))
                }
                else -> {
                    // Every other msgType shows content as is. Null content becomes empty text,
                    // which buildClickableText returns without a span.
                    builder.append(buildTextSpan(sb?:"", resolveContentColor(item), item, position))
                }
            }
            
            // Appended after the spans, so the line ends with one character that belongs to no
            // ClickableSpan.
            builder.append(" ")
            tvContent.setText(builder)
            // Without LinkMovementMethod the ClickableSpans would never receive touches.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance())
            // Returns true even when no listener is set, so a long press is always consumed. The
            // listener gets type 0.
            tvContent.setOnLongClickListener {
                 if (longChatClickListener != null) {
                    longChatClickListener?.onChatLongClick(item, 0, position)
                    clearHighlightOf(tvContent)
                }
                true
            }
        }
    }

    /**
     * Colour is chosen in priority order: type 13, type 15, type 11 (parsed colorBarrageBotColor,
     * or 0 if it is empty or fails to parse), noble or wealth sender, then a message whose
     * linkNickName is the viewer's nickname. Otherwise 0.
     */
    private fun applyBackground(layout: ViewGroup, item: ChatMsgBody) {
        val hasBackground: Int
        if (13 == item.msgType) {
            hasBackground = -788481
        } else if (15 == item.msgType) {
             hasBackground = -1579009
        } else if (11 == item.msgType) {
            val colorBarrageBotColor = item.colorBarrageBotColor
            if (!TextUtils.isEmpty(colorBarrageBotColor)) {
                hasBackground = try {
                    Color.parseColor(colorBarrageBotColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            } else {
                hasBackground = 0
            }
        } else if (hasNobleLevel(item) || hasWealthImage(item)) {
            hasBackground = -1804
        } else if (LoginManager.getUserInfo() != null) {
            hasBackground = if (LoginManager.getUserInfo().nickName == item.linkNickName) -1443107 else 0
        } else {
            hasBackground = 0
        }

        layout.setBackgroundColor(hasBackground)
        // In night mode the chosen colour is replaced by transparent, but hasBackground still
        // drives the height and margins below.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            layout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.transparent))
        }

        // Both branches set height and margins, because a recycled row may still carry the taller
        // values from a coloured message.
        if (hasBackground != 0) {
            layout.setMinimumHeight(AppUtils.getDimension2(R.dimen.dp_33).toInt())
            setVerticalMargin(layout, AppUtils.getDimension2(R.dimen.dp_2).toInt())
        } else {
            layout.setMinimumHeight(AppUtils.getDimension2(R.dimen.dp_28).toInt())
            setVerticalMargin(layout, 0)
        }
    }

    /**
     * Changes nothing unless the row's params are RecyclerView.LayoutParams. Assigning them back
     * makes the view lay out again with the new margins.
     */
    private fun setVerticalMargin(view: View, margin: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            view.layoutParams = layoutParams
        }
    }

    // Status 0: sending (progress shown), 1: sent, 2: failed (retry shown)
    private fun updateStatusViews(status: Int, helper: BaseViewHolder?) {
        val layout = helper?.getView<RelativeLayout>(R.id.mS8)
        val resend = helper?.getView<ImageView>(R.id.mSx)
        val loading = helper?.getView<ProgressBar>(R.id.lBj)
        // A status outside 0–2 leaves the three views as the previous bind set them.
        when (status) {
            0 -> {
                layout?.visibility = View.VISIBLE
                resend?.visibility = View.GONE
                loading?.visibility = View.VISIBLE
            }
            1 -> {
                layout?.visibility = View.GONE
                resend?.visibility = View.GONE
                loading?.visibility = View.GONE
            }
            2 -> {
                layout?.visibility = View.VISIBLE
                resend?.visibility = View.VISIBLE
                loading?.visibility = View.GONE
            }
        }
    }

    /**
     * Called after a span click and after a long press. Views that are not TextViews are ignored.
     */
    private fun clearHighlightOf(widget: View?) {
        if (widget is TextView) {
            // Clear the highlight left on the text after a ClickableSpan is touched
            widget.setHighlightColor(ViewUtils.INSTANCE.getContext().resources.getColor(android.R.color.transparent))
        }
    }

    // ==================== Helpers ====================

    private fun isSameUser(currentId: String?, userId: String?): Boolean {
        // An empty or null currentId never matches, even when userId is empty as well.
        return !TextUtils.isEmpty(currentId) && currentId == userId
    }

    private fun hasNobleLevel(body: ChatMsgBody?): Boolean {
        // A noble level counts only if it parses to a level for which VipConfigUtils returns a
        // non-zero icon resource.
        return body != null && !TextUtils.isEmpty(body.nobleLevel) && VipConfigUtils.getNobleIconRes(StringParser.parseInt(body.nobleLevel)) != 0
    }

    private fun hasWealthImage(body: ChatMsgBody?): Boolean {
        // Checks only that a URL is present, not whether its image is cached.
        return body != null && !TextUtils.isEmpty(body.wealthImgUrl)
    }

    // ==================== Span Builders ====================

    private fun buildSpecialIcon(msgType: Int): SpannableStringBuilder {
        // Only msgType 15 gets this icon. For any other type, an empty builder is returned so the
        // chained append adds nothing.
        val sb = SpannableStringBuilder()
        if (msgType == 15) {
            val drawable = mContext.resources.getDrawable(R.drawable.oa0)
            if (drawable != null) {
                drawable.setBounds(0, 0, wideIconWidth, badgeSize)
                sb.append(TextTinter.imageSpan(wideSpace, drawable))
                sb.append(space)
            }
        }
        return sb
    }

    private fun buildBadgeIcon(msgType: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // Types 17 and 18 get a square 20dp icon.
        if (msgType == 17 || msgType == 18) {
            val drawable = mContext.resources.getDrawable(R.drawable.o9z)
            if (drawable != null) {
                drawable.setBounds(0, 0, AppUtils.getDimension2(R.dimen.dp_20).toInt(), AppUtils.getDimension2(R.dimen.dp_20).toInt())
                sb.append(TextTinter.imageSpan(wideSpace, drawable))
                sb.append(space)
            }
        }
        return sb
    }

    private fun buildExperienceIcon(level: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // Levels 1–9 each have their own drawable. Any other value, including 0 and negatives,
        // uses the fallback, so this icon is always appended.
        val resId: Drawable = when (level) {
            1 -> mContext.resources.getDrawable(R.drawable.lh3)
            2 -> mContext.resources.getDrawable(R.drawable.lhd)
            3 -> mContext.resources.getDrawable(R.drawable.lhl)
            4 -> mContext.resources.getDrawable(R.drawable.lhe)
            5 -> mContext.resources.getDrawable(R.drawable.lhz)
            6 -> mContext.resources.getDrawable(R.drawable.lhc)
            7 -> mContext.resources.getDrawable(R.drawable.lha)
            8 -> mContext.resources.getDrawable(R.drawable.lhr)
            9 -> mContext.resources.getDrawable(R.drawable.l2y)
            else -> mContext.resources.getDrawable(R.drawable.lh6)
        }
        resId.setBounds(0, 0, (badgeSize * 2.25f).toInt(), titleIconHeight)
        sb.append(TextTinter.imageSpan(wideSpace, resId))
        sb.append(space)
        return sb
    }

    private fun buildLevelBadge(level: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // Only levels 1–3 have a badge. The -1 sentinel yields an empty builder, and own messages
        // always pass 3.
        val resId = when (level) {
            1 -> R.drawable.lg6
            2 -> R.drawable.lgk
            3 -> R.drawable.lg3
            else -> -1
        }
        if (resId != -1) {
            val drawable = activity.resources.getDrawable(resId)
            // Drawn twice as wide as it is tall: a smallIconSize of 48 px gives 96×48.
            drawable.setBounds(0, 0, (smallIconSize * 2f).toInt(), smallIconSize)
            sb.append(TextTinter.imageSpan(wideSpace, drawable))
            sb.append(space)
        }
        return sb
    }

    private fun buildNobleIcon(item: ChatMsgBody, position: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // Levels of 0 or below add nothing, and so does a positive level whose drawable comes back
        // null.
        val level = StringParser.parseInt(item.nobleLevel)
        if (level > 0) {
            val drawable = AppUtils.getDrawableById(VipConfigUtils.getNobleIconRes(level))
            if (drawable != null) {
                drawable.setBounds(0, 0, badgeSize, badgeSize)
                sb.append(TextTinter.imageSpan(wideSpace, drawable))
                // Add click for noble icon
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                       if (chatClickListener != null) {
                            chatClickListener?.onChatClick(item, 1, position)
                        }
                    }
                    override fun updateDrawState(ds: TextPaint) { ds.setColor(0); ds.setUnderlineText(false) }
                }, 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(space)
            }
        }
        return sb
    }

    private fun buildWealthIcon(drawable: Drawable?): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        if (drawable != null) {
            drawable.setBounds(0, 0, (badgeSize * 2.25f).toInt(), titleIconHeight)
            sb.append(TextTinter.imageSpan(wideSpace, drawable))
            sb.append(space)
        }
        return sb
    }

    /**
     * Body text reports type 3 to chatClickListener.
     */
    fun buildTextSpan(text: String, color: Int, item: ChatMsgBody, pos: Int): SpannableString {
        return buildClickableText(text, color, item, pos, 3)
    }

    /**
     * Nickname and mention text reports type 0.
     */
    fun buildLinkSpan(text: String, color: Int, item: ChatMsgBody, pos: Int): SpannableString {
        return buildClickableText(text, color, item, pos, 0)
    }

    /**
     * Empty text is returned without a span. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended
     * next to this piece does not join the span.
     */
    fun buildClickableText(text: String, color: Int, item: ChatMsgBody, pos: Int, type: Int): SpannableString {
        val str = SpannableString(DefaultV.orEmpty(text))
        if (str.isNotEmpty()) {
            str.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    chatClickListener?.onChatClick(item, type, pos)
                    clearHighlightOf(widget)
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(color)
                    ds.setUnderlineText(false)
                }
            }, 0, str.length, 33)
        }
        return str
    }

    /**
     * Type 10 always gets a fixed colour. For the two listed contentColor strings, or an empty
     * contentColor, the default is kept unless the sender has a noble level or wealth image, which
     * switches to a fixed highlight. Any other value is parsed, so "#FF0000" becomes that colour,
     * and a parse failure keeps the default.
     */
    private fun resolveContentColor(item: ChatMsgBody): Int {
        var color = defaultTextColor
        val colorText = item.contentColor
        if (10 == item.msgType) {
            color = -12796724
        } else {
            if (!TextUtils.isEmpty(colorText)) {
                if ("#32343a".equals(colorText, true) || "#ff32343a".equals(colorText, true)) {
                    if (hasNobleLevel(item) || hasWealthImage(item)) {
                        color = -700911
                    }
                } else {
                     try { color = Color.parseColor(colorText) } catch (e: Exception) { e.printStackTrace() }
                }
            } else if (hasNobleLevel(item) || hasWealthImage(item)) {
                color = -700911
            }
        }
        return color
    }

    private fun appendPrefix(builder: SpannableStringBuilder, item: ChatMsgBody, position: Int) {
        // A null currentUserId counts as another user. Your own messages always get level badge 3 and never
        // get the noble or wealth icons, whatever the item carries.
        if (isSameUser(currentUserId, item.userId)) {
             builder.append(buildExperienceIcon(item.experienceLevel))
                    .append(buildBadgeIcon(item.msgType))
                    .append(buildLevelBadge(3))
                    .append(buildSpecialIcon(item.msgType))
        } else {
            // The request uses fixed target dimensions of 282 by 108.
            val images = ArrayList<ChatImageLoader.Image>()
            images.add(ChatImageLoader.Image(item.wealthImgUrl, 282, 108))
            val wealthDrawable = imageLoader.getCachedDrawable(item.wealthImgUrl)
            Logan.log("callback-->callback ,drawable = $wealthDrawable")
            
            // While the image is loading, no prefix icons at all are appended for this bind. The
            // row only gets them on a later bind, such as one the owner runs after callback
            // reports this position.
            if (wealthDrawable == null && !TextUtils.isEmpty(item.wealthImgUrl)) {
                imageLoader.loadImages(images, ChatImageLoader.ItemInfo(position), imageLoadListener)
            } else {
                // With an empty URL this path is taken as well. buildWealthIcon then adds nothing
                // if the cached drawable is null.
                builder.append(buildExperienceIcon(item.experienceLevel))
                       .append(buildBadgeIcon(item.msgType))
                       .append(buildLevelBadge(StringParser.parseInt(item.identity)))
                       .append(buildSpecialIcon(item.msgType))
                       .append(buildNobleIcon(item, position))
                       .append(buildWealthIcon(wealthDrawable))
            }
        }
    }
}
