/*
 * Supplies string tabs to a TabAdapter. Each tab is inflated from a layout and shows its title
 * text, and selection toggles the selected state of both the title and an icon in the tab.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.widget.TabAdapter;
import com.meltetor.sports.sdty1.R;

public class MaterialSimpleAdapter extends TabAdapter<String> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated from the application context on every call; convertView is not
        // reused.
        View view = LayoutInflater.from(AppUtils.getContext())
                .inflate(R.layout.oi2, parent, false);
        if (view != null) {
            ((TextView) view.findViewById(R.id.a1)).setText(DefaultV.safeString(getItem(position)));
        }
        return view;
    }

    @Override
    public void setSelected(View view, boolean isSelect, int position) {
        if (view != null) {
            TextView title = view.findViewById(R.id.a1);
            ImageView icon = view.findViewById(R.id.yB);
            // The title and the icon always receive the same selected flag, so their selectors
            // switch together.
            title.setSelected(isSelect);
            icon.setSelected(isSelect);
        }
    }
}
