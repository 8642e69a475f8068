/*
 * Gets the final VIP flag and opens the VIP success screen. It uses the held activity when that
 * activity is still reachable, is a FragmentActivity and is not finishing, and passes the fromEdit
 * flag. Otherwise it falls back to the application context and passes false for that flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import io.reactivex.functions.Consumer;

final class ShowVipDialogConsumer<T> implements Consumer<Boolean> {
    final Context appContext;
    final boolean fromEdit;
    final WeakReference reference;

    ShowVipDialogConsumer(WeakReference reference, boolean z, Context context) {
        this.reference = reference;
        this.fromEdit = z;
        this.appContext = context;
    }

    @Override
    public void accept(Boolean bool) {
        Activity activityRef = (Activity) this.reference.get();
        Context appContext;
        if (activityRef == null || !(activityRef instanceof androidx.fragment.app.FragmentActivity) || activityRef.isFinishing()) {
            appContext = this.appContext;
            VipOpenSuccessActivity.Companion.start(appContext, bool, false);
        } else {
            VipOpenSuccessActivity.Companion.start(activityRef, bool, fromEdit);
        }
    }
}
