/*
 * Click handler that hides the clicked view (8 is View.GONE) and then passes a freshly built
 * privilege list from the activity's view model to that view model's privileges holder.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.View;

import unnamed.VipPrivilegeViewModel;

final class VipMembershipActivity$13
  implements View.OnClickListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$13(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    view.setVisibility(8);
    VipPrivilegeViewModel viewModel = activity.privilegeViewModel;
    viewModel.privileges.b(viewModel.buildPrivileges());
  }
}
