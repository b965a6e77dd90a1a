package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty1.data.InfoFunctionItemData;

/**
 * The action line of a news row: comment count and likes. Each tap goes to the listener with the
 * tapped view.
 */
public class InfoFunctionView extends LinearLayout {
    private final TextView commentView;
    private final TextView likeView;

    public InfoFunctionView(Context context) {
        this(context, null);
    }

    public InfoFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        commentView = newItem(context);
        likeView = newItem(context);
        addView(commentView);
        addView(likeView);
    }

    private TextView newItem(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(12);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setData(InfoFunctionItemData data) {
        if (data == null) {
            return;
        }
        commentView.setText("评论 " + data.getCommentCount());
        likeView.setText("赞 " + data.getLikeCount());
        likeView.setSelected(data.isLike());
    }

    public void setOnClickListeners(OnClickListener listener) {
        commentView.setOnClickListener(listener);
        likeView.setOnClickListener(listener);
    }
}
