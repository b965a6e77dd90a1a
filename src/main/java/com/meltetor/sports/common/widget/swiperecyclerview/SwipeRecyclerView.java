/*
 * An ItemTouchHelper attached in the constructor allows left and right swipes only while menus are
 * enabled and a creator is set. onSwiped rebinds the row and calls openMenu, which asks the
 * creator for both menus, lays the chosen side out as a row of TextViews and shows it in a
 * PopupWindow over the item. openMenu holds at most one popup, and a new menu, smoothCloseMenu, a
 * bridge's closeMenu or detaching dismisses it.
 */
package com.meltetor.sports.common.widget.swiperecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * A RecyclerView whose items open a menu when swiped: a swipe to the left shows the item's right menu
 * (made by the SwipeMenuCreator) over the item's end, a swipe to the right its left menu; a tap on a
 * button goes to the OnItemMenuClickListener.
 */
public class SwipeRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag flags are 0, so rows can only be swiped, never dragged into a new order.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
                                  @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
                                    @NonNull ViewHolder viewHolder) {
                // This is asked for each holder, and returning 0 turns swiping off for it.
                return swipeItemMenuEnabled && swipeMenuCreator != null ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (getAdapter() != null && position != NO_POSITION) {
                    // Rebinding the swiped row draws it back in place instead of leaving it off
                    // screen, and the menu then covers it.
                    getAdapter().notifyItemChanged(position);
                }
                // A swipe toward the left opens the right menu, and any other direction opens the
                // left menu.
                openMenu(viewHolder.itemView, position, direction == ItemTouchHelper.LEFT
                        ? SwipeMenu.RIGHT_DIRECTION : SwipeMenu.LEFT_DIRECTION);
            }
        }).attachToRecyclerView(this);
    }

    private OnItemMenuClickListener onItemMenuClickListener;
    private boolean swipeItemMenuEnabled;
    private SwipeMenuCreator swipeMenuCreator;
    private PopupWindow openMenu;

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }
    public void setSwipeItemMenuEnabled(boolean swipeItemMenuEnabled) {
        this.swipeItemMenuEnabled = swipeItemMenuEnabled;
    }
    public boolean isSwipeItemMenuEnabled() {
        return swipeItemMenuEnabled;
    }
    public SwipeRecyclerView setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
        return this;
    }

    /** Shows the menu of the item at position on the given side. */
    void openMenu(View itemView, int position, int direction) {
        // The position is NO_POSITION when the row left the adapter during the swipe.
        if (swipeMenuCreator == null || position == NO_POSITION) return;
        SwipeMenu left = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
        SwipeMenu right = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
        swipeMenuCreator.onCreateMenu(left, right, position);
        SwipeMenu menu = direction == SwipeMenu.RIGHT_DIRECTION ? right : left;
        // An empty side returns before smoothCloseMenu, so a menu that is already open stays open.
        if (!menu.hasMenuItems()) return;
        smoothCloseMenu();
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            button.setGravity(Gravity.CENTER);
            // A width of 0 or less becomes WRAP_CONTENT.
            int w = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
            // For example, an item height of 200 on a row 150 high gives 150, and 0 gives 150.
            int h = item.getHeight() > 0 ? Math.min(item.getHeight(), itemView.getHeight()) : itemView.getHeight();
            button.setOnClickListener(v -> {
                if (onItemMenuClickListener != null) {
                    // The bridge closes through smoothCloseMenu, so closeMenu dismisses whatever
                    // popup is open at that moment. The position is the one captured when the menu
                    // opened.
                    onItemMenuClickListener.onItemClick(new SwipeMenuBridge(direction, index, this::smoothCloseMenu), position);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(w, h));
            // Measuring at the fixed height with an unspecified width gives a wrap-content button
            // its real width for the total.
            button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            // For example, a 120 button plus a wrapped one measured at 90 gives a width of 210.
            width += w > 0 ? w : button.getMeasuredWidth();
        }
        // The popup is focusable and touchable outside, so a tap outside it dismisses it.
        PopupWindow popup = new PopupWindow(buttons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // The right menu lines up with the item's end: on a row 1080 wide with a width of 210, x
        // is 870. The left menu starts at 0.
        int x = direction == SwipeMenu.RIGHT_DIRECTION ? itemView.getWidth() - width : 0;
        // showAsDropDown places the popup below its anchor, and the negative row height lifts it
        // back up over the row.
        popup.showAsDropDown(itemView, x, -itemView.getHeight());
        openMenu = popup;
    }

    /** Closes the open menu. */
    public void smoothCloseMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing before detaching keeps the popup from outliving the list's window.
        smoothCloseMenu();
        super.onDetachedFromWindow();
    }
}
