/*
 * Shows floating football goal and red-card rows over the current activity, with vibration and
 * sound. Incoming scores and events are compared with the previous copy held by
 * FootballPushManager and stored as the new copy. Anything that passes the repeat checks and pop
 * settings is queued as a PopAnimationBean. A main-thread interval timer takes one queued item per
 * tick through showNextPop, which checks visibility rules and builds a row from the view pool.
 * Rows stay in activeViews, at most maxVisibleRows at a time; older rows are animated out and
 * recycled when new ones arrive or their dismiss delay ends.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.ScoreBean;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.sdty.IScoreHelper;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.SimpleAnimationListener;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.FootballPushManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;
import com.meltetor.sports.sdty.ui.match.score.widget.PenetrateFrameLayout;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * The constructor's activity is used for inflating, starting activities, visibility checks and row
 * animations. currentActivity follows showScore and only supplies skin drawables.
 */
public class ScoreAnimationHelperFoot implements IScoreHelper {
    /**
     * Period of the pop timer in milliseconds: Observable.interval waits this long before its
     * first tick and between ticks, so queued pops appear at most one per 600 ms.
     */
    private static final int DEFAULT_DELAY = 600;
    private final int defaultDelay = DEFAULT_DELAY;
    /**
     * addActiveView animates out the oldest rows once more than this many are active.
     */
    private int maxVisibleRows = 3;
    /**
     * Ordered oldest first: new rows are appended, and overflow removal takes index 0.
     */
    private List<View> activeViews = new LinkedList<>();
    private ViewPool viewPool;
    private Activity activity;
    private Activity currentActivity;
    private int rowHeight = 76;
    // 最后一次显示的时间
    private long lastShowTime = 0;
    // 动画持续时间
    private long animationDuration = 400;

    /**
     * Per-match caches for sport types 2, 5 and 3, keyed by match id and read by isBelowThreshold;
     * an entry whose soft reference was cleared counts the same as no entry.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> cacheType2 = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> cacheType5 = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> cacheType3 = new HashMap<>();

    /**
     * Content view of the current activity; showScore moves overlayLayout from the old container
     * to the new one.
     */
    private ViewGroup container;
    /**
     * Single overlay holding every row; rows are added to it when bound and removed from it when
     * their exit animation finishes.
     */
    private FrameLayout overlayLayout;
    /**
     * Checked by all three receive methods before anything is queued.
     */
    private boolean popEnabled = true; //是否允许弹窗
    /**
     * These three flags are reread from SpUtil in showNextPop before each pop, so the initial
     * values only last until the first pop.
     */
    private boolean goalVibration = true;
    private boolean redVoice = true;
    private boolean redVibration = true;
    /**
     * Pending pops in arrival order; enqueuePop and pollPopBean synchronize on this helper.
     */
    private Queue<PopAnimationBean> popQueue = new LinkedList<>();

    private PenetrateFrameLayout.TouchEventListener touchListener = new NoopTouchEventListener();
    /**
     * Subscription of the running pop timer; null here, with timerRunning false, is the receive
     * methods' sign to start a new timer.
     */
    private Disposable disposable;
    /**
     * Sound choice read in showNextPop and mapped to a sound resource by playGoalEffects.
     */
    private String voiceType;

    private boolean timerRunning = false;

