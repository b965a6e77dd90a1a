/*
 * Callback used after a behavior lookup: if a record was found, it sets the upload flag and saves
 * the record back. A null result is ignored, and errors are only printed.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BehaviorEntity;

class BehaviorRepository$2 implements DatabaseManager.DatabaseCallback<BehaviorEntity> {
    @Override
    public void onSuccess(BehaviorEntity result) {
        if (result == null) {
            return;
        }
        result.setIsUploadSuccess(true);
        // Saves with a null callback, so the outcome of the save is not reported to anyone.
        DatabaseManager.getInstance().saveBehavior(result, null);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
