/*
 * Click handler that closes the message activity it was built with, by passing that activity to
 * XyMessageActivity2.closeActivity on each click.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.community.message.XyMessageActivity2;

public final class MessageActivityClickListener implements View.OnClickListener {
  public MessageActivityClickListener(XyMessageActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    XyMessageActivity2.closeActivity(activity);
  }

  private final XyMessageActivity2 activity;
}
