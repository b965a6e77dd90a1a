/*
 * Database callback that BehaviorReportManger.record uses: it puts the stored behaviour on the
 * manager's upload queue unless it is already marked uploaded, and it ignores errors.
 */
package com.meltetor.sports.manager;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BehaviorEntity;

class BehaviorReportManger$1 implements DatabaseManager.DatabaseCallback<BehaviorEntity> {
    BehaviorReportManger manager;

    @Override
    public void onSuccess(BehaviorEntity entity) {
        if (entity != null&&!entity.isUpSuc()) {
            manager.enqueue(entity);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
