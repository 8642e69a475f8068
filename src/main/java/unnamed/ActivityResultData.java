/*
 * Immutable holder for the request code, the result code and the optional data Intent of one
 * activity result, as passed to ResultCallback3 listeners.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResultData {

	public final int requestCode;
	public final int resultCode;
	public final Intent data;

	public ActivityResultData(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
