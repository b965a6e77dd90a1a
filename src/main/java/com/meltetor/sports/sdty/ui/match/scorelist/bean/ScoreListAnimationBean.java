/*
 * Pairs a match id with the ValueAnimator running for that match's row.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import android.animation.ValueAnimator;

public class ScoreListAnimationBean {
    public int matchId;
    public ValueAnimator animatorSet;

    public ScoreListAnimationBean(int matchId, ValueAnimator animatorSet) {
        this.matchId = matchId;
        this.animatorSet = animatorSet;
    }
}
