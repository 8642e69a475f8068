/*
 * Base node of an event tree: each node keeps one parent, a list of children and a handler.
 * Outgoing events are posted to the default EventBus with the node itself as sender, and incoming
 * events go to the handler. setParent and addChild call each other so both sides stay linked, and
 * their identity and duplicate checks end the recursion. After release the handler is null, so
 * dispatch and interceptEvent return false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public abstract class AbstractEventNode implements EventNode {

	private EventNode parent = null;
	private List<EventNode> children = new ArrayList<>();

	public EventHandler handler;

	protected EventOwner owner;

	public AbstractEventNode() {
		handler = new DefaultEventHandler();
	}

	@Override
	public final void sendEvent(String action, JSONObject data) {

		H5Log.info("sendEvent action " + action);

		H5Call.NativeEventBuilder b = new H5Call.NativeEventBuilder();
		b.action = action;
		b.data = data;
		b.sender = this;

		H5Call event = b.build();

		EventBus.getDefault().post(event);
	}

	@Override
	public final void setParent(EventNode parent) {
		// Returning here on the same parent is what stops the setParent → addChild → setParent
		// loop from recursing forever.
		if (parent == this.parent) {
			return;
		}

		if (this.parent != null) {
			this.parent.removeChild(this);
		}

		// The field must be set before calling addChild, because addChild calls back into
		// setParent and relies on the check above to return at once.
		this.parent = parent;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	@Override
	public final boolean dispatch(H5Call event) {
		if (handler != null) {
			try {
				// Only JSONException is caught; any other exception from the handler reaches the
				// caller.
				return handler.handleEvent(event);
			} catch (JSONException ex) {
				H5Log.error();
			}
		}

		return false;
	}

	@Override
	public void release() {
		if (handler != null) {
			handler.release();
			handler = null;
		}
		if (owner != null) {
			owner = null;
		}
	}

	@Override
	public final EventNode getParent() {
		return parent;
	}

	@Override
	public final boolean addChild(EventNode child) {
		// The lock guards the children list, and the nested setParent call also runs while holding
		// it.
		synchronized (this) {
			for (EventNode c : children) {
				if (c.equals(child)) {
					return false;
				}
			}

			children.add(child);
			child.setParent(this);
		}
		return true;
	}

	@Override
	public final boolean interceptEvent(H5Call event) {
		if (handler != null) {
			try {
				return handler.handlesEvent(event);
			} catch (JSONException ex) {
				H5Log.error();
			}
		}

		return false;
	}

	@Override
	public final EventHandler getHandler() {
		return handler;
	}

	@Override
	public final boolean removeChild(EventNode child) {
		synchronized (this) {
			boolean removed = false;

			for (EventNode c : children) {
				if (c.equals(child)) {
					// Removing during the for-each is only safe because the loop breaks
					// immediately afterwards, before the iterator advances.
					children.remove(c);
					removed = true;
					break;
				}
			}

			return removed;
		}
	}

	@Override
	public final EventOwner getOwner() {
		return owner;
	}
}
