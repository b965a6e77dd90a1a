/*
 * Builds each banner page in code as a centered TextView, with no layout, from the adapter's own
 * copy of the match list. setData replaces that list and notifies, and getCount follows its size.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.common.widget.banner.ViewListPagerAdapter;
import com.meltetor.sports.sdty2.model.entity.MatchItemWholeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushed matches banner of the material home, one page per match.
 */
public class AZPagerNewAdapter extends ViewListPagerAdapter {
    /**
     * setData copies entries in, so later changes to the caller's list do not show. getData
     * returns this live list itself.
     */
    private final List<MatchItemWholeBean> data = new ArrayList<>();

    public void setData(List<MatchItemWholeBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MatchItemWholeBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.parseColor("#EDF2F7"));
        MatchItemWholeBean bean = data.get(position);
        // The text is the match id, two spaces, then the time as MM-dd HH:mm in the default locale
        // and time zone. A matchTime of 0 shows only the id.
        page.setText(bean.getMatchId() + "  " + (bean.getMatchTime() == 0 ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(bean.getMatchTime()))));
        return page;
    }
}
