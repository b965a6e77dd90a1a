package com.meltetor.sports.sdty.component.manager;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.common.im.entity.PsScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 65: a pushed basketball score is kept per match, and the next push tells which side scored
 * (1 home, 2 away, 0 none or an unknown match), which picks the side of the goal alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreAnimationHelperTest {

    @Test
    public void nextPushTellsWhichSideScored() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScoreAnimationHelper helper = new ScoreAnimationHelper(activity);
        helper.updateBasketballScore(new PsScore(48, 50, 3, false, 0), false);

        assertEquals(1, helper.getScoreChangeSide(52, 48, 3, 2, false));
        assertEquals(2, helper.getScoreChangeSide(50, 49, 3, 2, false));
        assertEquals(0, helper.getScoreChangeSide(50, 48, 3, 2, false));
        assertEquals(0, helper.getScoreChangeSide(60, 60, 4, 2, false));
    }
}
