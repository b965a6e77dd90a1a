/*
 * Supplies tab views for a tab widget from SelectorBean items. getView inflates a fresh layout on
 * every call. setSelected rebinds a view it is given, and both go through bindTabView. bindTabView
 * shows either the selected image and text or the default image and text, based only on the bean's
 * selected flag. selectPosition keeps a single selection in the list and redraws. selectedPosition
 * is updated both there and whenever a selected item is bound.
 */
package com.meltetor.sports.baselib.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.widget.TabAdapter;

public class MatchLibTabAdapter extends TabAdapter<MatchLibSubTabAdapter.SelectorBean> {

    /**
     * Updated both by selectPosition and by bindTabView when it binds a selected item, so it
     * follows the last selected tab that was bound.
     */
    public int selectedPosition = 0;

    /**
     * The position must be a valid index into getList(); every other item is cleared first.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < getList().size(); i++) {
            getList().get(i).selected = false;
        }
        getList().get(position).selected = true;
        notifyDataSetChanged();
    }

    public void bindTabView(View convertView, int position) {
        ImageView defaultImage = convertView.findViewById(R.id.d);
        ImageView selectedImage = convertView.findViewById(R.id.dQ);
        RelativeLayout rlBg = convertView.findViewById(R.id.dB);
        TextView selectedText = convertView.findViewById(R.id.q4);
        TextView unSelectedText = convertView.findViewById(R.id.d2);
        // All four views are hidden first, so rebinding a view that was already bound leaves only
        // the pair for the current state visible.
        defaultImage.setVisibility(View.INVISIBLE);
        selectedImage.setVisibility(View.INVISIBLE);
        selectedText.setVisibility(View.INVISIBLE);
        unSelectedText.setVisibility(View.INVISIBLE);

        String title = getItem(position).text;
        selectedText.setText(DefaultV.orEmpty(title));
        selectedText.setSelected(getItem(position).selected);
        unSelectedText.setText(DefaultV.orEmpty(title));
        unSelectedText.setSelected(getItem(position).selected);

        if (getItem(position).selected) {
            selectedImage.setVisibility(View.VISIBLE);
            selectedText.setVisibility(View.VISIBLE);
            rlBg.setSelected(true);
        } else {
            defaultImage.setVisibility(View.VISIBLE);
            unSelectedText.setVisibility(View.VISIBLE);
            rlBg.setSelected(false);
        }

        // Icons are set only for positions 0, 1 and 2; later tabs keep whatever image the inflated
        // layout provides.
        if (getItem(position).selected) {
            selectedPosition = position;
            if (position == 0) {
                selectedImage.setImageResource(R.drawable.lnt);
            } else if (position == 1) {
                selectedImage.setImageResource(R.drawable.lnp);
            } else if (position == 2) {
                selectedImage.setImageResource(R.drawable.lno);
            }
        } else {
            if (position == 0) {
                defaultImage.setImageResource(R.drawable.ln9);
            } else if (position == 1) {
                defaultImage.setImageResource(R.drawable.ln4);
            } else if (position == 2) {
                defaultImage.setImageResource(R.drawable.lng);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated with the application context on each
        // call.
        final View rootView = LayoutInflater.from(AppUtils.getAppContext())
                .inflate(R.layout.ovm, parent, false);
        bindTabView(rootView, position);
        return rootView;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        if (view != null) {
            bindTabView(view, position);
        }
    }
}
