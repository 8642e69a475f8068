/*
 * Observer that routes each pay result to the activity. When the success flag is set, onPaySuccess
 * receives the whole result; otherwise onPayFailed is called with no arguments. A null result
 * would throw when its flag is read.
 */
package com.selvanex.teldedex.module.iap.business;

import androidx.lifecycle.Observer;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class VipMembershipActivity$18
  implements Observer
{
  final VipMembershipActivity activity;

  VipMembershipActivity$18(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    PayResult payResult = (PayResult)value;
    if (payResult.success)
    {
      activity.onPaySuccess(payResult);
      return;
    }
    activity.onPayFailed();
  }
}
