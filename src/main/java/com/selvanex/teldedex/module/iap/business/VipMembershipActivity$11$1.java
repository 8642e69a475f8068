/*
 * Click listener for one privilege tile that reports a pay event to the pay manager, passing the
 * enclosing activity as context, the tile's link URL and an empty third argument.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import unnamed.PayManagerFacade;
import unnamed.PrivilegeItem;

final class VipMembershipActivity$11$1
  implements View.OnClickListener
{
  final VipMembershipActivity$11 outer;
  final PrivilegeItem privilege;

  VipMembershipActivity$11$1(VipMembershipActivity$11 outer, PrivilegeItem privilege) {
    this.outer = outer;
    this.privilege = privilege;
  }
  
  @Override
  public final void onClick(View view)
  {
    PayManagerFacade.getInstance().reportPayEvent(outer.activity, privilege.linkUrl, "");
  }
}
