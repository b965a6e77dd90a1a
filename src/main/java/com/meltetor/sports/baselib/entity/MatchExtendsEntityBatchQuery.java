/*
 * Fetches extension rows for a list of Long match IDs by calling getByMatchIds once per slice of
 * at most batchSize IDs. It concatenates the results in slice order, and an empty list gives an
 * empty result with no query.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * MatchExtendsEntityDao的分批查询扩展类
 * 解决IN查询参数过多的问题
 */
public final class MatchExtendsEntityBatchQuery {

    /**
     * 分批查询赛事扩展数据
     * 
     * @param dao MatchExtendsEntityDao实例
     * @param matchIdList 赛事ID列表
     * @param batchSize 每批大小
     * @return 赛事扩展数据列表
     */
    public static List<MatchExtendsEntity> queryByMatchIdsInBatches(
            MatchExtendsEntityDao dao, List<Long> matchIdList, int batchSize) {
        List<MatchExtendsEntity> result = new ArrayList<>();
        
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            // The last slice may be shorter: for example, 130 IDs with batchSize 50 query 50, 50,
            // then 30.
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            List<Long> batchIds = matchIdList.subList(i, endIndex);
            List<MatchExtendsEntity> batchResult = dao.getByMatchIds(batchIds);
            result.addAll(batchResult);
        }
        
        return result;
    }
}
