package unnamed;

import java.util.HashMap;

/**
 * A process-wide map of download tasks keyed by URL, which the download listeners clear when a
 * task ends.
 */
public class DownloadTaskRegistry {

	public HashMap<String,String> tasks;

	private static volatile DownloadTaskRegistry instance;

	private DownloadTaskRegistry() {
		this.tasks = new HashMap<String,String>();
	}

	/**
	 * Double-checked locking on the volatile instance creates only one registry even when threads
	 * race.
	 */
	public static DownloadTaskRegistry getInstance() {
		if (instance == null) {
			synchronized (DownloadTaskRegistry.class) {
				if (instance == null) {
					instance = new DownloadTaskRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * Removing a URL that is absent leaves the map unchanged.
	 */
	public final void removeTask(String url) {
		if(this.tasks != null) {
			if(this.tasks.containsKey(url)) {
				this.tasks.remove(url);
			}
		}
	}
}
