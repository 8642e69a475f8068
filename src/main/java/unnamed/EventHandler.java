package unnamed;

import org.json.JSONException;

/**
 * Holds the listeners of a node and hands them the events of the actions they registered.
 */
public interface EventHandler {
    void register(EventListener listener);

    /** An event reaches the listeners of its action; true once one of them handled it. */
    boolean handleEvent(H5Call event) throws JSONException;

    /** Every listener may intercept an event first; true once one did. */
    boolean handlesEvent(H5Call event) throws JSONException;

    void release();
}
