/*
 * Observer that shows both the VIP view and the content view when the observed Boolean is true. It
 * hides both with visibility 8 (GONE) when the value is false. The value is unboxed directly, so a
 * null emission would throw.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import unnamed.AppInfo;
import androidx.lifecycle.Observer;

final class VipMembershipActivity$15
  implements Observer
{
  final VipMembershipActivity activity;
  final View vipView;
  final View contentView;

  VipMembershipActivity$15(VipMembershipActivity activity, View vipView, View contentView) {
    this.activity = activity;
    this.vipView = vipView;
    this.contentView = contentView;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    View view;
    int i;
    if ((Boolean)value) {
      view = this.vipView;
      i = 0;
    } else {
      view = this.vipView;
      i = 8;
    }
    // Both views always receive the same visibility value i.
    view.setVisibility(i);
    this.contentView.setVisibility(i);
    AppInfo.getInstance();
  }
}
