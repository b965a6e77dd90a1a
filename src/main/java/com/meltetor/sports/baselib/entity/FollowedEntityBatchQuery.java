/*
 * Splits a list of match IDs into consecutive slices of at most batchSize and runs one DAO IN
 * query per slice, appending each slice's rows to one result list in slice order. The two methods
 * differ only in whether the query filters by a user ID or by a device ID. Neither keeps state
 * between calls, and an empty ID list runs no query and returns an empty list.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * FollowedEntityDao的分批查询扩展类
 * 解决IN查询参数过多的问题
 */
public final class FollowedEntityBatchQuery {

    /**
     * 分批查询关注信息
     * 
     * @param dao FollowedEntityDao实例
     * @param matchIdList 赛事ID列表
     * @param userId 用户ID
     * @param batchSize 每批大小
     * @return 关注信息列表
     */
    public static List<FollowedEntity> queryByMatchIdListAndUserIdInBatches(
            FollowedEntityDao dao, List<Integer> matchIdList, String userId, int batchSize) {
        List<FollowedEntity> result = new ArrayList<>();
        
        // With 250 IDs and batchSize 100, i takes 0, 100 and 200, giving slices [0,100), [100,200)
        // and [200,250).
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            // subList is a view over matchIdList, so the caller must not add or remove elements of
            // that list while this loop runs.
            List<Integer> batchIds = matchIdList.subList(i, endIndex);
            List<FollowedEntity> batchResult = dao.getByMatchIdListAndUserId(batchIds, userId);
            // Results are only concatenated, so an ID repeated in two different slices yields its
            // rows twice.
            result.addAll(batchResult);
        }
        
        return result;
    }

    /**
     * 分批查询设备关注信息
     * 
     * @param dao FollowedEntityDao实例
     * @param matchIdList 赛事ID列表
     * @param deviceId 设备ID
     * @param batchSize 每批大小
     * @return 关注信息列表
     */
    public static List<FollowedEntity> queryByMatchIdListAndDeviceIdInBatches(
            FollowedEntityDao dao, List<Integer> matchIdList, String deviceId, int batchSize) {
        List<FollowedEntity> result = new ArrayList<>();
        
        for (int i = 0; i < matchIdList.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, matchIdList.size());
            List<Integer> batchIds = matchIdList.subList(i, endIndex);
            List<FollowedEntity> batchResult = dao.getByMatchIdListAndDeviceId(batchIds, deviceId);
            result.addAll(batchResult);
        }
        
        return result;
    }
}
