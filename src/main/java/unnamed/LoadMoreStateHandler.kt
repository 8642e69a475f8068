/*
 * Maps each fetch state onto the adapter's load-more footer: loading, failed, completed or no more
 * data. Null and other states do nothing.
 */
package unnamed

internal class LoadMoreStateHandler(private val fragment: EeyefulCategoryFragment) : (FetchState?) -> Unit
{
    override fun invoke(state: FetchState?)
    {
        when (state)
        {
            FetchState.Loading ->
            {
                // Skips the loading notification when the adapter already reports loading, so it
                // is not repeated.
                if (!this.fragment.getAdapter().isLoading())
                    this.fragment.getAdapter().notifyLoadMoreToLoading()
            }
            FetchState.Fail -> this.fragment.getAdapter().loadMoreFail()
            FetchState.Completed -> this.fragment.getAdapter().loadMoreComplete()
            FetchState.End -> this.fragment.getAdapter().loadMoreEnd()
            else -> {}
        }
    }
}
