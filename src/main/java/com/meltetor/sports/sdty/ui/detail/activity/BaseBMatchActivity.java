/*
 * Sets up the baseball detail page on top of PlainMatchActivity: sport type 3, no extra header
 * layout (0), and a BaseballMatchOutsFragment for the current match as the first tab.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.sdty.ui.detail.fragment.BaseballMatchOutsFragment;

/**
 * Baseball match detail: score by inning, chat, anchors and odds.
 */
public class BaseBMatchActivity extends PlainMatchActivity {

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected Fragment createLiveFragment() {
        return BaseballMatchOutsFragment.newInstance(matchItem);
    }
}
