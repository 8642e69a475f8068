package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the events nodes post on the event bus to their sender: from the sender up through its
 * parents, each node may intercept the event, then its handler may handle it.
 */
public final class EventRouter {
    private static EventRouter instance;

    private EventRouter() {
    }

    /** Starts taking the posted events; once per process. */
    public static synchronized void start() {
        if (instance == null) {
            instance = new EventRouter();
            EventBus.getDefault().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5Call call) {
        deliver(call);
    }

    /** True once a node of the sender's chain took the event. */
    public static boolean deliver(H5Call call) {
        for (EventNode node = call.sender; node != null; node = node.getParent()) {
            if (node.interceptEvent(call) || node.dispatch(call)) {
                return true;
            }
        }
        H5Log.info("no handler for " + call.action);
        return false;
    }

}
