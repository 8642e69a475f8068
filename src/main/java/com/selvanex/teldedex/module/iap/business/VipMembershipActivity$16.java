/*
 * Exposure listener that marks a view once by setting a TRUE tag under the activity's exposure tag
 * key.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import unnamed.ViewExposureHelper;

final class VipMembershipActivity$16
  implements ViewExposureHelper.ExposureListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$16(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onExposure(View view, int index)
  {
    // A view is marked only when it is non-null, has no mark yet and is at a non-zero index. So
    // index 0 is never marked, and later exposures leave an existing mark unchanged.
    if ((view != null) && (view.getTag(activity.exposureTagKey) == null) && (index != 0)) {
      view.setTag(activity.exposureTagKey, Boolean.TRUE);
    }
  }
}
