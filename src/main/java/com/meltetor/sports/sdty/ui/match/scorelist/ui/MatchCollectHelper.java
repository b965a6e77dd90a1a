/*
 * Keeps a score list fragment's adapter in step with follow and unfollow events for matches. The
 * event observer first handles an unfollow in the list itself and posts the new followed count. It
 * then records the focus change in the sport's ScoreDataManager. Last, it scans a copy of the list
 * on the io scheduler for the match's positions and, back on the main thread, reloads the list,
 * removes rows or updates each row's focus flag. After rows are removed, removeEmptyGroupHeaders
 * drops headers left without matches and recounts the rest, while loadCollectionData replaces the
 * list with followed matches built off the main thread.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import androidx.lifecycle.Observer;

import capture.utils.SchedulersUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;
import com.meltetor.sports.sdty.data.MatchTimeBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.score.ScoreDataUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.CollectionDataHandlerResult;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class encapsulating the logic for handling MatchCollectEvent
 * in a score list fragment.
 * <p>
 * This extracts:
 * - observeMatchPositions: Find match indices in the adapter data
 * - getEventObserver: Handle follow/unfollow match events
 * - loadCollectionData: Process the followed matches list
 */
public class MatchCollectHelper {

    /**
     * The fragment whose adapter and data list every method here reads and changes, except
     * loadCollectionData, which works on the fragment passed to it.
     */
    private BaseScoreListFragment fragment;
    /**
     * Holds each running position scan; a scan deletes itself on completion, so only unfinished
     * scans remain for the owner to dispose through getDisposables.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once by getEventObserver, which returns this same instance on every later call.
     */
    private Observer<MatchCollectEvent> observer = null;

