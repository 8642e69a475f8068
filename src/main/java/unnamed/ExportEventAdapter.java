/*
 * AdCallback implementation that stores the controller, activity and activity callback given to
 * its constructor in package-visible final fields, and declares no methods of its own.
 */
package unnamed;

import android.app.Activity;

final class ExportEventAdapter implements AdCallback {

    final ExportController controller;
    final Activity activity;
    final ExportController.ActivityCallback callback;

    ExportEventAdapter(ExportController controller, Activity activity, ExportController.ActivityCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.callback = callback;
    }

}
