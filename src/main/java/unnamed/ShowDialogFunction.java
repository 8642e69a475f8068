/*
 * Turns any upstream value into a Single whose subscription opens a VipExportDialog built from the
 * activity, close action, callback and id lists captured at construction.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ShowDialogFunction implements Function {
    final Activity activity;
    final Runnable onCloseAction;
    final List ids, ttids;
    final VipExportDialog.ExportCallback listener;

    public ShowDialogFunction(
            Activity activity,
            Runnable onCloseAction,
            VipExportDialog.ExportCallback listener,
            List ids, List ttids
    ) {
        this.activity = activity;
        this.onCloseAction = onCloseAction;
        this.listener = listener;
        this.ids = ids;
        this.ttids = ttids;
    }

    @Override
    public Object apply(Object object) throws Exception {
        // The input object is ignored, and nothing happens until the returned Single is
        // subscribed.
        return Single.create(new ShowDialogSubscriber(this));
    }
}
