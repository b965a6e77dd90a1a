/*
 * Lifecycle-bound callback for a Boolean result. A false result opens AccSetNActivity from the
 * fragment's context, a true result shows a toast, and a failure does nothing.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.view.AccSetNActivity;

class CommunityZoneFragment$2 extends LifecycleCallback<Boolean> {
   CommunityZoneFragment fragment;

   @Override
   public void onSuccess(Boolean isSet) {
      // A false result leads to the activity and a true result to the toast, so the two branches
      // never both run.
      if (!isSet) {
         AccSetNActivity.start(fragment.getContext());
      } else {
         ToastUtils.show(AppUtils.getStringById(R.string.to));
      }
   }

   @Override
   public void onFailed(int errorCode, String message) {

   }

   protected CommunityZoneFragment$2(CommunityZoneFragment fragment) {
      super(null);
      this.fragment = fragment;
   }
}
