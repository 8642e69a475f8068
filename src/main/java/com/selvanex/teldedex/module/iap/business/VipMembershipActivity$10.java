/*
 * Click handler for code redemption that works in two ways. A logged-in user gets the redeem-code
 * URL from the privilege view model at once, and that URL is handed to the pay manager as the pay
 * channel. Otherwise the handler registers a login callback on the pay manager, and that callback
 * runs the same redeemCode step later.
 */
package com.selvanex.teldedex.module.iap.business;

import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import unnamed.PayManagerFacade;
import unnamed.VipPrivilegeViewModel;

final class VipMembershipActivity$10
  implements View.OnClickListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$10(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The URL is logged before it is handed on, and String.valueOf makes a null URL appear as "null"
   * in the log.
   */
  final void redeemCode()
  {
    String str = VipPrivilegeViewModel.getRedeemCodeUrl();
    Log.i("VipMembershipActivity", "[redeemCode] ".concat(String.valueOf(str)));
    PayManagerFacade.getInstance().setPayChannel(str);
  }
  
  @Override
  public final void onClick(View view)
  {
    if (UserServiceProxy.isLogin())
    {
      redeemCode();
      // The return keeps a logged-in click from also registering a login callback.
      return;
    }
    // not logged in yet: redeem once the login completes
    PayManagerFacade.getInstance().addStateListener(new VipMembershipActivity$10$1(this));
  }
}
