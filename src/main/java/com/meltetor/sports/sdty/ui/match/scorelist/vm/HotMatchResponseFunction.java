/*
 * Turns the raw hot-match response text into a HotMatchResponse holding a flat list of score
 * beans. It parses the text into a schedule, then uses the parsed match ids for three database
 * lookups: followed entries, static info and extended info. It waits on a latch for each lookup,
 * so apply blocks whichever thread runs it, for up to two seconds on the last one. The three maps
 * are passed to MatchListResponseFunction.processMatches for each status block. The blocks are
 * appended in this order: finished, upcoming, going, unknown. Matches that processMatches returns
 * for the upcoming block are moved into the going block.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.text.TextUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.response.HotMatchResponse;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.data.response.MathScheduleTodayResponseItem;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.match.parser.StringStreamParser;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HotMatchResponseFunction implements Function<String, HotMatchResponse> {

    @Override
    public HotMatchResponse apply(@NonNull String string) throws Exception {
        Logan.log("hot--> response--apply HotMatchResponse start");

        //将字符串数据转化成一个javabean对象
        MatchScheduleTodayResponse response = TextUtils.isEmpty(string) ? null : new StringStreamParser(string).parseSchedule();
        Logan.log("hot--> response--apply HotMatchResponse json");
        HotMatchResponse hotMatchResponse = new HotMatchResponse();
        // A null schedule, from empty input or from the parser, returns a response whose matches
        // list is empty and whose matchIds are never set.
        if (response == null) {
            hotMatchResponse.matches = new ArrayList<>();
            return hotMatchResponse;
        }
        hotMatchResponse.matchIds = response.matchIds;
        hotMatchResponse.matches = new ArrayList<>();

        //response对象的赛事的ids
        hotMatchResponse.matchIds = response.matchIds;
        List<MatchScheduleListItemBean> otherMatchs = null;

        // 查询关注的赛事
        HashMap<Integer, FollowedEntity> followedMap = null;
        String userId = null;
        String deviceId = null;
        // Logged-in users are looked up by uid string and guests by device id. Only one of the two
        // locals is assigned.
        if (LoginManager.getUserInfo() != null) {
            userId = BaseHttpApi.getUidStr();
        } else {
            deviceId = BaseHttpApi.getDeviceId();

        }
        // A one-element array lets the anonymous callback hand back its map, because locals
        // captured by an inner class must be effectively final.
        final HashMap[] finalFollowedMap = {null};
        CountDownLatch followedLatch = new CountDownLatch(1);
        // An empty uid string also takes the device-id branch, where deviceId is still null.
        if (!TextUtils.isEmpty(userId)) {
            FollowedRepository.queryByUid(response.matchIds, userId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> data) {
                    // An empty result is treated like no result, so followedMap stays null when
                    // nothing is followed.
                    if (data != null && data.size() > 0) {
                        finalFollowedMap[0] = data;
                    }
                    // Both callbacks count down, so a query error still releases the wait below,
                    // with the map left null.
                    followedLatch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    followedLatch.countDown();
                }
            });
        } else {
            FollowedRepository.queryByDeviceId(response.matchIds, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {

                /**
                 * 查询关注的，完成回调
                 * @param data 查询到的相关关注的的信息
                 */
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> data) {
                    if (data != null && data.size() > 0) {
                        finalFollowedMap[0] = data;
                    }
                    followedLatch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    followedLatch.countDown();
                }
            });
        }

        // This wait has no timeout, so apply blocks until one of the two callbacks runs.
        followedLatch.await();
        followedMap = (HashMap<Integer, FollowedEntity>) finalFollowedMap[0];

        // 查询本地静态数据
        final HashMap[] finalStaticInfoMaps = {null};
        CountDownLatch staticInfoLatch = new CountDownLatch(1);
        StaticInfoRepository.queryByMatchIds(response.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> data) {
                // After this wait staticInfoMaps is never null: an empty result or an error both
                // store a new empty map.
                if (data != null && !data.isEmpty()) {
                    finalStaticInfoMaps[0] = data;
                } else {
                    HashMap<Integer, MatchStaticInfoEntity> entityHashMap = new HashMap<>();
                    finalStaticInfoMaps[0] = entityHashMap;
                }
                staticInfoLatch.countDown();
            }

            @Override
            public void onError(Exception e) {
                HashMap<Integer, MatchStaticInfoEntity> entityHashMap = new HashMap<>();
                finalStaticInfoMaps[0] = entityHashMap;
                staticInfoLatch.countDown();
            }
        });
        staticInfoLatch.await();
        HashMap<Integer, MatchStaticInfoEntity> staticInfoMaps = (HashMap<Integer, MatchStaticInfoEntity>) finalStaticInfoMaps[0];

        // Extended info gets no empty-map fallback. If the query errors, or does not answer within
        // the two-second wait, extendsMaps is null when passed to processMatches.
        final HashMap[] finalExtendsMaps = new HashMap[1];
        CountDownLatch extendsLatch = new CountDownLatch(1);
        MatchExtendsRepository.queryByMatchIds(response.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchExtendsEntity> data) {
                finalExtendsMaps[0] = data;
                extendsLatch.countDown();
            }

            @Override
            public void onError(Exception e) {
                extendsLatch.countDown();
            }
        });
        // 扩展信息最多等待2秒
        extendsLatch.await(2, TimeUnit.SECONDS);
        HashMap<Integer, MatchExtendsEntity> extendsMaps = (HashMap<Integer, MatchExtendsEntity>) finalExtendsMaps[0];

        if (response.getFinished() != null) {
            // The return value is ignored for finished matches; only the block's own matches list
            // is converted.
            MatchListResponseFunction.processMatches(response.getFinished().getMatches(), followedMap, staticInfoMaps, extendsMaps, true);
            if (response.getFinished().matches != null) {
                for (MatchScheduleListItemBean item : response.getFinished().matches) {
                    hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
                }
            }
        }
        if (response.getUncoming() != null) {
            List<MatchScheduleListItemBean> items = response.getUncoming().matches;
            if (items != null && items.size() > 0) {
                // The list returned for the upcoming block is moved to the going block, so the
                // upcoming count drops by its size. For example, a count of 10 with 3 returned
                // becomes 7, and the going count below rises by 3.
                otherMatchs = MatchListResponseFunction.processMatches(response.getUncoming().getMatches(), followedMap, staticInfoMaps, extendsMaps, true);
                response.getUncoming().setCount(response.getUncoming().getCount() - otherMatchs.size());

                for (MatchScheduleListItemBean item : response.getUncoming().getMatches()) {
                    hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
                }
            }

        }
        if (response.getGoing() != null) {
            List<MatchScheduleListItemBean> items = response.getGoing().matches;
            // The going block is processed when it has items or when there are moved matches to
            // append to it.
            if (items != null && (items.size() > 0 || otherMatchs != null)) {
                MatchListResponseFunction.processMatches(response.getGoing().getMatches(), followedMap, staticInfoMaps, extendsMaps, true);
                if (otherMatchs != null) {
                    // The moved matches are appended after the going block's own matches, so they
                    // appear after them in the result.
                    response.getGoing().setCount(response.getGoing().getCount() + otherMatchs.size());
                    response.getGoing().getMatches().addAll(otherMatchs);

                }

                for (MatchScheduleListItemBean item : response.getGoing().getMatches()) {
                    hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
                }
            }

        } else if (otherMatchs != null) {
            // Without a going block, the started matches stay with the upcoming ones.
            for (MatchScheduleListItemBean item : otherMatchs) {
                hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
            }
        }
        // Unknown-status matches go last, after all other blocks.
        if (response.getUnknown() != null) {
            List<MatchScheduleListItemBean> items = response.getUnknown().matches;
            if (items != null && items.size() > 0) {
                MatchListResponseFunction.processMatches(response.getUnknown().getMatches(), followedMap, staticInfoMaps, extendsMaps, true);
                for (MatchScheduleListItemBean item : response.getUnknown().getMatches()) {
                    hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
                }
            }
        }
        Logan.log("hot--> response--apply HotMatchResponse end");
        return hotMatchResponse;
    }
}
