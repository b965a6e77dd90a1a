/*
 * Shows pop-up score cards on a PenetrateFrameLayout overlay attached to the current activity's
 * content root, sliding each card up from the bottom and optionally playing a sound and vibrating.
 * Per-sport maps keyed by match id hold the last PsScore seen, and the threshold and change-side
 * queries compare incoming numbers against them. The update methods cache first and then gate
 * feedback through canShowAnimation, which reads saved tab selections and the front task's top
 * activity. addAnimatedView, reorderViews and dismissView keep at most maxVisibleViews cards
 * stacked, while showScore moves the single overlay into another activity's root.
 */
package com.meltetor.sports.sdty.component.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.AppManager;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.IScoreHelper;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.SimpleAnimationListener;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.ui.detail.activity.BaseBMatchActivity;
import com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity;
import com.meltetor.sports.sdty.ui.detail.activity.FansListActivity;
import com.meltetor.sports.sdty.ui.detail.activity.RConActivity;
import com.meltetor.sports.sdty.ui.match.filter.BaSpDeActivity;
import com.meltetor.sports.sdty.ui.match.manager.BaseballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.TennisDataManager;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.widget.PenetrateFrameLayout;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.utils.ExpiryMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

public class ScoreAnimationHelper implements IScoreHelper {
    /**
     * Content root the overlay currently sits in; showScore replaces it when the overlay moves to
     * another activity.
     */
    private ViewGroup rootGroup;
    /**
     * One overlay reused across activities; score cards are added to it and dismissView removes
     * them from it.
     */
    private PenetrateFrameLayout overlayLayout;
    private View topChild = null;
    /**
     * Screen height minus navigation bar minus offsetDp in pixels, e.g. a 2000 px screen with a
     * 100 px bar at density 3 gives 2000 - 100 - 228 = 1672.
     */
    private float offsetY = 0.0F;
    /**
     * Cap on cards kept in animatingViews; with 2, the arrival of a third card dismisses the
     * first.
     */
    private int maxVisibleViews = 2;
    /**
     * Cards in arrival order, oldest at index 0, which is the one addAnimatedView drops.
     */
    private List<View> animatingViews = new LinkedList<>();
    private Activity activity;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to the overlay.
     */
    private PenetrateFrameLayout.TouchEventListener touchListener = new ScoreTouchListener(this);
    /**
     * Activity the overlay is attached to; showScore returns at once when asked for this same
     * activity.
     */
    private Activity currentActivity;
    /**
     * Bottom clearance in dp, used both for offsetY and for the slide-in end position.
     */
    private int offsetDp = 76;
    /**
     * Milliseconds used by both the slide-in and the dismiss animations.
     */
    private long animDuration = 500L;
    @SuppressLint({"UseSparseArrays"})
    public Map<Integer, PsScore> footballScores = new HashMap<>();
    @SuppressLint({"UseSparseArrays"})
    private Map<Integer, EventBean> footballEvents = new HashMap<>();
    @SuppressLint({"UseSparseArrays"})
    private Map<Integer, PsScore> basketballScores = new HashMap<>();
    @SuppressLint({"UseSparseArrays"})
    private Map<Integer, PsScore> tennisScores = new HashMap<>();
    @SuppressLint({"UseSparseArrays"})
    private Map<Integer, PsScore> baseballScores = new HashMap<>();
    /**
     * Static, so one cache is shared by every helper instance.
     */
    public static ExpiryMap<String, String> expiryCache = new ExpiryMap<>();

