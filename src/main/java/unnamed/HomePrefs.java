package unnamed;

/**
 * Stores the home screen's latest tab id together with the time it was saved, in a secure store
 * named "app_homeSp".
 */
public class HomePrefs extends SharedPrefHolder {

	private HomePrefs() {
	}

	@Override
	public final String getSpName() {
		return "app_homeSp";
	}

	public final void setLatestTabId(int id) {
		preferences.putInt("key_home_layout_latest_tab_id", id);
		// Each tab change also refreshes the saved time.
		this.saveLastTabTime();
	}

	private void saveLastTabTime() {
		// The time is kept as the decimal string of the current epoch milliseconds, not as a long.
		String value = "" + System.currentTimeMillis();
		preferences.putString("key_saved_home_tab_time", value);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance at most once.
	 */
	public static HomePrefs getInstance() {
		HomePrefs result;

		if (instance == null) {
			synchronized (HomePrefs.class) {
				if (instance == null) {
					HomePrefs created = new HomePrefs();
					instance = created;
				}

				result = instance;
			}
		} else {
			result = instance;
		}

		return result;
	}

	private static volatile HomePrefs instance;
}
