/*
 * Result callback for the marquee data. A non-empty list is loaded into the activity's marquee
 * factory, the factory is attached to the marquee view, flipping starts and the container is made
 * visible (0). A null or empty result hides the container with visibility 4 (INVISIBLE), which
 * keeps its layout space.
 */
package com.selvanex.teldedex.module.iap.business;

import java.util.List;

import unnamed.ResultCallback;

final class VipMembershipActivity$22
  extends ResultCallback
{
  final VipMembershipActivity activity;

  VipMembershipActivity$22(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    List list = (List)result;
    if ((list != null) && (list.size() > 0))
    {
      activity.marqueeFactory.setData(list);
      activity.marqueeView.setMarqueeFactory(activity.marqueeFactory);
      activity.marqueeView.startFlipping();
      activity.marqueeContainer.setVisibility(0);
      return;
    }
    activity.marqueeContainer.setVisibility(4);
  }
}
