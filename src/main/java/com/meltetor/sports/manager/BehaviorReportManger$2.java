/*
 * Database callback that runs after a record succeeds. It turns its own held entity into a
 * float-window-close behaviour with empty upload content and operateStatus "-1", and records that
 * entity without a callback. It then queues the stored entity for upload if that entity is not yet
 * uploaded.
 */
package com.meltetor.sports.manager;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BaseBehavior;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.baselib.repository.BehaviorRepository;

import java.util.HashMap;

class BehaviorReportManger$2 implements DatabaseManager.DatabaseCallback<BehaviorEntity> {
    BehaviorEntity entity;
    BehaviorReportManger manager;

    @Override
    public void onSuccess(BehaviorEntity entity) {
        this.entity.setBehaviorType(BaseBehavior.BehaviorType.FLOAT_WINDOW_CLOSE.getType());
        this.entity.setUploadContent("");
        HashMap<String, Object> param = this.entity.param;
        if (param != null) {
            param.put("operateStatus", "-1");
        }
        BehaviorRepository.recordBehavior(this.entity, null);
        if (entity != null&&!entity.isUpSuc()) {
            manager.enqueue(entity);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
