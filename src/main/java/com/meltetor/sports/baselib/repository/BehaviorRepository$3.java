/*
 * Wraps a caller's callback around a behavior lookup and checks whether the record is current. It
 * compares the stored entry date with today's "MM-dd" string. A missing or stale date causes the
 * record to be reset (today's date, zero uploads, not uploaded) and saved before it is forwarded.
 * A current record is forwarded unchanged. Errors are forwarded as onError.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.common.utils.TimeUtil;

class BehaviorRepository$3 implements DatabaseManager.DatabaseCallback<BehaviorEntity> {
    /**
     * Must be set before the lookup starts, because both callbacks read it; if it is null, results
     * are dropped.
     */
    DatabaseManager.DatabaseCallback wrappedCallback;
    @Override
    public void onSuccess(BehaviorEntity result) {
        // A null result also takes this branch and is forwarded as null, without creating any
        // record.
        if (result == null || result.getEntryDate() == null || !result.getEntryDate().equals(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"))) {
            // 2.1 记录不存在或已经过期了，过期时更新当前记录时间，清理旧的数据
            if (result != null) {
                result.setEntryDate(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"));
                result.setUploadTimes(0);
                result.setIsUploadSuccess(false);
                // Unlike recordBehavior, this reset keeps the stored upload content.
                DatabaseManager.getInstance().saveBehavior(result, null);
            }
            if (wrappedCallback != null) {
                // The caller receives the reset entity right after the save is issued, with no
                // result from that save.
                wrappedCallback.onSuccess(result);
            }
        } else {
            // 2.2 记录是最新的记录，直接返回
            if (wrappedCallback != null) {
                wrappedCallback.onSuccess(result);
            }
        }
    }
    @Override
    public void onError(Exception e) {
        if (wrappedCallback != null) {
            wrappedCallback.onError(e);
        }
    }
}
