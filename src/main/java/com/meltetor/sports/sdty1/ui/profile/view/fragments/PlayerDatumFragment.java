/*
 * Loads a player's statistics using the Player passed to newInstance, lists them, and then appends
 * one line with the player's name, height, weight and nationality.
 */
package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import android.os.Bundle;

import com.meltetor.sports.sdty1.ui.profile.data.Player;
import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * A player's basics from the player page, then the player's statistics.
 */
public class PlayerDatumFragment extends ProfileJsonFragment {

    public static PlayerDatumFragment newInstance(Player player) {
        PlayerDatumFragment fragment = new PlayerDatumFragment();
        Bundle args = new Bundle();
        args.putSerializable("player", player);
        fragment.setArguments(args);
        return fragment;
    }

    private Player getPlayer() {
        Object player = getArguments() == null ? null : getArguments().getSerializable("player");
        // A missing argument, or one of another type, yields a blank Player, so callers never
        // receive null.
        return player instanceof Player ? (Player) player : new Player();
    }

    @Override
    protected void showRows(String json) {
        super.showRows(json);
        Player player = getPlayer();
        // This line comes after super.showRows because that call clears the container first. For
        // example, a player 185 tall and 80 heavy reads "name  185cm  80kg  nationality".
        addRow(player.getCnName() + "  " + player.getHeight() + "cm  " + player.getWeight() + "kg  " + player.getNationality());
        hidePageLoading();
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.PLAYER_DATA;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("playerId", String.valueOf(getPlayer().getId()));
        return params;
    }
}
