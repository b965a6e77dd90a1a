/*
 * Holds the single tennis score-list manager that ScoreDataManager.getInstance(5) returns, and the
 * pop-up helper set through setScoreHelper, which is null until then.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;

/** Tennis score lists and the score pop-up helper of its index page. */
public class TennisDataManager extends ScoreDataManager {

    private static final TennisDataManager INSTANCE = new TennisDataManager();

    private ScoreAnimationHelper animationHelper;

    private TennisDataManager() {
        // Type 5 is the tennis case of ScoreDataManager.getInstance; the list logic is inherited
        // unchanged.
        super(5);
    }

    public static TennisDataManager getInstance() {
        return INSTANCE;
    }

    public void setScoreHelper(ScoreAnimationHelper helper) {
        this.animationHelper = helper;
    }

    public ScoreAnimationHelper getAnimationHelper() {
        return animationHelper;
    }
}
