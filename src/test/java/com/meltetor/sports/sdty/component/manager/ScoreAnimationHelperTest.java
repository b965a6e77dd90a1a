package com.meltetor.sports.sdty.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * A pushed basketball score is kept per match, and the next push tells which side scored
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

    /** Pop-ups for followed matches only: the first red card pushed for a followed match pops up. */
    @Test
    public void firstRedCardOfAFollowedMatchPopsUp() throws Exception {
        LoginManager.logout(); // other tests may leave a user signed in; the match is followed by this device
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScoreAnimationHelperFoot helper = new ScoreAnimationHelperFoot(activity);
        FollowedEntity followed = new FollowedEntity();
        followed.setMatchId("78");
        followed.setSportType("1");
        followed.setDeviceId(BaseHttpApi.getDeviceId());
        FollowedRepository.saveAll(Collections.singletonList(followed));
        Constants.ScoreSetConstant.Companion.setScorePromptRange(false);
        try {
            EventBean event = new EventBean();
            event.matchId = 78;
            event.eventType = 22;
            event.homeNum = 1;
            helper.onEventReceived(event, true);
            assertTrue(Waits.until(() -> Screen.shows(activity.getWindow().getDecorView(), "红牌")));
        } finally {
            Constants.ScoreSetConstant.Companion.setScorePromptRange(true);
        }
    }

    /** A goal pop on the row a red card used before (dismissed and pooled) shows the score. */
    @Test
    public void goalPopAfterARedCardShowsTheScore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScoreAnimationHelperFoot helper = new ScoreAnimationHelperFoot(activity);
        EventBean event = new EventBean();
        event.matchId = 79;
        event.eventType = 22;
        event.homeNum = 1;
        helper.showRedCardRow(event);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        helper.showGoalRow(PsScore.normalTime(79, 3, 4), true);
        View screen = activity.getWindow().getDecorView();
        assertTrue(Screen.shows(screen, "3") && Screen.shows(screen, "4"));
    }
}
