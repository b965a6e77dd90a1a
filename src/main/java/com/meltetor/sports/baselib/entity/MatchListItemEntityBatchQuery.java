/*
 * Fetches match list rows for Long match IDs by running getByMatchIds on consecutive slices of at
 * most batchSize IDs. It appends each slice's rows to a single list, keeping slice order.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * MatchListItemEntityDao的分批查询扩展类
 * 解决IN查询参数过多的问题
 */
public final class MatchListItemEntityBatchQuery {

    /**
     * 分批查询赛事数据
     * 
     * @param dao MatchListItemEntityDao实例
     * @param matchIdList 赛事ID列表
     * @param batchSize 每批大小
     * @return 赛事实体列表
     */
    public static List<MatchListItemEntity> queryByMatchIdsInBatches(
            MatchListItemEntityDao dao, List<Long> matchIdList, int batchSize) {
        List<MatchListItemEntity> result = new ArrayList<>();
        
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            // Math.min keeps the final slice inside the list, so subList never runs past size().
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            List<Long> batchIds = matchIdList.subList(i, endIndex);
            List<MatchListItemEntity> batchResult = dao.getByMatchIds(batchIds);
            result.addAll(batchResult);
        }
        
        return result;
    }
}
