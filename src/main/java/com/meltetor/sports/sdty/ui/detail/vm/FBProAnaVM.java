/*
 * Backs a football match analysis screen. Each load method builds a query map from the stored
 * match info: the match id, a size or limit, a fixed flag from master, and the league id when
 * isLeague is set or an empty string otherwise. It then calls one MatchHttpApi endpoint and
 * publishes the result, or an error message, into its own LiveDataWrap. setMatchInfo must run
 * before any load call, because every request and several result transforms read matchInfo's ids.
 * Two endpoints return raw JSON keyed by team id, which the mapping step turns into lists ordered
 * host then guest. Failures fall back to a generic load-failed string when no message is given.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.HotScoreBottomData;
import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports.baselib.api.entity.Bdan;
import com.meltetor.sports.baselib.api.entity.Distribution;
import com.meltetor.sports.baselib.api.entity.GoalInfo;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.api.entity.Trend;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.R;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FBProAnaVM extends BaseViewModel {
    protected MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * Null until setMatchInfo runs; every load method dereferences it, so loading first throws a
     * NullPointerException.
     */
    protected MatchTeamInfo matchInfo;

    /**
     * After a successful loadDistributions it holds exactly two entries, host first and guest
     * second.
     */
    public LiveDataWrap<List<Distribution>> distributions = new LiveDataWrap<>();

    public LiveDataWrap<BaseGoalInfo> goalInfo = new LiveDataWrap<>();

    /**
     * None of this class's loads write here; GoalInfoListCallback publishes into it.
     */
    public LiveDataWrap<ArrayList<GoalInfo>> goalInfoList = new LiveDataWrap<>();

    public LiveDataWrap<List<Trend>> trends = new LiveDataWrap<>();

    /**
     * Two inner lists, host then guest, each of three entries from buildBdanList, on both the
     * success path and the failure path.
     */
    public LiveDataWrap<List<List<Bdan>>> bdans = new LiveDataWrap<>();

    public LiveDataWrap<List<HotScoreBottomData>> hotScores = new LiveDataWrap<>();

    public FBProAnaVM(@NonNull Application application) {
        super(application);
    }

    // Always yields three entries; missing or malformed ones become placeholders.
    private ArrayList<Bdan> buildBdanList(List<Bdan> bdanList) {
        ArrayList<Bdan> dans = new ArrayList<>();
        // The total is shared by every returned entry, so times of 2 and 3 with a missing third
        // entry give a total of 5 on all three.
        int total = 0;
        for (int i = 0; i < 3; i++) {
            Bdan bdan;
            // A null list, an index past the end of a shorter list, or a null element falls to the
            // placeholder branch; entries after the third are ignored.
            if (bdanList != null && i < bdanList.size() && bdanList.get(i) != null) {
                bdan = bdanList.get(i);
                try {
                    // The times are added before the scores are split, so an entry whose score
                    // fails to parse still counts toward the total.
                    total += StringParser.toInt(bdanList.get(i).getTimes());
                    // Scores are read as "host-guest", so "2-1" gives host 2 and guest 1; a null
                    // score throws a NullPointerException and "2" alone throws on index 1, and
                    // both land in the catch.
                    bdan.setHostScore(StringParser.toInt(bdan.getScores().split("-")[0]));
                    bdan.setGuestScore(StringParser.toInt(bdan.getScores().split("-")[1]));
                } catch (Exception e) {
                    // The received object is reset in place rather than replaced, so its other
                    // fields survive.
                    bdan.setSession(0);
                    bdan.setHostScore(0);
                    bdan.setGuestScore(0);
                    bdan.setScores("-/-");
                    e.printStackTrace();
                }
            } else {
                bdan = new Bdan();
                bdan.setSession(0);
                bdan.setHostScore(0);
                bdan.setGuestScore(0);
                bdan.setScores("-/-");
            }

            dans.add(bdan);
        }

        // The total is only known after all three entries are read, so it is applied in a second
        // pass.
        for (Bdan bdan : dans) {
            bdan.setTotal(total);
        }

        return dans;
    }

    /**
     * A null or empty reply is routed to onFailed with code -1, so observers see an error instead
     * of an empty success.
     */
    private void loadHotScores(String size, boolean master, boolean isLeague) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchInfo.getMatchId());
        map.put("limit", size);
        if (isLeague) {
            map.put("leagueId", matchInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        // Concatenating with an empty string sends master as the text "true" or "false".
        map.put("fixed", master + "");
        httpApi.getHotScoreBottom(map, new ScopeCallback<List<HotScoreBottomData>>(this) {
            @Override
            public void onSuccess(List<HotScoreBottomData> hotScoreBottomData) {
                if (hotScoreBottomData == null || hotScoreBottomData.isEmpty()) {
                    onFailed(-1, AppUtils.getString(R.string.data_load_failed));
                    return;
                }

                hotScores.success(hotScoreBottomData);
            }

            @Override
            public void onFailed(int code, String msg) {
                hotScores.error(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.data_load_failed) : msg);
            }
        });
    }

    private void loadBdans(String size, boolean master, boolean isLeague) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchInfo.getMatchId());
        map.put("limit", size);
        if (isLeague) {
            map.put("leagueId", matchInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        map.put("fixed", master + "");
        // The reply arrives as a raw string and is mapped into host and guest lists before the
        // callback runs.
        httpApi.getSameOddList(map, new Function<String, List<List<Bdan>>>() {
                    @Override
                    public List<List<Bdan>> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        final List<List<Bdan>> bdans = new ArrayList<>();

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString gives an empty string for a missing team key; Gson returns
                            // null for empty input, and buildBdanList turns that side into three
                            // placeholders.
                            String hostStr = jsonObject.optString(matchInfo.getHostTeamId());
                            String guestStr = jsonObject.optString(matchInfo.getGuestTeamId());
                            Gson gson = new Gson();
                            List<Bdan> hostDans = gson.fromJson(hostStr, new TypeToken<List<Bdan>>() {
                            }.getType());
                            List<Bdan> guestDans = gson.fromJson(guestStr, new TypeToken<List<Bdan>>() {
                            }.getType());
                            bdans.add(buildBdanList(hostDans));
                            bdans.add(buildBdanList(guestDans));
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        return bdans;
                    }
                },
                new ScopeCallback<List<List<Bdan>>>(this) {
                    @Override
                    public void onSuccess(List<List<Bdan>> bdanList) {
                        bdans.success(bdanList);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the observer still receives two lists of three placeholder
                        // rows, sent along with the error.
                        List<List<Bdan>> bs = new ArrayList<>();
                        bs.add(buildBdanList(null));
                        bs.add(buildBdanList(null));
                        bdans.errorWithData(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.data_load_failed) : msg, bs);
                    }
                });
    }

    public void loadDistributions(String size, boolean master, boolean isLeague) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchInfo.getMatchId());
        // This endpoint takes the size under matchSize rather than limit.
        map.put("matchSize", size);
        map.put("fixed", String.valueOf(master));
        if (isLeague) {
            map.put("leagueId", matchInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        httpApi.getGoalDistribution(map, new ScopeCallback<List<Distribution>>(this) {
            @Override
            public void onSuccess(List<Distribution> distributionList) {
                // A null or empty reply returns without publishing anything, so distributions
                // keeps whatever state it had.
                if (distributionList == null || distributionList.isEmpty()) return;
                String hostId = matchInfo.getHostTeamId();
                String guestId = matchInfo.getGuestTeamId();
                Distribution hostToSave = null;
                Distribution guestToSave = null;
                for (Distribution distribution : distributionList) {
                    if (distribution == null) continue;
                    String targetId = distribution.getTeamId();
                    // hostRange15 is assigned on every branch below, which is why it alone needs
                    // no initializer.
                    int hostRange15, hostRange30 = 0, hostRange45 = 0, hostRange60 = 0,
                            hostRange75 = 0, hostRange90 = 0,
                            guestRange15 = 0, guestRange30 = 0, guestRange45 = 0,
                            guestRange60 = 0, guestRange75 = 0, guestRange90 = 0;
                    // In master mode each record is turned toward the team it belongs to;
                    // otherwise the server's host and guest columns are kept as given.
                    if (master) {
                        // For the guest team the sides are swapped, so the host slots hold the team's own goals
                        if (guestId.equals(targetId)) {
                            hostRange15 = StringParser.toInt(distribution.getGuestRange15());
                            hostRange30 = StringParser.toInt(distribution.getGuestRange30());
                            hostRange45 = StringParser.toInt(distribution.getGuestRange45());
                            hostRange60 = StringParser.toInt(distribution.getGuestRange60());
                            hostRange75 = StringParser.toInt(distribution.getGuestRange75());
                            hostRange90 = StringParser.toInt(distribution.getGuestRange90());
                            guestRange15 = StringParser.toInt(distribution.getHostRange15());
                            guestRange30 = StringParser.toInt(distribution.getHostRange30());
                            guestRange45 = StringParser.toInt(distribution.getHostRange45());
                            guestRange60 = StringParser.toInt(distribution.getHostRange60());
                            guestRange75 = StringParser.toInt(distribution.getHostRange75());
                            guestRange90 = StringParser.toInt(distribution.getHostRange90());
                        } else if (hostId.equals(targetId)) {
                            hostRange15 = StringParser.toInt(distribution.getHostRange15());
                            hostRange30 = StringParser.toInt(distribution.getHostRange30());
                            hostRange45 = StringParser.toInt(distribution.getHostRange45());
                            hostRange60 = StringParser.toInt(distribution.getHostRange60());
                            hostRange75 = StringParser.toInt(distribution.getHostRange75());
                            hostRange90 = StringParser.toInt(distribution.getHostRange90());
                            guestRange15 = StringParser.toInt(distribution.getGuestRange15());
                            guestRange30 = StringParser.toInt(distribution.getGuestRange30());
                            guestRange45 = StringParser.toInt(distribution.getGuestRange45());
                            guestRange60 = StringParser.toInt(distribution.getGuestRange60());
                            guestRange75 = StringParser.toInt(distribution.getGuestRange75());
                            guestRange90 = StringParser.toInt(distribution.getGuestRange90());
                        } else {
                            // A record whose team id matches neither side keeps all twelve values
                            // at zero.
                            hostRange15 = 0;
                        }
                    } else {
                        hostRange15 = StringParser.toInt(distribution.getHostRange15());
                        hostRange30 = StringParser.toInt(distribution.getHostRange30());
                        hostRange45 = StringParser.toInt(distribution.getHostRange45());
                        hostRange60 = StringParser.toInt(distribution.getHostRange60());
                        hostRange75 = StringParser.toInt(distribution.getHostRange75());
                        hostRange90 = StringParser.toInt(distribution.getHostRange90());
                        guestRange15 = StringParser.toInt(distribution.getGuestRange15());
                        guestRange30 = StringParser.toInt(distribution.getGuestRange30());
                        guestRange45 = StringParser.toInt(distribution.getGuestRange45());
                        guestRange60 = StringParser.toInt(distribution.getGuestRange60());
                        guestRange75 = StringParser.toInt(distribution.getGuestRange75());
                        guestRange90 = StringParser.toInt(distribution.getGuestRange90());
                    }

                    // The parsed integers are written back in string form, replacing the raw
                    // server values.
                    distribution.setHostRange15(String.valueOf(hostRange15));
                    distribution.setHostRange30(String.valueOf(hostRange30));
                    distribution.setHostRange45(String.valueOf(hostRange45));
                    distribution.setHostRange60(String.valueOf(hostRange60));
                    distribution.setHostRange75(String.valueOf(hostRange75));
                    distribution.setHostRange90(String.valueOf(hostRange90));
                    distribution.setGuestRange15(String.valueOf(guestRange15));
                    distribution.setGuestRange30(String.valueOf(guestRange30));
                    distribution.setGuestRange45(String.valueOf(guestRange45));
                    distribution.setGuestRange60(String.valueOf(guestRange60));
                    distribution.setGuestRange75(String.valueOf(guestRange75));
                    distribution.setGuestRange90(String.valueOf(guestRange90));
                    // winTotal sums the six host slots and lostTotal the six guest slots; host
                    // values 1, 0, 2, 0, 1, 1 give a winTotal of 5.
                    distribution.setWinTotal(String.valueOf(hostRange15 + hostRange30 + hostRange45 + hostRange60 + hostRange75 + hostRange90));
                    distribution.setLostTotal(String.valueOf(guestRange15 + guestRange30 + guestRange45 + guestRange60 + guestRange75 + guestRange90));

                    // Any record not matching the host id, including one matching neither team, is
                    // treated as the guest; a later record of the same kind overwrites an earlier
                    // one.
                    if (hostId.equals(targetId)) {
                        distribution.setTeamLogo(matchInfo.getHostTeamLogo());
                        distribution.setTeamName(matchInfo.getHostTeamName());
                        hostToSave = distribution;
                    } else {
                        distribution.setTeamLogo(matchInfo.getGuestTeamLogo());
                        distribution.setTeamName(matchInfo.getGuestTeamName());
                        guestToSave = distribution;
                    }
                }

                // Both sides must be present; otherwise the callback reports failure itself with
                // Integer.MIN_VALUE.
                if (guestToSave == null || hostToSave == null) {
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.data_load_failed));
                    return;
                }

                // The server's list is emptied and refilled, so the published list holds exactly
                // host then guest.
                distributionList.clear();
                distributionList.add(hostToSave);
                distributionList.add(guestToSave);

                distributions.success(distributionList);
            }

            @Override
            public void onFailed(int code, String msg) {
                distributions.error(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.data_load_failed) : msg);
            }
        });
    }

    /**
     * Publishes the base goal info only when its stat-rate list is non-empty; otherwise it reports
     * failure with Integer.MIN_VALUE.
     */
    public void loadGoalInfo(String size, boolean master, boolean isLeague) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchInfo.getMatchId());
        map.put("limit", size);
        map.put("fixed", String.valueOf(master));
        if (isLeague) {
            map.put("leagueId", matchInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        httpApi.getBaseGoalInfo(map, new ScopeCallback<BaseGoalInfo>(this) {
            @Override
            public void onSuccess(BaseGoalInfo baseGoalInfo) {
                if (baseGoalInfo == null || baseGoalInfo.getGoalStatRateVOS().isEmpty()) {
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.data_load_failed));
                    return;
                }

                goalInfo.success(baseGoalInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                goalInfo.error(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.data_load_failed) : msg);
            }
        });
    }

    /**
     * Reloads only the same-odds and hot-score sections with one shared size value; the two
     * requests run independently and each updates its own LiveDataWrap.
     */
    public void loadAll(String st, boolean master, boolean isLeague) {
        loadBdans(st, master, isLeague);
        loadHotScores(st, master, isLeague);
    }

    public void loadTrends(String type, boolean master, boolean isLeague) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchInfo.getMatchId());
        // Here the size goes under the key size, with type as its value.
        map.put("size", type);
        if (isLeague) {
            map.put("leagueId", matchInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        map.put("fixed", master + "");
        httpApi.getTrendList(map, new Function<String, List<Trend>>() {
                    @Override
                    public List<Trend> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        List<Trend> trendList = new ArrayList<>();
                        try {
                            // Every exception, including malformed JSON, is logged and swallowed,
                            // so a parse failure reaches onSuccess as an empty list rather than
                            // reaching onFailed.
                            JSONObject jsonObject = new JSONObject(s);
                            String hostStr = jsonObject.optString(matchInfo.getHostTeamId());
                            String guestStr = jsonObject.optString(matchInfo.getGuestTeamId());
                            Gson gson = new Gson();
                            Trend hostTrend = gson.fromJson(hostStr, Trend.class);
                            Trend guestTrend = gson.fromJson(guestStr, Trend.class);
                            // When at least one side parsed, two entries are returned, host then
                            // guest, with an empty Trend for a missing side; when both are null
                            // the list stays empty.
                            if (hostTrend != null || guestTrend != null) {
                                trendList.add(hostTrend == null ? new Trend() : hostTrend);
                                trendList.add(guestTrend == null ? new Trend() : guestTrend);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return trendList;
                    }
                },
                new ScopeCallback<List<Trend>>(this) {
                    @Override
                    public void onSuccess(List<Trend> trendList) {
                        trends.success(trendList);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        trends.error(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.data_load_failed) : msg);
                    }
                });
    }

    /**
     * Callbacks read matchInfo when a reply arrives, so replies already in flight see the new
     * value.
     */
    public void setMatchInfo(MatchTeamInfo info) {
        this.matchInfo = info;
    }
}
