/*
 * On click, calls the view model's release before binding it to the host activity; requireActivity
 * throws if the fragment is detached.
 */
package unnamed

import android.view.View

internal class StartClickListener(private val fragment: EeyefulCategoryFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        this.fragment.getViewModel().release()
        val activity = this.fragment.requireActivity()
        this.fragment.getViewModel().bindActivity(activity)
    }
}
