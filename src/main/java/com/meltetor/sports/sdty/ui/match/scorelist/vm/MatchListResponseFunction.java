/*
 * Turns the raw today-schedule string into a MatchScheduleTodayResponse for one sport type. apply
 * parses it with StringStreamParser, then loads followed, static-info and extends data for the
 * parsed match ids from the database, waiting on a CountDownLatch for up to three seconds per
 * wait. processMatches then runs over the finished, uncoming, going and unknown blocks, setting
 * focus flags, merging cached data, running sport-specific score handling and push dispatch. It
 * also pulls out uncoming matches whose start time has passed while their status is still 1, so
 * apply can move them into the going block. For sport type 1, the football first-load flag is
 * cleared after every run.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.text.TextUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.data.response.MathScheduleTodayResponseItem;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.repository.MatchListItemRepository;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.data.DispatchPushEvent;
import com.meltetor.sports.sdty.ui.match.manager.FootballPushManager;
import com.meltetor.sports.sdty.ui.match.parser.StringStreamParser;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @Description 解析和多顺序列表结果
 */
public class MatchListResponseFunction implements Function<String, MatchScheduleTodayResponse>{

    /**
     * 是否强制更新已经获取的数据库中已插入的数据
     */
    private boolean forceRefresh;
    /**
     * 更新的是哪个项目的数据
     */
    private int sportType;

    public MatchListResponseFunction(boolean forceRefresh, int sportType) {
        this.forceRefresh = forceRefresh;
        this.sportType = sportType;
    }

