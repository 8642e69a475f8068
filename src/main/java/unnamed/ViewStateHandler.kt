/*
 * Maps each load state onto the fragment's views: loading, content with an optional tip, or error.
 * Every view is hidden first, so nothing from an earlier state lingers.
 */
package unnamed

import android.view.View

internal class ViewStateHandler(private val fragment: EeyefulCategoryFragment) : (LoadState?) -> Unit
{
    override fun invoke(state: LoadState?)
    {
        // Because all four views start hidden, a null or unlisted state leaves the whole area
        // blank.
        this.fragment.getErrorView().setVisibility(View.GONE)
        this.fragment.getLoadingView().setVisibility(View.GONE)
        this.fragment.getContentView().setVisibility(View.GONE)
        this.fragment.getTipView().setVisibility(View.GONE)
        when (state)
        {
            LoadState.Loading -> { this.fragment.getLoadingView().setVisibility(View.VISIBLE) }
            // None is treated like Success: the content shows, along with the tip on the photo and
            // video tabs.
            LoadState.None,
            LoadState.Success ->
            {
                this.fragment.getContentView().setVisibility(View.VISIBLE)
                // The tip is only shown on the photo and video tabs
                if (this.fragment.getTabType() === TabType.Photo || this.fragment.getTabType() === TabType.Video)
                {
                    this.fragment.getTipView().setVisibility(View.VISIBLE)
                }
                else
                {
                    this.fragment.getTipView().setVisibility(View.GONE)
                }
            }
            LoadState.Error ->
            {
                this.fragment.getErrorView().setVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }
}
