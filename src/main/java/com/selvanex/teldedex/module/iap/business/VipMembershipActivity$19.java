/*
 * Scroll-end listener that runs each time scrolling stops. It builds a parameter map whose "from"
 * entry is the tracker's name for the membership purchase source, and then obtains the pay manager
 * instance.
 */
package com.selvanex.teldedex.module.iap.business;

import java.util.HashMap;

import unnamed.IapEventNames;
import unnamed.IapTrackerService;
import unnamed.PayManagerFacade;
import unnamed.TouchEndScrollView;

final class VipMembershipActivity$19
  implements TouchEndScrollView.OnScrollEndListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$19(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onScrollEnd()
  {
    HashMap params = new HashMap();
    params.put("from", IapTrackerService.getFromName(IapEventNames.membershipPurchaseFrom));
    PayManagerFacade.getInstance();
  }
}
