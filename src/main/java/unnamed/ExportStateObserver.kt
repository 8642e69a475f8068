/*
 * Shows the fragment's progress dialog when a Start direction arrives and dismisses it on End;
 * null and other values leave it unchanged.
 */
package unnamed

import androidx.lifecycle.Observer

internal class ExportStateObserver(private val fragment : EeyefulCategoryFragment) : Observer<SearchContract.LoadDirection?>
{
    override fun onChanged(state : SearchContract.LoadDirection?)
    {
        when (state)
        {
            SearchContract.LoadDirection.Start -> this.fragment.getProgressDialog().show()
            SearchContract.LoadDirection.End -> this.fragment.getProgressDialog().dismiss()
            else -> {}
        }
    }
}
