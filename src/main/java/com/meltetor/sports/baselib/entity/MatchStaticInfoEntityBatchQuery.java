/*
 * Runs getByMatchIdList on consecutive slices of at most batchSize Integer match IDs and
 * concatenates the rows.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;
import java.util.List;

public final class MatchStaticInfoEntityBatchQuery {

    /**
     * Serves as the body of the DAO's default getByMatchIdListInBatches method, which passes the
     * DAO itself as dao.
     */
    public static List<MatchStaticInfoEntity> queryByMatchIdListInBatches(
            MatchStaticInfoEntityDao dao, List<Integer> matchIdList, int batchSize) {
        List<MatchStaticInfoEntity> result = new ArrayList<>();
        
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            List<Integer> batchIds = matchIdList.subList(i, endIndex);
            List<MatchStaticInfoEntity> batchResult = dao.getByMatchIdList(batchIds);
            result.addAll(batchResult);
        }
        
        return result;
    }
}
