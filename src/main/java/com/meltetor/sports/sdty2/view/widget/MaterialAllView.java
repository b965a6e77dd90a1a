/*
 * League and play-type filter panel: a fixed row of single-choice play chips and a column of
 * league chips that setSubFilter rebuilds from a MaterialFilterGroup. leagues and leagueViews are
 * filled in the same order, so index i in one matches index i in the other. getCurrentSelects
 * relies on this to turn selected chips into league ids. playTypes is read in the constructor, so
 * subclasses change the play row by overriding it.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty2.model.entity.MaterialFilter;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * League and play-type filter of football material. Leagues come from setSubFilter; nothing
 * chosen means all leagues.
 */
public class MaterialAllView extends BaseFilterView {
    /**
     * Parallel to leagueViews. Both are cleared and refilled together in setSubFilter.
     */
    protected final List<MaterialFilter> leagues = new ArrayList<>();
    protected final List<TextView> leagueViews = new ArrayList<>();
    protected final List<TextView> playViews = new ArrayList<>();
    protected final LinearLayout leagueContainer;
    /**
     * True once setSubFilter got a non-null group, even one whose list was null.
     */
    protected boolean filterLoaded;

    public MaterialAllView(Context context) {
        this(context, null);
    }

    public MaterialAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout plays = new LinearLayout(context);
        plays.setOrientation(HORIZONTAL);
        // This also runs while a subclass is still being constructed, so an override of playTypes
        // must not rely on the subclass's own fields.
        for (String[] play : playTypes()) {
            TextView view = chip(context, play[1]);
            view.setTag(play[0]);
            // Replaces chip's toggle with selectPlay so that at most one play type is selected.
            view.setOnClickListener(v -> selectPlay((TextView) v));
            playViews.add(view);
            plays.addView(view);
        }
        content.addView(plays);
        leagueContainer = new LinearLayout(context);
        leagueContainer.setOrientation(VERTICAL);
        content.addView(leagueContainer);
    }

    /** Play types as {code, name}. */
    protected String[][] playTypes() {
        return new String[][]{{"1", "胜平负"}, {"2", "让球"}, {"3", "大小球"}};
    }

    private void selectPlay(TextView selected) {
        // Tapping the selected chip turns it off and leaves none selected, which getCurrentSelect
        // reports as "".
        boolean on = !selected.isSelected();
        for (TextView view : playViews) {
            view.setSelected(view == selected && on);
        }
    }

    public void setSubFilter(MaterialFilterGroup group) {
        // Old leagues, chips and views are all dropped first, so a second call replaces the list
        // instead of adding to it.
        leagues.clear();
        leagueViews.clear();
        leagueContainer.removeAllViews();
        if (group != null && group.getAll() != null) {
            leagues.addAll(group.getAll());
        }
        // League chips keep chip's toggle, so several can be selected. Each starts in the state of
        // its filter's own flag.
        for (MaterialFilter filter : leagues) {
            TextView view = chip(getContext(), filter.getLeagueName());
            view.setSelected(filter.isSelected());
            leagueViews.add(view);
            leagueContainer.addView(view);
        }
        filterLoaded = group != null;
    }

    public boolean isFilterLoaded() {
        return filterLoaded;
    }

    /** The chosen play type code, or "" for all. */
    public String getCurrentSelect() {
        for (TextView view : playViews) {
            if (view.isSelected()) {
                return String.valueOf(view.getTag());
            }
        }
        return "";
    }

    /** The chosen league ids joined by commas, or "" for all. */
    public String getCurrentSelects() {
        StringBuilder builder = new StringBuilder();
        // With three leagues and the first and third chips selected, the result is the first and
        // third league ids joined as "a,c". A comma goes before every id except the first.
        for (int i = 0; i < leagueViews.size(); i++) {
            if (leagueViews.get(i).isSelected()) {
                if (builder.length() > 0) builder.append(',');
                builder.append(leagues.get(i).getLeagueId());
            }
        }
        return builder.toString();
    }

    @Override
    public void reset() {
        for (TextView view : leagueViews) view.setSelected(false);
        for (TextView view : playViews) view.setSelected(false);
    }
}
