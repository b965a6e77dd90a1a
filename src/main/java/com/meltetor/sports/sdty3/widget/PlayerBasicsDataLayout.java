/*
 * Fills a three-column grid with value-and-label cells for one player, choosing the set of figures
 * by game code. CS gets four cells; every other code gets six. Each call rebuilds the grid from
 * scratch.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.sdty3.model.PlayerDetailInfoData;

/**
 * A player's basic data: matches, win rate and the game's main figures (KDA and averages for MOBA
 * games, rating and ADR for CS). Missing values show "-".
 */
public class PlayerBasicsDataLayout extends LinearLayout {
    private final GridLayout grid;

    public PlayerBasicsDataLayout(Context context) {
        this(context, null);
    }

    public PlayerBasicsDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        // Three columns put CS's four cells on two rows (three, then one) and the six other cells
        // on two full rows.
        grid.setColumnCount(3);
        addView(grid);
    }

    public void setPlayerData(PlayerDetailInfoData data, int matchType) {
        // Cleared first, so a null player leaves an empty grid and getCellCount returns 0.
        grid.removeAllViews();
        if (data == null) {
            return;
        }
        addCell(data.matchCount, "场次");
        addCell(data.winRate, "胜率");
        // Only the CS code takes this branch; any other game code gets the MOBA figures.
        if (matchType == MatchEnum.CS.code) {
            addCell(data.rating, "Rating");
            addCell(data.adr, "ADR");
        } else {
            addCell(data.kda, "KDA");
            addCell(data.avgKill, "场均击杀");
            addCell(data.avgDeath, "场均死亡");
            addCell(data.avgAssists, "场均助攻");
        }
    }

    private void addCell(String value, String label) {
        TextView tv = new TextView(getContext());
        tv.setPadding(16, 16, 16, 16);
        // A null or empty value shows "-", and the label goes on a second line under it.
        tv.setText((TextUtils.isEmpty(value) ? "-" : value) + "\n" + label);
        grid.addView(tv);
    }

    public int getCellCount() {
        return grid.getChildCount();
    }
}
