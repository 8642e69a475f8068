/*
 * Toggles the purchase group and the purchase hint as opposites from a nullable status: true shows
 * the group, and false shows the hint.
 */
package unnamed

import android.view.View

internal class GroupVisibilityHandler(private val fragment: EeyefulCategoryFragment) : (Boolean?) -> Unit
{
    override fun invoke(status: Boolean?)
    {
        // The group and the hint are shown alternately
        this.fragment.getPurchaseGroup().visibility = when(status)
        {
            true -> View.VISIBLE
            false -> View.GONE
            // A null status throws here, so callers must emit only true or false.
            null -> throw NoWhenBranchMatchedException()
        }

        this.fragment.getPurchaseHint().visibility = when(status)
        {
            true -> View.GONE
            false -> View.VISIBLE
            null -> throw NoWhenBranchMatchedException()
        }
    }
}
