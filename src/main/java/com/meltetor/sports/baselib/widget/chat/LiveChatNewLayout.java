/*
 * Builds the live-room chat input bar in code as a vertical stack: an input row, a row of tool
 * buttons, then three panels, of which showPanel keeps at most one visible. Callers attach their
 * own click listeners to the buttons and drive state through the show and set methods. inputType
 * records whether horn or barrage mode was chosen last, and onResume uses it to bring back the
 * matching panel. The colour list, the picked colour and the picked barrage are held here and read
 * back through the getters when a message goes out.
 */
package com.meltetor.sports.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.widget.CircleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-room chat input bar: a text field with send (R.id.main_chat_send), VIP (R.id.main_chat_vip),
 * text, colour, horn (R.id.oYh), horn record and barrage (R.id.oU7) buttons, and one panel below at a
 * time (chat colours, horn count, picked barrage). The input type says how the text is sent: as chat, by horn or as barrage.
 */
public class LiveChatNewLayout extends FrameLayout {

    /**
     * Values of inputType as returned by getInputType; resetInput sets INPUT_TEXT, while
     * showHornPanel and showBarragePanel set the other two.
     */
    public static final int INPUT_TEXT = 0;
    public static final int INPUT_HORN = 1;
    public static final int INPUT_BARRAGE = 2;
    /**
     * Chat colour used until one is picked, when a picked entry's value is null, and by parse when
     * a colour string cannot be read.
     */
    public static final String DEFAULT_COLOR = "#505B71";

    private final EditText input;
    private final Button sendButton;
    private final Button vipButton;
    private final Button textButton;
    private final Button colorButton;
    private final Button hornButton;
    private final Button hornShowButton;
    private final Button barrageButton;
    private final LinearLayout colorPanel;
    private final TextView hornPanel;
    private final TextView barragePanel;

    /**
     * Copy of the last list given to setTextColors; entry i matches child i of colorPanel, and
     * selectColor relies on that to move the tick.
     */
    private final List<ChatTxtColor.ColorList> colors = new ArrayList<>();
    private int inputType = INPUT_TEXT;
    private String selectChatColor = DEFAULT_COLOR;
    /**
     * Null means no barrage is picked.
     */
    private LivePackData selectBarrage;
    private long hornCount;
    private boolean showHornRecord;

    public LiveChatNewLayout(Context context) {
        this(context, null);
    }

    public LiveChatNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        input.setSingleLine(true);
        sendButton = button(context, "发送", R.id.main_chat_send);
        // Zero width with weight 1 gives the text field all the row width the send button leaves.
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(sendButton);
        root.addView(inputRow);

