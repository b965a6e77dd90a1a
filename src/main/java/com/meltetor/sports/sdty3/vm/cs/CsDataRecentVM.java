/*
 * Fetches the recent results of a match's two CS teams and publishes them through battleLiveData.
 * loadRecentBattle sends the match id, and a map step builds two display lists from the response,
 * one for the host team's battles and one for the away team's. Each list is a title row followed
 * by the battles, with date text, achievement icon ids, striped backgrounds and left and right
 * sides filled in. Success reaches onRecentSuccess. Failures go to a DataRecentErrorHandler, and
 * dispatchRecentError is the static way into the private onRecentError.
 */
package com.meltetor.sports.sdty3.vm.cs;

import android.app.Application;
import android.graphics.Color;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.mty.codec.binary.StringUtils;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.AchieveEnum;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.constant.MatchHttpConstant;
import com.meltetor.sports.sdty3.model.dota.CsDataBattle;
import com.meltetor.sports.sdty3.model.dota.CsDataBattleRes;
import com.meltetor.sports.sdty3.util.MatchUtil;
import com.meltetor.sports.skin.SkinUpdateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * CS最近战绩
 */
public class CsDataRecentVM extends BaseViewModel {
    /**
     * Holds either the processed CsDataBattleRes, carrying both total lists, or an error code and
     * message.
     */
    public LiveDataWrap<CsDataBattleRes> battleLiveData = new LiveDataWrap<>();

    public CsDataRecentVM(@NonNull Application application) {
        super(application);
    }

    private void onRecentSuccess(CsDataBattleRes it) {
        Logan.log("getRecentBattle", it);
        battleLiveData.setSuccess(it);
    }

    /**
     * Observers get only the code and the message; the whole ErrorInfo goes only to the log.
     */
    private void onRecentError(ErrorInfo it) {
        Logan.log("getRecentBattle", it);
        battleLiveData.setError(it.getErrorCode(), it.getErrorMsg());
    }

