/*
 * Reuses the football list screen, changing only the sport id to 5.
 */
package com.meltetor.sports.main.home.fragment;

public class TennisListFragment extends FootballListFragment {
    @Override
    public int getSportId() {
        return 5;
    }
}
