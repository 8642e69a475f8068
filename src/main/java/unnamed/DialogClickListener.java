package unnamed;

import android.app.Activity;

final class DialogClickListener implements DialogBuilder2.DialogButtonListener {
    private final Activity activity;
    private final String tag;

    public DialogClickListener(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * The pressed button is ignored, and every click opens the agreement for tag.
     */
    public final void onClick(DialogBuilder2 dialogBuilder, DialogAction which) {
        AgreementHelper.showAgreement(activity, tag);
    }
}
