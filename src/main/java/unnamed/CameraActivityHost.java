/*
 * Adapts an Activity to CropHost by returning it as the context, which SysCameraRequest reads to
 * start its proxy activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

final public class CameraActivityHost implements CropHost {

    private Activity activity;

    public CameraActivityHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

}