    /**
     * The overlay is attached to the activity's content view at once, and rows come from a pool
     * that inflates R.layout.orl.
     */
    public ScoreAnimationHelperFoot(Activity activity) {
        container = ViewUtils.Companion.getContentView(activity);
        overlayLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.ozx,null);
        container.addView(overlayLayout);
        this.activity = activity;
        this.currentActivity = activity;
        this.viewPool = new AnimatorViewPool(activity.getLayoutInflater(), R.layout.orl);
    }

    /**
     * Returns null when nothing is queued; showNextPop then shows nothing.
     */
    private synchronized PopAnimationBean pollPopBean() {
        if (popQueue.isEmpty()) {
            return null;
        }
        return popQueue.poll();
    }


    /**
     * onScoreReceived calls this before saveScore, so the comparison uses what was stored before
     * the current push.
     */
    private PsScore getFootballScore(int matchId) {
        return FootballPushManager.getInstance().getScore(matchId);
    }


    /**
     * Becomes true after the first bindSettingsPanel call that finds both views, so only that
     * first row gets the expanded settings panel and its listeners.
     */
    private boolean settingsInitialized = false;
    /**
     * 绑定设置面板
     *
     * @param parent view
     */
    private void bindSettingsPanel(View parent) {
        RelativeLayout rlOpen = parent.findViewById(R.id.q01);
        RelativeLayout rlSettingContainer = parent.findViewById(R.id.qI7);
        // Returns before settingsInitialized is set, so a row without these views leaves the
        // first-time setup for a later row.
        if (rlSettingContainer == null || rlOpen == null) return;
        Selector selectGuanOpen = parent.findViewById(R.id.qIv);
        selectGuanOpen.setItems(R.layout.oe6, "开", "关");
        // The switch shows index 0 ("开") if any of the four settings is on, and index 1 ("关") only
        // when all four are off.
        boolean selectState = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getDefaultGoalVibration()) || SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getDefaultRedVoice()) ||
                SpUtil.getBoolean("f_cornerkick_warn", false) || SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getDefaultRedVibration());
        selectGuanOpen.setSelectItem(selectState ? 0 : 1);
        // Pool rows are reused, so each bind first resets the panel to the collapsed look, the
        // hidden container, a null tag and no click listener; every row after the first stays in
        // this state.
        rlOpen.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.lw1));
        rlSettingContainer.setVisibility(View.GONE);
        parent.setTag(null);
        rlOpen.setOnClickListener(null);

        if (!settingsInitialized) {
            rlOpen.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.lw7));
            rlSettingContainer.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.lwu));
            rlSettingContainer.setVisibility(View.VISIBLE);
            // A non-null tag marks the row carrying the expanded panel; the reset above clears it
            // when the row is bound again.
            parent.setTag(new Object());

            selectGuanOpen.setOnItemClickListener(new Selector.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 0 turns goal vibration, red-card sound and red-card vibration on, and
                    // index 1 turns all three off; the corner-kick key read above is not written
                    // here.
                    SpUtil.putBoolean("FOOTBALL_GOAL_VIBRATION", position == 0 ? true : false);
                    SpUtil.putBoolean("FOOTBALL_RED_VOICE", position == 0 ? true : false);
                    SpUtil.putBoolean("FOOTBALL_RED_VIBRATION", position == 0 ? true : false);
                }
            });

            parent.findViewById(R.id.qIg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the constructor's activity, not currentActivity, as the launch context.
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                }
            });

            rlOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        settingsInitialized = true;
    }


    /**
     * Ticks arrive on the main thread, and each one shows one queued pop. When a tick finds the
     * queue empty, the timer stops itself, and the next enqueue starts a new one. For example,
     * three items queued together appear at about 600, 1200 and 1800 ms, and the timer stops at
     * the 2400 ms tick.
     */
    private void startPopTimer(long delay) {
        // Set before subscribing, so a receive method called during startup does not start a
        // second timer.
        timerRunning = true;
        Observable.interval(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so stopPopTimer can dispose the interval.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (popQueue.isEmpty()) {
                    // Calling onComplete directly runs stopPopTimer, which disposes this
                    // subscription from inside its own tick.
                    onComplete();
                    return;
                }
                showNextPop();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                stopPopTimer();
            }

            @Override
            public void onComplete() {
                stopPopTimer();
            }
        });
    }

    /**
     * A logged-in user is looked up by user id and everyone else by device id, with the other
     * value passed as null. Callers in this class pass sportType 1.
     */
    private boolean isFollowed(int matchID, int sportType) {
        UserInfo userInfo = LoginManager.getUserInfo();
        String userName = null;
        String deviceId = null;
        if (userInfo != null) {
            userName = BaseHttpApi.loadUserId();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }
        if (FollowedRepository.isFollowed(userName, deviceId, String.valueOf(matchID), sportType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the top activity of the first running task has the same class name as
     * ActivityHelper's top activity. It returns false when there is no task or getRunningTasks
     * throws SecurityException.
     */
    private boolean isMainActivityTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> runningTasksInfo = am.getRunningTasks(1);
            if (runningTasksInfo.size() > 0) {
                ComponentName topComponent = runningTasksInfo.get(0).topActivity;
                System.out.println("isMainActivityTop-->topComponent:" + topComponent.getClassName());//当前最上层的activity
                System.out.println("isMainActivityTop-->loadMainActivity:" + AppContext.getApplication().getLoaderClassFactory().loadMainActivity());

                Activity topActivity = ActivityHelper.getTopActivity();
                System.out.println("isMainActivityTop-->topActivity:" + topActivity.getClass().getName());
                return topActivity.getClass().getName().equals(topComponent.getClassName());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The row leaves activeViews before its exit animation, so later overflow counts and pending
     * dismiss callbacks no longer see it.
     */
    private void dismissRow(View rowView) {
        activeViews.remove(rowView);
        animateOut(rowView);
    }

    /**
     * Does the same steps as dismissRow; the red-card row's delayed dismiss calls this one.
     */
    private void dismissTopRow(View rowView) {
        activeViews.remove(rowView);
        animateOut(rowView);
    }

    /**
     * 进球特效
     */
    private void playGoalEffects(PsScore psScore, boolean isHost) {
        if (this.goalVibration) {
            AnimationViewUtils.vibrate3();
        }

        int resId = AnimationViewUtils.getVoiceSoundRes(voiceType);
        if (resId != 0) {
            AnimationViewUtils.playSound(resId);
        }
    }

    /**
     * 红牌特效
     */
    private void playRedCardEffects(EventBean eventBean) {
        if (this.redVibration) {
            AnimationViewUtils.vibrate3();
        }
        if (this.redVoice) {
            AnimationViewUtils.playSound(R.raw.f_goal_redcard);
        }
    }

    //弹出下一个(悬浮窗)
    private void showNextPop() {
        PopAnimationBean entity = pollPopBean();
        if (!AppContext.isAppFront()) return;
        if (AnimationViewUtils.isNotImmersive()) {
            return;
        }
        if (entity != null) {
            try {
                // Settings are reread for every pop, so changes made in SettingsActivity apply to
                // the next pop.
                voiceType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
                this.goalVibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getDefaultGoalVibration());
                this.redVoice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getDefaultRedVoice());
                this.redVibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getDefaultRedVibration());
                // A PsScore becomes a goal row; an EventBean becomes a red-card row only when
                // eventType is 22, and any other event type shows nothing.
                if (entity.data instanceof PsScore) {
                    //如果不需要显示 直接退出
                    if (!shouldShowFootball(((PsScore) entity.data).getMatchId())) return;
                    showGoalRow((PsScore) entity.data, entity.isHost);
                    playGoalEffects((PsScore) entity.data, entity.isHost);
                } else if (entity.data instanceof EventBean) {
                    if (((EventBean) entity.data).eventType == 22) {
                        if (!shouldShowFootball(((EventBean) entity.data).getMatchId())) return;
                        showRedCardRow((EventBean) entity.data);
                        playRedCardEffects((EventBean) entity.data);
                    } else {
                        int eventType = ((EventBean) entity.data).eventType;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void enqueuePop(PopAnimationBean bean) {
        popQueue.add(bean);
    }


    /**
     * Existing rows are reflowed before the new row is appended, and only then is overflow trimmed
     * from the front. Example: with three active rows and a maximum of 3, adding a fourth gives
     * size 4, diff 1, and the row at index 0 (the oldest) is animated out.
     */
    private void addActiveView(View row) {
        reflowRows();
        activeViews.add(row);
        int diff = activeViews.size() - maxVisibleRows;
        if (diff > 0) {
            for (int i = diff; i > 0; i--) {
                View top = activeViews.remove(0);
                animateOut(top);
            }
        }
    }


    /**
     * After the reverse, the newest active row gets index 0 and the oldest gets the highest index
     * when passed to animateRowUp.
     */
    private void reflowRows() {
        // 倒着遍历出现最旧的从内而外依次出现
        ArrayList<View> orderedActiveViews = new ArrayList<>();
        orderedActiveViews.addAll(activeViews);
        Collections.reverse(orderedActiveViews);
        for (int i = 0; i < orderedActiveViews.size(); i++) {
            View view = orderedActiveViews.get(i);
            AnimationViewUtils.animateRowUp(view, i, activity);
        }
    }

    /**
     * Clears both flags that the receive methods check, so the next enqueue starts a fresh timer.
     */
    private void stopPopTimer() {
        timerRunning = false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 同一次比赛,新的事件总数应该大于前一事件的总数
     *
     * @param eventData EventBean
     * @return true 重复
     */
    private boolean isRepeatEvent(EventBean eventData, EventBean temp) {
        if (temp != null && eventData != null) {
            if (eventData.matchId == temp.matchId && eventData.totalNum <= temp.totalNum && eventData.team == temp.team) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查重复
     */
    private boolean isRepeatScore(PsScore score, PsScore temScore) {
        if (score.getGuestTeamNormalTimeScore() == 0 && score.getHostTeamNormalTimeScore() == 0) {
            //开局 | 上下半开局
            return true;
        } else {
            if (temScore != null) {
                if (score.matchId == temScore.matchId) {
                    return !(score.getHostTeamNormalTimeScore() > temScore.getHostTeamNormalTimeScore()
                            || score.getGuestTeamNormalTimeScore() > temScore.getGuestTeamNormalTimeScore());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Undoes what the show and exit animations leave on the row, so a recycled row starts at full
     * opacity and scale. Clearing the q02 tag also stops any pending delayed dismiss from its
     * previous use from firing.
     */
    private void clearRowState(View rowView) {
        TextView index = rowView.findViewById(R.id.qIu);
        if (index != null) {
            index.clearAnimation();
        }
        //清除 Animation 效果
        rowView.clearAnimation();
        rowView.setTranslationY(0);
        rowView.setAlpha(1f);
        rowView.setScaleX(1);
        rowView.setScaleY(1);
        rowView.setTag(R.id.q02, null);
    }


    /**
     * Fades the row to 0.2 alpha and shrinks it to 0.6 scale. When the animation ends or is
     * cancelled, the row is reset, removed from the overlay and returned to the pool. Nulling the
     * listener's view makes that cleanup run once even if both callbacks fire.
     */
    private void animateOut(View targetView) {
        targetView.clearAnimation();

        ObjectAnimator animationAlpha = null;
        animationAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0.2f);//透明度动画
        ObjectAnimator animationScaleX = null;
        animationScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0.6f);//缩放动画
        ObjectAnimator animatorSetScaleY = null;
        animatorSetScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0.6f);//缩放动画

        AnimatorSet animatorSet = new AnimatorSet(); //组合动画
        animatorSet.playTogether(animationAlpha, animationScaleX, animatorSetScaleY); //设置动画
        animatorSet.setDuration(animationDuration); //设置动画时间
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimationListener(targetView) {
            @Override
            public void onAnimationCancel(Animator animator) {
                if (view != null) {
                    clearRowState(view);
                    overlayLayout.removeView(view);
                    viewPool.recycle(view);
                    view = null;
                }
            }

            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                if (view != null) {
                    clearRowState(view);
                    overlayLayout.removeView(view);
                    viewPool.recycle(view);
                    view = null;
                }
            }
        });
    }


    /**
     * Rows are shared between goal and red-card use, so this hides the red-card part, shows the
     * score part and clears the status text before filling in the goal. The scorer's tag follows
     * isHost. The numbers shown are hostTeamScore and guestTeamScore, while the repeat checks use
     * the normal-time scores. The row is added to the overlay before its entry animation starts.
     */
    private void bindGoalRow(PsScore goalBean, boolean isHost, View rowView) {
        if (goalBean == null) return;
        TextView timeView = rowView.findViewById(R.id.q0g);
        TextView stadium = rowView.findViewById(R.id.q0);
        TextView indexText = rowView.findViewById(R.id.qIu);
        TextView hostName = rowView.findViewById(R.id.qB0);
        ImageView hostTag = rowView.findViewById(R.id.q0s);
        TextView hostScore = rowView.findViewById(R.id.qSy);
        TextView awayName = rowView.findViewById(R.id.qBi);
        ImageView awayTag = rowView.findViewById(R.id.q0m);
        TextView awayScore = rowView.findViewById(R.id.qSu);
        ImageView backFlag = rowView.findViewById(R.id.q0b);

        backFlag.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.l0i));

        bindSettingsPanel(rowView);
        ((TextView) rowView.findViewById(R.id.q0q)).setText("");
        rowView.findViewById(R.id.q02).setVisibility(View.GONE);
        rowView.findViewById(R.id.q00).setVisibility(View.VISIBLE);
        indexText.setBackgroundResource(R.mipmap.ove);
        indexText.setText("");
        hostTag.setVisibility(isHost ? View.VISIBLE : View.INVISIBLE);
        awayTag.setVisibility(isHost ? View.INVISIBLE : View.VISIBLE);
        hostName.setText(Utils.getLocalName(Constants.ScoreSetConstant.Companion.getLanguageType(), goalBean.hostTeamName, goalBean.tcHostTeamName, goalBean.enHostTeamName, 1, 1));
        awayName.setText(Utils.getLocalName(Constants.ScoreSetConstant.Companion.getLanguageType(), goalBean.guestTeamName, goalBean.tcGuestTeamName, goalBean.enGuestTeamName, 1, 1));

        hostScore.setText(String.valueOf(goalBean.hostTeamScore));
        awayScore.setText(String.valueOf(goalBean.guestTeamScore));

        AnimationViewUtils.showMatchMinute(goalBean.timePlayed, goalBean.matchTime, timeView);
        stadium.setVisibility(View.GONE);

        overlayLayout.addView(rowView);
        AnimationViewUtils.showRowWithAnimation(rowView, indexText, true, activity, goalBean.matchId, 1);
    }


    @NonNull
    private Spannable enlargeLastChars(String content) {
        int lastOffset = content.length() - 2;
        int spanFlag = content.length();
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new RelativeSizeSpan(1.4f), lastOffset, spanFlag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * @param threshold  临界值
     * @param subscribe  比赛ID
     * @param sportType  缓存类型(1、2、3、5)
     * @param reflection true 事件，false 比分(仅类型1)
     * @return boolean true 小于临界值或无缓存;
     */
    public boolean isBelowThreshold(int threshold, int subscribe, int sportType, boolean reflection) {
        if (sportType == 1) {
            if (reflection) {
                EventBean bean = FootballPushManager.getInstance().getEvent(subscribe);
                if (bean != null) {
                    return bean.totalNum < threshold;
                }
            } else {
                PsScore score = FootballPushManager.getInstance().getScore(subscribe);
                if (score != null) {
                    return score.totalScore < threshold;
                }
            }
        } else if (sportType == 2) {
            SoftReference<PsScore> softReference = cacheType2.get(subscribe);
            if (softReference != null) {
                PsScore score = softReference.get();
                if (score != null) {
                    return score.totalScore < threshold;
                }
            }
        } else if (sportType == 5) {
            SoftReference<PsScore> softReference = cacheType5.get(subscribe);
            if (softReference != null) {
                PsScore score = softReference.get();
                if (score != null) {
                    return score.totalScore < threshold;
                }
            }
        } else if (sportType == 3) {
            SoftReference<PsScore> softReference = cacheType3.get(subscribe);
            if (softReference != null) {
                PsScore score = softReference.get();
                if (score != null) {
                    return score.totalScore < threshold;
                }
            }
        }
        return true;
    }


    //是否需要显示足球弹窗
    public boolean shouldShowFootball(int matchId) {
        if (isFollowed(matchId, 1)) {
            Log.d("judgeUnAttFootballShow", "1,matchId:" + matchId);
            return true; // 已关注的赛事
        }

        boolean hasMainBasketList = false;

        hasMainBasketList = isMainActivityTop(activity) && SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 && (MatchHomeDataManager.getInstance().getSportType() == 1);

        if (!hasMainBasketList) {
            Log.d("judgeUnAttFootballShow", "2");
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasksInfo = am.getRunningTasks(1);
        if (runningTasksInfo.size() > 0) {
            String topActivity = runningTasksInfo.get(0).topActivity.getClassName();

            if (topActivity.equals(AppContext.getApplication().getLoaderClassFactory().loadMainActivity())) {
                Log.d("judgeUnAttFootballShow", "3");
                return true;
            }
            if (BasketBPDetailActivity.class.getName().equals(topActivity)) {
                if (FootballDataManager.getInstance().getMatchId() == matchId) {
                    Log.d("judgeUnAttFootballShow", "4");
                    return true;
                }
                Log.d("judgeUnAttFootballShow", "5");
                return false;
            }
        }
        Log.d("judgeUnAttFootballShow", "6");
        return false;
    }

    public void removeScore(int matchId) {
        FootballPushManager.getInstance().removeScore(matchId);
    }

    /**
     * The stored event is replaced before the repeat check, so even a repeat becomes the baseline
     * for the next update. When nothing was stored before, the baseline counts are 0.
     */
    public void onEventUpdate(EventBean newEvent, boolean pop) {
        newEvent.totalNum = newEvent.homeNum + newEvent.awayNum;//计算事件总数
        EventBean footballEvent = FootballPushManager.getInstance().getEvent(newEvent.matchId);

        FootballPushManager.getInstance().saveEvent(newEvent);
        if (isRepeatEvent(newEvent, footballEvent)) return;
        int[] footBallInfo = ScoreListUtil.compareEventNum(footballEvent != null ? footballEvent.getHomeNum() : 0, newEvent.getHomeNum(), footballEvent != null ? footballEvent.getAwayNum() : 0, newEvent.getAwayNum());
        int upAndDown = footBallInfo[2];
        // Element 2 of the comparison becomes the event's team; showRedCardRow shows the host tag
        // only when team is 1.
        newEvent.team = upAndDown;
        // With pop false, only the stored state is updated.
        if (!pop) return;

        if (AnimationViewUtils.isNotImmersive()) {
            return;
        }
        // && binds tighter than ||, so pops are skipped when the pop range is 2, or when the range
        // is 1 and the match is not followed.
        boolean skipPop = Constants.ScoreSetConstant.Companion.getPopRange() == 1 && !isFollowed(newEvent.matchId, 1) || Constants.ScoreSetConstant.Companion.getPopRange() == 2;
        if (skipPop) {
            return;
        }
        if (!Constants.ScoreSetConstant.Companion.isEventPopEnabled()) {
            return;
        }
        if (popEnabled) {
            enqueuePop(new PopAnimationBean(newEvent, System.currentTimeMillis()));
            // Starts a timer only when none is running; otherwise the running timer picks up the
            // new item.
            if (disposable == null && !timerRunning) startPopTimer(defaultDelay);
        }
    }


    /**
     * Calling again with the current activity does nothing. Otherwise the one overlay, with
     * whatever rows it holds, moves to the new activity's content view. The parameter shadows the
     * field, so the constructor's activity is kept for animations and launches.
     */
    @Override
    public void showScore(Activity activity) {
        if (currentActivity == activity) {
            return;
        }
        currentActivity = activity;
        if (container != null && overlayLayout != null) {
            if (container.indexOfChild(overlayLayout) >= 0) {
                container.removeView(overlayLayout);
            }
        }

        container = ViewUtils.Companion.getContentView(activity);
        if (overlayLayout == null) {
            overlayLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.ozx,null);
        }

        container.addView(overlayLayout);

    }

    /**
     * Uses the score-event store (getScoreEvent and saveScoreEvent), which getScoreBean also
     * reads. Unlike onEventUpdate, it does not compute team and does not check the event-pop
     * setting. Any event type can be queued, but showNextPop only displays eventType 22.
     */
    public void onEventReceived(EventBean event, boolean pop) {
        event.totalNum = event.homeNum + event.awayNum;
        EventBean eventBean = FootballPushManager.getInstance().getScoreEvent(event.matchId);
        FootballPushManager.getInstance().saveScoreEvent(event);

        if (isRepeatEvent(event, eventBean)) return;
        if (!pop) return;

        if (AnimationViewUtils.isNotImmersive()) {
            return;
        }
        boolean skipPop = Constants.ScoreSetConstant.Companion.getPopRange() == 1 && !isFollowed(event.matchId, 1) || Constants.ScoreSetConstant.Companion.getPopRange() == 2;
        if (skipPop) {
            return;
        }
        boolean isThreshold = Constants.ScoreSetConstant.Companion.isThreshold();
        // With the threshold setting on, a stored event from a different match stops the pop.
        if (isThreshold && eventBean != null && !(event.matchId == eventBean.matchId)) {
            return;
        }

        if (popEnabled) {
            enqueuePop(new PopAnimationBean(event, System.currentTimeMillis()));
            if (disposable == null && !timerRunning) startPopTimer(defaultDelay);

        }
    }


    /**
     * Nothing happens when the pool returns null. A fresh token is tagged on the row, and the 5000
     * ms dismiss runs only if the row still carries that token and is still active. A recycled
     * row's tag is cleared, and a reused row gets a new token, so an old callback does nothing to
     * it.
     */
    public void showGoalRow(PsScore psScore, boolean isHost) {
        if (psScore == null) return;
        View rowView = viewPool.get();
        if (rowView != null) {
            bindGoalRow(psScore, isHost, rowView);
            final Object dismissToken = new Object();
            rowView.setTag(R.id.q02, dismissToken);
            AppUtils.runOnMainThreadDelayed(() -> {
                if (rowView.getTag(R.id.q02) == dismissToken && activeViews.contains(rowView)) {
                    dismissRow(rowView);
                }
            }, 5000);
            addActiveView(rowView);
        }
    }

    /**
     * Shows the host tag when team is 1 and the away tag otherwise. For eventType 22, the red-card
     * part shows "全场第 N张" with N = homeNum + awayNum and the status "红牌". Other types show homeNum
     * and awayNum in the score part. Red-card rows stay 3000 ms, compared with 5000 ms for goal
     * rows.
     */
    public void showRedCardRow(EventBean event) {
        if (event == null)
            return;
        View rowView = viewPool.get();
        if (rowView != null) {
            TextView timeText = rowView.findViewById(R.id.q0g);
            RelativeLayout redCardInclude = rowView.findViewById(R.id.q02);
            TextView counts = rowView.findViewById(R.id.q0);
            TextView status = rowView.findViewById(R.id.q0q);
            TextView indexText = rowView.findViewById(R.id.qIu);
            RelativeLayout scoreInclude = rowView.findViewById(R.id.q00);
            TextView hostName = rowView.findViewById(R.id.qB0);
            ImageView hostTag = rowView.findViewById(R.id.q0s);
            TextView hostScore = rowView.findViewById(R.id.qSy);
            TextView awayName = rowView.findViewById(R.id.qBi);
            ImageView awayTag = rowView.findViewById(R.id.q0m);
            TextView awayScore = rowView.findViewById(R.id.qSu);

            bindSettingsPanel(rowView);

            hostTag.setVisibility(event.team == 1 ? View.VISIBLE : View.INVISIBLE);
            awayTag.setVisibility(event.team == 1 ? View.INVISIBLE : View.VISIBLE);
            if (event.eventType == 22) {
                redCardInclude.setVisibility(View.VISIBLE);
                scoreInclude.setVisibility(View.GONE);
                indexText.setBackgroundResource(R.mipmap.ovw);
                int homeNum = event.homeNum;
                int awayNum = event.awayNum;
                int sum = homeNum + awayNum;
                counts.setText(enlargeLastChars("全场第 " + sum + "张"));
                status.setText("红牌");
            } else {
                redCardInclude.setVisibility(View.GONE);
                scoreInclude.setVisibility(View.VISIBLE);
                hostScore.setText(String.valueOf(event.homeNum));
                awayScore.setText(String.valueOf(event.awayNum));
            }
            hostName.setText(Utils.getLocalName(Constants.ScoreSetConstant.Companion.getLanguageType(), event.homeTeamName, event.tcHostTeamName, event.enHomeTeamName, 1, 1));
            awayName.setText(Utils.getLocalName(Constants.ScoreSetConstant.Companion.getLanguageType(), event.awayTeamName, event.tcAwayTeamName, event.enAwayTeamName, 1, 1));

            AnimationViewUtils.showMatchMinute(event.occurTime, event.matchTime, timeText);
            overlayLayout.addView(rowView);
            AnimationViewUtils.showRowWithAnimation(rowView, indexText, false, activity, event.matchId, 1);
            // A row already pushed out by addActiveView, or recycled and shown again since, is
            // left to its own dismiss.
            final Object dismissToken = new Object();
            rowView.setTag(R.id.q02, dismissToken);
            AppUtils.runOnMainThreadDelayed(() -> {
                if (rowView.getTag(R.id.q02) == dismissToken && activeViews.contains(rowView)) {
                    dismissTopRow(rowView);
                }
            }, 3000);

            addActiveView(rowView);

            RelativeLayout rlOpen = rowView.findViewById(R.id.q01);
            // Replaces any listener bindSettingsPanel set on the same view, so tapping this part
            // of the row opens the match with sport type 1.
            rlOpen.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    RouterIntent.startMatchActivity(activity, event.matchId, 1);
                }

            });
        }
    }

    @SuppressLint("InflateParams")
    public void onScoreReceived(PsScore footballScore, boolean isHost, boolean pop) {
        if (footballScore == null)
            return;
        footballScore.setTotalScore(footballScore.getHostTeamNormalTimeScore() + footballScore.getGuestTeamNormalTimeScore());
        PsScore tempScore = getFootballScore(footballScore.matchId);
        //存储当前比分
        FootballPushManager.getInstance().saveScore(footballScore);

        if (isRepeatScore(footballScore, tempScore)) {
            Log.e("test_push", "checkRepetition: " + footballScore.matchId);
            return;
        }
        // Compares the stored and new normal-time scores and time played.
        int[] realTimeAndScore = ScoreListUtil.compareScore(tempScore.getHostTeamNormalTimeScore(), footballScore.getHostTeamNormalTimeScore(),
                tempScore.getGuestTeamNormalTimeScore(), footballScore.getGuestTeamNormalTimeScore(), tempScore.timePlayed, footballScore.timePlayed);
        int upAndDown = realTimeAndScore[2];
        // A positive element 2 picks the scoring side (1 means host, anything else means guest)
        // and records it on the score; 0 keeps the isHost value the caller passed.
        if (upAndDown > 0) {
            isHost = upAndDown == 1;
            footballScore.setHostScore(isHost);
        }


        Log.e("test_push", "footballScore: " + footballScore.matchId);
        if (!pop) return;
        if (AnimationViewUtils.isNotImmersive()) {
            return;
        }
        boolean skipPop = Constants.ScoreSetConstant.Companion.getPopRange() == 1 && !isFollowed(footballScore.matchId, 1) || Constants.ScoreSetConstant.Companion.getPopRange() == 2;
        if (skipPop) {
            return;
        }
        // A suppression flag on FootballPushManager blocks goal pops without touching the stored
        // score.
        if (FootballPushManager.getInstance().popSuppressed) return;
        boolean goalPopEnabled = Constants.ScoreSetConstant.Companion.isGoalPopEnabled();
        if (!goalPopEnabled) {
            return;
        }
        if (popEnabled) {
            // isHost travels with the item, so showNextPop tags the same side that was decided
            // here.
            enqueuePop(new PopAnimationBean(footballScore, System.currentTimeMillis(), isHost));
            if (disposable == null && !timerRunning) startPopTimer(defaultDelay);
        }
    }


    /**
     * Built from the score-event store that onEventReceived fills; returns null when no event is
     * stored for the match.
     */
    public ScoreBean getScoreBean(int subscribe) {
        EventBean eventBean = FootballPushManager.getInstance().getScoreEvent(subscribe);
        if (eventBean != null) {
            return new ScoreBean(eventBean.getHomeNum(), eventBean.getAwayNum());
        }
        return null;
    }


}
