/*
 * Observer that copies a VipDisplayInfo into the title and detail text views and also sets the
 * title's selected state from the info's selected flag.
 */
package com.selvanex.teldedex.module.iap.business;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import unnamed.VipDisplayInfo;

final class VipMembershipActivity$17
  implements Observer
{
  final VipMembershipActivity activity;
  final TextView titleView;
  final TextView detailView;

  VipMembershipActivity$17(VipMembershipActivity activity, TextView titleView, TextView detailView) {
    this.activity = activity;
    this.titleView = titleView;
    this.detailView = detailView;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    VipDisplayInfo displayInfo = (VipDisplayInfo)value;
    // A null emission is ignored, so both views keep what they showed last instead of being
    // cleared.
    if (displayInfo != null)
    {
      titleView.setText(displayInfo.title);
      titleView.setSelected(displayInfo.selected);
      detailView.setText(displayInfo.detail);
    }
  }
}
