package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

/**
 * Adds no members of its own, so any implementer is simply a LifecycleEventObserver.
 */
@Deprecated
public interface LegacyMarker extends LifecycleEventObserver {
}
