/*
 * Combines fragment, state and view ad handling with reward granting and shown/closed callbacks.
 */
package unnamed;

public interface AdController extends AdFragmentHandler, AdStateHandler, AdViewController {
	void grantReward(String preferenceName);

	void onAdShown();

	void onAdClosed();
}