    public MatchCollectHelper(BaseScoreListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Observes the positions of MatchScheduleScoreBean items with the given matchId
     * in the adapter data list.
     *
     * @param matchId The match ID to search for
     * @return Observable emitting every matching position index, followed by -1
     */
    private Observable<Integer> observeMatchPositions(final long matchId) {
        // A copy of the list is taken here, when the observable is built. The scan runs later on the io
        // scheduler, and every emitted position is an index into this list.
        final List<MultiItemEntity> dataLst = new ArrayList<>(fragment.getDataList());
        // Emits the index of each bean with the given matchId, from last to first, then -1.
        // onComplete is called after -1.
        return Observable.create(emitter -> {
            // Scanning from the end emits higher indices first, so removing the row at one emitted
            // index leaves the lower indices still to come pointing at the same rows.
            for (int i = dataLst.size() - 1; i >= 0; i--) {
                MultiItemEntity item = dataLst.get(i);
                if (item instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean bean = (MatchScheduleScoreBean) item;
                    if (bean.getMatch().matchId == matchId) {
                        emitter.onNext(i);
                    }
                }
            }
            // The -1 sentinel gives subscribers one emission even when no row matches, and the
            // follow path reloads on it like on any other emission.
            emitter.onNext(-1);
            emitter.onComplete();
        });
    }

    /**
     * Refreshes the match counts shown in the group headers.
     */
    private void refreshHeaderValues() {
        // Counts come from the fragment's data list: a type-1 header shows ints[2], a type-3
        // header ints[3] and a type-4 header ints[4], while headers of any other type keep their
        // text but are still notified.
        int[] ints = ScoreDataUtil.countDataTypes(fragment.getDataList());
        for (int i = 0; i < fragment.getAdapter().getData().size(); i++) {
            MultiItemEntity entity = fragment.getAdapter().getData().get(i);
            if (!(entity instanceof MatchScoreRootBean)) continue;
            MatchScoreRootBean rootBean = ((MatchScoreRootBean) entity);
            switch (rootBean.type) {
                case 1:
                    rootBean.setValue(String.format(AppUtils.getStringById(R.string.bx), ints[2]));
                    break;
                case 3:
                    rootBean.setValue(String.format(AppUtils.getStringById(R.string.bj), String.valueOf(ints[3])));
                    break;
                case 4:
                    rootBean.setValue(String.format(AppUtils.getStringById(R.string.bn), String.valueOf(ints[4])));
                    break;
            }
            fragment.getAdapter().notifyItemChanged(i);
        }
    }

    /**
     * Returns the Observer for MatchCollectEvent, creating it on first use.
     */
    public Observer<MatchCollectEvent> getEventObserver() {
        return observer != null ? observer : (observer = new Observer<MatchCollectEvent>() {
            @Override
            public void onChanged(MatchCollectEvent event) {
                // Events for another sport type are ignored completely, including the focus update
                // further down.
                if (event.sportType != fragment.getSportType()) return;
                // The list is edited here only when this fragment's sport is the one currently
                // shown, the fragment refreshes on events, and the event has focus 0.
                if (MatchHomeDataManager.getInstance().getCurrentSportType() == fragment.getSportType()
                        && fragment.needRefreshOnEvent() && event.getFocus() == 0) {
                    // Unfollowed match: drop it from the list, or restore it from the cache
                    MultiItemEntity matchScheduleListItemBean = null;
                    if (fragment.getAdapter().getData() != null) {
                        // The loop keeps the last bean whose match id equals the event's, so only
                        // that one row is removed here; a bean whose match id can't be read is
                        // logged and skipped.
                        for (MultiItemEntity data : fragment.getAdapter().getData()) {
                            if (data == null || !(data instanceof MatchScheduleScoreBean))
                                continue;
                            try {
                                if (((MatchScheduleScoreBean) data).getMatch().getMatchId()
                                        == event.getMatchId()) {
                                    matchScheduleListItemBean = data;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (matchScheduleListItemBean != null) {
                            fragment.getAdapter().getData().remove(matchScheduleListItemBean);
                            fragment.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        SoftReference<MatchScheduleListItemBean> matchScheduleListItemBeanRef = ScoreDataManager
                                .getMatchCache(fragment.getSportType()).get(event.matchId);
                        if (matchScheduleListItemBeanRef != null) {
                            MatchScheduleListItemBean bean = matchScheduleListItemBeanRef.get();
                            if (bean != null) {
                                fragment.getAdapter().getData().add(ScoreDataManager.toScoreItem(bean));
                                ScoreDataUtil.sortByDataType(fragment.getAdapter().getData());
                                fragment.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    // The posted count is the number of matches, header items excluded.
                    LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                            .post(new AttentionCountEvent(ScoreDataUtil.countDataTypes(fragment.getDataList())[0],
                                    fragment.getSportType(), fragment.getLeagueId()));
                    // An emptied list calls onUserVisibilityChanged(true); loadCollectionData
                    // calls it with false when it fills the list.
                    if (fragment.getAdapter().getData().isEmpty()) {
                        fragment.onUserVisibilityChanged(true);
                    }
                }
                // Runs for every event of this sport, whether or not the list was edited above, so
                // the manager's focus record follows each event.
                ScoreDataManager.getInstance(fragment.getSportType())
                        .updateFocus(event.getMatchId(), event.getFocus());
                // The scan runs on io and the list changes run on the main thread. The
                // subscription stays in disposables until the stream completes or the owner
                // disposes it.
                final Disposable[] subscription = new Disposable[1];
                // The copy is taken only here, after any removal above, so a row already removed
                // isn't found again; the one-element array lets the completion callback reach the
                // Disposable, which exists only once subscribe returns.
                subscription[0] = observeMatchPositions(event.getMatchId())
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> disposables.delete(subscription[0]))
                        .subscribe(position -> {
                            // On a refreshing fragment a follow (focus 1) calls
                            // reloadWithoutLoading on each emission; otherwise each found row is
                            // removed, empty headers are dropped, the empty state is updated and
                            // the new count is posted.
                            if (fragment.needRefreshOnEvent()) {
                                if (event.getFocus() == 1 && fragment.needRefreshOnEvent()) {
                                    fragment.reloadWithoutLoading();
                                } else if (position >= 0) {
                                    fragment.getAdapter().remove(position);
                                    removeEmptyGroupHeaders();
                                    fragment.onUserVisibilityChanged(fragment.getDataList().isEmpty());
                                    LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT",
                                            AttentionCountEvent.class)
                                            .post(new AttentionCountEvent(
                                                    ScoreDataUtil.countDataTypes(fragment.getDataList())[0],
                                                    fragment.getSportType(), fragment.getLeagueId()));
                                }
                            } else {
                                // A non-refreshing fragment keeps the row and only sets its focus
                                // flag; the row is checked again because the positions index the
                                // copy, and the adapter list may have changed since it was taken.
                                if (position >= 0) {
                                    MultiItemEntity item = fragment.getAdapter().getItem(position);
                                    if (item != null
                                            && item instanceof MatchScheduleScoreBean) {
                                        MatchScheduleScoreBean bean = (MatchScheduleScoreBean) item;
                                        if (bean.getMatch().getMatchId() == event.getMatchId()) {
                                            bean.getMatch().focus = event.getFocus();
                                            try {
                                                fragment.getAdapter().notifyItemChanged(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                // Added after subscribe returns; the completion callback deletes it again.
                disposables.add(subscription[0]);
            }
        });
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Loads the followed matches into the fragment.
     * The list is processed in the background, then shown and posted to LiveEventBus.
     *
     * @param fragment The fragment to update with the loaded data
     * @param matchLst The followed matches
     */
    public void loadCollectionData(BaseScoreListFragment fragment, List<MatchScheduleListItemBean> matchLst) {
        // Taken from the input before any processing, so the posted count is the number of
        // followed matches given, not the number of rows built from them.
        int focusMatches = matchLst.size();
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(matchLst) {

            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> response) {
                CollectionDataHandlerResult result = new CollectionDataHandlerResult();
                ArrayList<Integer> indexes = new ArrayList<>();
                result.indexes = indexes;
                // buildCollectionList fills indexes as it builds the rows, and those indexes are
                // what AttentionMatchsEvent carries once the list is shown.
                result.items = ScoreListUtil.buildCollectionList(response, indexes);
                result.items = fragment.applyLeagueSort(result.items);
                return result;
            }

            @Override
            public void doInUIThread(CollectionDataHandlerResult result) {
                fragment.onUserVisibilityChanged(false);
                // The list is cleared even when the build gave null items, so that case leaves an
                // empty list and checkEmptyState still runs.
                fragment.getAdapter().getData().clear();
                if (result.items != null) {
                    fragment.getAdapter().getData().addAll(result.items);
                    fragment.refreshAdapter();
                }
                fragment.checkEmptyState();
                ScoreDataManager.getInstance(fragment.getSportType()).setCollectionLoaded(true);
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                        .post(new AttentionMatchsEvent(fragment.getSportType(), result.indexes));
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                        .post(new AttentionCountEvent(focusMatches, fragment.getSportType(), fragment.getLeagueId()));
            }
        });
    }

    /**
     * Removes MatchTimeBean headers that have no more content and
     * MatchScoreRootBean headers that have no child matches.
     */
    protected void removeEmptyGroupHeaders() {
        // Indices of headers to drop are gathered in ascending order before any removal, so the
        // scan sees every row at its original index.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < fragment.getAdapter().getData().size(); i++) {
            MultiItemEntity itemEntity = fragment.getAdapter().getData().get(i);
            if (itemEntity instanceof MatchTimeBean) {
                MatchTimeBean bean = (MatchTimeBean) itemEntity;
                // A time header stays while some match has the same formatted date and the same
                // status as the header.
                String matchTime = TimeUtils.formatDate(bean.getMatchTime());
                boolean b = false;
                for (MultiItemEntity itemEntity2 : fragment.getAdapter().getData()) {
                    if (!(itemEntity2 instanceof MatchScheduleScoreBean)) continue;
                    MatchScheduleScoreBean itemEntity1 = (MatchScheduleScoreBean) itemEntity2;
                    if (matchTime.equals(TimeUtils.formatDate(itemEntity1.getMatch().matchTime))
                            && itemEntity1.getMatch().status == bean.getStatus()) {
                        b = true;
                        break;
                    }
                }
                if (!b) arrayList.add(i);
            } else if (itemEntity instanceof MatchScoreRootBean) {
                boolean b = false;
                for (MultiItemEntity itemEntity2 : fragment.getAdapter().getData()) {
                    if (!(itemEntity2 instanceof MatchScheduleScoreBean))
                        continue;
                    MatchScheduleScoreBean scoreBean = ((MatchScheduleScoreBean) itemEntity2);
                    // A group header stays while some match has a data type equal to the header's
                    // type.
                    if (((MatchScoreRootBean) itemEntity).type == scoreBean.getDataType()) {
                        b = true;
                        break;
                    }
                }
                if (!b) arrayList.add(i);
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            // Each earlier removal shifts later rows up by one, so the i-th stored index is
            // reduced by i; for headers found at 2 and 5, rows 2 and then 4 are removed.
            fragment.getAdapter().remove(arrayList.get(i) - i);
        }
        // Counts on the remaining headers are recomputed once all removals are done.
        refreshHeaderValues();
    }

}
