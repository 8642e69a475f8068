/*
 * Dismiss callback for a content dialog whose onDismiss body is empty, so dismissing that dialog
 * triggers no follow-up action through this object.
 */
package com.selvanex.teldedex.module.iap.business;

import unnamed.ContentDialog;

final class VipMembershipActivity$3
  implements ContentDialog.OnDismissCallback
{
  final VipMembershipActivity activity;

  VipMembershipActivity$3(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss() {}
}
