/*
 * Dismiss callback for a content dialog whose onDismiss body is empty, so dismissal has no effect
 * through this object.
 */
package com.selvanex.teldedex.module.iap.business;

import unnamed.ContentDialog;

final class VipMembershipActivity$7
  implements ContentDialog.OnDismissCallback
{
  final VipMembershipActivity activity;

  VipMembershipActivity$7(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss() {}
}
