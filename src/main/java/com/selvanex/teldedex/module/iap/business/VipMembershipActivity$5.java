/*
 * Pay-failed dialog listener with two paths: becoming VIP restarts payment through the activity's
 * pay helper, and choosing feedback opens the activity's feedback screen.
 */
package com.selvanex.teldedex.module.iap.business;

import unnamed.PayFailedDialog;

final class VipMembershipActivity$5
  implements PayFailedDialog.FailedListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$5(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onBecomeVip()
  {
    activity.payHelper.startPay();
  }
  
  @Override
  public final void onFeedback()
  {
    activity.openFeedback();
  }
}
