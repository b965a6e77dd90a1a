/*
 * When its animation ends, starts the spinning display of targetView through helper.showView, but
 * only if pendingShow is set.
 */
package com.meltetor.sports.sdty.component.manager;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltetor.sports.sdty.common.utils.SimpleAnimationListener;

class ShowViewAnimationListener extends SimpleAnimationListener {
   /**
    * The fields must be set before the animation ends, since onAnimationEnd reads them.
    */
   boolean pendingShow;
   View targetView;
   ScoreAnimationHelper helper;

   @Override
   public void onAnimationEnd(@Nullable Animator animation) {
      if (this.pendingShow) {
         this.helper.showView(this.targetView);
      }

   }
}
