/*
 * Fetches the battle totals for a match's two CS teams and publishes them through battleLiveData.
 * loadHistoryBattle sends the match id, and a map step turns the raw host battle list into display
 * rows: a title row taken from the MatchInfo, then each battle with its date text, achievement
 * icon ids, striped background and left and right sides filled in. Success reaches
 * onHistorySuccess. Failures go to a DataHistoryErrorHandler, and dispatchHistoryError is the
 * static way into the private onHistoryError.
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
 * CS历史交锋
 */
public class CsDataHistoryVM extends BaseViewModel {
    /**
     * Holds either the processed CsDataBattleRes or an error code and message for observers.
     */
    public LiveDataWrap<CsDataBattleRes> battleLiveData = new LiveDataWrap<>();

    public CsDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    private void onHistorySuccess(CsDataBattleRes it) {
        Logan.log("getHistoryBattle", it);
        battleLiveData.setSuccess(it);
    }

    /**
     * Observers get only the code and the message; the whole ErrorInfo goes only to the log.
     */
    private void onHistoryError(ErrorInfo it) {
        Logan.log("getHistoryBattle", it);
        battleLiveData.setError(it.getErrorCode(), it.getErrorMsg());
    }

    public void loadHistoryBattle(MatchInfo info) {
        // Without a MatchInfo no request is made and battleLiveData keeps its previous state.
        if (info == null) return;

        // Because of subscribeOn, the map step runs on the IO scheduler, so the row building stays
        // off the main thread; observeOn then delivers the result to onHistorySuccess on the main
        // thread.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoBothTeamBattleTotal)))
                .add("matchId", info.getMatchId())
                .asResponse(CsDataBattleRes.class)
                .map(new Function<CsDataBattleRes, CsDataBattleRes>() {
                    @Override
                    public CsDataBattleRes apply(CsDataBattleRes csDataBattleRes) {
                        // A null body becomes an empty response on which setTotalHostBattleList is
                        // never called.
                        if (csDataBattleRes == null) { // 处理为空情况
                            return new CsDataBattleRes();
                        }

                        // This list stays empty, with no title row, when the host battle list is
                        // null or empty, and it is stored either way.
                        List<CsDataBattle> hostList = new ArrayList<>();

                        List<CsDataBattle> list = csDataBattleRes.getHostBattleList();
                        if (list != null && !list.isEmpty()) {
                            // 1-添加标题
                            CsDataBattle title = new CsDataBattle();
                            title.setHostName(info.getHostName());
                            title.setHostLogo(info.getHostLogo());
                            title.setAwayName(info.getAwayName());
                            title.setAwayLogo(info.getAwayLogo());
                            // Battle rows get no setItemType call here, so this type is what marks
                            // the title row apart from them.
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
                                // The stripe follows the index in the battle list, not in
                                // hostList. For i=0, the first row under the title, the color is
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
                            // The same battle objects, now changed in place, follow the title;
                            // getHostBattleList therefore returns the edited items.
                            hostList.addAll(list);
                        }
                        csDataBattleRes.setTotalHostBattleList(hostList);
                        return csDataBattleRes;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onHistorySuccess(it), new DataHistoryErrorHandler(this)));
    }

    /**
     * Lets code outside this class run the private onHistoryError on a given view model.
     */
    public static void dispatchHistoryError(CsDataHistoryVM vm, ErrorInfo info) {
        vm.onHistoryError(info);
    }
}
