package unnamed;

import org.json.JSONObject;

/**
 * A node of the hybrid page tree (engine, session, page). Events a node sends travel from it up
 * through its parents: each node may intercept an event, and its handler may handle it.
 */
public interface EventNode {
    void sendEvent(String action, JSONObject data);

    void setParent(EventNode parent);

    EventNode getParent();

    boolean addChild(EventNode child);

    boolean removeChild(EventNode child);

    boolean dispatch(H5Call event);

    boolean interceptEvent(H5Call event);

    EventHandler getHandler();

    EventOwner getOwner();

    void release();
}
