/*
 * Builds the whole panel in code: a horizontal row of gifts, a row of packs, and a bottom bar with
 * the ticket and money labels, a fading tips label and the send button. setGiftsData rebuilds the
 * gift row with one label per gift. selectGift marks the picked gift by matching list index to
 * child index, and the send button hands that gift to the send listener. Balances are parsed from
 * text into fields and shown in the labels. The caller sets the send button's enabled state around
 * each send.
 */
package com.meltetor.sports.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.match.LivePackData;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel of a live chat: the user's ticket (tk) and money balances, a row of gifts to
 * pick, a row of owned packs (rlPack), and a send button that hands the picked gift to the send
 * listener. Tapping a balance calls its listener (to top up).
 */
public class GiftLayout extends FrameLayout {

    public interface onTkClickLisenter {
        void onClick();
    }

    public interface onMoneyClickLisenter {
        void onClick();
    }

    public interface OnLayoutClickListener {
        void onSendClick(Gift gift);
    }

    private final TextView tkView;
    private final TextView moneyView;
    private final LinearLayout giftRow;
    private final LinearLayout packRow;
    private final View rlPack;
    private final TextView tipsView;
    private final Button sendButton;
    /**
     * Parallel to giftRow's children: item i of this list is child i of the row, which selectGift
     * relies on.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private final List<LivePackData> packs = new ArrayList<>();
    /**
     * Null until a gift is tapped or selected, and reset to null whenever the gift data is
     * replaced; while it is null the send button does nothing.
     */
    private Gift selectedGift;
    private int tk;
    private double money;
    private OnLayoutClickListener sendListener;
    /**
     * Hides the tips label; it is kept as one shared instance so a new tip can cancel the pending
     * hide.
     */
    private final Runnable hideTips;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xEE222222);

        HorizontalScrollView giftScroll = new HorizontalScrollView(context);
        giftRow = new LinearLayout(context);
        giftScroll.addView(giftRow);
        root.addView(giftScroll);

        HorizontalScrollView packScroll = new HorizontalScrollView(context);
        packRow = new LinearLayout(context);
        packScroll.addView(packRow);
        // The pack row's scroll view, returned by getRlPack so callers can show or hide the whole
        // pack strip.
        rlPack = packScroll;
        root.addView(packScroll);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        tkView = label(context);
        moneyView = label(context);
        tipsView = label(context);
        tipsView.setTextColor(0xFFFFC107);
        hideTips = () -> tipsView.setVisibility(INVISIBLE);
        sendButton = new Button(context);
        sendButton.setText("赠送");
        sendButton.setOnClickListener(v -> {
            if (sendListener != null && selectedGift != null) {
                sendListener.onSendClick(selectedGift);
            }
        });
        bottom.addView(tkView);
        bottom.addView(moneyView);
        bottom.addView(tipsView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(sendButton);
        root.addView(bottom);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts both labels at zero before any balance arrives.
        setTk("0");
        setMoney("0");
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 8, 16, 8);
        return t;
    }

    public void setOnTkClickListener(onTkClickLisenter l) {
        // A null listener clears the label's click listener.
        tkView.setOnClickListener(l == null ? null : v -> l.onClick());
    }

    public void setOnMoneyClickListener(onMoneyClickLisenter l) {
        moneyView.setOnClickListener(l == null ? null : v -> l.onClick());
    }

    public void setGiftSendClickListener(OnLayoutClickListener l) {
        sendListener = l;
    }

    public int getTk() {
        return tk;
    }

    /** The ticket balance as text; text that is no number counts as 0. */
    public void setTk(String value) {
        try {
            // Parsed as a double and then truncated, so "12.7" gives 12 tickets; a null or
            // non-numeric value throws and falls back to 0.
            tk = (int) Double.parseDouble(value);
        } catch (RuntimeException e) {
            tk = 0;
        }
        tkView.setText("球票 " + tk);
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(String value) {
        try {
            money = Double.parseDouble(value);
        } catch (RuntimeException e) {
            money = 0;
        }
        // The label shows the text as passed, while the field holds the parsed number, which is 0
        // for non-numeric text.
        moneyView.setText("球钻 " + value);
    }

    /** Shows what a sent gift cost ("-10"), by ticket (type 1) or money (type 2). */
    public void showConsumeTips(String tips, int type) {
        tipsView.setText(tips);
        // The type is kept as the label's tag.
        tipsView.setTag(type);
        tipsView.setVisibility(VISIBLE);
        // Cancelling the pending hide restarts the 1.5 s timer, so each of several quick tips
        // stays visible for a full 1.5 s.
        tipsView.removeCallbacks(hideTips);
        tipsView.postDelayed(hideTips, 1500);
    }


    public CharSequence getConsumeTips() {
        return tipsView.getText();
    }

    /** A selected send button is waiting for the send to finish and takes no taps. */
    public void setSendBtSelected(boolean selected) {
        sendButton.setSelected(selected);
        // Disabling stops further taps until the caller clears the selected state.
        sendButton.setEnabled(!selected);
    }

    /** For combo gifts the button stays tappable. */
    public void setSendGiftProBtSelected(boolean selected) {
        sendButton.setSelected(selected);
        // Only the selected state changes; the button stays enabled.
        sendButton.setEnabled(true);
    }

    public boolean isSendEnabled() {
        return sendButton.isEnabled();
    }

    public void setGiftsData(List<Gift> data) {
        gifts.clear();
        giftRow.removeAllViews();
        // The old selection is dropped with the old list, since it may not exist in the new one.
        selectedGift = null;
        // Null data leaves an empty row.
        if (data == null) {
            return;
        }
        gifts.addAll(data);
        for (Gift gift : gifts) {
            TextView item = label(getContext());
            item.setText(gift.getName());
            item.setOnClickListener(v -> selectGift(gift));
            giftRow.addView(item);
        }
    }

    public void selectGift(Gift gift) {
        selectedGift = gift;
        for (int i = 0; i < giftRow.getChildCount(); i++) {
            // Matches by reference, not equals, so a gift that is not in the list sets
            // selectedGift but highlights no item.
            giftRow.getChildAt(i).setSelected(gifts.get(i) == gift);
            giftRow.getChildAt(i).setBackgroundColor(gifts.get(i) == gift ? 0xFF1A73E8 : Color.TRANSPARENT);
        }
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setPacksData(List<LivePackData> data) {
        packs.clear();
        packRow.removeAllViews();
        if (data == null) {
            return;
        }
        packs.addAll(data);
        for (LivePackData pack : packs) {
            TextView item = label(getContext());
            item.setText(pack.getName());
            // Pack items get no click listener.
            packRow.addView(item);
        }
    }

    public View getRlPack() {
        return rlPack;
    }
}
