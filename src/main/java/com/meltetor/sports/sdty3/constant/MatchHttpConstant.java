/*
 * Collects the relative endpoint paths of the e-sports score data API as string constants. They
 * cover tournament lists, match schedules, per-game match details for CS:GO, MOBA, DOTA, LOL and
 * KOG, tournament rankings, world and t1 rankings, and team records. Every path starts with
 * StringChartEncrypt.chartString128 followed by "-esport-score/data/api/", then a version segment
 * and the resource path. None of the constants is a full address: a caller passes one to buildUrl,
 * which prepends the base URL from BaseHttpApi at call time.
 */
package com.meltetor.sports.sdty3.constant;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;

/**
 * Every member is static, so the class serves as a namespace. The constants are fixed once the
 * class initializes, so a change of host can only reach requests through BaseHttpApi, never
 * through these fields. The version segment (v1, v2 or v3) is written into each string, so moving
 * an endpoint to another API version means editing its path here. The fields with V2 and V3 in
 * their names are already built this way beside their v1 neighbours.
 */
public class MatchHttpConstant {
    /**
     * 锦标赛赛事列表
     */
    public static final String tournamentList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/tournament/list";
    /**
     * 赛事scope赛程列表
     */
    public static final String matchList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/matches";
    /**
     * 世界杯赛程列表
     */
    public static final String worldCupMatchList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/worldCupmatches";
    /**
     * 关注比赛列表
     */
    public static final String matchFollows = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/match/follows";
    /**
     * Unlike the other paths, the segment after "match/" is taken from
     * StringChartEncrypt.chartString119, so this value depends on two fields of that class rather
     * than on chartString128 alone; it has no javadoc, and matchLog is built from the same prefix
     * and segment.
     */
    public static final String matchDetail = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/match/" + StringChartEncrypt.chartString119;
    /**
     * Same prefix and chartString119 segment as matchDetail with "/log" appended; the two
     * expressions are independent, so editing one does not change the other and both must be
     * changed together to stay in step.
     */
    public static final String matchLog = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/match/" + StringChartEncrypt.chartString119 + "/log";

    /**
     * CS:Go赛事获取比赛BP
     */
    public static final String csgoMapBp = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/match/map/bp";
    /**
     * CS:GO-获取比赛已决出胜负的地图
     */
    public static final String csgoBattles = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/match/battles";
    /**
     * CS:GO赛事比赛个人数据
     */
    public static final String csgoTeamPlaysData = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/match/team/playsdata";
    /**
     * CSGO-获取比赛团队信息
     */
    public static final String csgoTeamInfoV2 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v2/csgo/match/team/info";
    /**
     * CS:GO赛事获取比赛事件流
     */
    public static final String csgoMatchEvent = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/match/event";
    /**
     * CSGO-获取比赛队员身份轮换数据
     */
    public static final String csgoTeamPlayers = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/match/team/players";
    /**
     * CSGO-两支战队对战总览数据
     */
    public static final String csgoBothTeamBattleTotal = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/both/team/battle/total";
    /**
     * CSGO-两队历史对战胜负数据
     */
    public static final String csgoBothTeamMatchRecord = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/both/team/match/record";
    /**
     * CSGO-两队近期对战胜负数据
     */
    public static final String csgoBothTeamRecentTotal = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/both/team/recent/total";
    /**
     * CSGO-两队近期比赛胜负数据
     */
    public static final String csgoBothTeamMatchRecentRecord = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/both/team/match/recent/record";
    /**
     * CSGO-获取选手信息（详细信息）
     */
    public static final String csgoPlayerInfoV2 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v2/csgo/match/player/info";

    /**
     * 获取比赛队员身份轮换数据
     */
    public static final String dotaTeamPlayers = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/dota/match/team/players";
    /**
     * 获取比赛团队信息
     */
    public static final String mobaTeamInfoV2 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v2/moba/match/team/info";
    /**
     * MOBA赛事比赛BanPick
     */
    public static final String mobaTeamBanPick = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/match/team/banpick";
    /**
     * MOBA赛事选手信息
     */
    public static final String mobaPlayers = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/match/players";
    /**
     * MOBA赛事战队数据
     */
    public static final String mobaTeamStatistics = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/match/team/statistics";
    /**
     * MOBA赛事获取对局阵容数据
     */
    public static final String mobaLineup = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/match/lineup";
    /**
     * Moba-英雄经济经验详情
     */
    public static final String mobaEconomicXp = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/match/economic/xp";
    /**
     * MOBA-两支战队对战总览数据
     */
    public static final String mobaBothTeamBattleTotal = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/both/team/battle/total";
    /**
     * MOBA-两队历史对战胜负数据
     */
    public static final String mobaBothTeamMatchRecord = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/both/team/match/record";
    /**
     * MOBA-两队近战历史胜负数据
     */
    public static final String mobaBothTeamRecentBattle = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/both/team/recent/battle";
    /**
     * MOBA-两队近期比赛胜负数据
     */
    public static final String mobaBothTeamMatchRecentRecord = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/moba/both/team/match/recent/record";
    /**
     * LOL-获取比赛队员身份轮换数据
     */
    public static final String lolTeamPlayersV2 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v2/lol/match/team/players";
    /**
     * KOG战队对战历史数据
     */
    public static final String kogBothTeamBattle = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/kog/both/team/battle";

