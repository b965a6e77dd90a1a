package com.meltetor.sports.sdty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * Bottom menu of a comment (reply, copy, report...); picking an entry goes to the listener.
 */
public class TopicCommentDialog extends Dialog {
    private final LinearLayout container;
    private DialogInterface<ReportAuthorReason> listener;

    public TopicCommentDialog(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setItems(List<ReportAuthorReason> items) {
        container.removeAllViews();
        if (items == null) {
            return;
        }
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ReportAuthorReason item = items.get(i);
            final int position = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(Color.parseColor("#333333"));
            view.setText(item == null ? "" : item.getReason());
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(item, position);
                    listener.onItemSelect(item, position);
                    listener.onItemClick(item, position);
                }
            });
            container.addView(view);
        }
    }

    public void setOnItemSelectListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }
}
