package unnamed;

import android.app.Activity;

final class DialogClickListener implements DialogBuilder.DialogClickListener {
    private final Activity activity;
    private final String url;

    public DialogClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * The pressed button is ignored, and every click opens the agreement page at url.
     */
    public final void onClick(DialogBuilder dialogBuilder, DialogAction which) {
        AgreementHelper.showAgreement(activity, url);
    }
}
