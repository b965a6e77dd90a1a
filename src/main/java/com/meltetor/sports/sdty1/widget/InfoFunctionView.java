/*
 * Builds a news row's action line in code, aligned to the end: a comment label, then a like group
 * made of a heart and a count. The fixed ids let row code find these views by id. setData writes
 * the counts and the liked state. setOnClickListeners gives one listener to both the comment label
 * and the like group, so that listener tells them apart by the tapped view's id.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoFunctionItemData;

/**
 * The action line of a news row: comment count (R.id.o8q) and the like (R.id.o85: heart R.id.oXy and
 * count R.id.oXu, as the rows' updateLikeState expects). Each tap goes to the listener with the tapped view.
 */
public class InfoFunctionView extends LinearLayout {
    private final TextView commentView;
    private final LinearLayout likeView;
    private final ImageView likeIcon;
    private final TextView likeCount;

    public InfoFunctionView(Context context) {
        this(context, null);
    }

    public InfoFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // Created before the like group but added after it is built; the add order puts the
        // comment first and the like second.
        commentView = newItem(context);
        commentView.setId(R.id.o8q);
        likeView = new LinearLayout(context);
        likeView.setId(R.id.o85);
        likeView.setGravity(Gravity.CENTER_VERTICAL);
        likeIcon = new ImageView(context);
        likeIcon.setId(R.id.oXy);
        likeIcon.setImageResource(R.drawable.sdty1_like);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        // The heart is a 12 dp square.
        likeView.addView(likeIcon, new LayoutParams(size, size));
        likeCount = newItem(context);
        likeCount.setId(R.id.oXu);
        likeView.addView(likeCount);
        addView(commentView);
        addView(likeView);
    }

    private TextView newItem(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(12);
        // 8 dp of side padding spaces the items apart.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setData(InfoFunctionItemData data) {
        if (data == null) {
            return;
        }
        // For example, 5 comments reads "评论 5".
        commentView.setText("评论 " + data.getCommentCount());
        likeCount.setText(String.valueOf(data.getLikeCount()));
        // The heart and the count share the liked state, so both switch together.
        likeIcon.setSelected(data.isLike());
        likeCount.setSelected(data.isLike());
    }

    public void setOnClickListeners(OnClickListener listener) {
        commentView.setOnClickListener(listener);
        // The listener sits on the group, so a tap on the heart or on the count reaches it as the
        // group with id R.id.o85.
        likeView.setOnClickListener(listener);
    }
}
