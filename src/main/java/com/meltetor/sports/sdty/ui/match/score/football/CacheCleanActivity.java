package com.meltetor.sports.sdty.ui.match.score.football;

import android.widget.TextView;

import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.manager.FootballPushManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchEventDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;

/**
 * Score settings page of the match caches: one tap drops the cached lists and pushed scores of
 * every sport, so the next list load comes fresh from the server.
 */
public class CacheCleanActivity extends BaseActivity {

    private TextView statusText;

    @Override
    public int getLayoutId() {
        return R.layout.sdty_activity_cache_clean;
    }

    @Override
    protected void initView() {
        statusText = findView(R.id.sdty_status);
        findView(R.id.sdty_filter_back).setOnClickListener(v -> finish());
        findView(R.id.sdty_clean_button).setOnClickListener(v -> clean());
    }

    /** Drops the cached matches of all sports and the remembered pushes. */
    public void clean() {
        for (int sport : new int[]{1, 2, 3, 5}) {
            ScoreDataManager manager = ScoreDataManager.getInstance(sport);
            manager.clearCache();
        }
        FootballPushManager.getInstance().clear();
        MatchEventDataManager.getInstance().clear();
        statusText.setText(R.string.sdty_cache_cleared);
    }
}
