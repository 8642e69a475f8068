/*
 * Passes booleans only while on the purchased tab, ignoring each boolean's value.
 */
package unnamed

import io.reactivex.functions.Predicate

internal class PurchasedPredicate(private val fragment: EeyefulCategoryFragment) : Predicate<Boolean>
{
    override fun test(status: Boolean): Boolean
    {
        return this.fragment.getTabType() === TabType.Purchased
    }
}
