package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.app.ExternalStorageListener;

/** Asks for the storage permission and tells the listener whether the app may use the storage. */
public final class ExternalStorageRequester {
    private final ExternalStorageListener listener;

    public ExternalStorageRequester(ExternalStorageListener listener) {
        this.listener = listener;
    }

    public void request(Activity activity) {
        StoragePermission.requestStorage(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                listener.onSuccess();
            }

            @Override
            public void onCancel() {
                listener.onFailed();
            }
        });
    }
}