    /**
     * Attaches a freshly inflated overlay to the activity's content root right away; inflating
     * with a null parent means addView gives the overlay the root's default layout params.
     */
    public ScoreAnimationHelper(Activity activity) {
        this.rootGroup = ViewUtils.INSTANCE.getContentRoot(activity);
        this.topChild = this.rootGroup.getChildAt(0);
        this.overlayLayout = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_score_overlay, null);
        this.rootGroup.addView(this.overlayLayout);
        this.offsetY = (float) (ViewUtils.getScreenHeight() - ViewUtils.INSTANCE.getNavigationBarHeight(null) - ViewUtils.dp2px(this.offsetDp));
        this.overlayLayout.setTouchEventListener(touchListener);
        this.activity = activity;
        // Both references start equal, so showScore for this same activity does nothing until
        // another activity is shown.
        this.currentActivity = activity;
    }

    /**
     * Returns false unless the app's own activity is on top, true when canShow is set, and
     * otherwise requires the saved tab selections to fit the sport and the front activity to be
     * the main activity, one whose class name ends with ExploreActivity, or the sport's detail
     * screen showing the same match.
     */
    public static boolean canShowAnimation(long matchId, int sportType, boolean canShow, Activity activity) {
        LogUtil.log("canShow,start" + sportType);
        if (!isTopActivityInApp(activity)) {
            return false;
        }
        if (canShow) {
            return true;
        }
        boolean static1 = true;
        // Baseball (3) needs the saved WB tab at 2 and tennis (5) needs it at 1; other sports keep
        // static1 true, e.g. WB = 1 with sport 3 gives false.
        if (sportType == 3 && SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) != 2) {
            static1 = false;
        }
        if (sportType == 5) {
            static1 = SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) == 1;
        }

        // Basketball needs main tab 0 and score tab 2, the rest need static1, main tab 0 and score
        // tab -1; with nothing saved the defaults are -1 and 0, so both forms fail.
        boolean static2;
        if (sportType == 2) {
            static2 = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 && SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == 2;
        } else {
            static2 = static1 && SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 && SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == -1;
        }

        // Asking for one task means the list holds at most the front task.
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        boolean top = false;
        if (list.size() > 0) {
            String topComponentName = list.get(0).topActivity.getClassName();
            LogUtil.log("canShow,topComponentName:" + topComponentName);
            // The main activity's class name comes from the app's loader class factory, so it is
            // compared by string.
            if (topComponentName.equals(AppContext.getInstance().getLoaderClassFactory().loadMainActivity())) {
                top = true;
            } else {
                top = false;
            }
        }

        if (static2 && top) {
            return true;
        }
        try {
            if (static2) {
                if (list.size() > 0) {
                    String clsName = list.get(0).topActivity.getClassName();
                    if (clsName.endsWith("ExploreActivity")) {
                        return true;
                    }

                    // FansListActivity pairs with basketball, BaseBMatchActivity with baseball and
                    // RConActivity with tennis, and each passes only when its data manager's
                    // matchId equals matchId.
                    if (FansListActivity.class.getName().equals(clsName) && sportType == 2) {
                        LogUtil.log("canShow,matchId:" + matchId + ",ManagerId:" + BasketballDataManager.getInstance().matchId);
                        return BasketballDataManager.getInstance().matchId == matchId;
                    }

                    // Any other activity or sport pairing gives false.
                    return BaseBMatchActivity.class.getName().equals(clsName) && sportType == 3 ? BaseballDataManager.getInstance().matchId == matchId : RConActivity.class.getName().equals(clsName) && sportType == 5 ? TennisDataManager.getInstance().matchId == matchId : false;
                }
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    // Maps the point strings 15/30/40/A to 1..4.
    public static int parseTimeCode(String timeCode) {
        // Null or empty input gives 0, and numbers other than 15, 30 and 40 pass through
        // unchanged, e.g. "0" gives 0.
        int timeCodeInt = 0;
        if (!TextUtils.isEmpty(timeCode)) {
            if (timeCode.contains("A")) {
                timeCodeInt = 4;
            } else {
                // A string that contains no A and is not a whole number makes Integer.valueOf
                // throw NumberFormatException.
                timeCodeInt = Integer.valueOf(timeCode);
                if (timeCodeInt == 15) {
                    timeCodeInt = 1;
                } else if (timeCodeInt == 30) {
                    timeCodeInt = 2;
                } else if (timeCodeInt == 40) {
                    timeCodeInt = 3;
                }
            }
        }

        return timeCodeInt;
    }

    /**
     * animateIn uses this to decide whether the navigation bar height counts toward the resting
     * height.
     */
    private boolean isAnimationDisabled() {
        return !ViewUtils.INSTANCE.isAnimationEnabled();
    }

    /**
     * Compares the front task's top activity with the activity ActivityHelper tracks, or with the
     * main activity class when none is tracked; an empty task list or a SecurityException gives
     * false.
     */
    private static boolean isTopActivityInApp(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (list.size() > 0) {
                ComponentName componentName = list.get(0).topActivity;
                Activity activity = ActivityHelper.getTopActivity();
                return (activity != null) ? activity.getClass().getName().equals(componentName.getClassName()) : AppContext.getInstance().getLoaderClassFactory().loadMainActivity().equals(componentName.getClassName());
            } else {
                return false;
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * ShowViewAnimationListener calls this once its animation ends, if a show is pending.
     */
    final void showView(View v) {
        v.setVisibility(View.VISIBLE);
        startRotation(v);
    }

    private void startRotation(View v) {
        // The pivots are relative to the view itself, so 0.5/0.5 spins around the view's centre.
        // It makes one turn every 800 ms and keeps going until clearAnimation is called.
        RotateAnimation va = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        va.setDuration(800L);
        va.setFillAfter(true);
        va.setRepeatMode(Animation.RESTART);
        LinearInterpolator lir = new LinearInterpolator();
        va.setInterpolator(lir);
        va.setRepeatCount(Animation.INFINITE);
        v.startAnimation(va);
    }

    /**
     * Animates translationY from the screen height to the resting height while alpha goes from 0
     * to 1, both over animDuration.
     */
    private void animateIn(View view, boolean skipInAnimation) {
        float offset = ViewUtils.INSTANCE.getNavigationBarHeight(null);
        float end = ViewUtils.dp2px(this.offsetDp);
        int extraDp;
        // With animations on and a navigation bar, the card rests bar + 102 dp + offsetDp above
        // the bottom, e.g. 2000 - 100 - 306 - 228 = 1366 px at density 3; otherwise the bar is
        // ignored and 90 dp is used, giving 2000 - 270 - 228 = 1502.
        if (!this.isAnimationDisabled() && AnimationViewUtils.hasNavigationBar(this.activity)) {
            extraDp = 102;
        } else {
            extraDp = 90;
            offset = 0.0F;
        }

        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view, "translationY", ViewUtils.getScreenHeight(), ViewUtils.getScreenHeight() - offset - ViewUtils.dp2px(extraDp) - end);
        ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationUp, alphaInAnimator);
        animatorSet.setDuration(this.animDuration);
        animatorSet.start();
    }

    /**
     * Sound plays only while the app is in the foreground.
     */
    private void playSound(int resourceId) {
        if (!AppContext.isForeground()) {
            return;
        }

        try {
            // MediaPlayer.create returns null when it cannot prepare the resource, and the
            // exception that follows is caught below; the completion listener releases each player
            // after one playback.
            MediaPlayer player = MediaPlayer.create(this.activity, resourceId);
            player.setOnCompletionListener(mp -> mp.release());
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Vibrates for 300 ms, but only while the app is in the foreground.
     */
    private void vibrate2() {
        if (!AppContext.isForeground()) {
            return;
        }

        Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    /**
     * Clamps negative codes to 0 and packs them with the parsed point value, e.g. ("30", 2, 1)
     * gives 1*10000 + 2*100 + 2 = 10202; keys stay distinct only while mainCode and the point
     * value fit in 0..99.
     */
    public static int encodeMatchKey(String timeCode, int mainCode, int subCode) {
        if (subCode < 0) {
            subCode = 0;
        }

        if (mainCode < 0) {
            mainCode = 0;
        }

        return subCode * 10000 + mainCode * 100 + parseTimeCode(timeCode);
    }

    @Override
    public void showScore(Activity activity) {
        // Runs only when the home data manager's sport type is 1.
        if (MatchHomeDataManager.getInstance().getSportType() == 1) {
            if (this.currentActivity == activity) {
                return;
            }

            boolean isSame = false;
            // Unless showing on all pages is enabled, activity must be the class of AppManager's
            // current activity or a superclass of it, or one of the listed detail, web, settings,
            // filter or stream-quality screens.
            if (!Constants.ScoreSetConstant.Companion.isShowOnAllPages()) {
                Activity topActivity = AppManager.getInstance().getCurrentActivity();
                if (topActivity != null && activity.getClass().isInstance(topActivity)) {
                    isSame = true;
                }

                if (!isSame && !(activity instanceof BasketBPDetailActivity) && !(activity instanceof WebActivity) && !(activity instanceof SettingsActivity) && !(activity instanceof BaSpDeActivity) && !(activity instanceof StreamQualityActivity)) {
                    return;
                }
            }

            this.currentActivity = activity;
            // A view can have only one parent, so the overlay must leave the old root before
            // addView, which would otherwise throw IllegalStateException.
            if (this.rootGroup != null && this.overlayLayout != null) {
                if (this.rootGroup.indexOfChild(this.overlayLayout) >= 0) {
                    this.rootGroup.removeView(this.overlayLayout);
                }
            }

            this.rootGroup = ViewUtils.INSTANCE.getContentRoot(activity);
            this.topChild = this.rootGroup.getChildAt(0);
            if (overlayLayout == null) {
                this.overlayLayout = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_score_overlay, null);
                this.overlayLayout.setTouchEventListener(touchListener);
            }

            this.rootGroup.addView(this.overlayLayout);
        }
    }

    /**
     * Shifts the existing cards up a row before appending, then dismisses the oldest once the list
     * exceeds maxVisibleViews.
     */
    public void addAnimatedView(View view) {
        reorderViews();
        animatingViews.add(view);
        if (animatingViews.size() > maxVisibleViews) {
            dismissView(animatingViews.remove(0));
        }
    }

    /**
     * Works on a reversed copy so the newest card gets row 0 and older cards get higher rows, e.g.
     * [A, B] gives B row 0 and A row 1, while animatingViews keeps its order.
     */
    public void reorderViews() {
        List<View> list = new ArrayList<>();
        list.addAll(animatingViews);
        Collections.reverse(list);
        for (int i = 0, length = list.size(); i < length; i++) {
            View v = list.get(i);
            AnimationViewUtils.animateRowUp(v, i, activity);
        }

    }

    /**
     * The map holds the same object, so setting totalScore after the put still updates the cached
     * entry, and queries see it even when showScore is false.
     */
    public void updateFootballScore(PsScore score, boolean showScore) {
        baseballScores.put(score.getMatchId(), score);
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());
        if (!showScore) {
            return;
        }

        if (!canShowAnimation(score.getMatchId(), 3, false, activity)) {
            return;
        }

        // Sound defaults to on and vibration to off when neither preference is saved.
        if (SpUtil.getBoolean("base_t_scoreVoice_Base", true)) {
            playSound(R.raw.baseball);
        }

        if (SpUtil.getBoolean("base_t_scoreVibration_Base", false)) {
            vibrate2();
        }

    }

    /**
     * Fills the name and score labels, caches the score in footballScores, adds the card to the
     * overlay and slides it in; with a null score the labels keep their layout text but the card
     * is still shown.
     */
    public void bindSingleScoreView(PsScore score, View view) {
        TextView host = view.findViewById(R.id.tv_host_name);
        TextView guest = view.findViewById(R.id.tv_guest_name);
        TextView hostScore = view.findViewById(R.id.tv_host_score);
        TextView guestScore = view.findViewById(R.id.tv_guest_score);
        if (score != null) {
            // getLocalizedName picks among the three name variants by the configured language.
            host.setText(Utils.getLocalizedName(Constants.ScoreSetConstant.Companion.getLanguage(), score.hostTeamName, score.tcHostTeamName, score.enHostTeamName, 1, 1));
            guest.setText(Utils.getLocalizedName(Constants.ScoreSetConstant.Companion.getLanguage(), score.guestTeamName, score.tcGuestTeamName, score.enGuestTeamName, 1, 1));
            hostScore.setText(String.valueOf(score.hostTeamScore));
            guestScore.setText(String.valueOf(score.guestTeamScore));
            footballScores.put(score.matchId, score);
        }

        view.setClickable(true);
        overlayLayout.addView(view);

        animateIn(view, true);

        // Vibration fires only when sound is also enabled, and both still pass the foreground
        // checks in vibrate2 and playSound.
        if (Constants.ScoreSetConstant.Companion.isScoreSoundEnabled()) {
            if (Constants.ScoreSetConstant.Companion.isScoreVibrationEnabled()) {
                vibrate2();
            }

            playSound(R.raw.single_node);
        }

    }

    /**
     * Like bindSingleScoreView, but also loads both team logos and shows host + guest as the
     * total; score must be non-null because its fields are read directly.
     */
    public void bindScoreView(PsScore score, View view) {
        ImageView homeLogo = view.findViewById(R.id.iv_host_logo);
        ImageView guestLogo = view.findViewById(R.id.iv_guest_logo);
        ImgLoadUtil.loadWithMipmapPlaceholder(view.getContext(), score.hostTeamLogo, homeLogo);
        ImgLoadUtil.loadWithMipmapPlaceholder(view.getContext(), score.guestTeamLogo, guestLogo);

        TextView homeName = view.findViewById(R.id.tv_host_team);
        TextView guestName = view.findViewById(R.id.tv_guest_team);
        TextView homeScore = view.findViewById(R.id.tv_host_points);
        TextView guestScore = view.findViewById(R.id.tv_guest_points);
        TextView totalScore = view.findViewById(R.id.tv_total_points);
        homeName.setText(Utils.getLocalizedName(Constants.ScoreSetConstant.Companion.getLanguage(), score.hostTeamName, score.tcHostTeamName, score.enHostTeamName, 1, 1));
        guestName.setText(Utils.getLocalizedName(Constants.ScoreSetConstant.Companion.getLanguage(), score.guestTeamName, score.tcGuestTeamName, score.enGuestTeamName, 1, 1));
        homeScore.setText(String.valueOf(score.hostTeamScore));
        guestScore.setText(String.valueOf(score.guestTeamScore));
        totalScore.setText(String.valueOf(score.guestTeamScore + score.hostTeamScore));
        footballScores.put(score.matchId, score);
        view.setClickable(true);
        overlayLayout.addView(view);
        animateIn(view, true);
        if (Constants.ScoreSetConstant.Companion.isScoreSoundEnabled()) {
            if (Constants.ScoreSetConstant.Companion.isScoreVibrationEnabled()) {
                vibrate2();
            }

            playSound(R.raw.single_node);
        }

    }

    /**
     * Total is set before caching here, which has the same effect since the map stores the object
     * itself.
     */
    public void updateBasketballScore(PsScore score, boolean showScore) {
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());
        basketballScores.put(score.getMatchId(), score);
        if (!showScore) {
            return;
        }

        if (!canShowAnimation(score.getMatchId(), 2, false, activity)) {
            return;
        }

        // The string concatenation gives the preference keys BASKET_GOAL_VOICEbasket and
        // BASKET_GOAL_VIBRATIONbasket.
        if (SpUtil.getBoolean("BASKET_GOAL_VOICE" + "basket", true)) {
            playSound(R.raw.basket_get_score);
        }

        if (SpUtil.getBoolean("BASKET_GOAL_VIBRATION" + "basket", false)) {
            vibrate2();
        }

    }

    /**
     * Removes the card from animatingViews at once, then fades it to 0.2 alpha and shrinks it to
     * 60% over animDuration; only when that ends is the iv_rotate spin stopped and the card
     * removed from the overlay.
     */
    public void dismissView(View view) {
        view.clearAnimation();
        animatingViews.remove(view);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.2F);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.6F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.6F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaOut, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(this.animDuration);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimationListener(view) {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                View v = view.findViewById(R.id.iv_rotate);
                if (v != null) {
                    v.clearAnimation();
                }

                view.clearAnimation();
                overlayLayout.removeView(view);
            }
        });
    }

    /**
     * Picks the football event map when isEvent is set, or else the sport's score map, and tests
     * the cached total; a missing entry or an unknown sport gives true, so a match's first score
     * counts as below.
     */
    public boolean isScoreBelowThreshold(int threshold, int matchId, int sportType, boolean isEvent) {
        if (sportType == 1) {
            EventBean ev;
            if (isEvent) {
                ev = this.footballEvents.get(matchId);
                if (ev != null) {
                    return ev.totalNum < threshold;
                }
            } else {
                PsScore score = this.footballScores.get(matchId);
                if (score != null) {
                    return score.totalScore < threshold;
                }
            }
        } else if (sportType == 2) {
            PsScore score = this.basketballScores.get(matchId);
            if (score != null) {
                return score.totalScore < threshold;
            }
        } else if (sportType == 5) {
            PsScore score = this.tennisScores.get(matchId);
            if (score != null) {
                return score.totalScore < threshold;
            }
        } else if (sportType == 3) {
            PsScore score = this.baseballScores.get(matchId);
            if (score != null) {
                return score.totalScore < threshold;
            }
        }

        return true;
    }

    /**
     * Returns 1 when homeScore exceeds the cached host score, else 2 when awayScore exceeds the
     * cached guest score, else 0; home is checked first, so both rising gives 1, e.g. cached 1-0
     * and new 1-1 gives 2.
     */
    public int getScoreChangeSide(int homeScore, int awayScore, int matchId, int sportType, boolean isFootballMatch) {
        PsScore score = null;
        if (sportType == 1) {
            // With isFootballMatch set, the cached EventBean counts are compared instead, and with
            // no event cached the result is 0.
            if (!isFootballMatch) {
                score = this.footballScores.get(matchId);
            } else {
                EventBean ev = this.footballEvents.get(matchId);
                if (ev != null) {
                    if (homeScore > ev.getHomeNum()) {
                        return 1;
                    }

                    if (awayScore > ev.getAwayNum()) {
                        return 2;
                    }

                    return 0;
                }
            }
        } else if (sportType == 2) {
            score = this.basketballScores.get(matchId);
        } else if (sportType == 5) {
            score = this.tennisScores.get(matchId);
        } else if (sportType == 3) {
            score = this.baseballScores.get(matchId);
        }

        if (score != null) {
            if (homeScore > score.getHostTeamScore()) {
                return 1;
            }

            if (awayScore > score.getGuestTeamScore()) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Same lookup as isScoreBelowThreshold but through getters, and a missing entry or an unknown
     * sport gives false instead of true.
     */
    public boolean isTotalBelowThreshold(int threshold, int matchId, int sportType, boolean isEvent) {
        if (sportType == 1) {
            EventBean ev;
            if (isEvent) {
                ev = this.footballEvents.get(matchId);
                if (ev != null) {
                    return ev.getTotalNum() < threshold;
                }
            } else {
                PsScore score = this.footballScores.get(matchId);
                if (score != null) {
                    return score.getTotalScore() < threshold;
                }
            }
        } else if (sportType == 2) {
            PsScore score = this.basketballScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < threshold;
            }
        } else if (sportType == 5) {
            PsScore score = this.tennisScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < threshold;
            }
        } else if (sportType == 3) {
            PsScore score = this.baseballScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < threshold;
            }
        }

        return false;
    }

    /**
     * Same flow as updateFootballScore for tennis: cache, set the total, gate on sport 5, then
     * apply the tennis sound and vibration preferences.
     */
    public void updateTennisScore(PsScore score, boolean showScore) {
        this.tennisScores.put(score.getMatchId(), score);
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());
        if (!showScore) {
            return;
        }

        if (!canShowAnimation(score.getMatchId(), 5, false, activity)) {
            return;
        }

        if (SpUtil.getBoolean("t_scoreVoice_tenis", true)) {
            playSound(R.raw.tennis);
        }

        if (SpUtil.getBoolean("t_scoreVibration_tenis", false)) {
            this.vibrate2();
        }

    }

    /**
     * Clamps negatives to 0 and returns key2*1000 + key1, e.g. (7, 3) gives 3007; keys stay
     * distinct only while key1 is below 1000.
     */
    public static int encodeScoreKey(int key1, int key2) {
        if (key2 < 0) {
            key2 = 0;
        }

        if (key1 < 0) {
            key1 = 0;
        }

        return key2 * 1000 + key1;
    }
}
