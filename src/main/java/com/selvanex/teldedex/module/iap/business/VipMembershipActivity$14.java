/*
 * Observer that redraws the main privilege grid from each emitted list, using the main-privilege
 * item layout. Its tiles show only an icon and a name and never get a click listener, whatever
 * link URL an item has.
 */
package com.selvanex.teldedex.module.iap.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import com.selvanex.teldedex.R;
import androidx.lifecycle.Observer;
import unnamed.PrivilegeItem;

final class VipMembershipActivity$14
  implements Observer
{
  final VipMembershipActivity activity;
  final GridLayout grid;

  VipMembershipActivity$14(VipMembershipActivity activity, GridLayout grid) {
    this.activity = activity;
    this.grid = grid;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    List<PrivilegeItem> list = (List<PrivilegeItem>)value;
    // Removing the old children first makes each emission replace the grid contents instead of
    // adding to them.
    grid.removeAllViews();
    Iterator<PrivilegeItem> iterator = list.iterator();
    while (iterator.hasNext())
    {
      PrivilegeItem privilegeItem = iterator.next();
      // Inflating with the grid as parent but attachToRoot false gives the tile GridLayout layout
      // params, and addView below does the attaching.
      View view = LayoutInflater.from(activity).inflate(R.layout.iap_vip_membership_item_main_privilege, grid, false);
      ((ImageView)view.findViewById(R.id.image_icon)).setImageResource(privilegeItem.iconResId);
      ((TextView)view.findViewById(R.id.text_name)).setText(privilegeItem.title);
      grid.addView(view);
    }
  }
}
