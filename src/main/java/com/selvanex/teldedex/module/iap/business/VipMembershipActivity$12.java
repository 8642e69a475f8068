package com.selvanex.teldedex.module.iap.business;

import android.widget.TextView;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import unnamed.MarqueeTextAdapter;
import unnamed.MarqueeTodoItem;

final class VipMembershipActivity$12
  implements MarqueeTextAdapter.OnTextBindListener
{
  final VipMembershipActivity activity;

  VipMembershipActivity$12(VipMembershipActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onBindText(TextView textView, Object data)
  {
    MarqueeTodoItem item = (MarqueeTodoItem)data;
    textView.setText(item.text);
    TODOParamModel model = new TODOParamModel();
    model.mJsonParam = item.jsonParam;
    model.mTODOCode = item.todoCode;
    // Every row gets the same listener object, so the tag is the only thing that tells rows apart.
    textView.setTag(model);
    textView.setOnClickListener(activity.todoClickListener);
  }
}