    /**
     * DOTA赛事schedule
     */
    public static final String dotaTournamentSchedule = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/dota/tournament/schedule";
    /**
     * LOL赛事schedule
     */
    public static final String lolTournamentSchedule = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/lol/tournament/schedule";
    /**
     * CS:GO赛事schedule
     */
    public static final String csgoTournamentSchedule = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/tournament/schedule";
    /**
     * KOG赛事schedule
     */
    public static final String kogTournamentSchedule = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/kog/tournament/schedule";

    /**
     * Kog-获取比赛团队信息
     */
    public static final String kogTeamInfoV3 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v3/kog/match/team/info";

    /**
     * MOBA counterpart of csgoPlayerInfoV2: the same v2 "match/player/info" tail under the moba
     * segment instead of csgo, matching mobaTeamInfoV2, which also sits under v2/moba.
     */
    public static final String mobaPlayerInfoV2 = StringChartEncrypt.chartString128 + "-esport-score/data/api/v2/moba/match/player/info";

    /**
     * 获取赛事信息,目前用来获取赛事show和data
     */
    public static final String gameTournamentDataList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/game/tournament/data/list";
    /**
     * 赛事数据DOTA-获取赛事积分榜
     */
    public static final String dotaTournamentTeamRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/dota/tournament/team/rank";
    /**
     * CS:GO赛事积分榜
     */
    public static final String csgoTournamentTeamRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/tournament/team/rank";
    /**
     * LOL赛事积分榜
     */
    public static final String lolTournamentTeamRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/lol/tournament/team/rank";
    /**
     * KOG赛事数据战队积分榜
     */
    public static final String kogTournamentTeamRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/kog/tournament/team/rank";
    /**
     * 查询赛事战队列表
     */
    public static final String gameTournamentTeamDataList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/game/tournament/team/data/list";
    /**
     * 赛事数据DOTA-获取赛事KDA排行榜
     */
    public static final String dotaTournamentPlayerRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/dota/tournament/player/rank";
    /**
     * CS:GO赛事选手排行榜
     */
    public static final String csgoTournamentPlayerRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/tournament/player/rank";
    /**
     * Lol赛事选手KDA排行
     */
    public static final String lolTournamentPlayerRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/lol/tournament/player/rank";
    /**
     * KOG赛事KDA榜
     */
    public static final String kogTournamentPlayerRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/kog/tournament/player/rank";
    /**
     * CSGO-地图偏好数据
     */
    public static final String csgoTournamentMapRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/csgo/tournament/map/rank";
    /**
     * 赛事数据DOTA-DOTA赛事英雄数据
     */
    public static final String dotaTournamentHeroRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/dota/tournament/hero/rank";
    /**
     * LOL赛事英雄
     */
    public static final String lolTournamentHeroRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/lol/tournament/hero/rank";
    /**
     * KOG赛事，英雄胜负信息
     */
    public static final String kogTournamentHeroRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/kog/tournament/hero/rank";
    /**
     * 世界排名获取榜单类型列表
     */
    public static final String worldRankType = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/world/rank/type";
    /**
     * 世界排名获取榜单信息
     */
    public static final String worldRank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/world/rank";
    /**
     * TMI排名获取榜单类型列表
     */
    public static final String t1RankType = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/t1/rank/type";
    /**
     * TMI排名
     */
    public static final String t1Rank = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/t1/rank";
    /**
     * 赛事信息
     */
    public static final String gameTournamentDataInfo = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/game/tournament/data/info";
    /**
     * 赛事所有比赛信息
     */
    public static final String gameTournamentMatchDataList = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/game/tournament/match/data/list";

    /**
     * 战队基础信息
     */
    public static final String teamTournamentInfo = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/tournament/info";
    /**
     * 战队已完成比赛
     */
    public static final String teamFinishMatch = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/finish/match";
    /**
     * 战队未完成比赛
     */
    public static final String teamUpcomingMatch = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/uncoming/match";
    /**
     * 战队战绩统计
     */
    public static final String teamMatchHonorInfo = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/match/honor/info";
    /**
     * 战队转会记录
     */
    public static final String teamTransfersRecord = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/transfers/record";
    /**
     * 战队各游戏战绩统计
     */
    public static final String teamMatchHonorStatistics = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/team/match/honor/statistics";
    /**
     * 获取阶段信息（积分赛、淘汰赛）
     */
    public static final String statTournamentStage = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/stat/tournament/stage";
    /**
     * 获取赛事晋级对阵图
     */
    public static final String statTournamentStagePromote = StringChartEncrypt.chartString128 + "-esport-score/data/api/v1/stat/tournament/stage/promote";

    /**
     * Turns one of the relative paths above into a request URL by plain string concatenation, with
     * no separator added, so the base must end where the path is meant to begin. Example:
     * buildUrl(matchList) yields the base URL, then chartString128, then
     * "-esport-score/data/api/v1/matches". A null url is not rejected; concatenation simply
     * appends the text "null".
     */
    public static String buildUrl(String url) {
        // The base is read on every call instead of being cached, so each result follows the base
        // URL current at that moment unless the caller keeps the returned string.
        return BaseHttpApi.getBaseUrl() + url;
    }
}
