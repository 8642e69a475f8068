/*
 * Wraps a ResultCallback3<Intent> so it receives only the data Intent of results whose code is
 * Activity.RESULT_OK. Other result codes, and OK results without data, are dropped silently.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultFilter implements ResultCallback3<ActivityResultData> {

    private final int resultCode;
    private final ResultCallback3<Intent> delegate;

    public ActivityResultFilter(ResultCallback3<Intent> delegate) {
        this.resultCode = Activity.RESULT_OK;
        this.delegate = delegate;
    }

    @Override
    public void onResult(ActivityResultData result) {
        if (result.resultCode != resultCode) {
            return;
        }

        if (result.data == null) {
            return;
        }

        delegate.onResult(result.data);
    }
}
