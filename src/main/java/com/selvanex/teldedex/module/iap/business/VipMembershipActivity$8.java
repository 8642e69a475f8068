/*
 * Runnable that paints the title's text with a three-stop linear gradient running diagonally from
 * the view's top-left corner to its bottom-right corner.
 */
package com.selvanex.teldedex.module.iap.business;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

final class VipMembershipActivity$8
  implements Runnable
{
  final VipMembershipActivity activity;
  final TextView titleView;

  VipMembershipActivity$8(VipMembershipActivity activity, TextView titleView) {
    this.activity = activity;
    this.titleView = titleView;
  }
  
  @Override
  public final void run()
  {
    // Width and height are read only when run executes, so before layout both may still be 0.
    int width = titleView.getWidth();
    int height = titleView.getHeight();
    // Stops at 0, 0.39 and 1 place the lighter middle colour a little before the centre of the
    // diagonal, with the darker colour at both ends. CLAMP extends the end colours beyond the box.
    LinearGradient gradient = new LinearGradient(0.0F, 0.0F, width, height, new int[] { Color.parseColor("#966B2A"), Color.parseColor("#D3A259"), Color.parseColor("#966B2A") }, new float[] { 0.0F, 0.39F, 1.0F }, Shader.TileMode.CLAMP);
    // Setting the shader on the view's paint changes how its text is drawn from then on.
    titleView.getPaint().setShader(gradient);
  }
}
