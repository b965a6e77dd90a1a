/*
 * Supplies the bottom tab views. getView inflates a fresh item on every call, ignoring
 * convertView, and draws it unselected. setSelected redraws an existing item with either the
 * selected or the normal icon and text colour.
 */
package com.meltetor.sports1.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltetor.sports.common.widget.TabAdapter;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.entity.MainTab;

/**
 * 主页底部导航: one icon and name per tab; the selected tab shows its selected icon and colour.
 */
public class MainTabAdapter extends TabAdapter<MainTab> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab, parent, false);
        bind(view, getItem(position), false);
        return view;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        // A null view is ignored rather than inflated.
        if (view != null) {
            bind(view, getItem(position), selected);
        }
    }

    /**
     * Sets the icon, name and colour on every call, so one bind serves both states.
     */
    private void bind(View view, MainTab tab, boolean selected) {
        ImageView icon = view.findViewById(R.id.iv_main_tab_icon);
        TextView name = view.findViewById(R.id.tv_main_tab_name);
        icon.setImageResource(selected ? tab.getSelectImageRes() : tab.getNormalImageRes());
        name.setText(tab.getName());
        name.setTextColor(ContextCompat.getColor(view.getContext(), selected ? R.color.main_tab_text_selected : R.color.main_tab_text_normal));
    }
}
