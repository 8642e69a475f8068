/*
 * Switches a page between a full-screen loading overlay and its normal title bar and sidebar.
 * Every referenced view must be assigned before setLoadingState is called.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class H5LoadingOverlay {
  public FrameLayout overlay;
  public Activity activity;
  public TitleBarView titleBar;
  public H5ToolbarPresenter toolbar;
  public SidebarView sidebar;
  public ViewGroup rootView;
  public PageSession webPage;
  public PageLoader loader;

  public final void setLoadingState(boolean isLoading) {
    if (isLoading) {
      // While loading, the title bar, toolbar and sidebar are all hidden so only the overlay
      // shows.
      titleBar.getView().setVisibility(View.GONE);
      toolbar.toolbarView.setVisibility(View.GONE);
      sidebar.view.setVisibility(View.GONE);
      overlay.setVisibility(View.VISIBLE);
    } else {
      titleBar.getView().setVisibility(View.VISIBLE);
      sidebar.view.setVisibility(View.VISIBLE);
      overlay.setVisibility(View.GONE);
      // Removing the overlay's children leaves it empty for the next loading phase.
      overlay.removeAllViews();
    }
  }
}
