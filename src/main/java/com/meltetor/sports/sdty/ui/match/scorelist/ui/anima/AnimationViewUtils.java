/*
 * Static helpers for the score popup list: they pick a goal sound resource, play it or vibrate,
 * and animate popup rows through translation, alpha, height and rotation. Vertical row positions
 * come from the screen height, a fixed row height and, on immersive screens with a navigation bar,
 * that bar's height. showRowWithAnimation slides a new row up from the bottom edge and can start
 * the refresh spinner when it ends. animateRowUp and animateRowUpWithTopMargin push an existing
 * row further up as more rows stack below it. Every animator is started here and no reference to
 * it is kept, so callers cannot cancel one through this class.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.SimpleAnimationListener;

public class AnimationViewUtils {

    /**
     * Row height in dp used by the row animations; because it is static and mutable, a change
     * affects every later animation.
     */
    private static int itemHeight = 76;
    /**
     * Duration in milliseconds of every AnimatorSet that the row animations start.
     */
    private static long animationDuration = 400;

    /**
     * Maps a voice setting name to a raw sound resource. Unknown names keep the default goal
     * sound, and "Voice_Silence" yields 0, meaning no resource. voice must not be null, because
     * switching on a null String throws NullPointerException.
     */
    public static int getVoiceSoundRes(String voice) {
        //默认进球音，需要播放的资源
        int score_get_resource = R.raw.football_get_score_default;
        switch (voice) {
            case "Voice_Broadcast":
                score_get_resource = R.raw.football_get_score_broadcast;
                break;
            case "Voice_Default":
                score_get_resource = R.raw.football_get_score_default;
                break;
            case "Voice_Horn":
                score_get_resource = R.raw.football_get_score_horn;
                break;
            case "Voice_Tum":
                score_get_resource = R.raw.football_get_score_tum;
                break;
            case "Voice_Whistle":
                score_get_resource = R.raw.football_get_score_whistle;
                break;
            case "Voice_Win":
                score_get_resource = R.raw.football_get_score_win;
                break;
            case "Voice_Silence":
                score_get_resource = 0;
                break;
        }
        return score_get_resource;
    }

    /**
     * 手机是否开启虚拟导航键
     *
     * @return true 开启
     */
    public static boolean hasNavigationBar(Activity activity) {
        // Starts as true, so any mismatch between the measured heights is read as a bar being
        // present.
        boolean hasNavigationBar = true;
        int realHeight = activity.getWindow().getDecorView().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        int virtualRomHeight = ViewUtils.Companion.getVirtualBarHeight();
        if (virtualRomHeight > 0) {
            // Example: with a 126 px virtual bar and a 2160 px display height, a 2286 px decor
            // view means the window also covers the bar area, so this returns false.
            if (realHeight == displayHeight + virtualRomHeight) {
                hasNavigationBar = false;
            }
        } else {
            // When no bar height is reported, equal decor and display heights mean there is no
            // bar.
            if (realHeight == displayHeight) {
                hasNavigationBar = false;
            }
        }
        return hasNavigationBar;
    }

    /**
     * 是否不是沉浸式
     */
    public static boolean isNotImmersive() {
        return !ViewUtils.Companion.isImmersive();
    }

    /**
     * The delay argument is used as the duration, not as a start delay. The alpha is written on
     * every frame, and the listener, if given, also receives the start and end callbacks.
     */
    public static void animateAlpha(final View view, float start, float end, long delay, SimpleAnimationListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Moves an already shown row up by 80 dp, or by 140 dp when the row has a tag, starting from a
     * base position above count + 1 stacked rows. Example: if dp2px gives 228 for 76, 42 for 14
     * and 240 for 80, then a 2340 px screen, count 1 and no nav offset give y = 2340 - 456 - 228 -
     * 84 = 1572, animated to 1332.
     */
    public static void animateRowUp(final View lastView, int count, Activity activity) {
        int nav_height = ViewUtils.Companion.getNavigationBarHeight(null);
        int rowsHeight = ViewUtils.dp2px(76) * (count + 1);
        int rowsMargin = ViewUtils.dp2px(14) * (count + 1);
        float itemHeightPx = ViewUtils.dp2px(itemHeight);
        //沉浸式
        int navOffset = isNotImmersive() || !ImmersionBar.hasNavigationBar(activity) ? 0 : nav_height;
        float y = ViewUtils.getScreenHeight() - navOffset - rowsHeight - itemHeightPx - rowsMargin;
        // Both start and end values are given, so the view jumps to the computed y first instead
        // of moving from its current translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lastView, "translationY", y, y - ViewUtils.dp2px(lastView.getTag() == null ? 80 : 140));
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }


    /**
     * Same as animateRowUp, except that for count 0 it also subtracts an extra 20 dp, so the first
     * row sits 20 dp higher to leave room for a title above it.
     */
    public static void animateRowUpWithTopMargin(final View lastView, int count, Activity activity) {
        int nav_height = ViewUtils.Companion.getNavigationBarHeight(null);
        int rowsHeight = ViewUtils.dp2px(76) * (count + 1);
        int rowsMargin = ViewUtils.dp2px(14) * (count + 1);
        int titleMarginTop = 0;
        if (count == 0) {
            //count ==0 顶部有一个title多出来的20dp的距离
            titleMarginTop = DisplayUtil.dip2px(20f);
        }
        float itemHeightPx = ViewUtils.dp2px(itemHeight);
        int navOffset = isNotImmersive() || !ImmersionBar.hasNavigationBar(activity) ? 0 : nav_height;
        float y = ViewUtils.getScreenHeight() - navOffset - rowsHeight - itemHeightPx - rowsMargin - titleMarginTop;
        ObjectAnimator animator = ObjectAnimator.ofFloat(lastView, "translationY", y, y - ViewUtils.dp2px(lastView.getTag() == null ? 80 : 140));
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * Animates the view's layout height from start to end on an accelerating curve; as in
     * animateAlpha, delay is the duration. The view must already have layout params, since they
     * are read and written back on every frame. Each float value is truncated to whole pixels.
     */
    public static void animateHeight(final View v, int start, int end, long delay, SimpleAnimationListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(delay);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                int value = (int) (float) animation.getAnimatedValue();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Shows the match minute as whole minutes rounded up, and shows " 90+" once it passes 90. A
     * positive minute is divided by 60: 150 gives ceil(2.5) = 3, so "3'". Otherwise the time
     * elapsed since startTime is divided by 60000: 125000 ms gives "3'". A startTime in the future
     * gives a negative value, which is clamped to "0'".
     */
    public static void showMatchMinute(long minute, long startTime, TextView textView) {
        long match_minute = 0;
        if (minute > 0) {
            if (minute % 60 == 0) {
                match_minute = minute / 60;
            } else {
                match_minute = (int) (Math.ceil(minute * 1.0f / 60));
            }
        } else {
            minute = System.currentTimeMillis() - startTime;
            if (minute % 60000 == 0) {
                match_minute = minute / 60000;
            } else {
                match_minute = (int) (Math.ceil(minute * 1.0f / 60000));
            }
            if (match_minute < 0) {
                match_minute = 0;
            }
        }

        if (match_minute <= 90) {
            ViewUtils.Companion.setText(textView, match_minute + "'");
        } else {
            ViewUtils.Companion.setText(textView, " 90+");
        }
    }

    /**
     * Makes the view visible before starting the endless spin, so the rotation can be seen.
     */
    public static void showAndSpin(View tvRefresh) {
        tvRefresh.setVisibility(View.VISIBLE);
        startRotation(tvRefresh);
    }

    /**
     * Spins the view endlessly around its own center at a constant speed, one turn per 500 ms. The
     * spin lasts until the view's animation is cleared or replaced.
     */
    public static void startRotation(View tvRefresh) {
        //创建RotateAnimation类型 动画对象
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置一次动画时长
        animation.setDuration(500);
        //设置动画结束时是否应用结束状态，默认返回初始状态
        animation.setFillAfter(true);
        //设置该动画重复模式为重新从头开始执行，
        animation.setRepeatMode(Animation.RESTART);
        //不断转动
        animation.setInterpolator(new LinearInterpolator());
        //设置该动画重复播放的周期次数（值为负数时表示无限循环）
        animation.setRepeatCount(Animation.INFINITE);
        //启动动画，指定具体的动画对象
        tvRefresh.startAnimation(animation);
    }

    /**
     * Slides a new row in from the bottom edge of the screen to a resting spot above the
     * navigation offset while fading it in. It also wires the row's content click to open the
     * match detail for matchId and sportType.
     */
    public static void showRowWithAnimation(final View lastView, View tvRefresh, boolean showSpin, Activity activity, int matchId, int sportType) {
        int nav_height = ViewUtils.Companion.getNavigationBarHeight(null);
        float itemHeightPx = ViewUtils.dp2px(itemHeight);
        // Unlike the other row animations, this one uses this class's own hasNavigationBar check
        // instead of ImmersionBar's.
        int navOffset = isNotImmersive() || !hasNavigationBar(activity) ? 0 : nav_height;
        int offset = lastView.getTag() == null ? 80 : 140;
        // Target y = screen height - navOffset - (80 dp, or 140 dp for a tagged view) - row
        // height, so a tagged row rests higher.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lastView, "translationY", ViewUtils.getScreenHeight(), ViewUtils.getScreenHeight() - navOffset - ViewUtils.dp2px(offset) - itemHeightPx);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(lastView, "alpha", 0f, 1f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alpha);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
        // The listener is added after start() and still receives the end callback, which comes 400
        // ms later. The spinner starts only when showSpin is true and the listener holds a view.
        animatorSet.addListener(new SimpleAnimationListener(tvRefresh) {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                if (showSpin && view != null) {
                    showAndSpin(view);
                }
            }
        });

        // The click listener is set each time a row is shown and replaces any earlier one, so a
        // reused row opens the match it currently shows.
        lastView.findViewById(R.id.rl_score_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转到对应的赛事详情
                RouterIntent.startMatchActivity(activity, matchId, sportType);
            }
        });
    }

    /**
     * Plays a raw sound through the application context and releases the player when playback
     * completes. If create returns null or throws, nothing plays and the error is only printed.
     */
    public static void playSound(int score_get_resource) {
        try {
            //如果不是静音，播放进球音
            MediaPlayer mp = MediaPlayer.create(AppContext.getAppContext(), score_get_resource);
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for 300 ms through the system vibrator service.
     */
    public static void vibrate3() {
        Vibrator vibrator = (Vibrator) AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }
}
