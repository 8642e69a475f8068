/*
 * Passes every user result only while the fragment shows the purchased tab; the value itself is
 * ignored.
 */
package unnamed

import io.reactivex.functions.Predicate

internal class PurchasedFilter(private val fragment: EeyefulCategoryFragment) : Predicate<UserContract.Optional<*>>
{
    override fun test(status: UserContract.Optional<*>): Boolean
    {
        return this.fragment.getTabType() === TabType.Purchased
    }
}
