/*
 * Shows live match event pushes in an animated overlay and provides alpha-pulse animations for
 * highlighting views. One shared MatchPushAnimView is created by ensurePushView, hung on an
 * activity's decor view by attachPushViewToActivity, detached by removePushViewFromActivity and
 * released by dismissPushView. showPush does nothing while no view exists. It passes a MatchPush
 * through the notice mode, the current match list and per-event switches before handing what
 * survives to the view. The static animation helpers do not touch that view state.
 */
package com.meltetor.sports.sdty3.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.AppManager;
import com.meltetor.sports.config.NoticeConfig;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.MatchPush;
import com.meltetor.sports.sdty3.model.MatchPushEvent;
import com.meltetor.sports.sdty3.widget.MatchPushAnimView;
import com.meltetor.sports.utils.ViewUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 电子竞技推送管理
 */
public class ESportPushManager {
    public static ESportPushManager instance;

    private ESportPushManager() {
    }

    /**
     * Creates the instance on first call, checking again inside a lock on the class.
     */
    public static ESportPushManager getInstance() {
        if (instance == null) {
            synchronized (ESportPushManager.class) {
                if (instance == null) {
                    instance = new ESportPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds, but does not start, a linear alpha animator from from to to lasting duration ms
     * after an ofSet ms delay; callers set repeats and start it.
     */
    public static ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration, long ofSet) {
        final ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", new float[]{from, to});
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(ofSet);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Sets the o7z background, then pulses alpha: each 1000 ms pass runs 0.3 to 1.0 or back, and
     * REVERSE with 10 repeats gives 11 passes, about 11 s. The 11th pass runs forward, so alpha
     * ends at 1.0, and the end callback swaps the background to ouo.
     */
    public static void playHighlightAnimation(View targetView, boolean home) {
        targetView.setBackground(SkinCompatResources.getDrawable(targetView.getContext(), R.drawable.o7z));
        AnimatorSet localAnimatorSet = new AnimatorSet();
        ValueAnimator localAnimator = createAlphaAnimator(targetView, 0.3f, 1.0F, 1000, 0);
        localAnimator.setRepeatMode(ValueAnimator.REVERSE);
        localAnimator.setRepeatCount(10);
        localAnimatorSet.play(localAnimator);
        localAnimatorSet.start();
        localAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                targetView.setBackground(SkinCompatResources.getDrawable(targetView.getContext(), R.drawable.ouo));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Same 11-pass, roughly 11-second pulse as playHighlightAnimation but over the oin background,
     * which is cleared with resource 0 on end rather than replaced.
     */
    public static void playFlashAnimation(View targetView, boolean home) {
        targetView.setBackground(SkinCompatResources.getDrawable(targetView.getContext(), R.drawable.oin));
        AnimatorSet localAnimatorSet = new AnimatorSet();
        ValueAnimator localAnimator = createAlphaAnimator(targetView, 0.3f, 1.0F, 1000, 0);
        localAnimator.setRepeatMode(ValueAnimator.REVERSE);
        localAnimator.setRepeatCount(10);
        localAnimatorSet.play(localAnimator);
        localAnimatorSet.start();
        localAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                targetView.setBackgroundResource(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public static void applyScoreStyle(TextView scoreTextView, MatchItem matchItem) {
    }

    /**
     * Single overlay shared by all activities; null until ensurePushView and again after
     * dismissPushView. Its tag holds the class name of the activity it was last attached to.
     */
    private MatchPushAnimView pushAnimView;

    /**
     * Returns the events to show, or null for none: mode 3 drops everything, and mode 2 keeps a
     * push only if its non-empty match id is in MatchListManager's list for the sport. Removals
     * work on a new copied list, but the kept event objects themselves are stamped with the match
     * id and sport id.
     */
    private List<MatchPushEvent> filterPushEvents(MatchPush matchPush) {
        int sportId = matchPush.getSportId();

        NoticeConfig noticeConfig = MatchNoticeManager.getConfigForMatch(sportId, true);
        // 3-不推送; 2-只推送列表中的比赛
        if (MatchNoticeManager.getNoticeMode() == 3) {
            return null;
        }

        if (MatchNoticeManager.getNoticeMode() == 2) {
            String id = matchPush.getMatchId();
            boolean noNeedNotice = true;
            List<MatchItem> matches = MatchListManager.getInstance().getMatches(sportId);
            if (!TextUtils.isEmpty(id)) {
                for (MatchItem match : matches) {
                    if (id.equals(match.getMatchId())) {
                        noNeedNotice = false;
                        break;
                    }
                }
            }

            if (noNeedNotice) {
                return null;
            }
        }

        final List<MatchPushEvent> events = new CopyOnWriteArrayList<>(matchPush.getEvents());
        int length = events.size();
        // Walks backwards so removing index i never shifts unvisited indices; e.g. [A, B, C] with
        // B switched off: i=2 keeps C, i=1 removes B, i=0 keeps A, giving [A, C].
        for (int i = length - 1; i >= 0; i--) {
            MatchPushEvent event = events.get(i);
            if (MatchNoticeManager.isAchieveSwitchedOff(event.getType(), noticeConfig)) {
                events.remove(i);
                continue;
            }

            event.setMatchId(matchPush.getMatchId());
            event.setMatchType(matchPush.getSportId());
        }

        return events;
    }

    /**
     * Acts only when the top activity is the main activity named by the loader class factory or a
     * class whose name contains DetailESportsActivity; a null push, an empty filter result or a
     * missing overlay also end it silently.
     */
    public void showPush(MatchPush pp) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        String className = topActivity.getComponentName().getClassName();
        if (!TextUtils.isEmpty(className)) {
            String loadMainActivity = AppContext.getApplication().getLoaderClassFactory().loadMainActivity();
            if (className.equals(loadMainActivity)
                    //详情页
                    || className.contains("DetailESportsActivity")
            ) {
                if (pp == null) {
                    return;
                }

                List<MatchPushEvent> matchPushEvents = filterPushEvents(pp);
                if (matchPushEvents == null || matchPushEvents.isEmpty()) {
                    return;
                }

                MatchPushAnimView pushAnimView = this.pushAnimView;
                if (pushAnimView == null) {
                    return;
                }
                pushAnimView.showEvents(matchPushEvents);
            }
        }
    }

    /**
     * After this, ensurePushView must run again before showPush can display anything.
     */
    public void dismissPushView() {
        if (pushAnimView != null) {
            pushAnimView.release();
            pushAnimView = null;
        }
    }

    /**
     * Built once with the application context, so it can be moved between activities; repeated
     * calls keep the existing view.
     */
    public void ensurePushView() {
        if (pushAnimView == null) {
            pushAnimView = new MatchPushAnimView(AppUtils.getAppContext());
        }
    }

    /**
     * Detaches only if the tag equals this activity's class name, so an activity the overlay has
     * since left cannot pull it off the newer one.
     */
    public void removePushViewFromActivity(Activity activity) {
        if (pushAnimView == null || activity == null) {
            return;
        }

        String title = "" + activity.getComponentName().getClassName();
        if (!title.equals(pushAnimView.getTag())) {
            return;
        }

        ViewUtil.removeFromParent(pushAnimView);
    }

    public void attachPushViewToActivity(Activity activity) {
        if (pushAnimView == null || activity == null
                || activity.getComponentName() == null) {
            return;
        }

        // A view can have only one parent, so it is detached from any previous activity before
        // addView.
        ViewUtil.removeFromParent(pushAnimView);
        ViewGroup activityRoot = (ViewGroup) activity.getWindow().getDecorView();
        pushAnimView.setTag(activity.getComponentName().getClassName());
        activityRoot.addView(pushAnimView);
    }
}
