/*
 * A relative layout for pull-to-refresh that insists on having an id, binds its progress bar after
 * inflation, and builds a last-refresh label from the current time.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PullRefreshLayout extends RelativeLayout {

  public ProgressBar progressBar;

  public static void updateLastRefreshTime() {
    long currentTimeMillis = System.currentTimeMillis();
    // The pattern gives year-month-day hours:minutes:seconds in the default locale and time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String lastRefreshTime = sdf.format(new Date(currentTimeMillis));

    AppContext.context.getResources().getString(R.string.last_refresh, lastRefreshTime);
  }

  @Override
  protected final void onFinishInflate() {
    super.onFinishInflate();

    if (getId() == -1) {
      // A layout inflated without an id fails fast here rather than later.
      throw new RuntimeException("must set id");
    }

    progressBar = findViewById(R.id.pullrefresh_progress);
    updateLastRefreshTime();
  }

  protected PullRefreshLayout() {
    super(null);
  }
}