    public void loadRecentBattle(MatchInfo info) {
        // Without a MatchInfo no request is made and battleLiveData keeps its previous state.
        if (info == null) return;

        // Because of subscribeOn, the map step runs on the IO scheduler, so both lists are built
        // off the main thread; observeOn then delivers the result to onRecentSuccess on the main
        // thread.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoBothTeamRecentTotal)))
                .add("matchId", info.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .map(new Function<CsDataBattleRes, CsDataBattleRes>() {
                    @Override
                    public CsDataBattleRes apply(CsDataBattleRes csDataBattleRes) {
                        // A null body becomes an empty response on which neither total list is
                        // set.
                        if (csDataBattleRes == null) { // 处理为空情况
                            return new CsDataBattleRes();
                        }

                        // Rows for the host team's recent battles. The list stays empty, with no
                        // title row, when the host battle list is null or empty, and it is stored
                        // either way.
                        List<CsDataBattle> hostList = new ArrayList<>();

                        List<CsDataBattle> list = csDataBattleRes.getHostBattleList();
                        if (list != null && !list.isEmpty()) {
                            // 1-添加标题
                            CsDataBattle title = new CsDataBattle();
                            title.setHostName(info.getHostName());
                            title.setHostLogo(info.getHostLogo());
                            title.setAwayName(info.getAwayName());
                            title.setAwayLogo(info.getAwayLogo());
                            // This title row names both teams of the match, unlike the away title
                            // below, which names only one. Battle rows get no setItemType call, so
                            // this type is what marks the title row apart from them.
                            title.setItemType(ListItemType.itemType);
                            hostList.add(title);
                            // 2-添加数据
                            for (int i = 0; i < list.size(); i++) {
                                CsDataBattle item = list.get(i);
                                item.setMatchTimeStr(TimeUtil.formatTime(item.getMatchTime(), "yyyy.MM.dd"));
                                // Each icon id depends on the match type, an achievement code and
                                // whether the battle's flag is exactly 1; 0 or 2 both count as not
                                // achieved.
                                item.setR1Id(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_ROUND_WIN.code, item.getR1() == 1));
                                item.setR16Id(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.SIXTEEN_ROUND_WIN.code, item.getR16() == 1));
                                item.setFirstFiveId(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_FIVE_ROUND.code, item.getWin5() == 1));
                                item.setFirstTenId(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_TEN_ROUND.code, item.getWin10() == 1));
                                // The stripe follows the index in the battle list, not the row
                                // position. For i=0, the first row under the title, the color is
                                // #F8FAFD, or #0AFFFFFF on dark skin; for i=1 it is white, or
                                // #181920 on dark skin.
                                if (i % 2 == 0) {
                                    item.setBgColor(Color.parseColor("#F8FAFD"));
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(Color.parseColor("#0AFFFFFF"));
                                    }
                                } else {
                                    item.setBgColor(Color.WHITE);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(Color.parseColor("#181920"));
                                    }
                                }
                                // If the battle's home team is this match's host, its home side
                                // goes on the left; otherwise the sides swap. So the match host
                                // sits on the left whether it played at home or away.
                                if (StringUtils.equals(item.getHostTeamId(), info.getHostId())) {
                                    item.setLeftName(item.getHostName());
                                    item.setLeftLogo(item.getHostLogo());
                                    item.setLeftScore(item.getHostScore());
                                    item.setRightName(item.getAwayName());
                                    item.setRightLogo(item.getAwayLogo());
                                    item.setRightScore(item.getAwayScore());
                                } else {
                                    item.setRightName(item.getHostName());
                                    item.setRightLogo(item.getHostLogo());
                                    item.setRightScore(item.getHostScore());
                                    item.setLeftName(item.getAwayName());
                                    item.setLeftLogo(item.getAwayLogo());
                                    item.setLeftScore(item.getAwayScore());
                                }
                            }
                            // The same battle objects, now changed in place, follow the title row.
                            hostList.addAll(list);
                        }
                        csDataBattleRes.setTotalHostBattleList(hostList);
                        // Rows for the away team's recent battles, built the same way as the host
                        // rows. Its own emptiness check decides whether a title row is added,
                        // independent of the host list.
                        List<CsDataBattle> awayList = new ArrayList<>();

                        List<CsDataBattle> awayCsList = csDataBattleRes.getAwayBattleList();
                        if (awayCsList != null && !awayCsList.isEmpty()) {
                            // 1-添加标题
                            CsDataBattle title = new CsDataBattle();
                            // The away team's name and logo go into the host fields, so the title
                            // layout reads the same fields for both lists; the title's away fields
                            // are left unset.
                            title.setHostLogo(info.getAwayLogo());
                            title.setHostName(info.getAwayName());
                            title.setItemType(ListItemType.itemType);
                            // The list is still empty here, so inserting at index 0 has the same
                            // effect as appending.
                            awayList.add(0, title);
                            // 2-添加数据
                            for (int i = 0; i < awayCsList.size(); i++) {
                                CsDataBattle item = awayCsList.get(i);
                                item.setMatchTimeStr(TimeUtil.formatTime(item.getMatchTime(), "yyyy.MM.dd"));
                                item.setR1Id(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_ROUND_WIN.code, item.getR1() == 1));
                                item.setR16Id(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.SIXTEEN_ROUND_WIN.code, item.getR16() == 1));
                                item.setFirstFiveId(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_FIVE_ROUND.code, item.getWin5() == 1));
                                item.setFirstTenId(MatchUtil.getAchieveResId(info.getMatchType(), AchieveEnum.FIRST_TEN_ROUND.code, item.getWin10() == 1));
                                if (i % 2 == 0) {
                                    item.setBgColor(Color.parseColor("#F8FAFD"));
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(Color.parseColor("#0AFFFFFF"));
                                    }
                                } else {
                                    item.setBgColor(Color.WHITE);
                                    if (SkinUpdateManager.getInstance().isDarkSkin()) {
                                        item.setBgColor(Color.parseColor("#181920"));
                                    }
                                }
                                // The left side is chosen by the match's away team id rather than
                                // the host id. If the battle's home team is this match's away
                                // team, its home side goes on the left; otherwise the sides swap,
                                // so the away team sits on the left in its own list.
                                if (StringUtils.equals(item.getHostTeamId(), info.getAwayId())) {
                                    item.setLeftName(item.getHostName());
                                    item.setLeftLogo(item.getHostLogo());
                                    item.setLeftScore(item.getHostScore());
                                    item.setRightName(item.getAwayName());
                                    item.setRightLogo(item.getAwayLogo());
                                    item.setRightScore(item.getAwayScore());
                                } else {
                                    item.setRightName(item.getHostName());
                                    item.setRightLogo(item.getHostLogo());
                                    item.setRightScore(item.getHostScore());
                                    item.setLeftName(item.getAwayName());
                                    item.setLeftLogo(item.getAwayLogo());
                                    item.setLeftScore(item.getAwayScore());
                                }
                            }
                            awayList.addAll(awayCsList);
                        }
                        // Both total lists are set on the same response, so one setSuccess call
                        // hands observers the host and away rows together.
                        csDataBattleRes.setTotalAwayBattleList(awayList);
                        return csDataBattleRes;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onRecentSuccess(it), new DataRecentErrorHandler(this)));
    }

    /**
     * Lets code outside this class run the private onRecentError on a given view model.
     */
    public static void dispatchRecentError(CsDataRecentVM vm, ErrorInfo info) {
        vm.onRecentError(info);
    }
}
