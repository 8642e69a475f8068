/*
 * Adapts an Activity to PermissionHost, so a permission request can read its context and start
 * intents through it. startActivity does nothing when the stored activity is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

final public class ActivityHost implements PermissionHost {
    private Activity activity;

    public ActivityHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

}
