/*
 * Shows a check box inside a layout that owns the click; the layout's selected flag is the state,
 * and setSelected copies it to the box. Only a tap on the layout tells the listeners; setTabText
 * sets the box's label and keeps the text for getTabText.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/** A labelled toggle: a tap flips the selected state and tells every OnSelectedListener the new state. */
public class SelectorView extends android.widget.LinearLayout {
    public interface OnSelectedListener {
        void onSelected(boolean selected);
    }

    private final CheckBox checkBox;
    private final List<OnSelectedListener> listeners = new ArrayList<>();
    private String tabText;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        // The box takes no clicks or focus, so taps fall through to this layout's listener.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox);
        setOnClickListener(v -> {
            setSelected(!isSelected());
            // Iterates over a copy so a listener may add listeners while being notified. Calling
            // setSelected directly notifies no one.
            for (OnSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onSelected(isSelected());
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Guards calls that arrive before the check box has been created.
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
    }

    public SelectorView addSelectedListener(OnSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
        checkBox.setText(tabText);
    }

    public String getTabText() {
        return tabText;
    }
}