        LinearLayout toolRow = new LinearLayout(context);
        vipButton = button(context, "VIP", R.id.main_chat_vip);
        textButton = button(context, "文字", View.NO_ID);
        colorButton = button(context, "颜色", View.NO_ID);
        hornButton = button(context, "喇叭", R.id.oYh);
        hornShowButton = button(context, "喇叭记录", View.NO_ID);
        barrageButton = button(context, "弹幕", R.id.oU7);
        // Narrow sides and a wider share for the four-word 喇叭记录, so every word keeps to one line.
        for (View v : new View[]{vipButton, textButton, colorButton, hornButton, hornShowButton, barrageButton}) {
            v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
            toolRow.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, v == hornShowButton ? 1.5f : 1f));
        }
        root.addView(toolRow);

        // All three panels start hidden, and only showPanel changes their visibility afterwards.
        colorPanel = new LinearLayout(context);
        colorPanel.setVisibility(GONE);
        hornPanel = new TextView(context);
        hornPanel.setVisibility(GONE);
        barragePanel = new TextView(context);
        barragePanel.setVisibility(GONE);
        root.addView(colorPanel);
        root.addView(hornPanel);
        root.addView(barragePanel);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A button with the text, no caps, and the id unless it is View.NO_ID. */
    static Button button(Context context, String text, int id) {
        // Package-visible and static so MatchChatLayout builds its buttons the same way.
        Button b = new Button(context);
        b.setText(text);
        b.setAllCaps(false);
        if (id != View.NO_ID) {
            b.setId(id);
        }
        return b;
    }

    public void setOnSendListener(OnClickListener l) {
        sendButton.setOnClickListener(l);
    }

    public void setOnVipListener(OnClickListener l) {
        vipButton.setOnClickListener(l);
    }

    public void setOnTextClickListener(OnClickListener l) {
        textButton.setOnClickListener(l);
    }

    public void setOnColorClickListener(OnClickListener l) {
        colorButton.setOnClickListener(l);
    }

    public void setOnHornClickListener(OnClickListener l) {
        hornButton.setOnClickListener(l);
    }

    public void setOnHornShowClickListener(OnClickListener l) {
        hornShowButton.setOnClickListener(l);
    }

    public void setOnBarrageClickListener(OnClickListener l) {
        barrageButton.setOnClickListener(l);
    }

    private void showPanel(View panel) {
        // Only the given panel becomes visible; null hides all three, as resetInput and text-mode
        // onResume use.
        colorPanel.setVisibility(panel == colorPanel ? VISIBLE : GONE);
        hornPanel.setVisibility(panel == hornPanel ? VISIBLE : GONE);
        barragePanel.setVisibility(panel == barragePanel ? VISIBLE : GONE);
    }

    /** Back to plain chat: no panel, no barrage picked, the text kept. */
    public void resetInput() {
        inputType = INPUT_TEXT;
        selectBarrage = null;
        showPanel(null);
    }

    public void showColorPanel() {
        // Leaves inputType unchanged, so onResume does not restore this panel: after showHornPanel
        // and then showColorPanel, onResume shows the horn panel again.
        showPanel(colorPanel);
    }

    public void showHornPanel() {
        inputType = INPUT_HORN;
        // Rebuilt from hornCount each time, e.g. a count of 3 gives "喇叭 x3".
        hornPanel.setText("喇叭 x" + hornCount);
        showPanel(hornPanel);
    }

    /** Toggles whether horn messages sent are listed. */
    public void onHornShowClick() {
        showHornRecord = !showHornRecord;
        // The button's selected state mirrors the flag so its drawable state can show on or off.
        hornShowButton.setSelected(showHornRecord);
    }

    public boolean isShowHornRecord() {
        return showHornRecord;
    }

    public void showBarragePanel() {
        inputType = INPUT_BARRAGE;
        barragePanel.setText(selectBarrage == null ? "" : selectBarrage.getName());
        showPanel(barragePanel);
    }

    public void onPause() {
        input.clearFocus();
    }

    public void onResume() {
        // Horn mode shows hornPanel, barrage mode shows barragePanel, and text mode hides all; an
        // open colour panel is closed in every case.
        showPanel(inputType == INPUT_HORN ? hornPanel : inputType == INPUT_BARRAGE ? barragePanel : null);
    }

    public String getInputContent() {
        // Trimmed copy of the text, e.g. "  goal! " gives "goal!"; the field itself is not
        // cleared.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public int getInputType() {
        return inputType;
    }

    /** The picked barrage; an empty one when none is picked. */
    public LivePackData getSelectBarrage() {
        return selectBarrage == null ? new LivePackData() : selectBarrage;
    }

    public void setSelectBarrage(LivePackData barrage) {
        selectBarrage = barrage;
        // Updates the panel text even while it is hidden and leaves inputType unchanged.
        barragePanel.setText(barrage == null ? "" : barrage.getName());
    }

    public String getSelectChatColor() {
        return selectChatColor;
    }

    /** Shows the colours to pick from; tapping one makes it the chat colour. */
    public void setTextColors(List<ChatTxtColor.ColorList> list) {
        // Old entries and dots go first so that repeated calls do not stack; with a null list the
        // panel stays empty and selectChatColor keeps its earlier value.
        colors.clear();
        colorPanel.removeAllViews();
        if (list == null) {
            return;
        }
        colors.addAll(list);
        // 32 dp in pixels for each dot's width and height; at density 2.0 that is 64 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (ChatTxtColor.ColorList item : colors) {
            CircleTextView dot = new CircleTextView(getContext());
            dot.setCircleBackGroundColor(item.getValue());
            dot.setWidthRadius(true);
            dot.setTextColor(Color.WHITE);
            dot.setText(item.isClick() ? "✓" : "");
            dot.setOnClickListener(v -> selectColor(item));
            colorPanel.addView(dot, new LinearLayout.LayoutParams(size, size));
            // If several entries are flagged, each later one overwrites selectChatColor, so the
            // last one decides; with none flagged the colour stays as it was.
            if (item.isClick()) {
                selectChatColor = item.getValue() == null ? DEFAULT_COLOR : item.getValue();
                input.setTextColor(parse(selectChatColor));
            }
        }
    }

    private void selectColor(ChatTxtColor.ColorList picked) {
        // Walks colors and the panel's dots together by index, setting the flag only on the picked
        // entry and moving the tick to its dot; the flags change on the same ColorList objects the
        // caller passed in.
        for (int i = 0; i < colors.size(); i++) {
            ChatTxtColor.ColorList item = colors.get(i);
            item.setClick(item == picked);
            ((TextView) colorPanel.getChildAt(i)).setText(item == picked ? "✓" : "");
        }
        selectChatColor = picked.getValue() == null ? DEFAULT_COLOR : picked.getValue();
        input.setTextColor(parse(selectChatColor));
    }

    private static int parse(String color) {
        try {
            // Falls back to DEFAULT_COLOR when the string cannot be parsed, so a bad value from
            // the colour list does not throw.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor(DEFAULT_COLOR);
        }
    }

    public void setHornCount(long count) {
        // Stored for later showHornPanel calls and shown at once, whether or not the panel is
        // visible.
        hornCount = count;
        hornPanel.setText("喇叭 x" + count);
    }
}
