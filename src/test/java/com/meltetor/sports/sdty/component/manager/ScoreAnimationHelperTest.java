package com.meltetor.sports.sdty.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    /** The football alert's 开/关 switch tells the tapped choice apart, both readable on the settings panel. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void footballAlertSwitchShowsWhichChoiceIsOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As the football scores page makes its helper; its pop timer shows a pushed red card so (the first row holds the panel).
        ScoreAnimationHelperFoot helper = new ScoreAnimationHelperFoot(activity);
        EventBean event = new EventBean();
        event.matchId = 77;
        event.eventType = 22;
        event.team = 1;
        event.homeNum = 1;
        event.homeTeamName = "Ajax";
        event.awayTeamName = "PSV";
        helper.showRedCardRow(event);
        View screen = activity.getWindow().getDecorView();
        Selector choices = screen.findViewById(R.id.qIv);
        TextView on = Screen.text(choices, "开"), off = Screen.text(choices, "关");
        Screen.tap(off);
        assertTrue(off.isSelected() && !on.isSelected() && off.getCurrentTextColor() != on.getCurrentTextColor());
        assertTrue(Screen.reads(screen, on) && Screen.reads(screen, off));
    }
}
