/*
 * Click listener that closes the hosting membership screen by calling finish on the activity
 * passed to its constructor.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

final class VipMembershipActivity$1
  implements View.OnClickListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$1(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
