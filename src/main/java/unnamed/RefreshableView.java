/*
 * Contract for views with refresh and load-more states plus content.
 */
package unnamed;

import android.view.View;

public interface RefreshableView {

  boolean isRefreshing();

  boolean isLoadingMore();

  View getContentView();

  void startRefresh();

  void stopRefresh();

  void resetView();
}
