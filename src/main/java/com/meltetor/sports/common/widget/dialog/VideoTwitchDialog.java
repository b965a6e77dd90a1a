/*
 * Shows the strings from setData in a single-choice ListView that fills the dialog; the list is
 * built in onCreate. The adapter wraps the dialog's own data list, which setData clears and
 * refills, so the data and the selection should be set before the dialog is first shown. A tap
 * stores the position, dismisses the dialog and then reports the position to the listener.
 */
package com.meltetor.sports.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Lists a stream's resolutions; the selected one is checked, a tap hands its position to the listener and closes. */
public class VideoTwitchDialog extends android.app.Dialog {

    /** A tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This list instance is never replaced, so the adapter built in onCreate sees whatever setData
     * copies into it.
     */
    private final List<String> data = new ArrayList<>();
    private OnItemClickListener itemOnclickListener;
    private int selectedPosition = -1;
    private ListView listView;

    public VideoTwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, data));
        // The stored row is checked only when it is in range; -1, or a position past the end of
        // the list, leaves no row checked.
        if (selectedPosition >= 0 && selectedPosition < data.size()) {
            listView.setItemChecked(selectedPosition, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            // The dialog is dismissed before the listener is told the position.
            dismiss();
            if (itemOnclickListener != null) {
                itemOnclickListener.onItemClick(position);
            }
        });
        setContentView(listView);
    }

    public void setData(List<String> data) {
        this.data.clear();
        // A null list leaves the dialog with no rows.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public VideoTwitchDialog setItemOnclickListener(OnItemClickListener listener) {
        this.itemOnclickListener = listener;
        return this;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
