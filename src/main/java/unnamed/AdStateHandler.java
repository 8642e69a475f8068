package unnamed;

/**
 * The reward-ad state the screens switch: loading allowed, shown or not, foreground, unlocks.
 */
public interface AdStateHandler {
	void enableAdLoading();

	void setDraftDialogSource(String dialogName);

	void setAdEnabled(boolean isEnabled);

	void setActive(boolean active);

	void setForeground(boolean foreground);

	void refresh();

	void clear();

	void preload();

	void showAd(String from);

	void unlock(String resId);
}
