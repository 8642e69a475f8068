/*
 * Observer that rebuilds the privilege icon grid each time the observed privilege list changes.
 * Each item inflates its own tile, which is filled with the item's title and icon and then added
 * to the grid explicitly. A tile gets a click listener only when its item has a non-empty link
 * URL, and that listener reports a pay event for that URL.
 */
package com.selvanex.teldedex.module.iap.business;

import android.text.TextUtils;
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

final class VipMembershipActivity$11
  implements Observer
{
  final VipMembershipActivity activity;
  final GridLayout grid;

  VipMembershipActivity$11(VipMembershipActivity activity, GridLayout grid) {
    this.activity = activity;
    this.grid = grid;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    // The unchecked cast expects a non-null list of PrivilegeItem, because iterator() is called on
    // it directly.
    List<PrivilegeItem> list = (List<PrivilegeItem>)value;
    // Clearing first means a repeated emission replaces the tiles instead of appending duplicates.
    grid.removeAllViews();
    Iterator<PrivilegeItem> iterator = list.iterator();
    while (iterator.hasNext())
    {
      PrivilegeItem privilegeItem = iterator.next();
      View view = LayoutInflater.from(activity).inflate(R.layout.iap_vip_membership_item_ic_privilege, grid, false);
      TextView nameView = (TextView)view.findViewById(R.id.text_privilege_name);
      ImageView iconView = (ImageView)view.findViewById(R.id.image_privilege_icon);
      nameView.setText(privilegeItem.title);
      iconView.setImageResource(privilegeItem.iconResId);
      // TextUtils.isEmpty treats null and "" alike, so tiles with either value get no click
      // listener.
      if (!TextUtils.isEmpty(privilegeItem.linkUrl)) {
        view.setOnClickListener(new VipMembershipActivity$11$1(this, privilegeItem));
      }
      grid.addView(view);
    }
  }
}
