/*
 * Single-method callback that reports a finished operation's boolean outcome.
 */
package unnamed;

public interface BooleanCallback {
	void onComplete(boolean result);
}
