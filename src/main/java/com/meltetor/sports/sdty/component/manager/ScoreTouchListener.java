/*
 * Ties the overlay's touch events to a ScoreAnimationHelper, holding only that helper and adding
 * no handlers of its own.
 */
package com.meltetor.sports.sdty.component.manager;

import com.meltetor.sports.sdty.ui.match.score.widget.PenetrateFrameLayout;

public final class ScoreTouchListener implements PenetrateFrameLayout.TouchEventListener {
   public final ScoreAnimationHelper helper;

   public ScoreTouchListener(ScoreAnimationHelper helper) {
      this.helper = helper;
   }

}
