/*
 * Builds LifecycleService with Robolectric's ServiceController, records every event an observer
 * receives, and drives create, startCommand and destroy. Between start and destroy the state must
 * be STARTED. Destroy alone must deliver ON_STOP before ON_DESTROY, since the recorded list must
 * be exactly those four events in order and the final state DESTROYED.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.selvanex.teldedex.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** L9: the service base tells lifecycle observers when it is created, started and destroyed. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleServiceTest extends AppTestBase {

    @Test
    public void observersFollowTheServiceFromCreateToDestroy() {
        ServiceController<LifecycleService> controller = Robolectric.buildService(LifecycleService.class);
        List<Lifecycle.Event> events = new ArrayList<>();
        // The observer is added before create, so ON_CREATE is recorded too.
        controller.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        controller.create().startCommand(0, 1);
        // Idling lets any events posted to the main looper reach the observer before the state is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Lifecycle.State.STARTED, controller.get().getLifecycle().getCurrentState());
        controller.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START,
                Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
        assertEquals(Lifecycle.State.DESTROYED, controller.get().getLifecycle().getCurrentState());
    }
}
