package unnamed;

import android.view.View;

import com.selvanex.teldedex.plugin.downloader.MediaListAdapter;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Dialog cancel handler whose click does no work of its own.
 */
public final class CancelClickListener implements DialogBuilder.DialogClickListener, View.OnClickListener {
    final AccountBindActions actions;
    CashOutDialog cashOutDialog;
    LoginActivity activity;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {

    }

    public CancelClickListener(AccountBindActions actions) {
        this.actions = actions;
    }

    CancelClickListener(CashOutDialog dialog) {
        this.actions = null;
        this.cashOutDialog = dialog;
    }

    CollageFragment collageFragment;

    CancelClickListener(CollageFragment fragment) {
        this.actions = null;
        this.collageFragment = fragment;
    }

    CancelClickListener(LoginActivity activity) {
        this.actions = null;
        this.activity = activity;
    }

    UploadProgressDialogFragment uploadDialog;

    CancelClickListener(UploadProgressDialogFragment uploadProgressDialogFragment) {
        this.actions = null;
        this.uploadDialog = uploadProgressDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // UploadProgressDialogFragment: only a live, undisposed task for this URL is torn down: it
        // is disposed, removed from the task map, sent to MediaListAdapter with action 1, and
        // dropped from pending downloads. The dialog closes in every case.
        if (uploadDialog != null) {
            VideoDownloader videoDownloader = this.uploadDialog.downloader;
            String url = this.uploadDialog.publishInfo.uploadedVideoUrl;
            Map<String, Disposable> map = videoDownloader.downloadTasks;
            if (!(map == null || map.get(url) == null || map.get(url).isDisposed())) {
                map.get(url).dispose();
                map.remove(url);
                MediaListAdapter.with(AppContextImpl.getAppContext()).setAction(1).setUrl(url).execute();
                VideoDownloadRegistry.getInstance().pendingDownloads.remove(url);
            }
            this.uploadDialog.dismissDialog();
        }
        // CollageFragment: forwards the cancel tap to the fragment's listener, if any.
        if (collageFragment != null && collageFragment.listener != null) {
            collageFragment.listener.onCancel();
        }
        // CashOutDialog: closes the dialog without sending anything or checking the entered amount.
        if (cashOutDialog != null) {
            cashOutDialog.dismiss();
        }
        // LoginActivity: the keyboard is hidden while the window is still up, then the page closes
        // with the slide animation.
        if (activity != null) {
            LoginActivity.closeKeyboard(this.activity);
            this.activity.finish();
        }
    }
}
