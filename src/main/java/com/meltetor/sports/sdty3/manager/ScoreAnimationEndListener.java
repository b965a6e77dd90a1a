/*
 * When a score animation ends, resets textView to the skin_9BA7BD_66FFFFFF colour and clears
 * matchItem's teamChange and isScorePush flags.
 */
package com.meltetor.sports.sdty3.manager;

import android.animation.Animator;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.sdty3.R;

class ScoreAnimationEndListener implements Animator.AnimatorListener {
    /**
     * textView must be set before the animation ends, since it is used without a null check;
     * matchItem may be null.
     */
    MatchItem matchItem;
    TextView textView;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setTextColor(SkinCompatResources.getColor(textView.getContext(), R.color.skin_9BA7BD_66FFFFFF));
        if (matchItem != null) {
            matchItem.teamChange = 0;
            matchItem.isScorePush=false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
