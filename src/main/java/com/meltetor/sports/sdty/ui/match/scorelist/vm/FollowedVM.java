/*
 * Keeps the followed-matches list, the follow action and the unfollow action for the score list
 * pages, and publishes their results through LiveDataWrap fields. A list load sends one GET with
 * the user id, or with the device id when no user is logged in, and then runs processMatchList on
 * an IO thread. processMatchList rewrites each match in place and records every returned match in
 * the local FollowedRepository, keyed by user or by device. It does this by running one database
 * query per match on a thread pool and joining them with a CountDownLatch. The finished list then
 * reaches matchList on the main thread, and follow and unfollow results reach followResult and
 * cancelResult.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.baselib.data.match.MatchOdsItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ThreadPoolUtils;
import com.meltetor.sports.sdty.data.FollowedHttpApi;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchEventDataManager;
import com.meltetor.sports.sdty.ui.match.parser.MatchEventsStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.utils.YPanTransformation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedVM extends BaseViewModel {
    public FollowedVM(@NonNull Application application) {
        super(application);
    }
    /**
     * Builds the follow, unfollow and list requests; each request it returns is handed to
     * onScopeStart so it runs within this ViewModel's scope.
     */
    private FollowedHttpApi httpApi = new FollowedHttpApi();
    /**
     * Receives one FollowedResultBean per successful follow, or an error tagged with the sport
     * type.
     */
    public LiveDataWrap<FollowedResultBean> followResult = new LiveDataWrap<>();
    /**
     * On success it holds the unfollowed match id, with the sport type passed alongside.
     */
    public LiveDataWrap<Integer> cancelResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchListExtendsResponse> extendsResult = new LiveDataWrap<>();
    /**
     * Holds the processed followed list together with the RefreshType of the load that produced
     * it.
     */
    public LiveDataWrap<List<MatchScheduleListItemBean>> matchList = new LiveDataWrap<>();

    // The pages observe the followed list and the unfollow result under these names; they are
    // the same LiveData objects as matchList and cancelResult.
    public final LiveDataWrap<List<MatchScheduleListItemBean>> followedMatches = matchList;
    public final LiveDataWrap<List<MatchScheduleListItemBean>> followedListData = matchList;
    public final LiveDataWrap<List<MatchScheduleListItemBean>> attentionListData = matchList;
    public final LiveDataWrap<List<MatchScheduleListItemBean>> attentionMatchesData = matchList;
    public final LiveDataWrap<Integer> unfollowResult = cancelResult;
    public final LiveDataWrap<Integer> cancelFollowResult = cancelResult;

    /**
     * Builds a local follow record owned by a device: userId is set to an empty string and the ids
     * are stored as strings, so matchId 123 and sportType 2 become "123" and "2".
     */
    final FollowedEntity createDeviceEntity(
            int matchId,
            int sportType,
            String deviceId
    ) {
        FollowedEntity res = new FollowedEntity();
        res.setSportType(String.valueOf(sportType));
        res.setUserId("");
        res.setDeviceId(deviceId);
        res.setMatchId(String.valueOf(matchId));
        return res;
    }

    /**
     * Mirror of createDeviceEntity for a logged-in user: deviceId is the empty string and userId
     * holds the owner.
     */
    final FollowedEntity createUserEntity(
            int matchId,
            int sportType,
            String userId
    ) {
        FollowedEntity res = new FollowedEntity();
        res.setSportType(String.valueOf(sportType));
        res.setUserId(userId);
        res.setDeviceId("");
        res.setMatchId(String.valueOf(matchId));
        return res;
    }

    /**
     * Looks up the user's local record for one match and adds a new record to entities only when
     * none exists; either way it counts the latch down exactly once.
     */
    private void checkUserFollow(
            MatchScheduleListItemBean bean,
            String userId,
            List entities,
            CountDownLatch latch
    ){

        FollowedRepository.queryByUserId(bean.getMatchId(), bean.getSportType(), userId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
            @Override
            public void onSuccess(FollowedEntity data) {
                // A null result means the match is not yet stored locally for this user, so it is
                // queued for saving.
                if (data == null){
                    FollowedEntity entity = createUserEntity(bean.getMatchId(), bean.getSportType(), userId);
                    // The callbacks may run on several pool threads at once, and processMatchList
                    // copies the list under this same lock.
                    synchronized (entities){
                        entities.add(entity);
                    }
                }
                // The count must drop on both the success path and the error path, or
                // processMatchList would wait out its full timeout.
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                latch.countDown();
            }
        });

    }

    /**
     * Same as checkUserFollow, but it queries and creates records keyed by device id for visitors
     * who are not logged in.
     */
    private void checkDeviceFollow(
            MatchScheduleListItemBean bean,
            String deviceId,
            List entities,
            CountDownLatch latch
    ){
        FollowedRepository.queryByDeviceId(bean.getMatchId(), bean.getSportType(), deviceId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
            @Override
            public void onSuccess(FollowedEntity data) {
                if (data == null){
                    FollowedEntity entity = createDeviceEntity(bean.getMatchId(), bean.getSportType(), deviceId);
                    synchronized (entities) {
                        entities.add(entity);
                    }
                }
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                latch.countDown();
            }
        });
    }


    /**
     * Runs on the IO thread inside the Rx map step and returns the same list after changing it in
     * place. A null list means the server returned no followed matches, so every local record for
     * this sport and owner is cleared. Otherwise each match is adjusted, marked as followed and
     * checked against the local store. Records that are missing are saved, and the full id list is
     * passed to retainFollowed.
     */
    private List processMatchList(
            String userId,
            String deviceId,
            int sportType,
            List list
    ) throws Exception{
        if (list != null){

            List<MatchScheduleListItemBean> data = list;

            for (MatchScheduleListItemBean item: data
            ) {
                // Flips the sign of ovalueSlash on the _1 and _121 odds entries before display;
                // entries that are null are skipped.
                if (item.getOds() != null) {
                    if (item.getOds()._1 != null)
                        item.getOds()._1.ovalueSlash = YPanTransformation.toggleSign(item.getOds()._1.ovalueSlash);
                    if (item.getOds()._121 != null)
                        item.getOds()._121.ovalueSlash = YPanTransformation.toggleSign(item.getOds()._121.ovalueSlash);
                }
            }

            final List<FollowedEntity> entities = new ArrayList<>();
            final List<String> matchIds = new ArrayList<>();
            final List<Integer> matchIdInts = new ArrayList<>();
            final List<Runnable> runnables = new ArrayList<>();
            // One count per match, because each match schedules exactly one query whose callback
            // counts down once; an empty list gives a count of zero, so await returns at once.
            final CountDownLatch latch = new CountDownLatch(list.size());

            for (MatchScheduleListItemBean bean: data
                 ) {
                // For sportType 1 it fills a missing penalty or incrementBean from the
                // FootballDataManager cache. The cache holds soft references, so either the entry
                // or its bean may already be gone.
                if (bean.sportType == 1){
                    SoftReference<MatchScheduleListItemBean> details = FootballDataManager.getInstance().getMatchCache().get(bean.matchId);
                    if (details != null){
                        MatchScheduleListItemBean detailsBean = details.get();
                        if (bean.penalty == null && detailsBean != null){
                            bean.penalty = detailsBean.penalty;
                        }

                        if (bean.incrementBean == null && detailsBean != null){
                            bean.incrementBean = detailsBean.incrementBean;
                        }
                    }
                }

                String hostTeamFullName = bean.hostTeamFullName;
                String guestTeamFullName = bean.guestTeamFullName;
                // A non-empty full name replaces the short name, so the list shows full team names
                // wherever the server sent them.
                if (!TextUtils.isEmpty(hostTeamFullName)){
                    bean.hostTeamName = hostTeamFullName;
                }
                if (!TextUtils.isEmpty(guestTeamFullName)){
                    bean.guestTeamName = guestTeamFullName;
                }

                matchIds.add(String.valueOf(bean.matchId));
                matchIdInts.add(bean.matchId);

                Runnable runnable;
                // A non-empty userId selects the user-keyed lookup; otherwise the device id is
                // used, matching how loadMatchesOnDate filled the two ids.
                if (!TextUtils.isEmpty(userId)){

                    runnable = () -> checkUserFollow(bean, userId, entities, latch);
                }else{
                    runnable = () -> checkDeviceFollow(bean, deviceId, entities, latch);
                }


                runnables.add(runnable);

                // Every match in this list is followed by definition, so focus is set to 1 for all
                // of them.
                bean.setFocus(1);

            }

            // Submits every lookup at once; the current thread then blocks on the latch.
            ThreadPoolUtils.getInstance().executeAll(runnables);

            try {
                // Waits at most 3 seconds. After a timeout, only the records added so far are
                // saved, and any later callbacks still add to entities but are not saved here.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final List<FollowedEntity> finishedEntities;
            // Takes a copy under the lock so that late callbacks cannot change the list while
            // saveAll reads it.
            synchronized (entities){
                finishedEntities = new ArrayList<>(entities);
            }
            if (!finishedEntities.isEmpty()){
                FollowedRepository.saveAll(finishedEntities);
            }

            // Passes all returned match ids, with the owner and sport, to
            // FollowedRepository.retainFollowed.
            FollowedRepository.retainFollowed(userId, deviceId, sportType, matchIds);

            //合并静态数据

            StaticInfoRepository.queryByMatchIds(matchIdInts, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> data) {
                    // Merges the stored static info into each match whose id has an entry in the
                    // returned map; matches with no entry are left as they are.
                    for (MatchScheduleListItemBean item : (List<MatchScheduleListItemBean>) list) {
                        MatchStaticInfoEntity entity = data.get(item.matchId);
                        if (entity != null) {
                            MergeDataUtil.mergeStaticInfo(entity, item);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });



        }else{
            // A null response clears the stored follows for this sport, for the user when one is
            // logged in and otherwise for the device.
            if(!TextUtils.isEmpty(userId)){
                FollowedRepository.clearUserSportFollowed(userId, sportType);
            }else{
                FollowedRepository.clearDeviceSportFollowed(deviceId, sportType);
            }
        }


        return list;

    }

    /**
     * Passes refresh along with the data so observers can tell a pull-to-refresh from a load of
     * another page.
     */
    private void notifyListLoaded(RefreshType refresh, List data) throws Exception{
        matchList.setData(data, refresh);
    }

    private void notifyError(RefreshType refresh, ErrorInfo error) throws Exception{
        matchList.setError(error.getErrorCode(), error.getErrorMsg(), refresh);
    }

    /**
     * Falls back to an empty MatchEventBean when res is null or the parser yields no dataList;
     * otherwise the result is whatever data.dataList.get(matchId) gives.
     */
    final MatchEventBean parseMatchEvent(int matchId, List<String> res){
        MatchEventBean event = new MatchEventBean();
        if(res != null) {
            MatchEventsStringStreamParser parser = new MatchEventsStringStreamParser(res);
            MatchEventListResponse data = parser.parse();
            if (data != null && data.dataList != null) {
                event = data.dataList.get(matchId);
            }
        }
        return event;
    }

    public void addFollowed(
            int matchId,
            int sportType,
            String userId){
        // On success it builds a FollowedResultBean with the parsed events, stores those events in
        // MatchEventDataManager and then posts the bean. On failure the error is posted with the
        // sport type.
        onScopeStart(httpApi.addFollowed4User(matchId, sportType, userId, new LifecycleCallback<Response<List<String>>>(getOwner()) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                FollowedResultBean bean = new FollowedResultBean();
                bean.matchEventBean = parseMatchEvent(matchId, response.getData());
                bean.matchId = matchId;
                bean.sportType = sportType;
                // The event is stored before followResult is posted, so observers that read
                // MatchEventDataManager find it already there.
                MatchEventDataManager.getInstance().saveEvent(bean.matchEventBean);
                followResult.setOrPostSuccess(bean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                followResult.setError(errorCode, errorMsg, sportType);
            }
        }));
    }

    public void cancelFollowed(
            int matchId,
            int sportType
    ){
        onScopeStart(httpApi.cancelFollowed4User(matchId, sportType, new LifecycleCallback<Response<String>>(getOwner()) {
            @Override
            public void onSuccess(Response<String> response) {
                // Only the match id and sport type are posted; the body of the response is not
                // used.
                cancelResult.setData(matchId, sportType);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                cancelResult.setError(errorCode, errorMsg, sportType);
            }
        }));
    }


    public void loadMatches(
            int sportType,
            int sortType,
            int page,
            RefreshType refresh
    ){
        // An empty date means no "date" parameter is sent; see loadMatchesOnDate.
        loadMatchesOnDate(sportType, sortType, page, refresh, "");
    }

    public void loadMatchesOnDate(
            int sportType,
            int sortType,
            int page,
            RefreshType refresh,
            String formatDate
    ){
        // Builds the query parameters: "date" is included only when non-empty, and the owner id
        // always goes under the "userId" key.
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(formatDate)){
            map.put("date", formatDate);
        }
        map.put("sportType", String.valueOf(sportType));
        map.put("page", "");
        map.put("sortType", String.valueOf(sortType));
        String userId = "";
        String deviceId = "";
        // When LoginManager.getUserInfo() returns null, the device id is sent under the userId key and
        // userId stays empty, which routes processMatchList to the device path.
        if (LoginManager.getUserInfo() != null){
            userId = BaseHttpApi.getUidStr();
            map.put("userId", userId);
        }else{
            deviceId = BaseHttpApi.getDeviceId();
            map.put("userId", deviceId);
        }

        // Final copies are needed because userId and deviceId are reassigned above, and the lambda
        // below can only capture effectively final locals.
        String fUId = userId;
        String fDevId = deviceId;

        // The request and processMatchList run on the IO scheduler, and delivery happens on the
        // main thread. RxLife ties the subscription to this ViewModel. Any exception, including
        // one thrown inside processMatchList, reaches notifyError.
        onScopeStart(httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + FollowedHttpApi.MATCH_ATTENTION)).addAll(map).asResponseList(MatchScheduleListItemBean.class)
                .subscribeOn(SchedulersUtils.io())
                .map(data -> processMatchList(fUId, fDevId, sportType, data))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(data -> notifyListLoaded(refresh, data), error -> notifyError(refresh, new ErrorInfo(error))));
    }


    /** The followed matches of a sport (home page): same as loadMatches. */
    public void loadFollowedMatches(int sportType, int sortType, int page, RefreshType refresh) {
        loadMatches(sportType, sortType, page, refresh);
    }

    /** Same as loadMatches (the tennis and baseball followed tabs). */
    public void loadFollowedList(int sportType, int sortType, int page, RefreshType refresh) {
        loadMatches(sportType, sortType, page, refresh);
    }

    /** Same as loadMatches (the basketball followed tab). */
    public void loadAttentionList(int sportType, int sortType, int page, RefreshType refresh) {
        loadMatches(sportType, sortType, page, refresh);
    }

    /** Same as loadMatches (the football followed tab). */
    public void loadAttentionMatches(int sportType, int sortType, int page, RefreshType refresh) {
        loadMatches(sportType, sortType, page, refresh);
    }

    /**
     * Follows a match for the logged-in user (the detail page's follow button); the result goes to
     * followResult.
     */
    public void follow(int matchId, int sportType, String leagueId) {
        addFollowed(matchId, sportType, leagueId);
    }

    /** Unfollows a match; the result goes to unfollowResult. */
    public void unfollow(int matchId, int sportType) {
        cancelFollowed(matchId, sportType);
    }

    /** Posts a failed list request to matchList (for an error handler that has no access). */
    public static void forwardError(FollowedVM vm, RefreshType refresh, ErrorInfo error) {
        // Any exception that notifyError throws is caught and printed here, so callers do not have
        // to handle it.
        try {
            vm.notifyError(refresh, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