    /**
     * 静态方法，用于处理一组比赛数据
     *
     * @param matches              待处理的比赛数据列表
     * @param followedMatchMap     关注的比赛数据映射，键为比赛ID，值为关注实体
     * @param staticDataMap        静态数据映射，键为比赛ID，值为静态信息实体
     * @param extendsDataMap       扩展数据映射，键为比赛ID，值为扩展信息实体
     * @param forceRefreshDatabase 是否强制刷新数据库
     * @return 开赛时间已过、状态被改为2并从原列表中移除的比赛列表
     */
    public static List<MatchScheduleListItemBean> processMatches(List<MatchScheduleListItemBean> matches,
                                                                 HashMap<Integer, FollowedEntity> followedMatchMap,
                                                                 HashMap<Integer, MatchStaticInfoEntity> staticDataMap,
                                                                 HashMap<Integer, MatchExtendsEntity> extendsDataMap,
                                                                 boolean forceRefreshDatabase) {

        // 初始化用于存储已开赛比赛的列表
        List<MatchScheduleListItemBean> futureMatchList = new ArrayList<>();

        // 检查输入的比赛列表是否为空或无内容
        if (matches == null || matches.isEmpty()) {
            // Returns a new empty list rather than null, so apply can call size() on the result
            // without a null check.
            return futureMatchList;
        }


        // 遍历输入的比赛列表
        long currentTime = System.currentTimeMillis();
        // currentTime is read once before the loop, so every match in the batch is compared
        // against the same instant.
        for (MatchScheduleListItemBean matchBean : matches) {
            // 填充比赛的比分信息
            fillTeamScores(matchBean);

            // 检查比赛是否被关注，并根据关注信息更新matchBean
            if (followedMatchMap != null) {
                // When followedMatchMap is null (nothing followed, query failed or timed out), the
                // focus flag is left as parsed instead of being reset to 0.
                FollowedEntity followedEntity = followedMatchMap.get(matchBean.getMatchId());
                if (followedEntity != null) {
                    // 如果从数据库中查询到该比赛已被关注，设置关注标志为1
                    matchBean.setFocus(1);
                } else {
                    // 否则，设置关注标志为0
                    matchBean.setFocus(0);
                }
            }

            // 开赛时间已过但状态仍为1的比赛，改为状态2并记录下来
            if (matchBean.getMatchTime() < currentTime && matchBean.getStatus() == 1) {
                // Example: matchTime one minute before currentTime with status 1 becomes status 2
                // with the sport's first-period status code and is returned. This happens before
                // the merges and sport processing below, so they already see status 2.
                matchBean.setStatus(2);
                matchBean.setStatusCode(ConstantStatusCode.getFirstPeriodStatus(matchBean.getSportType()));
                futureMatchList.add(matchBean);
            }

            // 查询缓存数据，并根据缓存数据更新matchBean
            if (staticDataMap != null) {
                MatchStaticInfoEntity staticInfoEntity = staticDataMap.get(matchBean.matchId);
                if (staticInfoEntity != null) {
                    // Keyed by the matchId field; a match with no cached entry keeps its parsed
                    // values.
                    MergeDataUtil.mergeStaticInfo(staticInfoEntity, matchBean);
                }
            }
            if (extendsDataMap != null) {
                MatchExtendsEntity canTlEntity = extendsDataMap.get(matchBean.matchId);
                if (canTlEntity != null) {
                    MergeDataUtil.mergeExtends(canTlEntity, matchBean);
                }
            }

            // 按运动项目类型处理比分数据
            if (matchBean.getSportType() == 1) {
                // Football also updates FootballPushManager with its current firstLoad flag, which
                // apply clears after each run for sport type 1. Sport types other than 1, 2, 3 and
                // 5 get no sport-specific processing.
                ScoreListUtil.processFootballItem(matchBean);
                FootballPushManager.getInstance().updateMatch(matchBean, FootballPushManager.getInstance().firstLoad);
                // 检查比赛是否结束
                boolean isFinished = matchBean.isFinished();
                // 检查比赛是否异常且比分为0-0
                boolean isAbnormal = matchBean.isAbnormal();
                // Example: an abnormal match at 0-0 has its push cancelled, but an abnormal match
                // at 1-0 keeps it. A finished match is cancelled whatever the score.
                boolean isAbnormalAndScoreZero = isAbnormal && matchBean.hostTeamScore == 0 && matchBean.guestTeamScore == 0;
                // 如果比赛结束，或异常且比分为0-0，取消该比赛的推送
                if (isFinished || isAbnormalAndScoreZero) {
                    FootballPushManager.getInstance().cancelPush(matchBean.matchId);
                }
            } else if (matchBean.getSportType() == 2) {
                ScoreListUtil.processBasketballItem(matchBean);
                ScoreListUtil.processBasketballDetail(matchBean);
            } else if (matchBean.getSportType() == 5) {
                ScoreListUtil.processTennisItem(matchBean);
            } else if (matchBean.getSportType() == 3) {
                ScoreListUtil.processIceHockeyItem(matchBean);
            }

            // 推送时使用
            if (DispatchPushEvent.isMatches(matchBean.getSportType(), matchBean.getMatchId())) {
                // Only matches that DispatchPushEvent reports for this sport type and match id are
                // forwarded.
                DispatchPushEvent.proxyDispatchPushEvent(matchBean);
            }
        }

        // 如果已开赛比赛列表不为空，从原始比赛列表中删除这些比赛
        if (!matches.isEmpty() && !futureMatchList.isEmpty()) {
            // Removal happens after the loop because removing inside the for-each would throw
            // ConcurrentModificationException. removeAll matches elements using
            // MatchScheduleListItemBean.equals.
            matches.removeAll(futureMatchList);
        }

        // 返回从原列表移出的比赛列表
        return futureMatchList;
    }

    /**
     * Only basketball (sport type 2) is changed. Each side's score becomes the larger of the
     * current-period score and the stored score; other sports keep their parsed scores.
     */
    static void fillTeamScores(MatchScheduleListItemBean mMatch) {
        if (mMatch.sportType == 2) {
            mMatch.guestTeamScore = getTeamScore(false, mMatch);
            mMatch.hostTeamScore = getTeamScore(true, mMatch);
        }
    }

