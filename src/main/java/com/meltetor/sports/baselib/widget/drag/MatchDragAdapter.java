/*
 * Binds the user's tournaments to grid items and reorders the adapter data when a drag moves one.
 * Each bind sets the name and logo, with fallbacks. Long press always reports to the drag
 * listener, while a press held past PRESS_MILLIS and then moved reports only in edit mode. The
 * listener decides when to start the drag.
 */
package com.meltetor.sports.baselib.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.common.utils.ImgLoadUtil;

import java.util.Collections;

/**
 * The user's own tournaments in a grid. In edit mode each shows its remove button (R.id.aT, a
 * child click), a long press or a press-and-move starts dragging, and a drag reorders the list.
 */
public class MatchDragAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> implements OnItemMoveListener {

    /** A press must last this long before moving it starts a drag. */
    public static final long PRESS_MILLIS = 200L;

    private boolean editMode;
    private OnDragAdapterListener dragListener;
    /**
     * Time of the last ACTION_DOWN in any item, shared because only one press is tracked at a
     * time.
     */
    private long pressTime;

    public MatchDragAdapter(Context context) {
        super(R.layout.baselib_item_match_lib_drag);
        this.mContext = context;
    }

    public void setEditMode(boolean editMode) {
        // Rebinds all items only when the mode really changes, so repeated calls with the same
        // value cost nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDragAdapterListener(OnDragAdapterListener dragListener) {
        this.dragListener = dragListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, MatchLib item) {
        // Uses the alias when it is non-empty, otherwise the Chinese name, and an empty string
        // when both are null.
        String name = item.getCnAlias() != null && !item.getCnAlias().isEmpty() ? item.getCnAlias() : item.getCnName();
        helper.setText(R.id.aS, name == null ? "" : name);
        helper.setVisibleGone(R.id.aT, editMode);
        helper.addOnClickListener(R.id.aT);
        String logo = item.getLogoUrl() != null ? item.getLogoUrl() : item.getLogo();
        ImgLoadUtil.load(mContext, logo, helper.getView(R.id.aR));
        // This listener does not check editMode, so a long press reports to the listener in either
        // mode.
        helper.itemView.setOnLongClickListener(v -> {
            if (dragListener != null) {
                dragListener.onLongPress(helper, helper.getAdapterPosition());
            }
            return true;
        });
        // Returns false in every case, so click and long-click handling still run. After the 200
        // ms threshold each further move event calls onPress again.
        helper.itemView.setOnTouchListener((v, event) -> {
            if (!editMode) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    && dragListener != null && System.currentTimeMillis() - pressTime > PRESS_MILLIS) {
                dragListener.onPress(helper, helper.getAdapterPosition());
            }
            return false;
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions outside the data are ignored without any notify.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mData.size() || toPosition >= mData.size()) {
            return;
        }
        // Adjacent swaps slide the item along: moving 1 to 3 swaps 1 with 2, then 2 with 3, so the
        // items at 2 and 3 shift to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // Header views come before the data in the list, so data indices are shifted by the header
        // count for the notify.
        notifyItemMoved(fromPosition + getHeaderLayoutCount(), toPosition + getHeaderLayoutCount());
    }
}
