/*
 * Copies the given items and, in onCreate, turns each one into a centered text row in a vertical
 * list pinned to the bottom of the window. A tap passes the item and its index to the listener.
 * Text colour set before onCreate is kept in textColor and used when the rows are built; colour
 * set afterwards recolours the existing rows.
 */
package com.meltetor.sports.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltetor.sports.common.widget.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A bottom list of choices (e.g. camera / album); a tap hands the item and its position to the listener. */
public class RecyclerViewDialog extends android.app.Dialog {
    /**
     * A copy of the caller's list, so later changes to that list do not affect the rows.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private DialogInterface<Object> dialogInterface;
    /**
     * Default row colour as an ARGB value; setTextColor replaces it.
     */
    private int textColor = 0xFF333333;

    @SuppressWarnings("unchecked")
    public RecyclerViewDialog(Context context, List items) {
        super(context);
        // A null list gives an empty dialog with no rows.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        // Clears old rows first, so the list only holds the views built this time.
        itemViews.clear();
        for (int i = 0; i < items.size(); i++) {
            // Captured per row, so each click handler reports its own index.
            final int position = i;
            TextView itemView = new TextView(context);
            // String.valueOf shows each item's toString, or "null" for a null item.
            itemView.setText(String.valueOf(items.get(i)));
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextColor(textColor);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(v -> {
                if (dialogInterface != null) {
                    dialogInterface.onItemClick(items.get(position), position);
                    // Each tap fires these three callbacks in this order on the same listener, all
                    // with the same item and position.
                    dialogInterface.onSelect(items.get(position), position);
                    dialogInterface.onItemSelect(items.get(position), position);
                }
            });
            list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViews.add(itemView);
        }
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @SuppressWarnings("unchecked")
    public RecyclerViewDialog setDialogInterface(DialogInterface<?> listener) {
        // An unchecked cast; the items reach the listener typed as Object whatever type it was
        // declared with.
        this.dialogInterface = (DialogInterface<Object>) listener;
        return this;
    }

    public RecyclerViewDialog setOnItemClickListener(DialogInterface<?> listener) {
        return setDialogInterface(listener);
    }

    /** Colours the items' text with the colour resource colorRes. */
    public void setTextColor(int colorRes) {
        // colorRes must be a colour resource id, which is resolved here to an actual colour value.
        int color = ContextCompat.getColor(getContext(), colorRes);
        textColor = color;
        for (TextView itemView : itemViews) {
            itemView.setTextColor(color);
        }
    }
}
