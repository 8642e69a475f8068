/*
 * Login callback that runs the enclosing redeem-code listener's redeemCode step once the pay
 * manager reports that the user has logged in.
 */
package com.selvanex.teldedex.module.iap.business;

import unnamed.IapInputHelper;

final class VipMembershipActivity$10$1
  implements IapInputHelper.LoginCallback
{
  final VipMembershipActivity$10 outer;

  VipMembershipActivity$10$1(VipMembershipActivity$10 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onLoggedIn()
  {
    outer.redeemCode();
  }
}
