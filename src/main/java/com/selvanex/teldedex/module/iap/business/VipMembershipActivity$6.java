/*
 * Pay-success dialog listener that first clears the shared handled flag. When the tracker's
 * category is not -1, it then finishes the activity with result -1 (RESULT_OK) and an intent that
 * carries a display name and the tracker's active value as vip_export.
 */
package com.selvanex.teldedex.module.iap.business;

import android.content.Intent;

import unnamed.PaySuccessDialog;
import unnamed.PurchaseTracker;
import unnamed.VipItemFactory;

final class VipMembershipActivity$6
  implements PaySuccessDialog.SuccessListener
{
  final VipMembershipActivity activity;
  /**
   * This one-element array is shared with the code that created the listener, so the write in
   * onBecomeVip is visible there.
   */
  final boolean[] handled;

  VipMembershipActivity$6(VipMembershipActivity activity, boolean[] handled) {
    this.activity = activity;
    this.handled = handled;
  }
  
  @Override
  public final void onBecomeVip()
  {
    handled[0] = false;
    if (PurchaseTracker.category != -1)
    {
      Intent intent = new Intent();
      // An eventType of -1 gives an empty name; any other value is built into a VIP item, and that
      // item's title text becomes the name.
      intent.putExtra("name", PurchaseTracker.eventType == -1 ? "" : VipItemFactory.buildVipItemSimple(activity, Integer.valueOf(PurchaseTracker.eventType)).titleText);
      intent.putExtra("vip_export", PurchaseTracker.active);
      activity.setResult(-1, intent);
      activity.finish();
    }
  }
}
