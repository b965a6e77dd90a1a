/*
 * The manager is idle exactly when current is null. addAnimation enqueues a gift and starts
 * showNext only while idle. showNext polls one gift, adds a banner for it and schedules that
 * banner's removal; the removal calls showNext again, so the chain runs until the queue is empty.
 * The queue and current are unsynchronized, and the removal runs through View.postDelayed on the
 * view's thread, so calls should come from that UI thread. The nested Builder turns chat messages
 * into the Gift records the queue holds.
 */
package com.meltetor.sports.base.manager;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Plays room animations (a mount's entrance, gifts) one after another in a layout: each shows as
 * a banner line for {@link #SHOW_MILLIS} between the given top and bottom bounds, later ones wait
 * in a queue.
 */
public class LiveAnimManager {

    public static final long SHOW_MILLIS = 3000L;

    private final RelativeLayout layout;
    private final int top;
    private final int bottom;
    private final int maxBottom;
    private final Queue<Gift> queue = new ArrayDeque<>();
    private TextView current;

    public LiveAnimManager(RelativeLayout layout, int top, int bottom, int maxBottom) {
        this.layout = layout;
        this.top = top;
        this.bottom = bottom;
        this.maxBottom = maxBottom;
    }

    public void addAnimation(Gift gift) {
        // Null gifts are dropped. A null layout drops everything, because showNext needs the
        // layout's context to build a banner.
        if (gift == null || layout == null) {
            return;
        }
        queue.add(gift);
        // Start the chain only when idle. Otherwise the running banner's removal will reach this
        // gift in queue order.
        if (current == null) {
            showNext();
        }
    }

    public int getPendingCount() {
        return queue.size();
    }

    public boolean isPlaying() {
        return current != null;
    }

    private void showNext() {
        Gift gift = queue.poll();
        // An empty queue ends the chain and marks the manager idle.
        if (gift == null) {
            current = null;
            return;
        }
        TextView banner = new TextView(layout.getContext());
        banner.setText(describe(gift));
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0x99000000);
        banner.setPadding(24, 8, 24, 8);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner sits midway between top and bottom, capped at maxBottom and floored at 0. For
        // example, top 0, bottom 600 and maxBottom 600 give 0 + 300 = 300, which both clamps keep.
        // A bottom of 0 gives 0.
        lp.topMargin = Math.max(0, Math.min(top + (bottom - top) / 2, maxBottom));
        layout.addView(banner, lp);
        current = banner;
        // The delayed action removes the captured banner rather than whatever current holds. It
        // then clears current and chains to the next queued gift.
        banner.postDelayed(() -> {
            layout.removeView(banner);
            current = null;
            showNext();
        }, SHOW_MILLIS);
    }

    /** The banner text: "sender 骑着 mount 驾临" for a mount, "sender 送出 name xN" for a gift. */
    static String describe(Gift gift) {
        // A null sender becomes empty text, while the name is concatenated as is, so a null name
        // prints as "null". For example, sender "A", name "Rose" and count "3" give "A 送出 Rose
        // x3".
        String sender = gift.getSenderName() == null ? "" : gift.getSenderName();
        // Only TYPE_MOUNT takes the riding wording; feedback gifts and ordinary gifts both use the
        // sending wording.
        if (gift.getType() == Builder.TYPE_MOUNT) {
            return sender + " 骑着 " + gift.getName() + " 驾临";
        }
        // A null or empty count adds nothing, so the text ends at the gift name.
        String count = gift.getCount() == null || gift.getCount().isEmpty() ? "" : " x" + gift.getCount();
        return sender + " 送出 " + gift.getName() + count;
    }

    /** Builds the Gift an animation shows from a chat message. */
    public static class Builder {

        /**
         * Type codes set on built gifts. buildLiteGift copies the catalog gift's own type instead,
         * so the mount wording appears only for buildMountGift's output, unless a catalog type
         * also equals 10.
         */
        public static final int TYPE_MOUNT = 10;
        public static final int TYPE_FEEDBACK = 11;

        public static Gift buildMountGift(ChatMsgBody body) {
            Gift gift = new Gift();
            gift.setType(TYPE_MOUNT);
            gift.setName(body.getMountName());
            gift.setAnimationUrl(body.getMountUrl());
            gift.setSenderName(body.getNickName());
            return gift;
        }

        public static Gift buildFeedbackGift(ChatMsgBody msg, String anchorId) {
            Gift gift = new Gift();
            gift.setType(TYPE_FEEDBACK);
            // The name is the multiple followed by the reward text; for example, multiple 5 gives
            // "5倍返奖". The receiver slot holds the anchor id, not a name.
            gift.setName(msg.getMultiple() + "倍返奖");
            gift.setCount(msg.getQzNum());
            gift.setSenderName(msg.getNickName());
            gift.setReceiverName(anchorId);
            return gift;
        }

        /**
         * Same result as buildLiteGift, with the receiving anchor's name added.
         */
        public static Gift buildProGift(ChatMsgBody body, Gift gift, String anchorName) {
            Gift anim = buildLiteGift(body, gift);
            anim.setReceiverName(anchorName);
            return anim;
        }

        public static Gift buildLiteGift(ChatMsgBody body, Gift gift) {
            Gift anim = new Gift();
            // A null catalog gift leaves id, type, name and images at their defaults. Only sender
            // and count then come from the message.
            if (gift != null) {
                anim.setId(gift.getId());
                anim.setType(gift.getType());
                anim.setGiftMark(gift.getGiftMark());
                anim.setName(gift.getName());
                anim.setImgUrl(gift.getImgUrl());
                anim.setAnimationUrl(gift.getAnimationUrl());
            }
            anim.setSenderName(body.getNickName());
            anim.setCount(body.getCount());
            return anim;
        }
    }
}
