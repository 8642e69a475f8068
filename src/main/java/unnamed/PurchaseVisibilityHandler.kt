/*
 * Sets the purchase badge from a nullable status: shown for false and hidden for true, but only
 * when the tab conditions hold; otherwise it is always hidden.
 */
package unnamed

import android.view.View

internal class PurchaseVisibilityHandler(private val fragment: EeyefulCategoryFragment) : (Boolean?) -> Unit
{
    override fun invoke(status: Boolean?)
    {
        // The badge is only considered for non-premium users on the purchased tab in normal mode
        val visible = !this.fragment.isPremium() && this.fragment.getPageMode() === SearchMode.Normal && this.fragment.getTabType() === TabType.Purchased
        if (visible)
        {
            this.fragment.getPurchaseBadge().visibility = when (status)
            {
                false -> View.VISIBLE
                true -> View.GONE
                // A null status throws only when the tab conditions hold; when they fail, null is
                // ignored.
                null -> throw NoWhenBranchMatchedException()
            }
        }
        else
        {
            this.fragment.getPurchaseBadge().visibility = View.GONE
        }
    }
}
