/*
 * Wraps an activity and a delay so that running it calls H5Activity.runDelayedTask with exactly
 * those two stored values.
 */
package unnamed;

import com.bradalio.mobile.h5core.ui.H5Activity;

public final class DelayedH5Task implements Runnable {
  private final H5Activity activity;
  private final long delayMillis;

  public DelayedH5Task(H5Activity activity, long delayMillis) {
    this.activity = activity;
    this.delayMillis = delayMillis;
  }

  @Override
  public final void run() {
    H5Activity.runDelayedTask(activity, delayMillis);
  }
}
