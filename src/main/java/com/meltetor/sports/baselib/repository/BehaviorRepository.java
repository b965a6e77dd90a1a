/*
 * Gives callers a behavior record that is current for today, working asynchronously through
 * DatabaseManager callbacks. Each lookup passes the user ID, upload content and behavior type.
 * recordBehavior finds, resets or creates the record. markUploaded sets the upload flag on the
 * stored record through BehaviorRepository$2. queryBehavior runs the same staleness check through
 * BehaviorRepository$3, but never creates a record. Saves are issued with null callbacks, so
 * callers get the in-memory entity rather than a confirmation that it was stored.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.common.utils.TimeUtil;

/**
 * Repository：异常行为数据仓库
 * 用于封装与异常行为相关的数据操作
 */
public class BehaviorRepository {

    /**
     * 记录异常行为（数据库操作）
     * 逻辑：先查询该userId+behaviorType的记录：
     * - 存在且为当日记录：直接返回该记录
     * - 存在但已过期：重置日期、上传次数、上传内容和上传状态后保存
     * - 不存在：新增一条记录，上传次数/上传状态用默认值
     * @param behaviorEntity 待记录的异常行为实体
     * @param callback 数据库操作结果回调
     */
    public static void recordBehavior(BehaviorEntity behaviorEntity, DatabaseManager.DatabaseCallback<BehaviorEntity> callback) {
        // 1. 先查询该userId+behaviorType的记录
        DatabaseManager.getInstance()
                .queryBehavior(
                        behaviorEntity.getUserId(),
                        behaviorEntity.getUploadContent(),
                        behaviorEntity.getBehaviorType(),
                        new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
                            @Override
                            public void onSuccess(BehaviorEntity result) {
                                // Dates are compared as "MM-dd" strings: a record stamped "03-14"
                                // and read on March 15 sees "03-15", so it counts as stale.
                                if (result == null || result.getEntryDate() == null || !result.getEntryDate().equals(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"))) {
                                    // 2.1 记录不存在或已经过期了
                                    if (result != null) {
                                        result.setEntryDate(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"));
                                        result.setUploadTimes(0);
                                        // This reset also replaces the upload content with the
                                        // incoming entity's, which the queryBehavior path does not
                                        // do.
                                        result.setUploadContent(behaviorEntity.getUploadContent());
                                        result.setIsUploadSuccess(false);
                                        // The save is issued without a callback, and the caller is
                                        // told about the reset entity straight away.
                                        DatabaseManager.getInstance().saveBehavior(result, null);
                                        if (callback != null) {
                                            callback.onSuccess(result);
                                        }
                                    } else {
                                        // 新增一条记录：填充必要字段，上传次数/上传状态用默认值（不自增）
                                        BehaviorEntity newEntity = new BehaviorEntity();
                                        // Only the fields set here are copied from the input; the
                                        // input object itself is never saved.
                                        newEntity.setUserId(behaviorEntity.getUserId());
                                        newEntity.setUploadTimes(0);
                                        newEntity.setEntryDate(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"));
                                        newEntity.setBehaviorType(behaviorEntity.getBehaviorType());
                                        newEntity.setUploadContent(behaviorEntity.getUploadContent());
                                        newEntity.setIsUploadSuccess(false); // 默认未上传成功
                                        newEntity.setReservedField1(behaviorEntity.getReservedField1());
                                        newEntity.setReservedField2(behaviorEntity.getReservedField2());
                                        newEntity.setReservedField3(behaviorEntity.getReservedField3());
                                        newEntity.setReservedField4(behaviorEntity.getReservedField4());
                                        // The new record is handed to the caller whether or not
                                        // the save later succeeds.
                                        DatabaseManager.getInstance().saveBehavior(newEntity, null);
                                        if (callback != null) {
                                            callback.onSuccess(newEntity);
                                        }
                                    }
                                } else {
                                    // 2.2 记录是最新的直接返回数据
                                    if (callback != null) {
                                        // A current record is returned as stored; its upload count
                                        // and flag are left as they are.
                                        callback.onSuccess(result);
                                    }
                                }
                            }
                            @Override
                            public void onError(Exception e) {
                                if (callback != null) {
                                    // A failed lookup reaches the caller as onSuccess(null) rather
                                    // than onError, and no record is created or reset.
                                    callback.onSuccess(null);
                                }
                            }
                        }
                );
    }

    /** Marks the stored record of this entity's user and type as uploaded. */
    public static void markUploaded(BehaviorEntity behaviorEntity) {
        // The lookup passes the same three values as recordBehavior, so the flag is set on the
        // record that call found or created.
        DatabaseManager.getInstance().queryBehavior(behaviorEntity.getUserId(), behaviorEntity.getUploadContent(),
                behaviorEntity.getBehaviorType(), new BehaviorRepository$2());
    }

    /** The stored record of this user and type; an expired one is reset to today before it is handed on. */
    public static void queryBehavior(String userId, String uploadContent, String behaviorType,
                                     DatabaseManager.DatabaseCallback<BehaviorEntity> callback) {
        // The wrapper's callback field is assigned before the query starts, so results are not
        // dropped.
        BehaviorRepository$3 wrapper = new BehaviorRepository$3();
        wrapper.wrappedCallback = callback;
        DatabaseManager.getInstance().queryBehavior(userId, uploadContent, behaviorType, wrapper);
    }
}
