/*
 * Fetches period and stats rows for Long match IDs in slices of at most batchSize, one
 * getByMatchIds call per slice. It returns all rows in one list in slice order, or an empty list
 * when no IDs are given.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * MatchPeriodAndStatsEntityDao的分批查询扩展类
 * 解决IN查询参数过多的问题
 */
public final class MatchPeriodAndStatsEntityBatchQuery {

    /**
     * 分批查询赛事阶段和统计数据
     * 
     * @param dao MatchPeriodAndStatsEntityDao实例
     * @param matchIdList 赛事ID列表
     * @param batchSize 每批大小
     * @return 赛事阶段和统计数据列表
     */
    public static List<MatchPeriodAndStatsEntity> queryByMatchIdsInBatches(
            MatchPeriodAndStatsEntityDao dao, List<Long> matchIdList, int batchSize) {
        List<MatchPeriodAndStatsEntity> result = new ArrayList<>();
        
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            // For 7 IDs and batchSize 3, the slices are [0,3), [3,6) and [6,7).
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            List<Long> batchIds = matchIdList.subList(i, endIndex);
            List<MatchPeriodAndStatsEntity> batchResult = dao.getByMatchIds(batchIds);
            result.addAll(batchResult);
        }
        
        return result;
    }
}
