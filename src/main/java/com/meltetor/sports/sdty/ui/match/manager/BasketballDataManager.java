/*
 * Holds the single basketball score-list manager, the one ScoreDataManager.getInstance(2) returns,
 * with a pop-up helper that stays null until setScoreAnimationHelper is called.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;

/** Basketball score lists and the score pop-up helper of its index page. */
public class BasketballDataManager extends ScoreDataManager {

    private static final BasketballDataManager INSTANCE = new BasketballDataManager();

    private ScoreAnimationHelper animationHelper;

    private BasketballDataManager() {
        // Must stay 2 to match the basketball case of ScoreDataManager.getInstance.
        super(2);
    }

    public static BasketballDataManager getInstance() {
        return INSTANCE;
    }

    public void setScoreAnimationHelper(ScoreAnimationHelper helper) {
        this.animationHelper = helper;
    }

    public ScoreAnimationHelper getAnimationHelper() {
        return animationHelper;
    }
}
