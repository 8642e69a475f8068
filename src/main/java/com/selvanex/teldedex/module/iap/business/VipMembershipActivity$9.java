/*
 * Click handler that opens the VIP exchange screen through the ad router when the user is logged
 * in, and otherwise calls the activity's static requestLogin.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import com.selvanex.teldedex.router.AdRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

final class VipMembershipActivity$9
  implements View.OnClickListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$9(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (UserServiceProxy.isLogin())
    {
      AdRouter.launchVipExchange(activity);
      // Returning here keeps a logged-in user from also triggering a login request.
      return;
    }
    VipMembershipActivity.requestLogin();
  }
}
