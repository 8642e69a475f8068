/*
 * Click handler for the subscribe action. When the pay manager's debug flag is enabled, it starts
 * the pay flow directly. Otherwise it reports a pay event built from the pay manager's pay text
 * and the subscription description string resource.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import com.selvanex.teldedex.R;
import unnamed.PayManagerFacade;

final class VipMembershipActivity$4
  implements View.OnClickListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$4(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (PayManagerFacade.getInstance().isDebugEnabled()) {
      PayManagerFacade.getInstance().startPayFlow(activity);
      // The return keeps the debug path from also reporting the pay event.
      return;
    }
    PayManagerFacade.getInstance().reportPayEvent(activity, PayManagerFacade.getInstance().getPayText("https://vendor.example"), activity.getResources().getString(R.string.xiaoying_str_vip_subscription_desc));
  }
}
