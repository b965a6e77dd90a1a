/*
 * Holds the single baseball score-list manager, reached through ScoreDataManager.getInstance(3) or
 * directly, plus a pop-up helper the index page registers and reads back.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;

/** Baseball score lists and the score pop-up helper of its index page. */
public class BaseballDataManager extends ScoreDataManager {

    private static final BaseballDataManager INSTANCE = new BaseballDataManager();

    private ScoreAnimationHelper animationHelper;

    private BaseballDataManager() {
        // Sport type 3 is the key getInstance switches on, so both routes give this one object.
        super(3);
    }

    public static BaseballDataManager getInstance() {
        return INSTANCE;
    }

    public void setAnimationHelper(ScoreAnimationHelper helper) {
        this.animationHelper = helper;
    }

    public ScoreAnimationHelper getAnimationHelper() {
        return animationHelper;
    }
}
