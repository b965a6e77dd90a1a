/*
 * Turns a list of search schedule items into hot-match score beans, marks each match as followed
 * or not, and sorts them by match time. Each item is wrapped and its matchId is collected, then a
 * match-list lookup is started that passes the original beans to MatchHttpApi.fillScheduleNames;
 * this method does not wait for that lookup. The followed lookup is keyed by uid when a user is
 * logged in and by device id otherwise. Its result is handed back through a one-slot array and a
 * latch, with a wait of at most three seconds. Any exception is logged and turns the whole result
 * into null.
 */
package com.meltetor.sports.baselib.api;

import android.text.TextUtils;
import android.util.Log;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.match.SearchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.MatchListItemEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.repository.MatchListItemRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Used as an RxJava mapping step; the declared output type is Object, but apply always returns a
 * List of HotMatchScoreBean or null.
 */
class HotMatchScoreMapper implements Function<List<SearchScheduleListItemBean>, Object> {
    @Override
    public List<HotMatchScoreBean> apply(@NonNull final List<SearchScheduleListItemBean> beans) {
        try {
            List<HotMatchScoreBean> scoreBeanList = new ArrayList<>();

            final ArrayList<Integer> matchIds = new ArrayList<>();
            // When beans is null, matchIds stays empty, but the followed lookup below still runs
            // and an empty list is returned.
            if (beans != null) {
                for (SearchScheduleListItemBean item : beans) {
                    scoreBeanList.add(new HotMatchScoreBean(item));
                    matchIds.add(item.matchId);
                }
                MatchListItemRepository.queryByMatchIds(matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchListItemEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchListItemEntity> matchIdMap) {
                        MatchHttpApi.fillScheduleNames(beans, matchIdMap);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a lookup error the names are still filled, with a null map.
                        MatchHttpApi.fillScheduleNames(beans, null);
                    }
                });
            }
            // Exactly one of uid and deviceId is set, depending on whether a login user exists.
            final boolean loggedIn = LoginManager.getLoginUser() != null;
            final String uid = loggedIn ? BaseHttpApi.getUidStr() : null;
            final String deviceId = !loggedIn ? BaseHttpApi.getDeviceId() : null;
            // A one-element array lets the anonymous callbacks store the map, since captured
            // locals must be effectively final.
            final HashMap<Integer, FollowedEntity>[] followedMaps = new HashMap[1];
            // The count is 1 because exactly one of the two followed queries runs, and both its
            // success and error paths count down.
            final CountDownLatch latch = new CountDownLatch(1);
            // The uid query runs only for a non-empty uid; in every other case the device-id query
            // runs, with whatever deviceId holds.
            if (!TextUtils.isEmpty(uid)) {
                FollowedRepository.queryByUid(matchIds, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, FollowedEntity> followedEntityHashMap) {
                        followedMaps[0] = followedEntityHashMap;
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        latch.countDown();
                    }
                });
            } else {
                FollowedRepository.queryByDeviceId(matchIds, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, FollowedEntity> followedEntityHashMap) {
                        followedMaps[0] = followedEntityHashMap;
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        latch.countDown();
                    }
                });
            }
            // Wait up to 3 seconds for the followed state lookup
            latch.await(3, TimeUnit.SECONDS);
            // Every match with a non-null match object has focus written explicitly, 1 if followed
            // and 0 if not, so stale values are overwritten.
            for (HotMatchScoreBean scoreBean : scoreBeanList) {
                MatchScheduleListItemBean match = scoreBean.match;
                if (match != null) {
                    int matchId = match.matchId;
                    // If the lookup errored or did not finish within the wait, followedMaps[0] is
                    // still null and the match is treated as not followed.
                    FollowedEntity followedEntity = followedMaps[0] != null ? followedMaps[0].get(matchId) : null;
                    if (followedEntity != null) {
                        scoreBean.match.focus = 1;
                    } else {
                        scoreBean.match.focus = 0;
                    }
                }
            }
            Collections.sort(scoreBeanList, new Comparator<HotMatchScoreBean>() {
                @Override
                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                    // Sorts in ascending match time: for times 100 and 250 the result is -150, so
                    // the earlier match comes first. The long difference is narrowed to int.
                    return (int) (o1.getMatchTime() - o2.getMatchTime());
                }
            });
            return scoreBeanList;
        } catch (Exception e) {
            // Failures are only logged, and control falls through to return null.
            Log.d("alex", "e:" + e.toString());
        }
        return null;
    }
}
