/*
 * Room DAO for the match_static_info table, covering upserts, update and delete by entity, lookups
 * by matchId, by ID list or by seasonId, and bulk deletes. Room generates the implementation from
 * these annotations. The one default method sends large ID lists through
 * MatchStaticInfoEntityBatchQuery, which calls getByMatchIdList once per slice and joins the
 * results.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 赛事数据访问对象
 */
@Dao
public interface MatchStaticInfoEntityDao {

    /**
     * 插入新的赛事数据
     * 如果赛事已存在则覆盖原有数据
     * 
     * @param matchItem 要插入的赛事数据
     * @return 返回插入数据的ID
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MatchStaticInfoEntity matchItem);

    /**
     * With REPLACE, a row that conflicts on a key is removed and the new one inserted; the
     * returned row IDs follow the input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchStaticInfoEntity> matchItems);

    /**
     * 更新赛事数据
     * 
     * @param matchItem 要更新的赛事数据
     */
    @Update
    void update(MatchStaticInfoEntity matchItem);

    /**
     * Room matches the row to delete by the entity's primary key, not by its other fields.
     */
    @Delete
    void delete(MatchStaticInfoEntity matchItem);

    @Query("SELECT * FROM match_static_info")
    List<MatchStaticInfoEntity> getAll();

    /**
     * Returns a list, which is empty when no row has this matchId; it takes a long, while
     * getByMatchIdList takes Integer IDs.
     */
    @Query("SELECT * FROM match_static_info WHERE matchId = :matchId")
    List<MatchStaticInfoEntity> getByMatchId(long matchId);

    /**
     * 批量获取赛事数据
     * 
     * 注意：当matchIdList过大时可能导致SQL执行失败
     * 建议使用getByMatchIdListInBatches方法进行分批查询
     * 
     * @param matchIdList 赛事ID列表
     * @return 赛事实体列表
     */
    @Query("SELECT * FROM match_static_info WHERE matchId IN (:matchIdList)")
    List<MatchStaticInfoEntity> getByMatchIdList(List<Integer> matchIdList);

    /**
     * Removes every row whose matchId equals the argument; no row matching is not an error.
     */
    @Query("DELETE FROM match_static_info WHERE matchId = :matchId")
    void deleteByMatchId(long matchId);

    @Query("DELETE FROM match_static_info")
    void deleteAll();

    /**
     * 根据赛季ID查询赛季匹配信息
     */
    @Query("SELECT * FROM match_static_info WHERE seasonId = :seasonId")
    List<MatchStaticInfoEntity> findStaticInfoBySeasonId(int seasonId);

    /**
     * 分批查询赛事数据，避免SQL参数过多问题
     * 
     * @param matchIdList 赛事ID列表
     * @param batchSize 每批大小
     * @return 赛事实体列表
     */
    default List<MatchStaticInfoEntity> getByMatchIdListInBatches(List<Integer> matchIdList, int batchSize) {
        // Passes this DAO to the batch helper; for example, 1200 IDs with batchSize 500 become
        // three queries of 500, 500 and 200.
        return MatchStaticInfoEntityBatchQuery.queryByMatchIdListInBatches(this, matchIdList, batchSize);
    }
}
