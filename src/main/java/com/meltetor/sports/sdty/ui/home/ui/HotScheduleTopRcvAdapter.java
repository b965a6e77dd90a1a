/*
 * Shows hot schedules as editable chips that can be deleted or dragged into a new order. convert
 * binds the name, delete icon and sport badge, and installs a touch listener that, while editing,
 * asks the drag listener to start a drag once a move follows a press by more than 200 ms. The drag
 * helper then reports moves through onItemMove, which reorders the adapter's own data list,
 * refreshes both rows and tells the move listener. Items at or before lockedPosition neither start
 * a drag nor accept a drop.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.api.entity.HotSchedule;
import com.meltetor.sports.baselib.widget.drag.OnDragAdapterListener;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class HotScheduleTopRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder>
        implements com.meltetor.sports.baselib.widget.drag.OnItemMoveListener {

    private List<HotSchedule> schedules;
    /**
     * 是否可编辑
     */
    public boolean editable;
    /**
     * Highest index that stays fixed; with the default 0 the first item can't be dragged, and
     * drops onto it shift to index 1.
     */
    private int lockedPosition;

    /**
     * 删除按钮点击接口
     */
    private OnClickDeleteListener deleteListener;

    /**
     * 拖动换位后的回调接口
     */
    private OnItemMoveListener moveListener;
    /**
     * Time of the last ACTION_DOWN in milliseconds, reset to 0 on ACTION_UP; compared against the
     * clock on each move.
     */
    private long lastPressTime;
    private OnDragAdapterListener dragListener;

    protected HotScheduleTopRcvAdapter() {
        super(0);
    }

    private void onDeleteClick(BaseViewHolder holder, View v) {
        if (deleteListener != null) {
            deleteListener.onDelete(holder.getAdapterPosition());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HotSchedule item, int position) {
        if (item == null) return;

        TextView tvName = holder.getView(R.id.mWj);
        ImageView ivIcon = holder.getView(R.id.mW1);
        ImageView ivSportType = holder.getView(R.id.mWn);

        tvName.setText(item.getName());
        // Items flagged 1 as uneditable get a disabled name and never show the delete icon,
        // whatever editable says.
        tvName.setEnabled(item.getUnEditableFlag() != 1);
        if (editable && item.getUnEditableFlag() != 1) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        // The click reads holder.getAdapterPosition() when it fires, so the position stays right
        // after items have moved.
        ivIcon.setOnClickListener((view) -> onDeleteClick(holder, view));

        int sportId = item.getSportId();
        switch (sportId) {
            case 2:
                ivSportType.setVisibility(View.VISIBLE);
                ivSportType.setImageResource(R.drawable.ll_);
                break;
            case 3:
                ivSportType.setVisibility(View.VISIBLE);
                ivSportType.setImageResource(R.drawable.llh);
                break;
            case 5:
                ivSportType.setVisibility(View.VISIBLE);
                ivSportType.setImageResource(R.drawable.ll2);
                break;
            default:
                ivSportType.setVisibility(View.INVISIBLE);
                break;
        }

        // Every branch returns false, so touches are never consumed and normal clicks still reach
        // the item and its icon.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!editable) {
                    return false;
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    int position = holder.getAdapterPosition();
                    if (position <= lockedPosition) {
                        return false;
                    }
                    // 按下超过200毫秒后的移动才开始拖拽
                    if (dragListener != null && System.currentTimeMillis() - lastPressTime > 200) {
                        dragListener.onPress(holder, position);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    lastPressTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    lastPressTime = 0;
                }

                return false;
            }
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            if (fromPosition <= lockedPosition) {
                return;
            }

            // A drop at or before the locked index is pushed just past it: with lockedPosition 0
            // and toPosition 0, the item lands at index 1.
            if (toPosition <= lockedPosition && lockedPosition >= 0) {
                toPosition = lockedPosition + 1;
            }
            // Reorders the list returned by getData() in place; removing first and then inserting
            // at toPosition means the item ends up exactly at toPosition whichever way it moved.
            schedules = getData();
            HotSchedule remove = schedules.get(fromPosition);
            schedules.remove(fromPosition);
            schedules.add(toPosition, remove);

            notifyItemMoved(fromPosition, toPosition);

            // notifyItemMoved only relocates views, so both end rows are also rebound with a false
            // payload.
            notifyItemChanged(fromPosition, false);
            notifyItemChanged(toPosition, false);

            Logan.log("fromPosition", fromPosition);
            Logan.log("toPosition", toPosition);
            Logan.log("dataList", schedules);

            if (moveListener != null) {
                moveListener.onItemMoved();
            }

        } catch (Exception e) {
            // Any failure, such as an index outside the data, is printed and the move listener is
            // not called.
            e.printStackTrace();
        }
    }

    public void setDragAdapterListener(OnDragAdapterListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnDeleteClickListener(OnClickDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }

    public interface OnClickDeleteListener {
        void onDelete(int position);
    }

    public interface OnItemMoveListener {
        void onItemMoved();
    }
}
