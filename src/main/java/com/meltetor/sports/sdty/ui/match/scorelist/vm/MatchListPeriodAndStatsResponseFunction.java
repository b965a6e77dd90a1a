/*
 * Converts a list of raw strings into a MatchListPeriodAndStatsResponse inside an RxJava chain. It
 * parses them with PeriodAndStatsStringStreamParser, then builds one entity per parsed bean
 * holding the match id plus the penalty and period data as JSON, and saves the whole batch through
 * MatchPeriodAndStatsRepository.saveAll. Exceptions are printed and logged rather than thrown.
 * Every return path hands back a non-null response, using the empty-flagged one when there is
 * nothing to return.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.entity.MatchPeriodAndStatsEntity;
import com.meltetor.sports.baselib.repository.MatchPeriodAndStatsRepository;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty.ui.match.parser.PeriodAndStatsStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchPeriodAndStatsBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchListPeriodAndStatsResponseFunction implements Function<List<String>, MatchListPeriodAndStatsResponse> {

    /**
     * Shared factory for the empty marker, used by both the early return and the fallback in
     * apply, so downstream code checks isEmpty instead of null.
     */
    public static MatchListPeriodAndStatsResponse emptyResponse() {
        MatchListPeriodAndStatsResponse response = new MatchListPeriodAndStatsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListPeriodAndStatsResponse apply(List<String> list) throws Exception {
        MatchListPeriodAndStatsResponse response = null;
        try {
            // 如果列表为空，直接返回空响应
            if (list == null || list.isEmpty()) {
                return emptyResponse();
            }

            // 解析列表
            PeriodAndStatsStringStreamParser parser = new PeriodAndStatsStringStreamParser(list);
            response = parser.parse();

            // 如果响应数据包含 dataList，遍历地将其保存到数据库
            if (response != null && response.dataList != null) {
                // Entities are collected first and written in a single saveAll call after the
                // loop; an empty dataList still reaches saveAll with an empty list.
                List<MatchPeriodAndStatsEntity> entityList = new ArrayList<>();
                for (Map.Entry<Integer, MatchPeriodAndStatsBean> entry : response.dataList.entrySet()) {
                    // The per-entry try means a failing JSON conversion drops only that match from
                    // the batch, and the other entities are still saved.
                    try {
                        MatchPeriodAndStatsBean value = entry.getValue();
                        MatchPeriodAndStatsEntity entity = new MatchPeriodAndStatsEntity();
                        entity.matchId = value.matchId;
                        entity.penaltyJson = JsonUtil.toJson(value.penalty);
                        entity.periodJson = JsonUtil.toJson(value.period);
                        entityList.add(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 保存到数据库
                MatchPeriodAndStatsRepository.saveAll(entityList);
            }
        } catch (Exception e) {
            // If the parse already succeeded and only saving failed, response still holds the
            // parsed data and is returned below.
            e.printStackTrace();
            Logan.info("scorelist--> MatchListPeriodAndStatsResponse, e=" + e);
        }
        // 如果响应为空，返回空响应
        if (response == null) {
            return emptyResponse();
        }
        return response;
    }

}
