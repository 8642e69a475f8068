/*
 * Lifecycle owner whose LifecycleRegistry is created on first need. getLifecycle always returns a
 * registry, but handleEvent uses the field directly, so ensureRegistry or getLifecycle must run
 * before it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleRegistryOwner implements LifecycleOwner {
    public LifecycleRegistry lifecycleRegistry = null;

    public final void ensureRegistry() {
        if (this.lifecycleRegistry == null) {
            // Created once and tied to this owner; later calls keep the same registry.
            this.lifecycleRegistry = new LifecycleRegistry(this);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        ensureRegistry();
        return this.lifecycleRegistry;
    }

    public final void handleEvent(Lifecycle.Event event) {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }
}
