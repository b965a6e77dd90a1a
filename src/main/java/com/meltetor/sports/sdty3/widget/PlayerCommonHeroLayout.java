/*
 * Shows a player's weapons (for the CS code) or heroes (for other codes) in a vertical
 * RecyclerView through PlayerCommonWeaponAdapter. A header row of item type 0 comes first, then
 * the items as type 1.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.sdty3.model.PlayerDetailInfoData;
import com.meltetor.sports.sdty3.model.PlayerDetailWeaponData;
import com.meltetor.sports.sdty3.ui.adapter.PlayerCommonWeaponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's most used weapons (CS) or heroes (other games), under a header row. Hidden when the
 * player has none.
 */
public class PlayerCommonHeroLayout extends LinearLayout {
    private final PlayerCommonWeaponAdapter adapter = new PlayerCommonWeaponAdapter();

    public PlayerCommonHeroLayout(Context context) {
        this(context, null);
    }

    public PlayerCommonHeroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPlayerData(PlayerDetailInfoData data, int matchType) {
        // A null player is handled the same as an empty list.
        List<PlayerDetailWeaponData> items = data == null ? null
                : (matchType == MatchEnum.CS.code ? data.weaponList : data.heroList);
        if (items == null || items.isEmpty()) {
            setVisibility(View.GONE);
            // The adapter gets an empty list so that no rows from an earlier player remain behind
            // the hidden view.
            adapter.setNewData(new ArrayList<>());
            return;
        }
        setVisibility(View.VISIBLE);
        List<PlayerDetailWeaponData> list = new ArrayList<>();
        PlayerDetailWeaponData header = new PlayerDetailWeaponData();
        // The header is a blank bean; only its item type marks it as the header row.
        header.itemType = 0;
        list.add(header);
        for (PlayerDetailWeaponData item : items) {
            // The caller's items are changed in place. Three weapons give four rows: the header
            // and the three items.
            item.itemType = 1;
            list.add(item);
        }
        adapter.setNewData(list);
    }
}
