/*
 * Pushes a new item list into the adapter, switches between the list and the empty view, ends the
 * load-more state, and re-applies the current media selection.
 */
package unnamed

import android.view.View

internal class ListUpdateHandler(private val fragment: EeyefulCategoryFragment) : (List<Any>) -> Unit
{
    override fun invoke(list: List<Any>)
    {
        this.fragment.getAdapter().setNewData(list)
        if (list.isEmpty())
        {
            this.fragment.getRecyclerView().visibility = View.GONE
            this.fragment.getEmptyView().visibility = View.VISIBLE

            // The search-empty view appears only for an empty result on the photo or video tab in
            // search mode.
            if (this.fragment.getPageMode() === SearchMode.Search && (this.fragment.getTabType() === TabType.Photo || this.fragment.getTabType() === TabType.Video))
                this.fragment.getSearchEmptyView().setVisibility(View.VISIBLE)
            else
                this.fragment.getSearchEmptyView().setVisibility(View.GONE)
        }
        else
        {
            this.fragment.getRecyclerView().visibility = View.VISIBLE
            this.fragment.getEmptyView().visibility = View.GONE
        }

        this.fragment.getAdapter().loadMoreComplete()

        // Selection is re-applied after new data so the fresh items reflect it; nothing happens
        // until the map holds a value.
        val selectedMap = this.fragment.getTabController().mediaIndexMap.value
        if (selectedMap != null)
            this.fragment.applySelection(selectedMap)
    }
}
