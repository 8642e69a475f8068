/*
 * Returns the host activity's view-model store; throws when the fragment is detached.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HostViewModelStore(private val fragment: Fragment) : () -> ViewModelStore
{
    override fun invoke(): ViewModelStore = this.fragment.requireActivity().viewModelStore
}
