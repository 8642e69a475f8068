/*
 * Holds the process-wide ContextHost: getInstance lazily wraps the registered host, which is
 * NullContextHost until setHost is called. setHost builds a new wrapper, so references obtained
 * earlier keep forwarding to the previous host.
 */
package unnamed;

public final class HostManager extends ContextHostDelegate implements ExtendedContextHost {
	private static ExtendedContextHost defaultHost = new NullContextHost();
	private static HostManager instance = null;

	public static void setHost(ExtendedContextHost newHost) {
		HostManager.defaultHost = newHost;
		instance = new HostManager(newHost);
	}

	private HostManager(ContextHost delegate) {
		super(delegate);
	}

	public static HostManager getInstance() {
		if (instance == null) {
			instance = new HostManager(defaultHost);
		}

		return instance;
	}
}
