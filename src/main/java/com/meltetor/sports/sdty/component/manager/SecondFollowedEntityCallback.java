/*
 * Stores a non-null followed-entity lookup result from DatabaseManager in slot 0 of a holder array
 * that the caller supplies, and logs failures.
 */
package com.meltetor.sports.sdty.component.manager;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.FollowedEntity;

import rxhttp.wrapper.utils.LogUtil;

class SecondFollowedEntityCallback implements DatabaseManager.DatabaseCallback<FollowedEntity> {
   FollowedEntity[] resultHolder;

   @Override
   public void onSuccess(FollowedEntity result) {
      // resultHolder must be set to an array with at least one slot before a non-null result
      // arrives.
      if (result != null) {
         this.resultHolder[0] = result;
      }

   }

   @Override
   public void onError(Exception e) {
      LogUtil.log("Error fetching followed entity: " + e.getMessage());
   }
}
