/*
 * Creates fragments by class name using the context held by the host controller's callback; the
 * class loader argument is not used.
 */
package unnamed;

import androidx.fragment.app.Fragment;

final class HostFragmentFactory extends FragmentFactoryBase {
    final FragmentHostController host;

    HostFragmentFactory(FragmentHostController manager) {
        this.host = manager;
    }

    @Override
    public final Fragment instantiateFragment(ClassLoader classLoader, String str) {
        return Fragment.instantiate(this.host.callback.context, str, null);
    }
}