    /**
     * 加载关注的比赛信息：已登录时按UID查询，否则按设备ID查询，最多等待3秒。
     *
     * @return 包含所有关注比赛的 HashMap，未查询到时为null
     */
    private HashMap<Integer, FollowedEntity> loadFollowed(ArrayList<Integer> matchIds) {
        // 获取用户UID和设备ID
        String uid = null;
        String deviceId = null;
        // Logged-in users are looked up by uid, everyone else by device id.
        if (LoginManager.getLoginUser() != null) {
            uid = BaseHttpApi.getUidStr();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }

        // The single-element array lets the anonymous callbacks write the result into a final
        // local that this method can return.
        final HashMap<Integer, FollowedEntity>[] followedMap = new HashMap[]{null};
        final CountDownLatch latch = new CountDownLatch(1);

        // 根据是否登录选择不同的查询方式
        if (!TextUtils.isEmpty(uid)) {
            FollowedRepository.queryFollowedByUid(matchIds, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    // An empty result is treated like no result and leaves null, so processMatches
                    // leaves the focus flags untouched.
                    if (result != null && result.size() > 0) {
                        followedMap[0] = result;
                    }
                    // Each callback counts down exactly once, on success or error, so await can
                    // end before the timeout.
                    latch.countDown();
                }

                @Override
                public void onError(Exception result) {
                    latch.countDown();
                }
            });
        } else {
            FollowedRepository.queryFollowedByDeviceId(matchIds, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    if (result != null && result.size() > 0) {
                        followedMap[0] = result;
                    }
                    latch.countDown();
                }

                @Override
                public void onError(Exception result) {
                    latch.countDown();
                }
            });
        }
        try {
            // The await result is not checked. After three seconds this returns whatever has been
            // stored so far, which may be null.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Interruption is only printed, and the method still returns the current value.
            e.printStackTrace();
        }
        return followedMap[0];
    }

    /**
     * Example: current period team1 = 88 and hostTeamScore = 85 gives 88 for the host. With no
     * period or no current score, the stored score wins over the starting 0. A null match gives 0.
     */
    static int getTeamScore(boolean isHost, MatchScheduleListItemBean match) {
        int score = 0;

        if (match != null) {
            MatchScheduleTodayPeriodBean matchPeriod = match.period;

            if (matchPeriod != null && matchPeriod.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean score1 = matchPeriod.getCurrent();
                score = isHost ? score1.getTeam1() : score1.getTeam2();
            }

            int matchScore = isHost ? match.hostTeamScore : match.guestTeamScore;
            // Taking the maximum means the result never drops below the team score already stored
            // on the bean.
            score = Math.max(score, matchScore);
        }

        return score;
    }

    @Override
    public MatchScheduleTodayResponse apply(String inputString) throws Exception {
        Logan.info("scorelist--> MatchScheduleTodayResponse, apply start");
        MatchScheduleTodayResponse parsedResponse = null;
        MatchScheduleTodayResponse finalResponse = null;

        try {
            // Null or empty input skips parsing; finalResponse stays null and becomes an
            // empty-flagged response at the end.
            if (!android.text.TextUtils.isEmpty(inputString)) {
                // 解析字符串
                StringStreamParser parser = new StringStreamParser(inputString);
                parsedResponse = parser.parse();
                finalResponse = parsedResponse;
            }

            // 当parsedResponse不为空时，才执行以下代码
            if (finalResponse != null) {
                // The followed lookup finishes, or times out, before the two queries below start.
                // The two three-second waits run one after the other, so the worst case is about
                // six seconds.
                HashMap<Integer, FollowedEntity> followedEntityHashMap = loadFollowed(parsedResponse.matchIds);

                // 对parsedResponse的各个部分进行处理
                // 创建用于异步回调的HashMap
                final HashMap<Integer, MatchStaticInfoEntity>[] staticDatas = new HashMap[1];
                final HashMap<Integer, MatchExtendsEntity>[] matchExtendDatas = new HashMap[1];
                // 创建CountDownLatch对象
                final CountDownLatch latch = new CountDownLatch(2);

                // Both queries are started before waiting so they can run together. The latch
                // starts at 2, and each callback counts down once.
                StaticInfoRepository.queryByMatchIds(parsedResponse.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> result) {
                        // 数据获取成功，可以根据需求处理result
                        staticDatas[0] = result;
                        // onError leaves staticDatas[0] null, so processMatches skips static
                        // merging for every match.
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception result) {
                        // 数据获取失败，可以根据需求处理result
                        latch.countDown();
                    }
                });

                MatchExtendsRepository.queryByMatchIds(parsedResponse.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                        // 数据获取成功，可以根据需求处理result
                        matchExtendDatas[0] = result;
                        // As with static info, an error leaves matchExtendDatas[0] null and
                        // extends merging is skipped.
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception result) {
                        // 数据获取失败，可以根据需求处理result
                        latch.countDown();
                    }
                });

                // 等待两个异步操作完成
                boolean allCompleted = latch.await(3, TimeUnit.SECONDS); // 最多等待3秒钟
                // On timeout, processing still goes ahead; any map that has not arrived stays null
                // and its merge is skipped.
                if (!allCompleted) {
                    Logan.warn("scorelist--> Timeout while waiting for async data.");
                }
                Logan.info("scorelist--> MatchScheduleTodayResponse, apply query");

                if (forceRefresh) {
                    // The reset runs after the queries and before any block is processed.
                    MatchListItemRepository.resetBySportType(sportType, true);
                }

                List<MatchScheduleListItemBean> finishedMatches = null;
                List<MatchScheduleListItemBean> uncomingMatches = null;

                // Process finished matches.
                if (parsedResponse.getFinished() != null) {
                    finishedMatches = parsedResponse.getFinished().getMatches();
                    processMatches(finishedMatches, followedEntityHashMap, staticDatas[0], matchExtendDatas[0], forceRefresh);
                }

                // Process uncoming matches.
                List<MatchScheduleListItemBean> goingMovedAsuncomingMathes = null;
                MathScheduleTodayResponseItem uncomingMatchesBlock = parsedResponse.getUncoming();

                if (uncomingMatchesBlock != null) {
                    uncomingMatches = uncomingMatchesBlock.getMatches();
                    goingMovedAsuncomingMathes = processMatches(uncomingMatches, followedEntityHashMap, staticDatas[0], matchExtendDatas[0], forceRefresh);
                    // Keeps the count in step with the removal. Example: count 10 with 2 started
                    // matches gives 8.
                    uncomingMatchesBlock.setCount(uncomingMatchesBlock.getCount() - goingMovedAsuncomingMathes.size());
                }

                // Process going matches.
                MathScheduleTodayResponseItem goingMatchesBlock = parsedResponse.getGoing();
                if (goingMatchesBlock != null) {
                    List<MatchScheduleListItemBean> goingMatches = goingMatchesBlock.getMatches();
                    // The going block is processed before the moved matches are appended, so those
                    // matches are not run through processMatches a second time.
                    processMatches(goingMatches, followedEntityHashMap, staticDatas[0], matchExtendDatas[0], forceRefresh);
                    // Move the uncoming matches that have already started to going matches.
                    if (goingMovedAsuncomingMathes != null) {
                        // Example: going count 5 plus 2 moved matches gives 7; the moved matches
                        // go to the end of the going list.
                        goingMatchesBlock.setCount(goingMatchesBlock.getCount() + goingMovedAsuncomingMathes.size());
                        goingMatchesBlock.getMatches().addAll(goingMovedAsuncomingMathes);
                    }
                } else if (goingMovedAsuncomingMathes != null && !goingMovedAsuncomingMathes.isEmpty()) {
                    // Without a going block, the started matches stay in uncoming.
                    uncomingMatchesBlock.setCount(uncomingMatchesBlock.getCount() + goingMovedAsuncomingMathes.size());
                    // uncomingMatchesBlock cannot be null here, because the moved list is only
                    // non-null when that block was processed. The count is restored (8 + 2 = 10),
                    // but the matches now sit at the end of the list.
                    uncomingMatches.addAll(goingMovedAsuncomingMathes);
                }

                // Process unknown matches.
                MathScheduleTodayResponseItem unknownMatchesBlock = parsedResponse.getUnknown();
                if (unknownMatchesBlock != null) {
                    List<MatchScheduleListItemBean> unknownMatches = unknownMatchesBlock.getMatches();
                    // Unknown matches go through the same processing; any started ones removed
                    // from this list are not added anywhere else.
                    processMatches(unknownMatches, followedEntityHashMap, staticDatas[0], matchExtendDatas[0], forceRefresh);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logan.info("scorelist--> MatchListResponseFunction, e=" + e);
        } finally {
            // finally runs even after an exception, so for sport type 1 the first-load flag is
            // cleared after the first attempt whether or not parsing worked.
            if (1 == sportType) {
                // 设置标志位
                FootballPushManager.getInstance().firstLoad = false;
            }
        }

        // Reached when the input was empty, the parser returned null, or an exception came before
        // the assignment.
        if (finalResponse == null) {
            // 容错处理，正常不会数据为空
            finalResponse = new MatchScheduleTodayResponse();
            finalResponse.setEmpty(true);
        }

        // A parsed response without data is flagged empty as well, so callers only need to check
        // the one flag.
        if (!finalResponse.hasData()) {
            // 容错处理，正常不会数据为空
            finalResponse.setEmpty(true);
        }

        Logan.info("scorelist--> MatchScheduleTodayResponse, apply end ");
        return finalResponse;
    }

}
