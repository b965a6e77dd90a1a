package com.meltetor.sports.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text that shows its first lines (contracted) and all of them when expanded. A tap on a text too long
 * for the contracted lines reports the state to the listener and, when asked to, toggles it.
 */
public class ExpandableTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(contractLines);
        setOnClickListener(v -> onTextClick());
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private int contractLines = 4;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener listener;
    private boolean needRealExpandOrContract = true;

    /** needRealExpandOrContract false: a tap only reports, the text stays as it is. */
    public void setOnExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    public void setOnExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        setOnExpandOrContractClickListener(listener, true);
    }

    public void setContractLines(int lines) {
        this.contractLines = lines;
        if (status == StatusType.STATUS_CONTRACT) setMaxLines(lines);
    }

    public StatusType getStatus() {
        return status;
    }

    /** Whether the text has more lines than the contracted view shows. */
    public boolean isExpandable() {
        return getLayout() != null && getLayout().getLineCount() > contractLines
                || getLineCount() > contractLines;
    }

    /** A touch on a text with nothing to expand is left to the views under it (the row). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (status != StatusType.STATUS_CONTRACT || isExpandable()) && super.onTouchEvent(event);
    }

    private void onTextClick() {
        if (status == StatusType.STATUS_CONTRACT && !isExpandable()) return;
        if (listener != null) {
            listener.onClick(status);
        }
        if (needRealExpandOrContract) {
            status = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
            setMaxLines(status == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : contractLines);
        }
    }
}
