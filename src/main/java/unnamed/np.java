/*
 * Lifecycle observer interface whose single method receives a lifecycle owner and an event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface np
		extends LifecycleObserver {
	void a(LifecycleOwner owner, Lifecycle.Event event);
}
