/*
 * Feeds each new integer into the progress dialog, but only while the fragment is resumed.
 */
package unnamed

import androidx.lifecycle.Observer

internal class PurchaseCountObserver(private val fragment: EeyefulCategoryFragment) : Observer<Int>
{
    override fun onChanged(value: Int)
    {
        if (this.fragment.isResumed)
            this.fragment.getProgressDialog().setProgress(value)
    }
}
